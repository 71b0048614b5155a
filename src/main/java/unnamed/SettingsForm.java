/*
 * Builds the settings page from the AppSettings in record 2. It holds three numeric fields for
 * cycle, flow and period length, two unit choice rows, and rows that lead to the locale, theme and
 * help screens. Every choice row gets this form as its handler, so handle decides the next screen
 * by which row sent the click. saveSettings checks the three numbers and writes them, with the
 * unit choices, back into the same settings object and record; if a check fails, it shows an error
 * message instead. The unit codes 19/20 and 17/18 are the same ones ChoiceScreen reads and writes.
 */
package unnamed;

import com.solberix.AppController;
import javax.microedition.lcdui.Image;

public final class SettingsForm extends BaseScreen {
	private AppSettings settings;
	// Properties
	private BitmapFont numberFont;
	private BitmapFont smallFont;
	private BitmapFont largeFont;
	private int lineColor;
	private int padding;
	private Image topImage;
	private Image bottomImage;
	private LabeledTextField cycleLengthField;
	private LabeledTextField flowLengthField;
	private LabeledTextField periodLengthField;
	private MessageDialog temperatureChoice;
	private MessageDialog weightChoice;
	private MessageDialog localeChoice;
	private MessageDialog themeChoice;
	private MessageDialog helpChoice;
	private PaddedBox[] borders;
	private BorderImage contentInsets;

