/*
 * Describes text appearance: a renderer, a colour, padding and a horizontal alignment. Changing
 * the font, colour or alignment notifies the listeners kept by Observable. Padding has no setter,
 * so it stays 0 except as copied from another style. copy returns a new style that shares the same
 * renderer but has no listeners.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextStyle extends Observable {
	private TextRenderer font;

	private int color;
	private int padding;
	private int alignment = Graphics.LEFT;

	private int fontSize = Font.getDefaultFont().getSize();

	public TextStyle() {
		font = new FontRenderer(Font.getDefaultFont().getFace(), Font.getDefaultFont().getStyle(), Font.getDefaultFont().getSize());
	}

	public TextStyle(TextRenderer font) {
		if (font == null)
			throw new IllegalArgumentException();

		this.font = font;
	}

	public final void setFont(TextRenderer font) {
		if (font == null)
			throw new IllegalArgumentException();

		this.font = font;
		notifyListeners();
	}

	public final TextRenderer getFont() {
		return font;
	}

	public final void setColor(int color) {
		this.color = color;
		notifyListeners();
	}

	public final int getColor() {
		return color;
	}

	public final int getPadding() {
		return padding;
	}

	public final void setAlignment(int alignment) {
		// Only a single horizontal anchor is accepted; combined flags throw.
		if (alignment != Graphics.LEFT && alignment != Graphics.RIGHT && alignment != Graphics.HCENTER)
			throw new IllegalArgumentException();

		this.alignment = alignment;
		notifyListeners();
	}

	public final int getAlignment() {
		return alignment;
	}

	public final TextStyle copy() {
		TextStyle newStyle;

		// Fields are set directly, so the copy fires no notifications.
		newStyle = new TextStyle(font);
		newStyle.color = color;
		newStyle.padding = padding;
		newStyle.alignment = alignment;
		newStyle.fontSize = fontSize;

		return newStyle;
	}
}
