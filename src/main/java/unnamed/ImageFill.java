package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFill implements Drawable {
	private Image image;
	private int alignment;

	public ImageFill(Image image, int alignment) {
		/* The requested alignment is ignored; the image is always tiled (mode 3). */
		int mode = 3;
		if (mode != 0 && mode != 3 && mode != 1 && mode != 2)
			throw new IllegalArgumentException();

		this.alignment = mode;

		if (image == null)
			throw new NullPointerException();

		this.image = image;
	}

	/**
	 * Modes: 3 tiles the whole element, 1 tiles one image-high strip along the top, 2 tiles one
	 * image-wide strip down the left, 0 draws a single copy.
	 */
	public final void paint(Element element, Graphics g) {
		if (alignment == 3) {
			/* Tiled over the whole element */
			ImageUtils.fillTiled(g, 0, 0, element.getWidth(), element.getHeight(), image);
		} else if (alignment == 1) {
			/* Tiled horizontally along the top */
			ImageUtils.fillTiled(g, 0, 0, element.getWidth(),
					Math.min(image.getHeight(), element.getHeight()), image);
		} else if (alignment == 2) {
			/* Tiled vertically along the left */
			ImageUtils.fillTiled(g, 0, 0, Math.min(image.getWidth(), element.getWidth()),
					element.getHeight(), image);
		} else {
			// clipRect can only narrow the clip, so the old clip is saved and restored to leave
			// later painting unaffected.
			int x, y, w, h;

			x = g.getClipX();
			y = g.getClipY();
			w = g.getClipWidth();
			h = g.getClipHeight();

			g.clipRect(0, 0, element.getWidth(), element.getHeight());
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(x, y, w, h);
		}
	}
}
