/*
 * An image button that reports activation to its listener as handle(this, -1, null, -1), either
 * from a key whose game action is FIRE or from a pointer event of type 0. pause and resume set and
 * clear the flag that isEnabled returns and that paintContent uses to frame the image with the
 * border.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ButtonItem extends ImageView implements Pausable, KeyHandler, KeyEventListener {
   private boolean focused;
   private BorderImage border;
   private boolean pointerMode;

   public ButtonItem(Image image, BorderImage border) {
      super(image);
      this.border = border;
      // Scene.pointerDown is read only here. When it was true, this button never paints its
      // border, whatever the flag says.
      this.pointerMode = Scene.pointerDown;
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

   protected final void paintContent(Graphics g) {
      super.paintContent(g);
      if(this.focused && !this.pointerMode) {
         this.border.paint(this, g);
      }

   }

   public final boolean onKeyPressed(int keyCode) {
      if(PointerRouter.keyToGameAction(keyCode) == Canvas.FIRE) {
         this.notifyListener();
         return true;
      }

      return false;
   }

   private void notifyListener() {
      if(this.listener != null) {
         this.listener.handle(this, -1, null, -1);
      }

   }

   public final boolean onKeyReleased(int keyCode) {
      return false;
   }

   public final boolean onKeyRepeated(int keyCode) {
      return false;
   }

   public final boolean onPointer(int type, int x, int y) {
      if(type == 0) {
         if(this.listener != null) {
            this.listener.handle(this, -1, null, -1);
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
