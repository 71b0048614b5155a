/*
 * Paints a string broken into lines that fit the inner width, the label's width less the left and
 * right edges of its box. Any change of text, style or size, and any notification from the
 * attached TextStyle, runs wrap, which rebuilds the lines and sets the height to line count times
 * line height plus the top and bottom edges. The label stays a listener of its current TextStyle
 * only, moving that registration when the style changes. paintContent then draws the stored lines
 * in the style's colour and alignment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the label's width and painted with its TextStyle. Its height follows the
 * wrapped lines plus the top and bottom edges of its box. Built from the text alone, its width
 * follows the text.
 */
public class Label extends Element {
    private String text;

    private TextStyle textStyle;

    private WrappedLine[] lines = new WrappedLine[0];

    private boolean autoWidth;

    public Label(int width, String text, TextStyle textStyle, PaddedBox box) {
        // The width goes straight into the field, not through setSize, because the override of
        // setSize calls wrap, and wrap reads textStyle, which is still null here.
        super(0, 0, 0, 0, box);
        this.width = width;
        this.text = text == null ? "" : text;
        setTextStyle(textStyle == null ? new TextStyle() : textStyle);
    }

    public Label(int width, String text) {
        this(width, text, null, null);
    }

    public Label(int width, String text, TextStyle textStyle) {
        this(width, text, textStyle, null);
    }

    public Label(int width, String text, PaddedBox box) {
        this(width, text, null, box);
    }

    public Label(String text) {
        this(0, text, null, null);
        // The chained constructor has already wrapped at width 0, which yields no lines; with
        // autoWidth now set, this second wrap sizes the width to the text.
        autoWidth = true;
        wrap();
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
        wrap();
    }

    public final void setTextStyle(TextStyle style) {
        // Removes this label from the old style's listeners so its changes no longer rewrap the
        // label.
        if (textStyle != null) {
            textStyle.removeListener(this);
        }
        textStyle = style;
        textStyle.addListener(this);
        wrap();
    }

    public final void setStyle(TextStyle style) {
        setTextStyle(style);
    }

    public final void applyProperty(Observable property) {
        if (property instanceof TextStyle) {
            setTextStyle((TextStyle) property);
        } else {
            super.applyProperty(property);
        }
    }

    public final void onProperty(Observable property) {
        wrap();
    }

    public void setSize(int w, int h) {
        super.setSize(w, h);
        wrap();
    }

    private int edge(int offset) {
        return getStyle() == null ? 0 : getStyle().getEdge(offset);
    }

    private void wrap() {
        TextRenderer font = textStyle.getFont();
        int sides = edge(8) + edge(0);
        if (autoWidth) {
            // The width covers the text, both side edges and one more pixel: text 50 wide with
            // edges 4 and 4 gives width 59 and inner width 51.
            width = font.stringWidth(text) + sides + 1;
        }
        int inner = width - sides;
        // An empty text, or an inner width no wider than the first character, gives no lines and a
        // height of just the top and bottom edges, so TextWrapper is not called with such a width.
        if (text.length() == 0 || inner <= font.charWidth(text.charAt(0))) {
            lines = new WrappedLine[0];
        } else {
            lines = TextWrapper.wrap(text, font, inner, true, false);
        }
        // Calls Element's setSize rather than this class's override, which would run wrap again.
        super.setSize(width, lines.length * font.getLineHeight() + edge(24) + edge(16));
    }

    protected void paintContent(Graphics g) {
        TextRenderer font = textStyle.getFont();
        int inner = width - edge(8) - edge(0);
        int y = edge(24);
        g.setColor(textStyle.getColor());
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].getText();
            int x = edge(8);
            if (textStyle.getAlignment() == Graphics.HCENTER) {
                x += (inner - font.stringWidth(line)) / 2;
            } else if (textStyle.getAlignment() == Graphics.RIGHT) {
                x += inner - font.stringWidth(line);
            }
            font.drawString(g, line, x, y, Graphics.TOP | Graphics.LEFT);
            y += font.getLineHeight();
        }
    }
}
