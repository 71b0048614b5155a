package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Icon followed by a three-pixel-thick horizontal line in markerColor, centred vertically.
 */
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
	ImageMarker self = this;
        self.margin = (3 * PointerRouter.getScreenWidth()) / 100;
        self.gap = 2;
        self.markerThickness = 3;
        self.markerLength = self.margin << 2;
        self.iconX = self.margin - 2;
        // For a screen width of 240 and a 16x16 icon: margin 7, iconX 5, markerLength 28, giving a
        // width of 7 + 16 + 28 + 4 + 10 = 65 and a height of 16 + 14 = 30.
        self.setSize(self.margin + self.icon.getWidth() + self.markerLength + (self.gap << 1) + self.iconX + self.iconX, self.icon.getHeight() + (self.margin << 1));
        self.iconY = (self.height - self.icon.getHeight()) / 2;
        self.markerX = self.iconX + self.icon.getWidth() + self.gap;
        // Centre line of the marker. Lines are also drawn 1 pixel above and below it.
        self.markerY = (self.height - self.markerThickness) / 2 + self.markerThickness / 2;
    }

    protected final void paintContent(Graphics g) {
        g.drawImage(icon, iconX, iconY, 20);
        g.setColor(markerColor);
        g.drawLine(markerX, markerY, markerX + markerLength, markerY);
        g.drawLine(markerX, markerY - 1, markerX + markerLength, markerY - 1);
        g.drawLine(markerX, markerY + 1, markerX + markerLength, markerY + 1);
    }
}
