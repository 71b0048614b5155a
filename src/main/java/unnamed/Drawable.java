/*
 * Paint contract; implementations draw from 0,0 to the element's width and height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
	public void paint(Element element, Graphics g);
}
