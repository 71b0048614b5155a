/*
 * A row made of a title label, a help label beneath it, and a one-field TableView holding a
 * TextBoxInput, all placed inside a horizontal margin. Every key and pointer event goes straight
 * to the table, and getSelectedText reads the table's text back. pause sets the flag that makes
 * paintContent draw the border around the whole group, and resume clears it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabeledTextField extends ComponentGroup implements Pausable, KeyHandler, KeyEventListener {
   private String title;
   private String helpText;
   private String footer;
   private TextRenderer titleFont;
   private TextRenderer textFont;
   private TextStyle titleStyle;
   private TextStyle textStyle;
   private PaddedBox[] cellBoxes;
   private boolean compact;
   private TableView table;
   private int inputConstraints;
   private boolean focused;
   private BorderImage borderPainter;
   private int margin;

   public LabeledTextField(int w, String title, String helpText, String footer, TextRenderer titleFont, TextRenderer textFont, PaddedBox[] cellBoxes, boolean compact, int inputConstraints, BorderImage borderPainter) {
      super(w, 0);
      this.title = title;
      this.helpText = helpText;
      this.footer = footer;
      this.titleFont = titleFont;
      this.textFont = textFont;
      this.compact = false;
      this.inputConstraints = 5;
      this.borderPainter = borderPainter;
      this.titleStyle = new TextStyle(this.titleFont);
      this.textStyle = new TextStyle(this.textFont);
      // The margin is 4% of screen width. With a 240-pixel screen and w of 200, margin is 9 and
      // the usable size is 200 - 18 = 182.
      this.margin = 4 * PointerRouter.getScreenWidth() / 100;
      this.cellBoxes = cellBoxes;
      int size = this.width - this.margin - this.margin;
      Label titleLabel;
      (titleLabel = new Label(this.compact?size * 50 / 100:size * 80 / 100, this.title, this.titleStyle)).posX = this.margin;
      this.addChild(titleLabel);
      Label helpLabel;
      (helpLabel = new Label(this.compact?size * 50 / 100:size * 80 / 100, this.helpText, this.textStyle)).posY = titleLabel.posY + titleLabel.getHeight();
      helpLabel.posX = this.margin;
      this.addChild(helpLabel);
      this.table = new TableView(this.compact?size * 50 / 100:size * 20 / 100, size * 12 / 100, new TextBoxInput(this.title, 1024, this.inputConstraints), false, false);
      // cellBoxes must hold at least one element, and only index 0 is read.
      this.table.setCell(0, 0, this.cellBoxes[0]);
      this.table.setCell(0, 1, this.cellBoxes[0]);
      this.table.setCell(1, 0, this.textStyle);
      PaddedBox paddedBox;
      (paddedBox = new PaddedBox()).setEdges(5, 0, 0, 5);
      this.table.setCell(4, 0, paddedBox);
      this.table.setCell(4, 1, paddedBox);
      if(this.footer != null) {
         this.table.setFooter(this.footer);
      }

      // The table starts to the right of the title column, at 145 + 9 = 154 in the example, so it
      // ends at 190 of the 200 width.
      this.table.posX = titleLabel.getWidth() + this.margin;
      this.addChild(this.table);
      this.getOrCreateStyle(true).setEdges(this.margin, 0, this.margin, 0);
      // Sizing runs last, after the padding is set and all three children are added, so the
      // group's height comes from the title, the help text and the table.
      this.fitToChildren();
   }

   public final String getSelectedText() {
      return this.table.getText();
   }

   protected final void paintContent(Graphics g) {
      super.paintContent(g);
      if(this.focused) {
         this.borderPainter.paint(this, g);
      }

   }

   public final void pause() {
      this.focused = true;
   }

   public final void resume() {
      this.focused = false;
   }

   public final boolean isEnabled() {
      return this.focused;
   }

   public final boolean onPointer(int type, int x, int y) {
      return this.table.onPointer(type, x, y);
   }

   public final boolean onPointerRange(int x1, int x2, int y1, int y2, int keys) {
      return this.table.onPointerRange(x1, x2, y1, y2, keys);
   }

   public final boolean onKeyPressed(int keyCode) {
      return this.table.onKeyPressed(keyCode);
   }

   public final boolean onKeyReleased(int keyCode) {
      return this.table.onKeyReleased(keyCode);
   }

   public final boolean onKeyRepeated(int keyCode) {
      return this.table.onKeyRepeated(keyCode);
   }
}
