/*
 * Text sitting on a one-pixel rule along the bottom. The extra pixel added to h holds the line,
 * and the text is placed one line height above it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorLabel extends Element {
   private String text;
   private int lineColor;
   private int textColor = -1;
   private TextRenderer font;

   public SeparatorLabel(String text, int w, int h, int lineColor, TextRenderer font) {
      super(w, h + 1);
      this.text = text;
      this.lineColor = lineColor;
      this.font = font;
   }

   protected final void paintContent(Graphics g) {
      // textColor stays -1 in this class, so the text uses whatever colour g already has.
      if(this.textColor != -1) {
         g.setColor(this.textColor);
      }

      this.font.drawString(g, this.text, 0, this.height - this.font.getLineHeight() - 1, 20);
      g.setColor(this.lineColor);
      g.drawLine(0, this.height - 1, this.width, this.height - 1);
   }
}
