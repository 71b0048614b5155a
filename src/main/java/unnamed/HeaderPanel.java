package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Row holding the left and right markers, each built from its own image and colour asset.
 */
public final class HeaderPanel extends ComponentGroup {
    private ImageMarker leftMarker;
    private ImageMarker rightMarker;
    private Image rightImage;
    private Image leftImage;
    private int rightColor;
    private int leftColor;
    private int margin;

    public HeaderPanel(int width, int height) {
        // Keeps the width but starts 30 pixels high, whatever height is passed.
        super(width, 30);
	HeaderPanel self = this;
	self.rightImage = ResourceManager.getInstance().getImage(41);
	self.leftImage = ResourceManager.getInstance().getImage(40);
	self.leftColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(69));
	self.rightColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(70));
	self.margin = (6 * PointerRouter.getScreenWidth()) / 100;
	self.leftMarker = new ImageMarker(self.leftImage, self.leftColor);
	self.rightMarker = new ImageMarker(self.rightImage, self.rightColor);
	self.addChild(self.leftMarker);
	self.addChild(self.rightMarker);
	self.setLayoutListener(new Divider(64, 0));
	// Vertical insets only, at 6% of the screen width.
	self.getOrCreateStyle(true).setEdges(self.margin, 0, self.margin, 0);
    }
}
