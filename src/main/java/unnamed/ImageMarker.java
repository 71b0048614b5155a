/*
 * Draws an icon followed by a three-pixel-thick horizontal bar, with every size derived in the
 * constructor from 3% of the screen width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageMarker extends Element {
    private Image icon;
    private int markerColor;
    private int margin;
    private int iconX;
    private int iconY;
    private int markerLength;
    private int markerThickness;
    private int gap;
    private int markerX;
    private int markerY;

    public ImageMarker(Image img, int markerColor) {
        super(0, 0);
        this.icon = img;
        this.markerColor = markerColor;
        this.margin = (3 * PointerRouter.getScreenWidth()) / 100;
        this.gap = 2;
        this.markerThickness = 3;
        this.markerLength = this.margin << 2;
        this.iconX = this.margin - 2;
        // On a 240-pixel screen margin is 7, bar length 28 and iconX 5, so the width is icon width
        // + 49 and the height is icon height + 14.
        this.setSize(this.margin + this.icon.getWidth() + this.markerLength + (this.gap << 1) + this.iconX + this.iconX, this.icon.getHeight() + (this.margin << 1));
        this.iconY = (this.height - this.icon.getHeight()) / 2;
        this.markerX = this.iconX + this.icon.getWidth() + this.gap;
        // Centres the three bar rows drawn at markerY - 1 to markerY + 1; a height of 30 gives
        // markerY 14 and rows 13 to 15.
        this.markerY = (this.height - this.markerThickness) / 2 + this.markerThickness / 2;
    }

    protected final void paintContent(Graphics g) {
        // Anchor 20 is TOP | LEFT, so iconX and iconY give the icon's top-left corner.
        g.drawImage(icon, iconX, iconY, 20);
        g.setColor(markerColor);
        g.drawLine(markerX, markerY, markerX + markerLength, markerY);
        g.drawLine(markerX, markerY - 1, markerX + markerLength, markerY - 1);
        g.drawLine(markerX, markerY + 1, markerX + markerLength, markerY + 1);
    }
}
