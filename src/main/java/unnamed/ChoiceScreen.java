package unnamed;

public final class ChoiceScreen extends ItemListScreen {
	private AppSettings settings;

	private int selectedIndex;

	public ChoiceScreen(Object eventExtras) {
		// eventExtras must be an Integer; other objects make the cast throw. 3 selects the
		// temperature unit, and every other value edits the weight unit.
		this.type = ((Integer) eventExtras).intValue();
		try {
			settings = (AppSettings) RecordStoreManager.getInstance().load(
					2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);
		// Index 0 stands for temperature unit 19 or weight unit 17; index 1 covers any other
		// stored value.
		if(this.type == 3) {
		selectedIndex = settings.getTemperatureUnit() == 19 ? 0
				: 1;
		} else {
			selectedIndex = settings.getWeightUnit() == 17 ? 0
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
		// Only action 1 changes the choice. It is written to record 2 only when saveChoice runs.
		if (action == 1) {
			this.selectedIndex = indexClicked;
		}
	}
	
	public final String getUnitTitle() {
		// Type 4 shows the weight title, and every other type shows the temperature title.
		if (this.type == 4) {
			return ResourceManager.getInstance().getText(62);
		} else {
			return ResourceManager.getInstance().getText(59);
		}
	}

	public final void saveChoice() {
		try {
			if (this.type == 3) {
				this.settings
						.setTemperatureUnit(this.selectedIndex == 0 ? 19
								: 20);
			} else {
				this.settings
						.setWeightUnit(this.selectedIndex == 0 ? 17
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
