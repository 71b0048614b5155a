/*
 * A picker that shows one entry of Utils.getMonthNames() followed by a number, between previous
 * and next image buttons, with an optional row of weekday names below. The screen is the
 * ItemHandler for both buttons: prev leads to decrement and next to increment. Each step moves
 * index through the names, carries into value when it wraps, relabels, and tells this screen's
 * listener.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class NumberPickerScreen extends ScrollList implements ItemHandler {
   private Image prevImage;
   private Image nextImage;
   private ButtonItem prevButton;
   private ButtonItem nextButton;
   private Label valueLabel;
   private int margin;
   private int index;
   private int value;
   private ComponentGroup buttonRow;
   private ComponentGroup labelRow;
   private BorderImage border;
   private boolean showLabels;
   private int textColor;

   public NumberPickerScreen(int w, int h, boolean showLabels) {
      super(w, h);
      this.showLabels = showLabels;
      this.prevImage = ResourceManager.getInstance().getImage(9);
      this.nextImage = ResourceManager.getInstance().getImage(10);
      this.margin = 6 * PointerRouter.getScreenWidth() / 100;
      this.border = new BorderImage(ResourceManager.getInstance().getImage(25), 10, 10, 10, 10);
      Divider divider;
      (divider = (Divider)this.getLayoutListener()).setGap(2 * PointerRouter.getScreenHeight() / 100);
      this.getOrCreateStyle(true).setEdges(this.margin, this.margin, 0, this.margin);
      this.buttonRow = new ComponentGroup(this.width - (this.margin << 1), 10);
      this.buttonRow.setLayoutListener(new Divider(64, 0));
      this.addChild(this.buttonRow);
      this.prevButton = new ButtonItem(this.prevImage, this.border);
      this.prevButton.setListener(this);
      TextStyle textStyle;
      (textStyle = new TextStyle()).setAlignment(1);
      this.textColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(11));
      textStyle.setFont(new BitmapFont(ResourceManager.getInstance().getImage(26), " !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€", 1, 16, 0));
      textStyle.setColor(this.textColor);
      // The value label takes the row width minus twice prevButton's width, which leaves room for
      // one button on each side.
      this.valueLabel = new Label(this.width - (this.margin << 1) - (this.prevButton.getWidth() << 1), "", textStyle);
      this.nextButton = new ButtonItem(this.nextImage, this.border);
      this.nextButton.setListener(this);
      this.buttonRow.addChild(this.prevButton);
      this.buttonRow.addChild(this.valueLabel);
      this.buttonRow.addChild(this.nextButton);
      this.buttonRow.fitToChildren();
      if(this.showLabels) {
         this.labelRow = new ComponentGroup(this.width - (this.margin << 1), 0);
         this.labelRow.setLayoutListener(new Divider(64, 0));
         textStyle = new TextStyle();
         Image optionsImage;
         textStyle.setAlignment(1);
         optionsImage = ResourceManager.getInstance().getImage(21);
         textStyle.setFont(new BitmapFont(optionsImage, " !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€", 0, 8, 0));
         // Each weekday name gets an equal share of the row. Integer division can leave a few
         // pixels unused.
         int itemW = (this.width - (this.margin << 1)) / Utils.getWeekdayNames().length;

         for(int i = 0; i < Utils.getWeekdayNames().length; ++i) {
            this.labelRow.addChild(new Label(itemW, Utils.getWeekdayNames()[i], textStyle));
         }

         this.labelRow.fitToChildren();
         this.addChild(this.labelRow);
      } else {
         this.getOrCreateStyle(true).setEdges(this.margin, this.margin, this.margin, this.margin);
         this.fitToChildren();
      }

      this.setAutoClip(false);
   }

   public final void setIndex(int index, int value) {
      this.index = index;
      this.value = value;
      // Unlike the step methods, this uses index with no modulo, so index must lie within the
      // month-name array.
      this.valueLabel.setText(new StringBuffer().append(Utils.getMonthNames()[index]).append(" ").append(value).toString());
   }

   private int currentOption() {
      // increment lets index grow without bound, so the modulo maps it back to a position in the
      // names.
      return this.index % Utils.getMonthNames().length;
   }

   public final void increment() {
      Label label = this.valueLabel;
      // index is raised before the modulo. With twelve names, index 11 becomes 12, position 0 is
      // shown, and value rises by one, for example from 5 to 6.
      StringBuffer buffer = new StringBuffer().append(Utils.getMonthNames()[++this.index % Utils.getMonthNames().length]).append(" ");
      int shown;
      // wrapping past the last option raises the value
      if(this.index % Utils.getMonthNames().length == 0) {
         this.value = shown = this.value + 1;
      } else {
         shown = this.value;
      }

      label.setText(buffer.append(shown).toString());
      if(this.listener != null) {
         // The listener gets the wrapped position as reason, Boolean true for a forward step, and
         // the current value as the last argument.
         this.listener.handle(this, this.currentOption(), new Boolean(true), this.value);
      }

   }

   public final void decrement() {
      // Moving index from 0 up to the array length before the decrement keeps it non-negative, so
      // --index lands on the last position.
      if(this.index == 0) {
         this.index = Utils.getMonthNames().length;
      }

      Label label = this.valueLabel;
      StringBuffer buffer = new StringBuffer().append(Utils.getMonthNames()[--this.index % Utils.getMonthNames().length]).append(" ");
      int shown;
      // Only position 11 counts as a wrap. value drops by one exactly when a step lands there, for
      // example index 12 to 11 takes value from 6 to 5.
      if(this.index % Utils.getMonthNames().length == 11) {
         this.value = shown = this.value - 1;
      } else {
         shown = this.value;
      }

      label.setText(buffer.append(shown).toString());
      if(this.listener != null) {
         this.listener.handle(this, this.currentOption(), new Boolean(false), this.value);
      }

   }

   public final void handle(Element source, int reason, Object data, int viewId) {
      if(source == this.prevButton) {
         this.decrement();
      } else {
         if(source == this.nextButton) {
            this.increment();
         }

      }
   }

   public final boolean onPointer(int type, int x, int y) {
      return true;
   }

   public final boolean onPointerRange(int x1, int x2, int y1, int y2, int keys) {
      return true;
   }
}
