/*
 * Row that paints its text and images at positions layout() derives from its current size, and
 * draws a focus border while focused is set. Here pause sets focus, resume clears it and isEnabled
 * reports it. The event sent to the listener carries the title, the event code and the extras.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Row showing a title, an optional icon, a message and an action image. A pointer press or a key
 * release of FIRE reports eventCode.
 */
public final class MessageDialog extends ComponentGroup implements Pausable, KeyHandler, KeyEventListener {
    private boolean focused;
    private BorderImage focusBorder;
    private String title;
    private String message;
    private Image iconImage;
    private Image actionImage;
    private int iconX;
    private int actionX;
    private int iconY;
    private int actionY;
    private int textY;
    private TextRenderer textFont;
    private int padding;
    private Label textArea;
    private int eventCode;
    private int[] eventExtras;
    private CalendarDate date;

    public MessageDialog(int width, int height, BorderImage focusBorder, String title, String message, Image iconImage, Image actionImage, TextRenderer textFont, ItemHandler listener, int eventCode, int[] extras) {
        super(width, height);
        this.focusBorder = focusBorder;
        this.title = title;
        this.message = message;
        this.iconImage = iconImage;
        this.actionImage = actionImage;
        this.textFont = textFont;
        this.listener = listener;
        this.eventCode = eventCode;
        this.eventExtras = extras;
        // Padding is 2% of the screen width, 4 on a 240-pixel screen.
        this.padding = (2 * PointerRouter.getScreenWidth()) / 100;
        // layout() reads the textFont and actionImage sizes, so both must be non-null here.
        layout();
    }

    public final void showText(String text) {
    	final TextStyle style = new TextStyle(textFont);
    	// The label spans from the icon's x to the action image; setSize comes first so that
    	// centring the label and layout() both use the new height of label height plus two
    	// paddings.
    	textArea = new Label(actionX - iconX, text, style);
      setSize(width, (padding << 1) + textArea.getHeight());
      textArea.posX = width / 2;
      textArea.posY = (height - textArea.getHeight()) / 2;
      addChild(textArea);
      layout();
    }

    public final String getMessage() {
	return message;
    }

    public final void setMessage(String message) {
	this.message = message;
    }

    private void layout() {
	// Icon and message start centred horizontally; without an icon iconX is width / 2 and iconY
	// falls back to textY.
	iconX = (width - (iconImage == null ? 0 : iconImage.getWidth())) / 2;
	textY = (height - textFont.getHeight()) / 2;
	iconY = iconImage == null ? textY : ((height - iconImage.getHeight()) / 2);
	// Leaves two paddings at the right edge; width 240, padding 4 and a 16-pixel image give 216.
	actionX = width - actionImage.getWidth() - padding - padding;
	actionY = (height - actionImage.getHeight()) / 2;
    }

    protected final void paintContent(Graphics g) {
	if (title != null) {
	    textFont.drawString(g, title, padding << 1, textY, 20);
	}
	if (iconImage != null) {
	    g.drawImage(iconImage, iconX, iconY, 20);
	}
	if (message != null) {
	    // The message starts one padding right of the icon; with no message the inherited painting
	    // runs instead.
	    textFont.drawString(g, message, iconX + (iconImage == null ? 0 : iconImage.getWidth() + padding), textY, 20);
	} else {
	    super.paintContent(g);
	}
	if (actionImage != null) {
	    g.drawImage(actionImage, actionX, actionY, 20);
	}
	if (focused) {
	    focusBorder.paint(this, g);
	}
    }

    private void fireEvent() {
	if (listener != null) {
	    // The data array holds the title, the boxed event code and the extras, with -1 as the last
	    // argument.
	    listener.handle(this, eventCode, new Object[]{title, new Integer(eventCode), eventExtras}, -1);
	}
    }

    public final void pause() {
	focused = true;
    }

    public final void resume() {
	focused = false;
    }

    public final boolean isEnabled() {
	return focused;
    }

    public final boolean onPointer(int action, int x, int y) {
	if (action == 0) {
	    fireEvent();
	    return true;
	} else {
	    return false;
	}
    }

    public final boolean onPointerRange(int action, int x, int y, int w, int h) {
	return false;
    }

    public final boolean onKeyPressed(int keyCode) {
	return false;
    }

    public final boolean onKeyReleased(int keyCode) {
	// Only a release mapped to the FIRE game action fires; presses and repeats are never claimed.
	int action = PointerRouter.keyToGameAction(keyCode);
	if (action == Canvas.FIRE) {
	    fireEvent();
	    return true;
	} else {
	    return false;
	}
    }

    public final boolean onKeyRepeated(int keyCode) {
	return false;
    }

    public final int[] getEventExtras() {
	return eventExtras;
    }

    /**
     * The date is only stored and returned; painting and events do not use it.
     */
    public final void setDate(CalendarDate date) {
	this.date = date;
    }

    public final CalendarDate getDate() {
	return date;
    }
}
