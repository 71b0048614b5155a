/*
 * A cell that fills a square colour swatch and draws its label to the right of it, in the text
 * colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuItem extends Element {
   private int fillColor;
   private int textColor;
   private String label;
   private TextRenderer font;
   private int inset;

   public MenuItem(MenuPanel parent, int w, int h, int fillColor, int textColor, String label) {
      super(w, h);
      this.fillColor = fillColor;
      this.textColor = textColor;
      this.label = label;
   }

   public final void setFont(TextRenderer font) {
      this.font = font;
   }

   public final void setInset(int inset) {
      this.inset = inset;
   }

   protected final void paintContent(Graphics g) {
      g.setColor(this.fillColor);
      // The square's side is height minus twice inset, placed at (inset, inset). With height 20
      // and inset 4 it is 12 pixels, and the label starts at x = 20, vertically centred and
      // anchored top-left.
      g.fillRect(this.inset, this.inset, this.height - (this.inset << 1), this.height - (this.inset << 1));
      g.setColor(this.textColor);
      if(this.font != null) {
         this.font.drawString(g, this.label, this.height, (this.height - this.font.getLineHeight()) / 2, 20);
      }

   }
}
