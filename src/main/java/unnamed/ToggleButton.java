/*
 * A checkable row with a focus frame. paintContent draws the label at twice the padding from the
 * left, the icon centred, the checked or unchecked image near the right edge, and the focus border
 * when pause has set the flag. The constructor calls layout once to compute these positions, and
 * layout must run again if the size changes. Key and pointer input change the state and report it,
 * passing viewId so that one handler can serve many toggles.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Toggle with a label, an optional centred icon and a check image at the right. Tapping or FIRE
 * checks it; unchecking works only after setToggleEnabled(true).
 */
public final class ToggleButton extends Element implements Pausable, KeyHandler, KeyEventListener {
   private boolean focused;
   private boolean checked;
   private BorderImage focusBorder;
   private String label;
   private Image icon;
   private Image checkedImage;
   private Image uncheckedImage;
   private int iconX;
   private int textY;
   private int iconY;
   private int checkX;
   private int checkY;
   private TextRenderer mfont;
   private int padding;
   private boolean uncheckAllowed;
   private int viewId;

   public ToggleButton(int w, int h, BorderImage focusBorder, String label, Image icon, Image checkedImage, Image uncheckedImage, TextRenderer font, ItemHandler handler, int viewId) {
      super(w, h);
      this.focusBorder = focusBorder;
      this.label = label;
      this.icon = icon;
      this.checkedImage = checkedImage;
      this.uncheckedImage = uncheckedImage;
      this.mfont = font;
      this.listener = handler;
      this.viewId = viewId;
      // padding is 2% of screen width, 4 on a 240-pixel screen. Text then starts at x 8, and a
      // 16-pixel check image on a 100-wide toggle sits at x 100 - 16 - 8 = 76.
      this.padding = 2 * PointerRouter.getScreenWidth() / 100;
      this.layout();
   }

   public final void layout() {
      this.iconX = this.icon == null?0:(this.width - this.icon.getWidth()) / 2;
      this.textY = (this.height - this.mfont.getLineHeight()) / 2;
      this.iconY = this.icon == null?this.textY:(this.height - this.icon.getHeight()) / 2;
      this.checkX = this.width - this.checkedImage.getWidth() - (this.padding << 1);
      // checkX uses the checked image's width and checkY the unchecked image's height, so both
      // images are drawn at one position.
      this.checkY = (this.height - this.uncheckedImage.getHeight()) / 2;
   }

   protected final void paintContent(Graphics g) {
      if(this.label != null) {
         this.mfont.drawString(g, this.label, this.padding << 1, this.textY, 20);
      }

      if(this.icon != null) {
         g.drawImage(this.icon, this.iconX, this.iconY, 20);
      }

      if(this.checked) {
         g.drawImage(this.checkedImage, this.checkX, this.checkY, 20);
      } else {
         g.drawImage(this.uncheckedImage, this.checkX, this.checkY, 20);
      }

      if(this.focused) {
         this.focusBorder.paint(this, g);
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

   /**
    * Turns unchecking on or off.
    */
   public final void setToggleEnabled(boolean enabled) {
      this.uncheckAllowed = enabled;
   }

   private void notifyListener() {
      if(this.listener != null) {
         // The reason is 1 when the toggle has just become checked and 2 when it has just been
         // cleared.
         this.listener.handle(this, this.checked?1:2, null, this.viewId);
      }

   }

   public final boolean onKeyPressed(int keyCode) {
      if(PointerRouter.keyToGameAction(keyCode) == Canvas.FIRE) {
         // When a checked toggle may not be cleared, this method returns false so the key is left
         // for other handlers.
         if(!this.checked) {
            this.checked = !this.checked;
            this.notifyListener();
            return true;
         }

         if(this.uncheckAllowed) {
            this.checked = !this.checked;
            this.notifyListener();
            return true;
         }
      }

      return false;
   }

   public final boolean onKeyReleased(int keyCode) {
      return false;
   }

   public final boolean onKeyRepeated(int keyCode) {
      return false;
   }

   public final boolean onPointer(int type, int x, int y) {
      // Only pointer type 0 acts, and it follows the same rules as the FIRE key.
      if(type == 0) {
         if(!this.checked) {
            this.checked = !this.checked;
            this.notifyListener();
            return true;
         }

         if(this.uncheckAllowed) {
            this.checked = !this.checked;
            this.notifyListener();
            return true;
         }
      }

      return false;
   }

   public final boolean onPointerRange(int x1, int x2, int y1, int y2, int keys) {
      return true;
   }

   public final void setChecked(boolean checked) {
      // Setting the state here does not notify the listener.
      this.checked = checked;
   }

   public final boolean isChecked() {
      return this.checked;
   }
}
