package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An implementation of TextRenderer using a Font.
 */
public final class FontRenderer extends TextRenderer {
    private int face = Font.getDefaultFont().getFace();
    private Font font;
    private int baseline;

    /**
     * Constructs a FontRenderer with face i, style j, and size k.
     *
     * @param i face of the new FontRenderer
     * @param j style of the new FontRenderer
     * @param k size of the new FontRenderer
     */
    public FontRenderer(int i, int j, int k) {
        // Only the three face constants are accepted.
        super(j,k,false,false);

        if ((i != Font.FACE_MONOSPACE) && (i != Font.FACE_PROPORTIONAL) && (i != Font.FACE_SYSTEM))
            throw new IllegalArgumentException();

        face = i;
        font = Font.getFont(i, j, k);
        // Half the font height upward; a 16-pixel font gives -8. drawString uses it to emulate
        // vertical centering.
        baseline = -font.getHeight()/2;
    }

    /**
     * Constructs a FontRenderer.
     */
    public FontRenderer() {
        this(Font.getDefaultFont().getFace(), Font.getDefaultFont().getStyle(), Font.getDefaultFont().getSize());
    }

    protected final void setFontStyle(int i) {
        // The style constants are distinct bits, so these sums are all the combinations of bold,
        // italic and underlined.
        if ((i != Font.STYLE_PLAIN)     &&
                (i != Font.STYLE_BOLD)      &&
                (i != Font.STYLE_ITALIC)    &&
                (i != Font.STYLE_UNDERLINED)      &&
                (i != (Font.STYLE_BOLD + Font.STYLE_ITALIC)) &&
                (i != (Font.STYLE_BOLD + Font.STYLE_UNDERLINED))   &&
                (i != (Font.STYLE_ITALIC + Font.STYLE_UNDERLINED))    &&
                (i != (Font.STYLE_BOLD+Font.STYLE_ITALIC+Font.STYLE_UNDERLINED)) )
            throw new IllegalArgumentException();

        // Keeps the current face and takes the size from the superclass's size field.
        font = Font.getFont(face, i, size);
    }

    protected final void setFontSize(int i) {
        if ((i != Font.SIZE_SMALL) && (i != Font.SIZE_MEDIUM) && (i != Font.SIZE_LARGE))
            throw new IllegalArgumentException();

        font = Font.getFont(face, style, i);
        baseline = -font.getHeight()/2;
    }

    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        if (g == null)
            throw new IllegalArgumentException();

        g.setFont(font);
	// drawString does not accept VCENTER, so it is replaced by TOP and the text is raised by half
	// its height.
	if ((anchor & Graphics.VCENTER) != 0) {
	    g.drawString(s,x,y+baseline,anchor ^ Graphics.VCENTER | Graphics.TOP);
	}
	else {
	    g.drawString(s, x, y, anchor);
	}
    }

    /**
     * Calculates the drawing width of a character c.
     *
     * @param c char the character to be checked for width
     * @return int the width, as it would be drawn on the Display
     */
    public final int charWidth(char c) {
        return font.charWidth(c);
    }

    /**
     * Calculates the drawing width of a String s.
     *
     * @param s String the String to be checked for width
     * @return int the width, as it would be drawn on the Display
     */
    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    /**
     * Calculates the drawing width of the first j characters of a String.
     *
     * @param s String the String being checked for drawing width
     * @param i int unused
     * @param j int length of the prefix being checked
     * @return int the width, as it would be drawn on the Display
     */
    public final int prefixWidth(String s, int i, int j) {
        // Always measures from index 0; i is not used.
        return font.substringWidth(s,0,j);
    }

    /**
     * Gets the height of the Font in use by the FontRenderer.
     *
     * @return the height of the font in current use by the FontRenderer
     */
    public final int getLineHeight() {
        return font.getHeight();
    }

    public final Image renderTextImage(String s, int i) {
        FontRenderer renderer = this;

        if ((s == null) || (s.equals("")))
            throw new IllegalArgumentException();

        if (renderer == null)
            throw new IllegalArgumentException();

        // The text is drawn with colour 0xff0000, so the red channel of each pixel carries the
        // glyph coverage.
        Image image = ImageUtils.createTextImage(new String[] { s }, renderer, 0, 0xff0000, 0);

        int a = image.getWidth(), b = image.getHeight();

        int[] colors = new int[a*b];
        image.getRGB(colors, 0, a, 0, 0, a, b);

        // Moves the red channel into the alpha channel and adds the given color.
        for (int j=0; j < colors.length; j++)
            colors[j] = ((colors[j] & 0xff0000) << 8) + i;

        return Image.createRGBImage(colors, a, b, true);
    }
}
