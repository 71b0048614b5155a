/*
 * Builds a vertical list of toggle rows from a type code, lets one or many rows be checked, and
 * hands the checked row indices to Utils. A row count, its labels and its icons are picked per
 * type in loadLabels. addItems turns these into ToggleButtons with this screen as their listener,
 * so handle sees each press. For types other than 7, handle unchecks every other row.
 * applySelection and persistSelection both gather checked indices in child order; the first stores
 * them against the record given to setRecord, and the second stores them into a Skin kept in the
 * controller's saved params.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ItemListScreen extends BaseScreen {
	private BitmapFont font;
	protected int padding;
	private BorderImage border;
	private String title;
	private Image prevIcon;
	private Image nextIcon;
	protected String[] labels;
	protected Image[] icons;
	private boolean multiSelect;
	protected int type;
	protected int[] selectedIndices;
	private Object[] params;
	private CalendarDate record;

	// Constructors
	public ItemListScreen() {
	}

	/**
	 * data must be an Object array holding a String title, an Integer type and an int array of
	 * preselected rows (which may be null). loadImages must run before layout, because layout uses
	 * the font, border, margin and padding it sets.
	 */
	public ItemListScreen(Object data) {
		params = (Object[]) data;
		title = (String) params[0];
		type = ((Integer) params[1]).intValue();
		selectedIndices = (int[]) params[2];
		loadImages();
		layout();
	}

	// Setters/Display
	public final void setRecord(CalendarDate record) {
		this.record = record;
	}

	/**
	 * setRecord must be called first. The unit must be a valid index into Utils.getMonthNames().
	 */
	public final String describe() {
		StringBuffer sb;
		(sb = new StringBuffer()).append(record.getDay()).append(" ")
				.append(Utils.getMonthNames()[record.getMonth()]).append(" ")
				.append(record.getYear());
		return sb.toString();
	}

	/**
	 * Indices are child positions, so a non-toggle child placed before the rows would shift them.
	 * setRecord must have been called first.
	 */
	public final void applySelection() {
		Vector indices = new Vector();
		for (int i = 0; i < count(); i++) {
			Element child;
			if ((child = getChild(i)) instanceof ToggleButton) {
				if (((ToggleButton) child).isChecked()) {
					indices.addElement(new Integer(i));
				}
			}
		}
		Utils.saveValue(record, type, indices);
	}

	// Assets
	protected final void loadImages() {
		Image fontImage = ResourceManager.getInstance().getImage(22);
		font = new BitmapFont(
				fontImage,
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 0, 0);
		// Example: a 240-pixel-wide, 320-pixel-high screen gives margin 9 (960/100) and padding 6
		// (640/100).
		margin = (PointerRouter.getScreenWidth() * 4) / 100;
		padding = (PointerRouter.getScreenHeight() * 2) / 100;
		Image img;
		img = ResourceManager.getInstance().getImage(20);
		border = new BorderImage(img, 5, 5, 5, 5);
		prevIcon = ResourceManager.getInstance().getImage(44);
		nextIcon = ResourceManager.getInstance().getImage(45);
	}

	// Layout
	protected void layout() {
		setLayoutListener(new Divider(128, padding));
		// Each row is as wide as the screen minus both side margins, and as tall as image 33 plus
		// padding above and below.
		int width = getWidth() - (margin << 1);
		int height = ResourceManager.getInstance().getImage(33).getHeight()
				+ (padding << 1);
		loadLabels(type);
		addItems(width, height, labels, icons);
		// focusNearest needs the rows added so it can measure, and it sets bodyHeight, which the
		// edges below read.
		focusNearest();
		getOrCreateStyle(true).setEdges(margin, margin, bodyHeight
				- margin, margin);
	}

	protected final void loadLabels(int type) {
		switch (type) {
		case 1:
			labels = new String[] { Utils.getOptionText(type, 0),
					Utils.getOptionText(type, 1), Utils.getOptionText(type, 2),
					Utils.getOptionText(type, 3), Utils.getOptionText(type, 4),
					Utils.getOptionText(type, 5) };
			icons = new Image[] { Utils.getOptionImage(type, 0),
					Utils.getOptionImage(type, 1), Utils.getOptionImage(type, 2),
					Utils.getOptionImage(type, 3), Utils.getOptionImage(type, 4),
					Utils.getOptionImage(type, 5) };
			break;
		case 6:
		case 2:
			labels = new String[] { Utils.getOptionText(type, 0),
					Utils.getOptionText(type, 1) };
			icons = new Image[] { Utils.getOptionImage(type, 0),
					Utils.getOptionImage(type, 1) };
			break;
		case 5:
			labels = new String[] { Utils.getOptionText(type, 0),
					Utils.getOptionText(type, 1), Utils.getOptionText(type, 2),
					Utils.getOptionText(type, 3) };
			icons = new Image[] { Utils.getOptionImage(type, 0),
					Utils.getOptionImage(type, 1), Utils.getOptionImage(type, 2),
					Utils.getOptionImage(type, 3) };
			break;
		// Types 3, 4 and 7 assign no icons, so icons keeps its earlier value (null on a new
		// screen). Any type not listed leaves both arrays as they were.
		case 4:
			labels = new String[] {
					ResourceManager.getInstance().getText(63),
					ResourceManager.getInstance().getText(64) };
			break;
		case 3:
			labels = new String[] {
					ResourceManager.getInstance().getText(61),
					ResourceManager.getInstance().getText(60) };
			break;
		case 7:
			labels = new String[] {
					ResourceManager.getInstance().getText(95),
					ResourceManager.getInstance().getText(92),
					ResourceManager.getInstance().getText(91),
					ResourceManager.getInstance().getText(93),
					ResourceManager.getInstance().getText(96),
					ResourceManager.getInstance().getText(94) };
			break;
		case 16:
			labels = new String[] {
					ResourceManager.getInstance().getText(108),
					ResourceManager.getInstance().getText(106),
					ResourceManager.getInstance().getText(107) };
			icons = new Image[] { ResourceManager.getInstance().getImage(80),
					ResourceManager.getInstance().getImage(81),
					ResourceManager.getInstance().getImage(82) };
			break;
		case 9:
			labels = new String[] { ResourceManager.getInstance().getText(1),
					ResourceManager.getInstance().getText(4),
					ResourceManager.getInstance().getText(5),
					ResourceManager.getInstance().getText(3),
					ResourceManager.getInstance().getText(2) };
			icons = new Image[] { Utils.getOptionImage(type, 0),
					Utils.getOptionImage(type, 1), Utils.getOptionImage(type, 2),
					Utils.getOptionImage(type, 3), Utils.getOptionImage(type, 4) };
			break;
		}
	}

	protected final void addItems(int width, int height, String[] labels,
			Image[] icons) {
		// icon is only reassigned when icons is non-null, so a null icons array gives every row a
		// null icon. A non-null icons array must be at least as long as labels.
		Image icon = null;

		for (int i = 0; i < labels.length; i++) {
			if (icons != null) {
				icon = icons[i];
			}

			String label = labels[i];
			ToggleButton raton;
			addChild(raton = new ToggleButton(width, height, border, label,
					icon, prevIcon, nextIcon, font, this, i));
			raton.setListener(this);

			// Type 7 is the only type that makes rows toggle on their own and switches handle out
			// of single-choice mode.
			if (type == 7) {
				raton.setToggleEnabled(true);
				multiSelect = true;
			}

			// A row is checked when its index appears anywhere in selectedIndices. Repeated or
			// out-of-range entries have no further effect.
			if (selectedIndices != null) {
				for (int j = 0; j < selectedIndices.length; j++) {
					if (i == selectedIndices[j]) {
						raton.setChecked(true);
					}
				}
			}
		}
	}

	// Events
	public void handle(Element event, int actionId, Object eventData1, int flag) {
		// Single choice: every ToggleButton except the one that raised the event is unchecked,
		// whatever the actionId.
		if (!multiSelect) {
			Element source = event;
			ItemListScreen screen = this;

			for (int i = 0; i < screen.count(); i++) {
				Element child;
				if ((child = screen.getChild(i)) != source
						&& child instanceof ToggleButton) {
					((ToggleButton) child).setChecked(false);
				}
			}
		}

	}

	public final void persistSelection() {
		Vector indices = new Vector();

		for (int i = 0; i < count(); i++) {
			Element child;
			if ((child = getChild(i)) instanceof ToggleButton) {
				if (((ToggleButton) child).isChecked()) {
					indices.addElement(new Integer(i));
				}
			}
		}

		Object[] savedParams;
		Skin settings;

		// Slot 0 of the controller's saved params holds the Skin. When that slot is empty, a new
		// Skin is created and written back, so later reads find the same object.
		if ((settings = (Skin) (savedParams = ((com.solberix.AppController) manager).getSavedParams())[0]) == null) {
			savedParams[0] = settings = new Skin();
		}
		Utils.applyValue(settings, type, indices);
	}

	// Getters
	public final String getTitle() {
		return title;
	}
}
