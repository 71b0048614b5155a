/*
 * Fills the whole element with one colour; the no-argument form uses 0, which Graphics reads as
 * black.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SolidFill implements Drawable {
	private int color;

	public SolidFill() {
		color = 0;
	}

	public SolidFill(int color) {
		this.color = color;
	}

	public final void paint(Element element, Graphics g) {
		g.setColor(color);
		g.fillRect(0, 0, element.getWidth(), element.getHeight());
	}
}
