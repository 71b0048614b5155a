/*
 * A clickable button built from one centred label inside a padded group, with four visual states
 * (0 to 3), each owning a border box in stateBorders and a text style in stateFills. Key presses,
 * pointer input and pause/resume set the state and the pressed flag, then call updateStyle so the
 * matching pair is applied, and most paths report a numbered event plus actionId to the inherited
 * listener. applyStyle is the single place where styles land. It restyles the label and, when
 * autoSize is on and the label's size changed, resizes the button to the label plus its padding
 * before re-centring the label.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class Button extends ComponentGroup implements Selectable,
        Pausable, KeyHandler, KeyEventListener {
    private int actionId;

    private int state = 1;

    private Label label;

    private PaddedBox[] stateBorders = new PaddedBox[4];

    private TextStyle[] stateFills = new TextStyle[4];

    private boolean autoSize = true;

    private boolean pressed = false;

    private boolean buttonEnabled = true;

    public Button(int posX, int posY, int width, int height, String text, int iconId) {
        super(0, 0, width, height);
        // The four blocks below share one FontRenderer and differ only in text colour and slot
        // index. Field initialisers have already run, so state is 1 and the slot-1 call applies
        // its padding at once. label is still null here, so applyStyle sets only the padding.
        Button button = this;
        FontRenderer font = new FontRenderer(64, 1, 8);

        PaddedBox box1;
        TextStyle labelStyle1;
        labelStyle1 = new TextStyle(font);
        labelStyle1.setColor(0x888888);
        labelStyle1.setAlignment(1);
        box1 = new PaddedBox();
        box1.setAllEdges(5);
        button.setStateStyles(0, box1, labelStyle1);
        PaddedBox box2;
        TextStyle labelStyle2;
        labelStyle2 = new TextStyle(font);
        labelStyle2.setColor(0x333333);
        labelStyle2.setAlignment(1);
        box2 = new PaddedBox();
        box2.setAllEdges(5);
        button.setStateStyles(1, box2, labelStyle2);
        PaddedBox box3;
        TextStyle labelStyle3;
        labelStyle3 = new TextStyle(font);
        labelStyle3.setColor(0xFFFFFF);
        labelStyle3.setAlignment(1);
        box3 = new PaddedBox();
        box3.setAllEdges(5);
        button.setStateStyles(3, box3, labelStyle3);
        PaddedBox box4;
        TextStyle labelStyle4;
        labelStyle4 = new TextStyle(font);
        labelStyle4.setColor(0xFFFFFF);
        labelStyle4.setAlignment(1);
        box4 = new PaddedBox();
        box4.setAllEdges(5);
        button.setStateStyles(2, box4, labelStyle4);

        actionId = 0;
        setStyle(stateBorders[state]);
        // The label starts at the full button width with the style of the current state, state 1.
        label = new Label(width, text, stateFills[state]);
        label.setFillPercent(100);
        label.setFillWidth(64);
        addChild(label);
        // centre horizontally and vertically
        label.align(3);
    }

    public Button() {
        this(0, 0, 70, 40, " ", 0);
    }

    /**
     * Enters state 3 and reports event 2 once; repeated calls do nothing until resume. Nothing
     * happens while buttonEnabled is false.
     */
    public final void pause() {
        // pressed makes this fire only on the first call, and only a resume clears it again.
        if (buttonEnabled && !pressed) {
            pressed = true;
            state = 3;
            updateStyle();
            if (listener != null) {
                listener.handle(this, 2,
                        null, actionId);
            }
        }
    }

    /**
     * Undoes pause. It acts only while the button is enabled and pressed, returns to state 1 and
     * reports event 3 once.
     */
    public final void resume() {
        if (buttonEnabled && pressed) {
            pressed = false;
            state = 1;
            updateStyle();
            if (listener != null) {
                listener.handle(this, 3,
                        null, actionId);
            }
        }
    }

    /**
     * Ends a key or pointer press. The button goes back to state 3 if pause left it pressed,
     * otherwise to state 1. Event 1 is reported even when the state did not change.
     */
    private void updateState() {
        if (buttonEnabled) {
            if (pressed) {
                state = 3;
                updateStyle();
            } else {
                state = 1;
                updateStyle();
            }
            if (listener != null) {
                listener.handle(this, 1, null,
                        actionId);
            }
        }
    }

    /**
     * The label's old size is captured before its style changes, so the comparison sees only the
     * change caused by the new text style.
     */
    private void applyStyle(PaddedBox padding, final TextStyle newStyle) {
        boolean sizeChanged = false;

        int newWidth;
        int newHeight;

        int oldLabelWidth = 0;
        int oldLabelHeight = 0;

        if (label != null) {
            oldLabelWidth = label.getWidth();
            oldLabelHeight = label.getHeight();
            label.setStyle(newStyle);
            if ((autoSize)
                    && ((oldLabelWidth != label.getWidth()) || (oldLabelHeight != label
                            .getHeight()))) {
                sizeChanged = true;
            }
        }
        // Padding is applied after the label so the resize below uses the new padding.
        setStyle(padding);
        if (sizeChanged) {
            newWidth = label.getWidth();
            newHeight = label.getHeight();
            // The arguments match the bit offsets align reads for the left, right, top and bottom
            // edges. If each edge reads 5, a 50x12 label gives a 60x22 button. With null padding
            // the button takes the label's exact size.
            if (padding != null) {
                newWidth += padding.getEdge(8)
                        + padding.getEdge(0);
                newHeight += padding.getEdge(24)
                        + padding.getEdge(16);
            }
            setSize(newWidth, newHeight, false);
        }
        // Re-centres the label, since a new size or new padding moves the centre.
        if (label != null) {
            label.align(3);
        }
    }

    /**
     * The index must be 0 to 3. A null style becomes an empty TextStyle, so stateFills never
     * holds null. Restyles only when index is the current state.
     */
    private void setStateStyles(final int index, PaddedBox padding, TextStyle newStyle) {
        if ((index > 3) || (index < 0)) {
            throw new IllegalArgumentException();
        }
        // Padding may be null here, unlike the text style.
        stateBorders[index] = padding;

        if (newStyle != null) {
            stateFills[index] = newStyle;

        } else {
            stateFills[index] = new TextStyle();
        }
        if (index == state) {
            applyStyle(stateBorders[index], stateFills[index]);
        }
    }

    /**
     * styleType 1 replaces a state's text style and 0 replaces its border box, and any other value
     * throws. The index check runs first, so a bad index leaves both arrays untouched.
     */
    public final void setStateProperty(final int styleType, final int index, Observable property) {
        if ((index > 3) || (index < 0)) {
            throw new IllegalArgumentException();
        }
        switch (styleType) {
            case 0x01: {
                // Any property that is not a TextStyle, null included, throws here.
                if (!(property instanceof TextStyle)) {
                    throw new IllegalArgumentException();
                }
                if (property == null) {
                    property = new TextStyle();
                }
                stateFills[index] = (TextStyle)property;
                break;
            }
            case 0x00: {
                if (!(property instanceof PaddedBox)) {
                    throw new IllegalArgumentException();
                }
                stateBorders[index] = (PaddedBox)property;
                break;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
        // A change to a slot other than the current state shows only once updateStyle later
        // selects that slot.
        if (index == state) {
            applyStyle(stateBorders[index], stateFills[index]);
        }
    }

    public final boolean isEnabled() {
        return pressed;
    }

    public final boolean isSelected() {
        return buttonEnabled;
    }

    /**
     * Only FIRE counts. Pressing it enters state 2 and reports event 0; releasing it runs
     * updateState.
     */
    public final boolean onKeyPressed(int keyCode) {
        // Converts the raw key code into a game action so it can be compared with Canvas.FIRE.
        int keyAction = Scene.keyToAction(keyCode);
        if (keyAction == Canvas.FIRE && buttonEnabled) {
            state = 2;
            updateStyle();
            if (listener != null) {
                listener.handle(this, 0, null,
                        actionId);
            }
            // Returning true tells the caller the key was handled.
            return true;
        }
        return false;
    }

    /**
     * Releasing FIRE while the button is enabled ends the press through updateState, which reports
     * event 1.
     */
    public final boolean onKeyReleased(int keyCode) {
        int keyAction = Scene.keyToAction(keyCode);
        if (keyAction == Canvas.FIRE && buttonEnabled) {
            updateState();
            return true;
        }
        return false;
    }

    /**
     * Repeats are never consumed.
     */
    public final boolean onKeyRepeated(int keyCode) {
        return false;
    }

    public final void setActionId(int itemId) {
        actionId = itemId;
    }

    public final int getActionId() {
        return actionId;
    }

    /**
     * Pointer type 0 reports event 0 without changing state, while 5 and 6 mirror key press and
     * release. Nothing is consumed while buttonEnabled is false.
     */
    public final boolean onPointer(int type, int x, int y) {
        if (buttonEnabled) {
            if (type == 0) {
                if (listener != null) {
                    listener.handle(this,
                            0, null,
                            actionId);
                }
                return true;
            } else if (type == 5) {
                // Unlike a FIRE key press, pointer type 5 changes only the look and reports no
                // event.
                state = 2;
                updateStyle();
                return true;
            } else if (type == 6) {
                updateState();
                return true;
            }
        }
        return false;
    }

    /**
     * Range gestures are never consumed.
     */
    public final boolean onPointerRange(int type, int x1, int y1, int x2, int y2) {
        return false;
    }

    /**
     * state indexes both arrays, so it must stay between 0 and 3.
     */
    private void updateStyle() {
        applyStyle(stateBorders[state], stateFills[state]);
    }

    /**
     * The new value takes effect at the next applyStyle and does not resize the button by itself.
     */
    public final void setAutoSize(boolean value) {
        autoSize = value;
    }
}
