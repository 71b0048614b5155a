package unnamed;

public final class ChoiceScreen extends ItemListScreen {
	private AppSettings settings;

	private int selectedIndex;

	public ChoiceScreen(Object eventExtras) {
		// eventExtras must be an Integer; other objects make the cast throw. 3 selects reminder
		// end, and every other value edits reminder start.
		this.type = ((Integer) eventExtras).intValue();
		try {
			settings = (AppSettings) RecordStoreManager.getInstance().load(
					2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);
		// Index 0 stands for reminder end 19 or reminder start 17; index 1 covers any other
		// stored value.
		if(this.type == 3) {
		selectedIndex = settings.getReminderEnd() == 19 ? 0
				: 1;
		} else {
			selectedIndex = settings.getReminderStart() == 17 ? 0
					: 1;
		}
		selectedIndices = new int[] {selectedIndex};
		this.loadImages();
		this.layout();
	}

	@Override
	public final void handle(Element scrolledElement, int action,
			Object object, int indexClicked) {
		super.handle(scrolledElement, action, object, indexClicked);
		// Only action 1 changes the choice. It is written to record 2 only when applyOffset runs.
		if (action == 1) {
			this.selectedIndex = indexClicked;
		}
	}
	
	public final String getTitle2() {
		// Type 4 shows the reminder start title, and every other type shows the reminder end
		// title.
		if (this.type == 4) {
			return ResourceManager.getInstance().getText(62);
		} else {
			return ResourceManager.getInstance().getText(59);
		}
	}

	public final void applyOffset() {
		try {
			if (this.type == 3) {
				this.settings
						.setReminderEnd(this.selectedIndex == 0 ? 19
								: 20);
			} else {
				this.settings
						.setReminderStart(this.selectedIndex == 0 ? 17
								: 18);
			}
			// Save settings.
			RecordStoreManager.getInstance().save(settings,
					2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
