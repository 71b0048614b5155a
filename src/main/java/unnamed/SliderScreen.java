/*
 * Lists the themes to choose from, starting at the theme stored in record 2. It writes the clicked
 * row index back to that record when saveChoice runs. getPendingValue reports the index that was
 * last saved.
 */
package unnamed;

public final class SliderScreen extends ItemListScreen {
	private AppSettings settings;

	private int value;
	private int pendingValue;

	public SliderScreen() {
		// Type 16 is the option key of the theme names (Utils.getOptionText(16, ...)).
		this.type = 16;
		try {
			settings = (AppSettings) RecordStoreManager.getInstance().load(
					2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);
		value = settings.getTheme();
		selectedIndices = new int[] {value};
		this.loadImages();
		this.layout();
		// Every row is resized to the height of image 80 plus twice the padding and then laid out
		// again. Each child must be a ToggleButton, or the cast throws.
		int rowHeight = ResourceManager.getInstance().getImage(80).getHeight()
				+ (this.padding << 1);
		for (int i = 0; i < this.count(); i++) {
			Element rowItem = this.getChild(i);
			rowItem.setSize((this.getChild(i).getWidth()), rowHeight);
			((ToggleButton)rowItem).layout();
		}
		
		this.notifyLayoutChanged();
	}

	@Override
	public final void handle(Element scrolledElement, int action,
			Object object, int indexClicked) {
		super.handle(scrolledElement, action, object, indexClicked);
		if (action == 1) {
			this.value = indexClicked;
		}
	}

	/**
	 * getPendingValue returns 0 until saveChoice first runs. After that it returns the last index
	 * passed to setTheme, even if the save threw.
	 */
	public final void saveChoice() {
		this.pendingValue = this.value;
		settings.setTheme(pendingValue);
		try {
			// Save settings.
			RecordStoreManager.getInstance().save(settings,
					2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final int getPendingValue() {
		return this.pendingValue;
	}
}