	public SettingsForm() {

		// Load settings
		try {
			// Record 2 holds the shared AppSettings. If it does not load, defaults stand in, as
			// the field and choice setup below reads from it.
			this.settings = (AppSettings) RecordStoreManager.getInstance()
					.load(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.settings = AppSettings.orDefaults(this.settings);

		// Images 25 and 24 feed the two BorderImage frames built below.
		topImage = ResourceManager.getInstance().getImage(25);
		bottomImage = ResourceManager.getInstance().getImage(24);
		Image imgNumbergrid = ResourceManager.getInstance().getImage(26);
		numberFont = new BitmapFont(imgNumbergrid,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 16, 0);
		Image imgGridYellow = ResourceManager.getInstance().getImage(21);
		smallFont = new BitmapFont(imgGridYellow,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 8, 0);
		Image imgGridWhite = ResourceManager.getInstance().getImage(22);
		largeFont = new BitmapFont(imgGridWhite,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 0, 0);
		// Asset text 23 must parse as a decimal integer, or construction stops with an exception.
		lineColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(23));

		// With a 240 x 320 screen, integer division gives margin 9 and padding 6.
		margin = PointerRouter.getScreenWidth() * 4 / 100;
		padding = PointerRouter.getScreenHeight() * 2
				/ 100;

		// borders[0] draws only the frame made from image 24. borders[1] draws that same
		// BorderImage instance plus the image 25 frame. Each LabeledTextField receives both boxes
		// together with contentInsets.
		this.borders = new PaddedBox[2];
		PaddedBox mainBorder = new PaddedBox();
		PaddedBox sideBorder = new PaddedBox();

		// Add boxes
		BorderImage bottomBorderImage = new BorderImage(this.bottomImage, 10,
				10, 10, 10);
		mainBorder.addChild(bottomBorderImage);
		this.contentInsets = new BorderImage(this.topImage, 10,
				10, 10, 10);
		sideBorder.addChild(bottomBorderImage);
		sideBorder.addChild(this.contentInsets);
		this.borders[0] = mainBorder;
		this.borders[1] = sideBorder;
		int sideMargin = this.margin;
		PaddedBox paddedContainer = this.getOrCreateStyle(true);
		// The first edge gets twice the margin and the other three get the margin itself.
		paddedContainer.setEdges(this.margin << 1, this.margin,
				sideMargin, this.margin);
		this.setLayoutListener(new Divider(128,
				this.padding << 1));

		// Cycle length
		ComponentGroup sectionGroup = this.newContainer();
		sectionGroup.addChild(new SeparatorLabel(
				ResourceManager.getInstance().getText(49), sectionGroup.getWidth(),
				this.numberFont.getLineHeight(), this.lineColor, this.numberFont));
		// Each field starts from its stored value as text, and saveSettings reads it back through
		// getSelectedText.
		this.cycleLengthField = new LabeledTextField(sectionGroup.getWidth(),
				ResourceManager.getInstance().getText(53),
				ResourceManager.getInstance().getText(54), String.valueOf(this.settings
						.getCycleLength()), this.largeFont, this.smallFont,
				this.borders, false, 5,
				this.contentInsets);
		sectionGroup.addChild(this.cycleLengthField);
		this.flowLengthField = new LabeledTextField(sectionGroup.getWidth(),
				ResourceManager.getInstance().getText(55),
				ResourceManager.getInstance().getText(56), String.valueOf(this.settings
						.getFlowLength()), this.largeFont, this.smallFont,
				this.borders, false, 5,
				this.contentInsets);
		sectionGroup.addChild(this.flowLengthField);
		this.periodLengthField = new LabeledTextField(sectionGroup.getWidth(),
				ResourceManager.getInstance().getText(57),
				ResourceManager.getInstance().getText(58), 
				String.valueOf(this.settings
						.getPeriodLength()), this.largeFont, this.smallFont,
				this.borders, false, 5,
				this.contentInsets);
		sectionGroup.addChild(this.periodLengthField);
		this.addChild(sectionGroup);

		// Units section
		Image infoIcon = ResourceManager.getInstance().getImage(77);
		// Each choice row is as tall as icon 77 plus twice the padding. For example, a 24-pixel
		// icon with padding 6 gives 36.
		int choiceRowHeight = infoIcon.getHeight() + (this.padding * 2);
		int rowWidth = this.width - (this.margin * 2);
		sectionGroup = this.newContainer();
		sectionGroup.addChild(new SeparatorLabel(ResourceManager.getInstance()
				.getText(50), sectionGroup.getWidth(),
				this.numberFont.getLineHeight(), this.lineColor, this.numberFont));
		// Shown text and selected index must agree with the stored value: temperature unit 19 means
		// text 61 and index 0, anything else means text 60 and index 1. The tag 3 matches the type
		// that ChoiceScreen uses for the temperature unit.
		this.temperatureChoice = new MessageDialog(rowWidth, choiceRowHeight, this.contentInsets, 
				ResourceManager.getInstance().getText(59),
				this.settings
						.getTemperatureUnit() == 19 ? ResourceManager
						.getInstance().getText(61)
						: ResourceManager.getInstance().getText(60),
				ResourceManager.getInstance().getImage(41),
				ResourceManager.getInstance().getImage(42), this.largeFont, this,
				3,
				new int[] { this.settings.getTemperatureUnit() == 19 ? 0
						: 1 });
		sectionGroup.addChild(this.temperatureChoice);
		// Weight unit 17 maps to text 63 and index 0, anything else to text 64 and index 1; the
		// tag 4 selects the weight unit in ChoiceScreen.
		this.weightChoice = new MessageDialog(rowWidth, choiceRowHeight, this.contentInsets, 
				ResourceManager.getInstance().getText(62),
				this.settings
						.getWeightUnit() == 17 ? ResourceManager
						.getInstance().getText(63)
						: ResourceManager.getInstance().getText(64),
				ResourceManager.getInstance().getImage(40),
				ResourceManager.getInstance().getImage(42), this.largeFont, this,
				4,
				new int[] { this.settings.getWeightUnit() == 17 ? 0
						: 1 });
		sectionGroup.addChild(this.weightChoice);
		this.addChild(sectionGroup);
		
		// Locale section
		sectionGroup = this.newContainer();
		sectionGroup.addChild(new SeparatorLabel(ResourceManager.getInstance()
				.getText(51), sectionGroup.getWidth(),
				this.numberFont.getLineHeight(), this.lineColor, this.numberFont));
		// The locale row takes its name and option image from Utils for the stored locale. Its
		// selection array is fixed at 0 rather than set to the stored locale's index.
		this.localeChoice = new MessageDialog(rowWidth, choiceRowHeight, this.contentInsets,
				ResourceManager.getInstance().getText(104),
				Utils.getLocaleName(this.settings.getLocale()),
				Utils.getOptionImage(
						9, Utils.getLocaleIndex(this.settings.getLocale())
				),
				ResourceManager.getInstance().getImage(42), this.largeFont, this,
						9,
				new int[] { 0 });
		sectionGroup.addChild(this.localeChoice);
		// The theme row shows the stored theme as ItemListScreen lists it: texts 108, 106 and 107
		// with images 80 to 82. The help row has a title only.
		this.themeChoice = new MessageDialog(rowWidth, choiceRowHeight, this.contentInsets,
				ResourceManager.getInstance().getText(105),
				ResourceManager.getInstance().getText(new int[] { 108, 106, 107 }[this.settings.getTheme()]),
				ResourceManager.getInstance().getImage(80 + this.settings.getTheme()),
				ResourceManager.getInstance().getImage(42), this.largeFont, this,
						16,
				new int[] { 0 });
		sectionGroup.addChild(this.themeChoice);
		// Null text and null image leave the help row with only title 113. Its tag, 18, is also
		// the screen number handle opens for it.
		this.helpChoice = new MessageDialog(rowWidth, choiceRowHeight, this.contentInsets,
				ResourceManager.getInstance().getText(113), null, null,
				ResourceManager.getInstance().getImage(42), this.largeFont, this,
						18,
				new int[] { 0 });
		sectionGroup.addChild(this.helpChoice);
		this.addChild(sectionGroup);

		int footerHeight = ResourceManager.getInstance().getImage(2).getHeight();
		this.setBottomMargin(footerHeight);
	}

	@Override
	public final void handle(Element scrolledElement, int action,
			Object object, int indexClicked) {
		super.handle(scrolledElement, action, object, indexClicked);
		// Rows are matched by identity, so only the five MessageDialogs created above lead to
		// another screen, and other sources reach only super.handle. Locale opens screen 16, theme
		// opens 17, and help opens 18 after setCurrentId(4). Both unit rows open screen 19 with
		// Integer 3 or 4, which ChoiceScreen takes as its type.
		if (scrolledElement == this.localeChoice) {
			((AppController) this.manager).showScreen(16,
					false, null);
		} else if (scrolledElement == this.themeChoice) {
			((AppController) manager).showScreen(17, false, null);
		} else if (scrolledElement == this.helpChoice) {
			((AppController) manager).setCurrentId(4);
			((AppController) manager).showScreen(18, false, null);
		} else if (scrolledElement == this.temperatureChoice) {
			((AppController) manager).showScreen(19,
					true, new Integer(3));
		} else if (scrolledElement == this.weightChoice) {
			((AppController) manager).showScreen(19,
					true, new Integer(4));
		} 
	}

	/**
	 * Each section is a zero-height group as wide as the space inside both margins. Its rows are
	 * spaced by one padding, half the gap used between sections.
	 */
	private ComponentGroup newContainer() {
		// Creating empty container and setting a divider.
		// Using whole screen with minus margins(width)
		ComponentGroup container = new ComponentGroup(this.width
				- (this.margin << 1), 0);
		container.setLayoutListener(new Divider(128,
				this.padding));
		return container;
	}

	public final boolean saveSettings() {
		boolean saved = false;
		boolean validate = false;
		String title = ResourceManager.getInstance().getText(79);
		String content = " " + ResourceManager.getInstance().getText(80);
		// The message is the failing field's label, a space and text 80. The cross-field checks
		// clear that suffix.
		String message = "";
		// Fields are checked in the order cycle, period, flow. The first one that is blank or
		// outside 1 to 50 sets the message to its own label; for example, cycle "0" gives text 53
		// plus content. Non-blank text must parse as an int, since parseInt throws out of this
		// method otherwise.
		if (cycleLengthField.getSelectedText() != null && !cycleLengthField.getSelectedText().trim().equals("") 
				&& Integer.parseInt(cycleLengthField.getSelectedText()) <= 50 
				&& Integer.parseInt(cycleLengthField.getSelectedText()) > 0) {
			if (periodLengthField.getSelectedText() != null && !periodLengthField.getSelectedText().trim().equals("") 
					&& Integer.parseInt(periodLengthField.getSelectedText()) <= 50 
					&& Integer.parseInt(periodLengthField.getSelectedText()) > 0) {		
				if (flowLengthField.getSelectedText() == null || 
						flowLengthField.getSelectedText().trim().equals("") ||
						Integer.parseInt(flowLengthField.getSelectedText()) > 50 || 
						Integer.parseInt(flowLengthField.getSelectedText()) <= 0) {
					validate = true;
					message = ResourceManager.getInstance().getText(55);
				}
			} else {
				validate = true;
				message = ResourceManager.getInstance().getText(57);
			}
		} else {
			validate = true;
			message = ResourceManager.getInstance().getText(53);
		}
		
		// Validate cycle settings
		if (!validate) {
			// Validate period
			int period = Integer.parseInt(periodLengthField.getSelectedText());
			int cycle = Integer.parseInt(cycleLengthField.getSelectedText());
			// Period and flow may each equal the cycle but not exceed it. Both checks run, so when
			// both fail, the flow text 103 replaces text 102. For example, cycle 28, period 5 and
			// flow 30 show text 103 alone, with the suffix cleared.
			if (period > cycle) {
				validate = true;
				message = ResourceManager.getInstance().getText(102);
				content = "";
			}
			
			// Validate flow
			int flow = Integer.parseInt(flowLengthField.getSelectedText());
			if (flow > cycle) {
				validate = true;
				message = ResourceManager.getInstance().getText(103);
				content = "";
			}
		}
		
		// Nothing is saved unless every check passes. If save throws, the settings object already
		// holds the new values set just before it.
		if (!validate) {
			try {
				// Save settings
				this.settings
						.setCycleLength(Integer.parseInt(cycleLengthField.getSelectedText()));
				this.settings
						.setPeriodLength(Integer.parseInt(periodLengthField.getSelectedText()));
				this.settings
						.setFlowLength(Integer.parseInt(flowLengthField.getSelectedText()));
				// Choice index 0 maps to temperature 19 and weight 17, and any other index maps to
				// 20 and 18, the same mapping ChoiceScreen.saveChoice uses.
				int temperatureIndex = this.temperatureChoice.getEventExtras()[0];
				if (temperatureIndex == 0) {
					this.settings.setTemperatureUnit(19);
				} else {
					this.settings.setTemperatureUnit(20);
				}
				int weightIndex = this.weightChoice.getEventExtras()[0];
				if (weightIndex == 0) {
					this.settings.setWeightUnit(17);
				} else {
					this.settings.setWeightUnit(18);
				}
				// The whole object is written to record 2, which ChoiceScreen and SliderScreen
				// also load and save. Any field still holding its load-time value, such as the
				// theme, is written back as well.
				RecordStoreManager.getInstance().save(this.settings,
						2);
				saved = true;
			} catch (Exception ex) {
				saved = false;
				ex.printStackTrace();
			}
		} else {
			((AppController) manager).showMessage(title, message + content);
		}
		// Returns true only when validation passed and save returned without throwing. After a
		// validation failure the message is shown and false is returned.
		return saved;
	}
}
