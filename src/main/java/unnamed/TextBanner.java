/*
 * A banner as tall as its background image, showing one line of text. A BitmapFont renders the
 * text into an image, which is recoloured from asset text 8 and centred. startScroll animates the
 * banner upward until it sits just above y 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextBanner extends Element {
   private Image textImage;
   private BitmapFont font;
   private int textX;
   private int textY;
   private Image background;

   public TextBanner(int w, Image background, String text, TextRenderer renderer) {
      super(w, background.getHeight());
      this.background = background;
      // The renderer must be a BitmapFont, or this cast throws ClassCastException.
      this.font = (BitmapFont)renderer;
      this.textImage = this.font.renderText(text);
      int maxWidth;
      this.textImage = Utils.recolorImage(this.textImage, (maxWidth = Integer.parseInt(ResourceManager.getInstance().getAssetText(8))));
      this.textX = (w - this.textImage.getWidth()) / 2;
      this.textY = (this.height - renderer.getLineHeight()) / 2;
      this.applyBackground();
   }

   protected final void paintContent(Graphics g) {
      g.drawImage(this.textImage, this.textX, this.textY, 20);
   }

   public final void setText(String text) {
      this.textImage = this.font.renderText(text);
      int maxWidth;
      this.textImage = Utils.recolorImage(this.textImage, (maxWidth = Integer.parseInt(ResourceManager.getInstance().getAssetText(8))));
      // Only the horizontal position is recomputed. textY stays correct because the font and the
      // height do not change.
      this.textX = (this.width - this.textImage.getWidth()) / 2;
   }

   public final void setBackground(Image background) {
      this.background = background;
      this.applyBackground();
   }

   private void applyBackground() {
      // The new border replaces the one from an earlier call.
      this.getOrCreateStyle(true).clearChildren();
      this.getOrCreateStyle(true).addChild(new BorderImage(this.background, 0, 5, 0, 5));
   }

   public final void startScroll() {
      MotionAnimation motion = new MotionAnimation(1, 2);
      // The target keeps the same x and sets y to minus height, so the banner ends fully above y
      // 0.
      motion.start(this.posX, this.posY, this.posX, -this.height, 10, 0.0F, 0.0F);
      this.animation = motion;
   }
}
