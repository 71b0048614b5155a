package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image helpers.
 * 
 */
public final class ImageUtils {

	/**
	 * Tiles an image.
	 * 
	 * <p>
	 * 
	 * The tiling origin is (0,0).
	 * 
	 * @param g
	 *            Graphics to paint into
	 * @param x
	 *            Ignored
	 * @param y
	 *            Ignored
	 * @param width
	 *            Destination width
	 * @param height
	 *            Destination height
	 * @param img
	 *            Image to tile
	 */
	public static void fillTiled(Graphics g, int x, int y, int width, int height, Image img) {
		if (g == null) {
			throw new IllegalArgumentException();
		}

		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException();
		}

		if (img == null) {
			throw new IllegalArgumentException();
		}

		// The caller's clip is saved here because clipRect below can only narrow it, and it must
		// be handed back unchanged.
		int oldCX = g.getClipX();
		int oldCY = g.getClipY();
		int oldCW = g.getClipWidth();
		int oldCH = g.getClipHeight();

		// clipRect intersects with the current clip, so tiles paint only inside both the width by
		// height area at the origin and the caller's clip.
		g.clipRect(0, 0, width, height);

		int imgW = img.getWidth();
		int imgH = img.getHeight();
		// This rounds up, so partly visible edge tiles are still drawn and then trimmed by the
		// clip. For example, width 100 and image width 30 give 3 + 1 = 4 columns.
		int nCols = width / imgW + ((width % imgW) == 0 ? 0 : 1);
		int nRows = height / imgH + ((height % imgH) == 0 ? 0 : 1);

