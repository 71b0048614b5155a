/*
 * Builds a 30-pixel-high header row holding two ImageMarkers, each pairing an image with a colour
 * read from asset texts and parsed as an integer. A Divider lays the two out, and the style edges
 * add a margin of 6% of the screen width; the height argument is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HeaderPanel extends ComponentGroup {
    private ImageMarker leftMarker;
    private ImageMarker rightMarker;
    private Image rightImage;
    private Image leftImage;
    private int rightColor;
    private int leftColor;
    private int margin;

    public HeaderPanel(int width, int height) {
        super(width, 30);
	this.rightImage = ResourceManager.getInstance().getImage(41);
	this.leftImage = ResourceManager.getInstance().getImage(40);
	this.leftColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(69));
	this.rightColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(70));
	this.margin = (6 * PointerRouter.getScreenWidth()) / 100;
	this.leftMarker = new ImageMarker(this.leftImage, this.leftColor);
	this.rightMarker = new ImageMarker(this.rightImage, this.rightColor);
	this.addChild(this.leftMarker);
	this.addChild(this.rightMarker);
	this.setLayoutListener(new Divider(64, 0));
	this.getOrCreateStyle(true).setEdges(this.margin, 0, this.margin, 0);
    }
}
