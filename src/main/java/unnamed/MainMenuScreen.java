/*
 * Builds a static screen of four groups, each made of a text row, a label row and an image row,
 * all drawn with text and images from ResourceManager. Everything is laid out once in the
 * constructor, and the three private builders make the rows. All image rows share one PaddedBox
 * style.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends BaseScreen {
	private BitmapFont headerFont;
	private BitmapFont itemFont;
	private int rowCount;
	private TextStyle labelStyle;
	private Image iconFirst;
	private Image iconSecond;
	private Image iconThird;
	private Image iconFourth;
	private PaddedBox rowBorder;

	// Constructor
	public MainMenuScreen() {
		// Assets
		Image fontImage = ResourceManager.getInstance().getImage(21);
		headerFont = new BitmapFont(
				fontImage,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 8, 0);
		itemFont = new BitmapFont(
				ResourceManager.getInstance().getImage(26),
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 16, 0);

		// constants
		margin = (PointerRouter.getScreenWidth() * 4) / 100;
		// The asset text must be a decimal integer. Otherwise parseInt throws and the screen is
		// never built. The value is passed to every text row.
		rowCount = Integer.parseInt(ResourceManager.getInstance()
				.getAssetText(23));

		// styles
		labelStyle = new TextStyle(headerFont);

		// images
		iconFirst = ResourceManager.getInstance().getImage(83);
		iconSecond = ResourceManager.getInstance().getImage(84);
		iconThird = ResourceManager.getInstance().getImage(85);
		iconFourth = ResourceManager.getInstance().getImage(86);

		// padding
		rowBorder = new PaddedBox();

		// The blank one-pixel row is added only when Scene.pointerDown is false, so the first
		// group sits one pixel lower in that case.
		if (!Scene.pointerDown) {
			addChild(new BlankComponent(width - (margin << 1), 1));
		}

		addChild(createTextRow(ResourceManager.getInstance().getText(129)));
		addChild(createLabelRow(ResourceManager.getInstance().getText(130)));
		addChild(createImageRow(iconFirst));
		addChild(createTextRow(ResourceManager.getInstance().getText(131)));
		addChild(createLabelRow(ResourceManager.getInstance().getText(132)));
		addChild(createImageRow(iconSecond));
		addChild(createTextRow(ResourceManager.getInstance().getText(133)));
		addChild(createLabelRow(ResourceManager.getInstance().getText(134)));
		addChild(createImageRow(iconThird));
		addChild(createTextRow(ResourceManager.getInstance().getText(137)));
		addChild(createLabelRow(ResourceManager.getInstance().getText(138)));
		addChild(createImageRow(iconFourth));
		// This is set here rather than by focusNearest, which this screen never calls: it is the
		// height of image 2 plus one margin. Example: image 40 and margin 9 give 49.
		bodyHeight = ResourceManager.getInstance().getImage(2).getHeight()
				+ margin;

		getOrCreateStyle(true).setEdges(margin, margin,
				bodyHeight, margin);
	}

	// Row builders
	private SeparatorLabel createTextRow(String text) {
		int width = getWidth() - (margin << 1);
		// Each text row is two font lines high and spans the screen width less both margins.
		int height = itemFont.getLineHeight() << 1;
		SeparatorLabel row;
		return row = new SeparatorLabel(text, width, height, rowCount, itemFont);
	}

	private ImageView createImageRow(Image image) {
		ImageView row = new ImageView(image);
		// The same PaddedBox is reset and shared by every image row, so changing its edges here
		// changes all of them. Only the first edge gets the margin.
		rowBorder.setEdges(margin, 0, 0, 0);
		row.setStyle(rowBorder);
		return row;
	}

	private Label createLabelRow(String text) {
		int width = getWidth() - (margin << 1);
		Label label;
		return label = new Label(width, text, labelStyle);
	}
}
