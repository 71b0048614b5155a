/*
 * An element that draws one Image offset by its padding's left and top edges, and keeps its own
 * size equal to the image plus the left+right and top+bottom edges. Construction, setImage,
 * setStyle and PaddedBox notifications to onProperty all recompute that size with the same
 * formula, so the size follows both the image and the padding.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageView extends Element {
    private Image image;

    public ImageView(Image image) {
        this(0, 0, image);
    }

    private ImageView(int posX, int posY, final Image image) {
        this(0, 0, image, (PaddedBox)null);
    }

    public ImageView(int posX, int posY, final Image image, PaddedBox style) {
        super(posX, posY, 0, 0, style);
        // A null image throws here and in setImage, so image is never null afterwards.
        if (image == null) {
            throw new IllegalArgumentException();
        }

        this.image = image;

        // A box without edges counts as no padding. A 22x22 image with 2-pixel edges on every side
        // gives 26x26.
        if (style != null && style.hasEdges()) {
            super.setSize(image.getWidth()
                    + style.getEdge(8)
                    + style.getEdge(0), image.getHeight()
                    + style.getEdge(24)
                    + style.getEdge(16));
        } else {
            super.setSize(image.getWidth(), image.getHeight());
        }
    }

    public final void setImage(Image image) {
        if (image == null) {
            throw new IllegalArgumentException();
        }
        this.image = image;

        if (getStyle() != null && getStyle().hasEdges()) {
            super.setSize(image.getWidth()
                    + getStyle().getEdge(8)
                    + getStyle().getEdge(0), image.getHeight()
                    + getStyle().getEdge(24)
                    + getStyle().getEdge(16));
        } else {
            super.setSize(image.getWidth(), image.getHeight());
        }
    }

    /**
     * With a style, the image is drawn at the left and top edge offsets so the padding surrounds
     * it.
     */
    protected void paintContent(final Graphics g) {
        if (getStyle() == null) {
            g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(image,
                    getStyle().getEdge(8),
                    getStyle().getEdge(24),
                    Graphics.LEFT | Graphics.TOP);
        }

    }

    protected final boolean canFocus() {
        return false;
    }

    /**
     * The size is updated before registering with the new box, and only when it actually differs.
     */
    public final void setStyle(PaddedBox newStyle) {
        if (newStyle != null && newStyle.hasEdges()) {
            if ((width != (image.getWidth()
                            + newStyle.getEdge(8) + newStyle
                            .getEdge(0)))
                    || (height != (image.getHeight()
                            + newStyle.getEdge(24) + newStyle
                            .getEdge(16)))) {
                super
                        .setSize(image.getWidth()
                                + newStyle.getEdge(8)
                                + newStyle.getEdge(0),
                                image.getHeight()
                                        + newStyle
                                                .getEdge(24)
                                        + newStyle
                                                .getEdge(16));
            }
        } else {
            if ((width != image.getWidth()) || (height != image.getHeight())) {
                super.setSize(image.getWidth(), image.getHeight());
            }
        }
        super.setStyle(newStyle);
    }

    /**
     * Notifications from the padding box, such as edge changes, re-derive the size from the
     * current style.
     */
    public final void onProperty(Observable property) {
        if (property instanceof PaddedBox) {
            if (getStyle() != null && getStyle().hasEdges()) {
                super.setSize(image.getWidth()
                        + getStyle().getEdge(8)
                        + getStyle().getEdge(0), image.getHeight()
                        + getStyle().getEdge(24)
                        + getStyle().getEdge(16));
            } else {
                super.setSize(image.getWidth(), image.getHeight());
            }
        }
    }
}
