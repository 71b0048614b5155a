/*
 * Shows one text value inside a box that follows the focus state: pause marks the field focused
 * and applies boxes[1], resume clears focus and applies boxes[0], and setCell reapplies the box
 * for the current state after each cell change. The constructor makes the field its TextInput's
 * target, and every key event is passed on to that input. setText, setSelectedText and setFooter
 * all store the value, with null turned into the empty string. paintContent draws it, one star per
 * character when password is set, either wrapped over several lines or as one line centred
 * vertically, clipped to the field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-cell text field. Row 0 of its cells holds the boxes for the normal (column 0) and the
 * focused (column 1) state, row 1 the text styles, row 4 the padding of the text. FIRE, a typed
 * key or a tap opens its TextInput, which writes the edited text back.
 */
public final class TableView extends Element implements TextTarget, Pausable, KeyHandler, KeyEventListener {
    private TextInput input;

    private boolean multiline;

    private boolean password;

    private String text = "";

    private PaddedBox[] boxes = new PaddedBox[2];

    private TextStyle[] textStyles = new TextStyle[2];

    private PaddedBox padding;

    private boolean focused;

    public TableView(int w, int h, TextInput input, boolean multiline, boolean password) {
        super(w, h);
        this.input = input;
        this.multiline = multiline;
        this.password = password;
        // Both states share one default style until row 1 cells replace it, so paintContent always
        // has a style to read.
        textStyles[0] = textStyles[1] = new TextStyle();
        input.setTarget(this);
    }

    /**
     * Only rows 0, 1 and 4 are read. For rows 0 and 1, col indexes a two-element array, so it must
     * be 0 or 1, and a property of the wrong type fails the cast. Any other row stores nothing but
     * still reapplies the box.
     */
    public final void setCell(int row, int col, Observable property) {
        if (row == 0) {
            boxes[col] = (PaddedBox) property;
        } else if (row == 1) {
            textStyles[col] = (TextStyle) property;
        } else if (row == 4) {
            padding = (PaddedBox) property;
        }
        setStyle(boxes[focused ? 1 : 0]);
    }

    public final void setText(String value) {
        text = value == null ? "" : value;
    }

    public final String getText() {
        return text;
    }

    public final void setSelectedText(String value) {
        setText(value);
    }

    public final String getSelectedText() {
        return text;
    }

    public final void setFooter(String value) {
        setText(value);
    }

    public final void onConfirm() {
    }

    public final void onClose() {
    }

    protected final void paintContent(Graphics g) {
        TextStyle style = textStyles[focused ? 1 : 0];
        TextRenderer font = style.getFont();
        // Without a padding box the text is inset 5 pixels; with one, the left inset is the sum of
        // its edges at offsets 8 and 0, and the top inset is the edge at 24.
        int left = padding == null ? 5 : padding.getEdge(8) + padding.getEdge(0);
        int top = padding == null ? 5 : padding.getEdge(24);
        String shown = text;
        if (password) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // Saves the caller's clip so it can be restored after drawing inside the clip narrowed to
        // this field.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        g.clipRect(0, 0, width, height);
        g.setColor(style.getColor());
        // Wraps only when the width less the inset on both sides exceeds the first character:
        // width 44 with inset 5 leaves 34. Otherwise a text that is not empty is drawn as one
        // line.
        if (multiline && shown.length() > 0 && width - 2 * left > font.charWidth(shown.charAt(0))) {
            WrappedLine[] lines = TextWrapper.wrap(shown, font, width - 2 * left, true, false);
            for (int i = 0; i < lines.length; i++) {
                font.drawString(g, lines[i].getText(), left, top + i * font.getLineHeight(), Graphics.TOP | Graphics.LEFT);
            }
        } else if (shown.length() > 0) {
            // The single line is centred vertically: height 26 and line height 16 put its top at
            // 5.
            font.drawString(g, shown, left, (height - font.getLineHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public final void pause() {
        focused = true;
        setStyle(boxes[1]);
    }

    public final void resume() {
        focused = false;
        setStyle(boxes[0]);
    }

    public final boolean isEnabled() {
        return focused;
    }

    public final boolean onKeyPressed(int code) {
        return input.onKeyPressed(code);
    }

    public final boolean onKeyReleased(int code) {
        return input.onKeyReleased(code);
    }

    public final boolean onKeyRepeated(int code) {
        return input.onKeyRepeated(code);
    }

    /**
     * A tap opens the editor.
     */
    public final boolean onPointer(int type, int x, int y) {
        // Only type 0 opens the editor; every other type returns false and leaves the event
        // unconsumed.
        if (type == 0) {
            input.show();
            return true;
        }
        return false;
    }

    public final boolean onPointerRange(int type, int x, int y, int dx, int dy) {
        // Drags are never consumed here.
        return false;
    }
}
