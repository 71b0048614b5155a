package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the text renderers: BitmapFont draws from a glyph sheet, FontRenderer through a Font.
 */
public abstract class TextRenderer {
    protected int style;

    protected int size;

    private boolean kerning;

    /**
     * With kerning, TextWrapper measures whole prefixes instead of adding character widths.
     */
    protected TextRenderer(int style, int size, boolean kerning, boolean unused) {
        this.style = style;
        this.size = size;
        this.kerning = kerning;
    }

    public abstract void drawString(Graphics g, String s, int x, int y, int anchor);

    public abstract int getLineHeight();

    public abstract int charWidth(char c);

    public abstract int stringWidth(String s);

    public final int getHeight() {
        return getLineHeight();
    }

    public final boolean usesKerning() {
        return kerning;
    }
}
