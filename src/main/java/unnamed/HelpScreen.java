/*
 * Builds a static help page from four heading and body text pairs taken from resource texts 114 to
 * 121. Headings are drawn as separator labels in the font built from image 26. Bodies are plain
 * labels in the font built from image 21, and a Divider spaces the rows by twice the padding.
 * Margins scale with the screen size, and the bottom margin leaves room for the height of image 2.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HelpScreen extends BaseScreen {

	// Properties
	private String[] labels;
	private String[] values;
	private BitmapFont labelFont;
	private BitmapFont valueFont;
	private int lineColor;
	private TextStyle bodyStyle;
	private int padding;

	public HelpScreen() {
		
		// Labels pair with values by index. The loop below runs over labels.length, so values
		// needs at least as many entries.
		this.labels = new String[] { 
				ResourceManager.getInstance().getText(114), 
				ResourceManager.getInstance().getText(115),
				ResourceManager.getInstance().getText(116), 
				ResourceManager.getInstance().getText(117)
		};
		this.values = new String[] {
				ResourceManager.getInstance().getText(118), 
				ResourceManager.getInstance().getText(119),
				ResourceManager.getInstance().getText(120), 
				ResourceManager.getInstance().getText(121)
		};
		Image imgNumbergrid = ResourceManager.getInstance().getImage(26);
		
		this.labelFont = new BitmapFont(imgNumbergrid,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 16, 0);
		
		Image imgGridYellow = ResourceManager.getInstance().getImage(21);

		this.valueFont = new BitmapFont(imgGridYellow,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 8, 0);
		
		// Asset text 23 must hold a decimal integer, or parseInt throws and the screen is not
		// built.
		this.lineColor = Integer.parseInt(ResourceManager.getInstance()
				.getAssetText(23));

		// Both spacings come from integer division: the margin is 4% of the screen width and the
		// padding 2% of the height. A 240 x 320 screen gives margin 9 and padding 6.
		this.margin = PointerRouter.getScreenWidth() * 4
				/ 100;
		this.padding = PointerRouter.getScreenHeight()
				* 2 / 100;

		this.bodyStyle = new TextStyle(valueFont);
		
		
		int sideMargin = this.margin;
		PaddedBox paddedContainer = this.getOrCreateStyle(true);
		// The first edge gets twice the margin and the other three get the margin itself.
		paddedContainer.setEdges(this.margin << 1, this.margin,
				sideMargin, this.margin);
		this.setLayoutListener(new Divider(128,
				this.padding << 1));

		// Each row spans the width inside both side margins, for example 240 - 18 = 222.
		int rowWidth = this.width - (this.margin << 1);

		// A one-pixel-high blank row is added first only while Scene.pointerDown is false.
		if (!Scene.pointerDown) {
			this.addChild(new BlankComponent(rowWidth, 1));
		}
		for (int i = 0; i < this.labels.length; i++) {

			// Add header
			this.addChild(new SeparatorLabel(this.labels[i], rowWidth,
					this.labelFont.getLineHeight(), this.lineColor,
					this.labelFont));
			// Add item
			this.addChild(new Label(rowWidth, this.values[i], this.bodyStyle));

		}
		Image footerImage;
		footerImage = ResourceManager.getInstance().getImage(2);
		int footerHeight = footerImage.getHeight();
		this.setBottomMargin(footerHeight);
	}

}
