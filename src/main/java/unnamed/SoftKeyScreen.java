/*
 * A full-width bar, as tall as its background image, holding up to two SoftKeyLabel captions, one
 * at each side. The show methods create a label on first use and re-add it if it has no parent,
 * then set its text, position and id; onSoftKeyChanged removes it again. Pressing a soft key
 * nudges its label down and right. Releasing the key moves the label back and reports the label's
 * id.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SoftKeyScreen extends ComponentGroup implements KeyEventListener {
   private Image background;
   private SoftKeyLabel leftLabel;
   private SoftKeyLabel rightLabel;
   private int sideMargin;
   private int pressOffset;

   public SoftKeyScreen() {
      super(PointerRouter.getScreenWidth(), 0);
      this.background = ResourceManager.getInstance().getImage(2);
      // With a 240-pixel screen, sideMargin is 7 and pressOffset is 2.
      this.sideMargin = 3 * PointerRouter.getScreenWidth() / 100;
      this.pressOffset = 1 * PointerRouter.getScreenWidth() / 100;
      this.getOrCreateStyle(true).addChild(new BorderImage(this.background, 0, 5, 0, 5));
      this.setSize(this.width, this.background.getHeight());
   }

   public final void onSoftKeyChanged(boolean left) {
      if(left) {
         if(this.leftLabel != null && this.leftLabel.getParent() == this) {
            this.removeChild(this.leftLabel);
            return;
         }
      } else if(this.rightLabel != null && this.rightLabel.getParent() == this) {
         this.removeChild(this.rightLabel);
      }

   }

   public final void reloadImages() {
      this.background = ResourceManager.getInstance().getImage(2);
      // This relies on the style created in the constructor. The old border is cleared so that
      // only the reloaded one is drawn.
      this.getStyle().clearChildren();
      this.getStyle().addChild(new BorderImage(this.background, 0, 5, 0, 5));
   }

   public final void showLeftMessage(String message, int leftSoftKeyLabelId) {
      if(this.leftLabel == null) {
         this.leftLabel = new SoftKeyLabel(this.background.getHeight(), true);
         // The listener is copied when the label is first created. A label made before the
         // screen's listener is set keeps a null listener for its taps.
         this.leftLabel.setListener(this.listener);
      }

      if(this.leftLabel.getParent() == null) {
         this.addChild(this.leftLabel);
      }

      this.leftLabel.setText(message);
      this.leftLabel.posY = (this.height - this.leftLabel.getHeight()) / 2;
      this.leftLabel.posX = this.sideMargin;
      this.leftLabel.setLabelId(leftSoftKeyLabelId);
   }

   public final void showRightMessage(String message, int rightSoftKeyLabelId) {
      if(this.rightLabel == null) {
         this.rightLabel = new SoftKeyLabel(this.background.getHeight(), false);
         this.rightLabel.setListener(this.listener);
      }

      if(this.rightLabel.getParent() == null) {
         this.addChild(this.rightLabel);
      }

      this.rightLabel.setText(message);
      this.rightLabel.posY = (this.height - this.rightLabel.getHeight()) / 2;
      // The right edge of this label sits sideMargin in from the bar's right edge, and its text is
      // drawn in the label's right half.
      this.rightLabel.posX = this.width - this.rightLabel.getWidth() - this.sideMargin;
      this.rightLabel.setLabelId(rightSoftKeyLabelId);
   }

   public final boolean onKeyPressed(int keyCode) {
      // onKeyReleased undoes this shift. Both methods return false, so the key still reaches other
      // handlers.
      if(keyCode == Utils.leftSoftKey) {
         if(this.leftLabel != null) {
            this.leftLabel.posX += this.pressOffset;
            this.leftLabel.posY += this.pressOffset;
         }
      } else if(keyCode == Utils.rightSoftKey && this.rightLabel != null) {
         this.rightLabel.posX += this.pressOffset;
         this.rightLabel.posY += this.pressOffset;
         return false;
      }

      return false;
   }

   public final boolean onKeyReleased(int keyCode) {
      if(keyCode == Utils.leftSoftKey) {
         if(this.leftLabel != null) {
            this.leftLabel.posX -= this.pressOffset;
            this.leftLabel.posY -= this.pressOffset;
            if(this.listener != null) {
               // The screen is the source and the label id is the reason, the same shape
               // SoftKeyLabel sends for a tap.
               this.listener.handle(this, this.leftLabel.getLabelId(), null, -1);
            }
         }
      } else if(keyCode == Utils.rightSoftKey && this.rightLabel != null) {
         this.rightLabel.posX -= this.pressOffset;
         this.rightLabel.posY -= this.pressOffset;
         if(this.listener != null) {
            this.listener.handle(this, this.rightLabel.getLabelId(), null, -1);
            return false;
         }

         return false;
      }

      return false;
   }

   public final boolean onKeyRepeated(int keyCode) {
      return false;
   }
}
