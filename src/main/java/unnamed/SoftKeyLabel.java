/*
 * A soft-key caption that setText renders once into an image, recoloured with the colour parsed
 * from asset text 8, then drawn each frame. Nothing is drawn before the first setText. A pointer
 * event of type 0 reports labelId to the listener, with the parent rather than the label as
 * source.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoftKeyLabel extends Element implements KeyHandler {
   private int labelId;
   private BitmapFont fontRenderer;
   private int textX;
   private int textY;
   private boolean leftAligned;
   private Image textImage;

   public SoftKeyLabel(int h, boolean leftAligned) {
      super(0, h);
      this.leftAligned = leftAligned;
      this.fontRenderer = new BitmapFont(ResourceManager.getInstance().getImage(26), " !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€", 0, 16, 0);
   }

   public final void setLabelId(int id) {
      this.labelId = id;
   }

   public final int getLabelId() {
      return this.labelId;
   }

   public final void setText(String text) {
      this.textImage = this.fontRenderer.renderText(text);
      int maxWidth;
      this.textImage = Utils.recolorImage(this.textImage, (maxWidth = Integer.parseInt(ResourceManager.getInstance().getAssetText(8))));
      // The element is twice as wide as the text, and the text sits in its outer half. A 30-pixel
      // caption gives width 60, drawn at x 0 when left-aligned and at x 30 otherwise.
      this.width = this.textImage.getWidth() << 1;
      this.setSize(this.width, this.height);
      this.textX = this.leftAligned?0:this.width - this.textImage.getWidth();
      this.textY = (this.height - this.fontRenderer.getLineHeight()) / 2;
   }

   protected final void paintContent(Graphics g) {
      if(this.textImage != null) {
         g.drawImage(this.textImage, this.textX, this.textY, 20);
      }

   }

   public final boolean onPointer(int type, int x, int y) {
      if(type == 0) {
         if(this.listener != null) {
            this.listener.handle(this.getParent(), this.labelId, null, -1);
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean onPointerRange(int x1, int x2, int y1, int y2, int keys) {
      return true;
   }
}
