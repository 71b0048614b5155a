package com.solberix;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class PeriodTrackerMidlet extends MIDlet {

	static Hashtable configHashTable;

	//config params for vserv
	static MIDlet vservMidlet;
	/**
	 * Set once the start ad has been requested, so that a repeated startApp call before the main
	 * app starts does not build a second VservManager.
	 */
	static boolean isStartInstanceRunning = false; 


	/** The running controller. A startApp after a pause keeps it, and with it the shown screen. */
	private AppController mainController;

	public void startMainApp() {
		if (mainController != null) {
			return;
		}
		mainController = new AppController();
		mainController.initialize(this);
		// Id 8 maps to PinScreen in createScreen, so the PIN is asked first.
		mainController.showScreen(8, false, null);
	}

	public void pauseMainApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
		// Pause is forwarded only once VservManager has let the main app start.
		if (!VservManager.startMainApp) {
			return;

		} else {
			pauseMainApp();
			return;
		}
	}

	public void constructorMainApp() {
	}

	protected void startApp() {
		// the main screen starts only after the start ad has been handled
		if (VservManager.startMainApp) {

			startMainApp();
			return;

		} else {
			
				if (isStartInstanceRunning)
					return;
				
				isStartInstanceRunning = true;
				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure","false");
				
				configHashTable.put("staticAdTemplate", "staticAd_start.txt");
				configHashTable.put("zoneId","YOUR_ZONE_ID");
				configHashTable.put("viewMandatory", "true");
				configHashTable.put("staticAdPosition", "0");
				configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
				configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("showAds", "true");
				VservManager vservObj = new VservManager(this,configHashTable);
					vservObj.showAtStart();
				return;
		}
	}
}
