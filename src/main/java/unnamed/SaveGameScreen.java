/*
 * Offers a type-9 list whose preselected row matches the locale saved in record 2. It tracks the
 * row last reported by handle, and saveChoice writes that row's option text back to record 2.
 */
package unnamed;

public final class SaveGameScreen extends ItemListScreen {
	private AppSettings settings;
	private int selectedIndex;
	private String locale;

	/**
	 * The no-argument superclass constructor does nothing, so this one sets type and
	 * selectedIndices and then runs loadImages and layout itself.
	 */
	public SaveGameScreen() {
		type = 9;

		try {
			// If loading fails, defaults stand in for settings, which saveChoice requires.
			settings = (AppSettings) RecordStoreManager.getInstance().load(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);

		selectedIndex = Utils.getLocaleIndex(settings.getLocale());
		selectedIndices = new int[] { selectedIndex };

		loadImages();
		layout();
	}

	// Events
	public final void handle(Element event, int actionId, Object eventData1,
			int flag) {
		super.handle(event, actionId, eventData1, flag);
		// An actionId of 1 carries the chosen row index in flag. selectedIndex follows the last such
		// event.
		if (actionId == 1) {
			selectedIndex = flag;
		}
	}

	/**
	 * If saving throws, the error is printed, and the in-memory settings and locale still hold the
	 * new choice.
	 */
	public final void saveChoice() {
		locale = Utils.getOptionText(9, selectedIndex);
		settings.setLocale(locale);

		try {
			RecordStoreManager.getInstance().save(settings, 2);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Layout
	protected final void layout() {
		setLayoutListener(new Divider(128, padding));
		int width = getWidth() - (margin << 1);
		// Row height comes from image 77 instead of image 33. Otherwise this matches the inherited
		// layout.
		int height = ResourceManager.getInstance().getImage(77).getHeight()
				+ (padding << 1);
		loadLabels(type);
		addItems(width, height, labels, icons);
		focusNearest();
		getOrCreateStyle(true).setEdges(margin, margin, bodyHeight
				- margin, margin);
	}

	/**
	 * Returns null until saveChoice has run.
	 */
	public final String getLocale() {
		return locale;
	}
}
