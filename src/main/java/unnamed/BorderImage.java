/*
 * Draws a nine-slice border: the constructor splits a source image by four insets into corners,
 * edge strips and a middle, and paint fits them to the element by tiling the edges and middle
 * instead of scaling them. Each slice is drawn by narrowing the clip to the target rectangle,
 * drawing the whole image offset so the wanted slice lands there, then restoring the caller's
 * clip. The no-argument constructor leaves the image null, so paint draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BorderImage implements Drawable {
	private Image image;

	/**
	 * Insets in image pixels; the corners take the same sizes in the element.
	 */
	private int top = 0, bottom = 0, left = 0, right = 0;
	/**
	 * Size of the image's middle strip, which is also the tile step; a 30-pixel-wide image with
	 * left and right insets of 10 gives 10.
	 */
	private int middleWidth, middleHeight;
	private int imageWidth, imageHeight;

	private boolean tiling = true;

	public BorderImage(Image image, int top, int right, int bottom, int left) {
		if (image == null)
			throw new NullPointerException();
		if (top < 0 || bottom < 0 || left < 0 || right < 0)
			throw new IllegalArgumentException();

		this.image = image;

		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;

		imageWidth = this.image.getWidth();
		imageHeight = this.image.getHeight();

		// If the insets exceed the image this is zero or negative, and paint then skips every
		// tiled strip, since each tile loop requires it to be positive.
		middleWidth = imageWidth - left - right;
		middleHeight = imageHeight - top - bottom;
	}

	public BorderImage() {
	}

	public final void paint(Element element, Graphics g) {
		if (image == null)
			return;

		int imageLeft, imageTop, imageWidth, imageHeight;
		int right, top, middleWidth, middleHeight;
		int x, y;

		// Saves the caller's clip; clipRect only ever shrinks the clip, so it must be restored
		// after each slice or later slices would be cut to the previous one.
		imageLeft = g.getClipX();
		imageTop = g.getClipY();
		imageWidth = g.getClipWidth();
		imageHeight = g.getClipHeight();

		/* "right" holds the element width, "top" the element height */
		right = element.getWidth();
		top = element.getHeight();
		// Local middle sizes are for the element, while the this. fields are for the source image.
		middleWidth = right - this.left - this.right;
		middleHeight = top - this.top - bottom;

		/* Top */
		if (this.top > 0) {
			/* Top left corner */
			if (this.left > 0) {
				g.clipRect(0, 0, this.left, this.top);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
			}
			/* Top right corner */
			if (this.right > 0) {
				g.clipRect(right - this.right, 0, this.right, this.top);
				// Placing the image at element width minus image width lines its right edge up
				// with the element's, so its right inset falls inside the clipped corner.
				g.drawImage(image, right - this.imageWidth, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
			}

			/* Top bar */
			if (middleWidth > 0 && this.middleWidth > 0) {
				// Draws whole tiles while a full one fits before the right inset; the offset x -
				// left places the image's middle strip at x. With element width 50, insets 10 and
				// a step of 10, tiles go at 10 and 20, and the loop stops at 30.
				for (x = this.left; x < right - this.right - this.middleWidth; x += this.middleWidth) {
					g.clipRect(x, 0, this.middleWidth, this.top);
					g.drawImage(image, x - this.left, 0, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
				// Partial last tile, clipped to what remains; in the example above, 40 - 30 = 10
				// pixels.
				if (right - this.right - x > 0) {
					g.clipRect(x, 0, right - this.right - x, this.top);
					g.drawImage(image, x - this.left, 0, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
			}
		}

		/* Bottom */
		if (bottom > 0) {
			/* Bottom left corner */
			if (this.left > 0) {
				g.clipRect(0, top - bottom, this.left, bottom);
				// Aligns the image's bottom edge with the element's, so the bottom inset lands in
				// the clipped band.
				g.drawImage(image, 0, top - this.imageHeight, Graphics.TOP | Graphics.LEFT);
				g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
			}
			/* Bottom right corner */
			if (this.right > 0) {
				g.clipRect(right - this.right, top - bottom, this.right, bottom);
				g.drawImage(image, right - this.imageWidth, top - this.imageHeight, Graphics.TOP | Graphics.LEFT);
				g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
			}

			/* Bottom bar */
			if (middleWidth > 0 && this.middleWidth > 0) {
				for (x = this.left; x < right - this.right - this.middleWidth; x += this.middleWidth) {
					g.clipRect(x, top - bottom, this.middleWidth, bottom);
					g.drawImage(image, x - this.left, top - this.imageHeight, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
				if (right - this.right - x > 0) {
					g.clipRect(x, top - bottom, right - this.right - x, bottom);
					g.drawImage(image, x - this.left, top - this.imageHeight, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
			}
		}

		// Rows of height middleHeight fill the vertical middle; each row draws the left and right
		// edge slices and, when tiling, the middle tiles.
		if (middleHeight > 0 && this.middleHeight > 0) {
			for (y = this.top; y < top - bottom - this.middleHeight; y += this.middleHeight) {
				/* Left */
				if (this.left > 0) {
					g.clipRect(0, y, this.left, this.middleHeight);
					g.drawImage(image, 0, y - this.top, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
				/* Right */
				if (this.right > 0) {
					g.clipRect(right - this.right, y, this.right, this.middleHeight);
					g.drawImage(image, right - this.imageWidth, y - this.top, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}

				// right - this.right - this.left is the element's middle width, the same test as
				// the local middleWidth.
				if (tiling && right - this.right - this.left > 0 && this.middleWidth > 0) {
					for (x = this.left; x < right - this.right - this.middleWidth; x += this.middleWidth) {
						g.clipRect(x, y, this.middleWidth, this.middleHeight);
						g.drawImage(image, x - this.left, y - this.top, Graphics.TOP | Graphics.LEFT);
						g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
					}
					if (right - this.right - x > 0) {
						g.clipRect(x, y, right - this.right - x, this.middleHeight);
						g.drawImage(image, x - this.left, y - this.top, Graphics.TOP | Graphics.LEFT);
						g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
					}
				}
			}

			// After the loop y is the first uncovered row, and the leftover height top - bottom -
			// y is drawn as one clipped row.
			if (top - bottom - y > 0) {
				/* Left */
				if (this.left > 0) {
					g.clipRect(0, y, this.left, top - bottom - y);
					g.drawImage(image, 0, y - this.top, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}
				/* Right */
				if (this.right > 0) {
					g.clipRect(right - this.right, y, this.right, top - bottom - y);
					g.drawImage(image, right - this.imageWidth, y - this.top, Graphics.TOP | Graphics.LEFT);
					g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
				}

				if (tiling && right - this.right - this.left > 0 && this.middleWidth > 0) {
					for (x = this.left; x < right - this.right - this.middleWidth; x += this.middleWidth) {
						g.clipRect(x, y, this.middleWidth, top - bottom - y);
						g.drawImage(image, x - this.left, y - this.top, Graphics.TOP | Graphics.LEFT);
						g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
					}
					if (right - this.right - x > 0) {
						g.clipRect(x, y, right - this.right - x, top - bottom - y);
						g.drawImage(image, x - this.left, y - this.top, Graphics.TOP | Graphics.LEFT);
						g.setClip(imageLeft, imageTop, imageWidth, imageHeight);
					}
				}
			}
		}
	}
}
