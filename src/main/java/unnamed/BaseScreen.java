/*
 * Paints a bordered frame behind the content and measures the space left between two fixed-height
 * images. Subclasses set margin, call focusNearest, then read bodyHeight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BaseScreen extends Screen {
	private BorderImage frame;
	private int inset;
	protected int margin;
	protected int bodyHeight;

	public BaseScreen() {
		// outline
		inset = 5;
		frame = new BorderImage(ResourceManager.getInstance().getImage(19),
				inset, inset, inset, inset);
	}

	protected final void paintContent(Graphics g) {
		if (frame != null) {
			frame.paint(this, g);
		}

		super.paintContent(g);
	}

	protected final void focusNearest() {
		int topHeight;
		int bottomHeight;
		topHeight = ResourceManager.getInstance().getImage(2).getHeight();
		bottomHeight = ResourceManager.getInstance().getImage(3).getHeight();
		// Example: screen height 320, images 40 and 40, inherited height 200 gives 40 and turns
		// scrolling off. A negative result is replaced by margin times four, and a top limit is
		// set instead.
		bodyHeight = PointerRouter.getScreenHeight() - topHeight - bottomHeight
				- height;
		if (bodyHeight < 0) {
			bodyHeight = margin << 2;
			setTopLimit(topHeight);
			return;
		}
		setScrollEnabled(false);
	}
}