		for (int col = 0; col < nCols; ++col) {
			for (int row = 0; row < nRows; ++row) {
				g.drawImage(img, 0 + col * imgW, 0 + row * imgH, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Restoring the clip keeps the caller's later painting from being limited to the tiled
		// area.
		g.setClip(oldCX, oldCY, oldCW, oldCH);
	}

	/**
	 * Creates a text image.
	 * 
	 * <p>
	 * 
	 * The lines are drawn in red on a black background, one below the other.
	 * 
	 * @param lines
	 *            Lines of text
	 * @param font
	 *            Font to use
	 * @param border
	 *            Ignored
	 * @param spacing
	 *            Ignored
	 * @param imgWidth
	 *            Ignored
	 * @return A text image
	 */
	public static Image createTextImage(String[] lines, TextRenderer font, int border, int spacing, int imgWidth) {
		if (lines == null) {
			throw new IllegalArgumentException();
		}

		if (font == null) {
			throw new IllegalArgumentException();
		}

		// The image is as tall as one font line per entry and as wide as the widest line.
		// Image.createImage throws IllegalArgumentException when the array is empty or every line
		// measures zero wide.
		int lineHeight = font.getHeight();
		int lineWidth = 0;
		for (int i = 0; i < lines.length; ++i) {
			int width = font.stringWidth(lines[i]);
			if (width > lineWidth) {
				lineWidth = width;
			}
		}

		int imageHeight = lineHeight * lines.length;
		Image img = Image.createImage(lineWidth, imageHeight);
		Graphics g = img.getGraphics();

		// A new mutable image starts white, so the black background is filled before any text is
		// drawn.
		g.setColor(0x00000000);
		g.fillRect(0, 0, lineWidth, imageHeight);

		g.setColor(0x00ff0000);

		for (int i = 0; i < lines.length; ++i) {
			font.drawString(g, lines[i], 0, i * lineHeight, Graphics.TOP | Graphics.LEFT);
		}

		return img;
	}

	/**
	 * Creates a plain image.
	 * 
	 * @param width
	 *            Image width
	 * @param height
	 *            Image height
	 * @param transparency
	 *            Opacity as a percentage from 0 (completely transparent) to 100 (opaque)
	 * @param color
	 *            Color in RGB format
	 * @return Generated image
	 */
	public static Image createTintedImage(int width, int height, byte transparency, int color) {
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException();
		}

		byte localTransparency = transparency;
		if (localTransparency < 0) {
			localTransparency = 0;
		}
		if (localTransparency > 100) {
			localTransparency = 100;
		}
		// Clamped opacity becomes a device alpha level, then is scaled to 0..255. For example, 50%
		// on a device with 16 levels gives 8, then 8 * 255 / 15 = 136. At 100% it gives 16, which
		// is at least 15, so the result is 255. Zero stays zero.
		int numAlpha = (localTransparency * Display.getDisplay(PointerRouter.midlet).numAlphaLevels()) / 100;
		if (numAlpha >= Display.getDisplay(PointerRouter.midlet).numAlphaLevels() - 1) {
			numAlpha = 255;
		} else if (numAlpha > 0) {
			numAlpha = (numAlpha * 255) / (Display.getDisplay(PointerRouter.midlet).numAlphaLevels() - 1);
		}

		// The colour must have its top byte clear, because it is ORed over the alpha.
		int rgb = (numAlpha << 24) | (color);

		int[] rgbData = new int[width * height];
		for (int i = 0; i < rgbData.length; i++) {
			rgbData[i] = rgb;
		}

		Image res = Image.createRGBImage(rgbData, width, height, true);
		return res;
	}

	/**
	 * Re-colors an image.
	 * 
	 * @param img
	 *            Image to process
	 * @param rgb
	 *            New color of the image
	 * @return The re-colored image
	 */
	public static Image recolorImage(Image img, int rgb) {
		if (img == null) {
			throw new IllegalArgumentException();
		}

		int w = img.getWidth();
		int h = img.getHeight();
		int[] data = new int[w * h];
		img.getRGB(data, 0, w, 0, 0, w, h);

		for (int i = 0; i < data.length; ++i) {
			// Each pixel keeps its own alpha and takes the new RGB, so the shape keeps its
			// transparency. For example, 0x80123456 with 0xFF0000 gives 0x80FF0000.
			data[i] = (data[i] & 0xff000000) | (rgb & 0x00ffffff);
		}

		Image result = Image.createRGBImage(data, w, h, true);
		return result;
	}

	/**
	 * Copies pixel rows of the source, starting at its second row, to the top
	 * rows of the destination. Nothing is clipped, so the regions must fit
	 * both arrays.
	 * 
	 * @param dst
	 *            Destination
	 * @param src
	 *            Source
	 * @param dstX
	 *            Destination X
	 * @param dstY
	 *            Ignored
	 * @param dstWidth
	 *            Destination width
	 * @param dstHeight
	 *            Destination height
	 * @param srcX
	 *            Source X to copy from
	 * @param srcY
	 *            Ignored
	 * @param srcWidth
	 *            Source region width
	 * @param srcHeight
	 *            Source region height
	 * @param scanLength
	 *            Source image actual width
	 */
	public static void copyRegion(int[] dst, int[] src, int dstX, int dstY, int dstWidth, int dstHeight, int srcX, int srcY, int srcWidth, int srcHeight, int scanLength) {
		// When both arrays share one row stride and start at column 0, the rows are contiguous,
		// and a single copy does the work. For example, width 10, dstHeight 4 and srcHeight 6 copy
		// 40 ints starting at src[10].
		if (dstX == 0 && srcX == 0 && dstWidth == srcWidth && scanLength == dstWidth) {
			System.arraycopy(src, 1 * srcWidth, dst, 0 * dstWidth, Math.min(dstHeight, srcHeight) * dstWidth);
			return;
		}

		final int copyableWidth = Math.min(dstWidth - dstX, srcWidth);
		final int numRows = Math.min(dstHeight, srcHeight);

		// Each offset starts at its row and column and then advances by its own array's stride
		// after every row.
		int srcOfs = 1 * scanLength + srcX;
		int dstOfs = 0 * dstWidth + dstX;
		for (int i = 0; i < numRows; ++i) {
			System.arraycopy(src, srcOfs, dst, dstOfs, copyableWidth);
			srcOfs += scanLength;
			dstOfs += dstWidth;
		}
	}

}
