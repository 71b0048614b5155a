/*
 * Runs the application's screen flow on top of ScreenManager. The constructor makes sure the
 * settings record (slot 2) and the reminder record (slot 1) exist, and it loads the text and
 * graphics bundles. initialize then places a soft-key strip at the bottom and a tab bar at the top
 * on layer 19. createScreen maps numeric ids to screen objects, enterScreen positions each screen
 * on layer 17 and sets up the soft keys, banner and tab bar for it, and exitScreen removes it.
 * handle turns tab, soft-key and dialog-button actions into screen changes, saves and modal
 * dialogs on layer 25, which take over the canvas input handler and pointer router until a dialog
 * button gives them back.
 */
package com.solberix;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutScreen;
import unnamed.AppSettings;
import unnamed.BitmapFont;
import unnamed.Button;
import unnamed.CalendarDate;
import unnamed.CalendarScreen;
import unnamed.ChoiceScreen;
import unnamed.Element;
import unnamed.EventCalendarScreen;
import unnamed.HelpScreen;
import unnamed.InputDialog;
import unnamed.ItemListScreen;
import unnamed.KeyEventListener;
import unnamed.LocalizedMenu;
import unnamed.MainMenuScreen;
import unnamed.MenuButton;
import unnamed.TitledDialog;
import unnamed.MotionAnimation;
import unnamed.OptionalReminder;
import unnamed.PeriodFormScreen;
import unnamed.PeriodListScreen;
import unnamed.PinScreen;
import unnamed.PointerRouter;
import unnamed.RecordStoreManager;
import unnamed.ResourceManager;
import unnamed.SaveGameScreen;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.SettingsForm;
import unnamed.SliderScreen;
import unnamed.SoftKeyScreen;
import unnamed.TextBanner;
import unnamed.Utils;

public final class AppController extends ScreenManager {


	/**
	 * Bottom strip carrying the left and right soft-key labels; it reports presses to handle as
	 * action codes 257 to 264, as set up in enterScreen.
	 */
	private SoftKeyScreen softKeyBar;
	/**
	 * Top tab bar; its height is the top offset given to every screen in enterScreen.
	 */
	private LocalizedMenu tabBar;
	/**
	 * Banner built on the first showPopup call and reused afterwards; it stays null until then.
	 */
	private TextBanner popupScreen;
	/**
	 * State taken from the PeriodFormScreen when it is entered and handed back through
	 * showScreen(7, ...) when the item list confirms with action 258; cleared when a
	 * CalendarScreen is entered.
	 */
	private Object[] savedParams;
	/**
	 * Pointer router that was active before a dialog opened; handle puts it back when a dialog
	 * button is pressed.
	 */
	private PointerRouter savedRouter;
	/**
	 * Input handler that was active before a dialog opened; restored together with savedRouter.
	 */
	private KeyEventListener previousInputHandler;
	public static String pendingTemperature;
	public static String pendingWeight;

	/* start_end_Vserv objects **/
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Static guard so the end sequence is started at most once; this class sets it but never
	 * clears it.
	 */
	static boolean isEndInstanceRunning = false;

 	public AppController() {
		// create or update the record store
		AppSettings settings = null;
		try {

		// Exceptions from the load are only printed, which leaves settings null so the defaults
		// below get written.
		settings = (AppSettings) RecordStoreManager.getInstance().load(2);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// A missing or unreadable settings record is replaced by a default-filled one and stored,
		// so later loads of slot 2 find data.
		if (settings == null) {
			settings = new AppSettings();
			settings.setDefaults();
			try {

				RecordStoreManager.getInstance().save(settings, 2);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		OptionalReminder calObj = null;
		try {

		// Slot 1 holds the reminder record and follows the same create-if-missing pattern as the
		// settings in slot 2.
		calObj = (OptionalReminder) RecordStoreManager.getInstance().load(1);
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (calObj == null) {
			calObj = new OptionalReminder();
			try {

				RecordStoreManager.getInstance().save(calObj,1);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// cache resource bundle
		try {
			// The text bundle follows the stored locale and the graphics bundle is chosen from the
			// stored theme; initialize reads image 1 from this graphics bundle, so it has to be
			// loaded first.
			ResourceManager.getInstance().loadTextBundle("GlobalResources", settings.getLocale());
			ResourceManager.getInstance().loadAssetBundle("GraphicsResources", Utils.getOptionText(16, settings.getTheme()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void initialize(MIDlet parent) {
		super.initialize(parent);

		AppSettings settings = null;

		try {
			settings = (AppSettings) RecordStoreManager.getInstance().load(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);

		// Background image 1 comes from the graphics bundle loaded in the constructor.
		canvas.setBackground(ResourceManager.getInstance().getImage(1), 4097);

		// initialize top and bottom strips at absolute position
		softKeyBar = new SoftKeyScreen();
		softKeyBar.setListener(this);
		// The soft-key strip starts just below the canvas and slides up when the first screen
		// after the PIN screen is entered.
		softKeyBar.posY = canvas.getHeight();
		// Until a dialog replaces it, the soft-key strip is the canvas input handler, so key
		// presses reach it first.
		canvas.setInputHandler(softKeyBar);
		display.getLayer(19).addChild(softKeyBar);
		tabBar = new LocalizedMenu(this);
		tabBar.setLanguage(settings.getLocale());
		// The tab bar starts entirely above the top edge; animateCardScreen slides it down to y =
		// 0.
		tabBar.posY = -tabBar.getHeight();
		display.getLayer(19).addChild(tabBar);
	}

	public final void showMessage(String title, String message) {
		// The dialog is 80% of the screen width and its height is 65% of that width. For a
		// 240-pixel screen this gives 192 by 124, with the left edge at (240 - 192) / 2 = 24.
		int dialogW = PointerRouter.getScreenWidth() * 80 /100;
		int dialogH = dialogW * 65 / 100;

		TitledDialog alert = new TitledDialog((PointerRouter.getScreenWidth() - dialogW) / 2, (PointerRouter.getScreenHeight() - dialogH) / 2, dialogW, dialogH, title);
		alert.setTitle(title);
		alert.setMessage(message);
		Utils.applyDialogStyles(alert);
			try {
				alert.setIcon(Image.createImage("/iconSmall.png"));
		} catch (IOException e) {
				e.printStackTrace();
				}

		alert.setIcon(Utils.getDefaultIcon());

		// The OK button is half the dialog width. Its action id 1025 makes handle only close the
		// dialog.
		Button okButton = Utils.createButton(ResourceManager.getInstance().getText(15), dialogW * 50 / 100);
		okButton.setActionId(1025);

		alert.setButton(okButton);
		okButton.setListener(this);
		display.getLayer(25).addChild(alert);
		// The current input handler and router are kept so handle can restore them. The dialog's
		// body then receives key and pointer input until it closes.
		previousInputHandler = this.canvas.getInputHandler();
		canvas.setInputHandler(alert);
		savedRouter = canvas.getRouter();
		this.canvas.setRouter(new PointerRouter(alert.body));
	}

	/**
	 * Opens an input dialog with OK and Cancel. type is stored as the selected index, and handle
	 * reads it back on OK to choose which field of the current screen gets the entered text.
	 */
	public final void showConfirmDialog(String message, int type) {
		int dialogW = PointerRouter.getScreenWidth() * 80 /100;
		int dialogH = dialogW * 65 / 100;

		Image bndImg = ResourceManager.getInstance().getImage(22);

		// Builds a bitmap font from image 22 whose glyphs follow the given character order; it
		// styles the dialog's input field.
		BitmapFont fntButtons = new BitmapFont(bndImg, " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac", 0, 0, 0);

		InputDialog dlg = new InputDialog((PointerRouter.getScreenWidth() - dialogW) / 2, (PointerRouter.getScreenHeight() - dialogH) / 2, dialogW, dialogH, false, false, message, 0);
		dlg.setIcon(Utils.getDefaultIcon());
		dlg.setSelectedIndex(type);
		// Type 4 uses icon image 40, and every other type uses image 41.
		if (type == 4) {
			dlg.setIcon(ResourceManager.getInstance().getImage(40));
		} else {
			dlg.setIcon(ResourceManager.getInstance().getImage(41));
		}

		Utils.styleTable(dlg.getInputField(), fntButtons);

		// Each button is 35% of the dialog width, for example 67 pixels when the dialog is 192
		// wide. 1028 applies the text and 1029 just closes.
		Button okButton = Utils.createButton(ResourceManager.getInstance().getText(15), dialogW * 35 / 100);
		okButton.setActionId(1028);

		Button cancelButton = Utils.createButton(ResourceManager.getInstance().getText(16), dialogW * 35 / 100);
		cancelButton.setActionId(1029);

		dlg.setButton(okButton);
		dlg.setButton(cancelButton);

		okButton.setListener(this);
		cancelButton.setListener(this);

		display.getLayer(25).addChild(dlg);
		previousInputHandler = this.canvas.getInputHandler();
		canvas.setInputHandler(dlg);
		savedRouter = canvas.getRouter();
		this.canvas.setRouter(new PointerRouter(dlg.body));
	}


	public final void buildScreens() {
		// Layers used by this class: 17 holds screens, 25 holds dialogs, and 19 holds the strips
		// and banner.
		display.selectLayer(17);
		display.selectLayer(25);
		display.selectLayer(19);
	}

	/**
	 * Slides the tab bar from wherever it is down to y = 0, so it is visible on the top-level
	 * screens.
	 */
	private void animateCardScreen() {
		LocalizedMenu cs = tabBar;
		MotionAnimation animation = new MotionAnimation(1, 2);
		animation.start(cs.posX, cs.posY, cs.posX, 0, 10, 0.0F, 0.0F);
		cs.animation = animation;
	}

	/**
	 * Starts the banner's scroll; does nothing before the first showPopup.
	 */
	private void hidePopup() {
		if (popupScreen != null) {
			popupScreen.startScroll();
		}
	}

	/**
	 * Creates the banner once, full screen width, with background image 3 and a font from image
	 * 26, starting above the top edge. Each call then sets the label and slides the banner down to
	 * y = 0.
	 */
	private void showPopup(String label) {
		if (popupScreen == null) {
			Image bndImg = ResourceManager.getInstance().getImage(26);
			BitmapFont msgFont = new BitmapFont(bndImg, " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac", 0, 16, 0);

			popupScreen = new TextBanner(PointerRouter.getScreenWidth(), ResourceManager.getInstance().getImage(3), label, msgFont);
			popupScreen.posY = -popupScreen.getHeight();
			display.getLayer(19).addChild(popupScreen);
		}

		popupScreen.setText(label);

		MotionAnimation animation = new MotionAnimation(1, 2);
        animation.start(popupScreen.posX, popupScreen.posY, popupScreen.posX, 0, 10, 0.0F, 0.0F);
		popupScreen.animation = animation;
	}

	/**
	 * Ids without a case, such as 2, 5 or 10, throw IllegalStateException.
	 */
	public final Screen createScreen(int id, Object params) {
		switch (id) {
			case 1:
				return new CalendarScreen();
			case 3:
				return new EventCalendarScreen();
			case 4:
				return new SettingsForm();
			case 7:
				return new PeriodFormScreen(params);
			case 8:
				return new PinScreen(this);
			case 9:
				// When getCurrentId() is 20 (the period list), params must be an Object[] whose
				// element 0 goes to the constructor and whose element 1 is the CalendarDate to
				// show; otherwise params is passed on unchanged.
				if (getCurrentId() == 20) {
					Object[] recordParams = (Object[]) params;
					ItemListScreen scrObj = new ItemListScreen(recordParams[0]);
					scrObj.setRecord((CalendarDate) recordParams[1]);
					return scrObj;
				} else {
					return new ItemListScreen(params);
				}
			case 16:
				return new SaveGameScreen();
			case 17:
				return new SliderScreen();
			case 18:
				return new HelpScreen();
			case 19:
				return new ChoiceScreen(params);
			case 20:
				return new PeriodListScreen();
			case 21:
				return new AboutScreen();
			case 22:
				return new MainMenuScreen();
		}
		throw new IllegalStateException();
	}

	/**
	 * Places the entered screen below the tab bar, adds it to layer 17 and then sets the banner,
	 * tab decoration and soft-key labels by screen type, each label paired with the action code
	 * handle reacts to.
	 */
	public final void enterScreen(Screen s) {
		if (s instanceof SaveGameScreen) {
			s.posY = tabBar.getHeight();
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
		} else {
			s.posY = tabBar.getHeight();
			if (s instanceof SettingsForm || s instanceof PeriodFormScreen || s instanceof EventCalendarScreen || s instanceof CalendarScreen || s instanceof SliderScreen
					|| s instanceof HelpScreen || s instanceof ChoiceScreen || s instanceof PeriodListScreen
					|| s instanceof AboutScreen || s instanceof MainMenuScreen || s instanceof ItemListScreen) {

				s.setTopLimit(tabBar.getHeight());
			}
		}
		// Every screen except the PIN screen slides the strip to canvas height minus strip height,
		// for example 320 - 30 = 290. Because initialize placed the strip at canvas height, it
		// stays hidden while the PIN is asked.
		if (!(s instanceof PinScreen)) {
			// slide the soft-key strip up into view; the PIN screen shows it below the canvas
			int targetY = canvas.getHeight() - softKeyBar.getHeight();
			MotionAnimation animation = new MotionAnimation(1, 2);
			animation.start(softKeyBar.posX, softKeyBar.posY, softKeyBar.posX, targetY, 10, 0.0F, 0.0F);
			softKeyBar.animation = animation;
		}

		display.getLayer(17).addChild(s);
		if (s instanceof PeriodFormScreen) {
			tabBar.createDecoration();
			// The form state is kept so that confirming on the item list (action 258) can reopen
			// the form with it.
			savedParams = ((PeriodFormScreen)s).getState();
			showPopup(((PeriodFormScreen)s).describeRecord());
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
			softKeyBar.showLeftMessage(ResourceManager.getInstance().getText(16), 261);
		} else if (s instanceof SettingsForm) {
			hidePopup();
			animateCardScreen();
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
			softKeyBar.showLeftMessage(ResourceManager.getInstance().getText(70), 259);
		} else if (s instanceof CalendarScreen) {
			hidePopup();
			animateCardScreen();
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(9), 257);
			softKeyBar.showLeftMessage(ResourceManager.getInstance().getText(20), 264);
			// Entering the calendar drops the kept form state, so getSavedParams returns null
			// until a form is entered again.
			if (savedParams != null) {
				savedParams = null;
			}
		} else if (s instanceof ChoiceScreen) {
			tabBar.createDecoration();
			showPopup(((ChoiceScreen)s).getUnitTitle());
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
		} else if (s instanceof SaveGameScreen) {
			tabBar.createDecoration();
			showPopup(ResourceManager.getInstance().getText(104));
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
		} else if (s instanceof SliderScreen) {
			tabBar.createDecoration();
			showPopup(ResourceManager.getInstance().getText(105));
		} else if (s instanceof ItemListScreen) {
			tabBar.createDecoration();
			showPopup(((ItemListScreen) s).getTitle());
			softKeyBar.onSoftKeyChanged(true);
			// From the period list (id 20), the right key saves with 260. Otherwise it is 258,
			// which persists the selection and reopens the form.
			if (getCurrentId() == 20) {
				softKeyBar.showRightMessage(ResourceManager.getInstance().getText(12), 260);
			} else {
				softKeyBar.showRightMessage(ResourceManager.getInstance().getText(8), 258);
			}
		} else if (s instanceof EventCalendarScreen) {
			softKeyBar.onSoftKeyChanged(false);
			softKeyBar.onSoftKeyChanged(true);
		} else if (s instanceof HelpScreen) {
			tabBar.createDecoration();
			showPopup(ResourceManager.getInstance().getText(113));
			
				// Opened from settings (id 4), help only offers 258 back. Otherwise both keys are
				// set: 262 stores that the terms were accepted and 263 starts the end sequence.
				if (getCurrentId() == 4) {
					softKeyBar.showRightMessage(ResourceManager.getInstance().getText(8), 258);
				} else {
					softKeyBar.showLeftMessage(ResourceManager.getInstance().getText(112), 263);
					softKeyBar.showRightMessage(ResourceManager.getInstance().getText(111), 262);
				}

		} else if (s instanceof PeriodListScreen) {
			hidePopup();
			animateCardScreen();
			softKeyBar.onSoftKeyChanged(false);
		} else if (s instanceof AboutScreen) {
			tabBar.createDecoration();
			showPopup(ResourceManager.getInstance().getText(70));
			softKeyBar.onSoftKeyChanged(true);
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(8), 258);
		} else if (s instanceof MainMenuScreen) {
			tabBar.createDecoration();
			showPopup(ResourceManager.getInstance().getText(20));
			softKeyBar.showRightMessage(ResourceManager.getInstance().getText(8), 258);
		}
	}

	/**
	 * Calendar and settings screens call onSoftKeyChanged(true) before being removed from layer
	 * 17.
	 */
	public final void exitScreen(Screen s) {
		if (s instanceof CalendarScreen) {
			softKeyBar.onSoftKeyChanged(true);
		} else if (s instanceof SettingsForm) {
			softKeyBar.onSoftKeyChanged(true);
		}

		display.getLayer(17).removeChild(s);
	}

	public final void handle(Element source, int action, Object params, int id) {
		// The superclass handles the event first; the branches below add this application's
		// routing.
		super.handle(source, action, params, id);

		if (source instanceof MenuButton) {
			// Tab actions 1 to 4 open screens 1, 20, 3 and 4. Each is skipped when a screen of
			// that type is already current, so pressing the same tab again does not rebuild it.
			switch (action) {
				case 1:
					if (!(currentScreen instanceof CalendarScreen)) {
						showScreen(1, true, null);
					}
					break;

				case 2:
					if (!(currentScreen instanceof PeriodListScreen)) {
						showScreen(20, true, null);
					}
					break;

				case 3:
					if (!(currentScreen instanceof EventCalendarScreen)) {
						showScreen(3, true, null);
					}
					break;

				case 4:
					if (!(currentScreen instanceof SettingsForm)) {
						showScreen(4, true, null);
					}
					break;

			}
		} else if (source instanceof SoftKeyScreen) {
			switch (action) {
				// Builds the exit confirmation with the same 80% and 65% sizing as showMessage.
				// Yes (1026) starts the end sequence and No (1027) just closes the dialog.
				case 257: {
					// ask before leaving the application
					String title = ResourceManager.getInstance().getText(98);
					String message = ResourceManager.getInstance().getText(99);
					int dialogW = PointerRouter.getScreenWidth() * 80 / 100;
					int dialogH = dialogW * 65 / 100;

					TitledDialog alert = new TitledDialog((PointerRouter.getScreenWidth() - dialogW) / 2, (PointerRouter.getScreenHeight() - dialogH) / 2, dialogW, dialogH, title);
					alert.setTitle(title);
					alert.setMessage(message);
					Utils.applyDialogStyles(alert);
					try {
						alert.setIcon(Image.createImage("/iconSmall.png"));
					} catch (IOException e) {
						e.printStackTrace();
					}

					alert.setIcon(Utils.getDefaultIcon());

					Button yesButton = Utils.createButton(ResourceManager.getInstance().getText(13), dialogW * 35 / 100);
					yesButton.setActionId(1026);

					Button noButton = Utils.createButton(ResourceManager.getInstance().getText(14), dialogW * 35 / 100);
					noButton.setActionId(1027);

					// The No button is added before Yes, so it is placed first in the dialog.
					alert.setButton(noButton);
					alert.setButton(yesButton);
					yesButton.setListener(this);
					noButton.setListener(this);
					display.getLayer(25).addChild(alert);
					previousInputHandler = this.canvas.getInputHandler();
					canvas.setInputHandler(alert);
					savedRouter = canvas.getRouter();
					this.canvas.setRouter(new PointerRouter(alert.body));
					break;
				}

				// 258 moves on from the item list to the form with the kept state, from help or
				// about back to settings, and from the main menu to the calendar.
				case 258:
					if (currentScreen instanceof ItemListScreen) {
						((ItemListScreen)currentScreen).persistSelection();
						showScreen(7, true, savedParams);
					} else if (currentScreen instanceof HelpScreen) {
						showScreen(4, false, null);
					} else if (currentScreen instanceof AboutScreen) {
						showScreen(4, false, null);
					} else if (currentScreen instanceof MainMenuScreen) {
						showScreen(1, false, null);
					}
					break;

				case 259:
					showScreen(21, false, null);
					break;

				// 260 is the save key. Settings show a confirmation only when saveSettings returns
				// true. The form is saved, described in a message and followed by the calendar
				// only when validateFields returns false.
				case 260:
					if (currentScreen instanceof SettingsForm) {
						if (((SettingsForm) currentScreen).saveSettings()) {
							showMessage(ResourceManager.getInstance().getText(100), ResourceManager.getInstance().getText(101));
						}
					} else if (currentScreen instanceof PeriodFormScreen) {
						if (!((PeriodFormScreen)currentScreen).validateFields()) {
							((PeriodFormScreen)currentScreen).save();
							showMessage(((PeriodFormScreen)currentScreen).describeRecord(), ResourceManager.getInstance().getText(122));
							showScreen(1, true, null);
						}
					} else if (currentScreen instanceof SaveGameScreen) {
						((SaveGameScreen)currentScreen).saveChoice();

						try {
							// Reloading the text bundle and relabeling the tab bar here means the
							// next screen already uses the newly chosen language.
							ResourceManager.getInstance().loadTextBundle("GlobalResources", ((SaveGameScreen) currentScreen).getLocale());
							tabBar.setLanguage(((SaveGameScreen) currentScreen).getLocale());
						} catch (IOException e) {
							e.printStackTrace();
						}

						try {
							// The calendar follows once the terms were accepted, else the terms.
							AppSettings settings = AppSettings.orDefaults((AppSettings) RecordStoreManager.getInstance().load(2));
							showScreen(settings.isTermsAccepted() ? 1 : 18, true, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (currentScreen instanceof SliderScreen) {
						((SliderScreen)currentScreen).saveChoice();

						try {
							// After a theme change, the graphics bundle is reloaded for the new
							// value and the canvas background, tab bar, banner and soft-key strip
							// are given the new images.
							ResourceManager.getInstance().loadAssetBundle("GraphicsResources", Utils.getOptionText(16, ((SliderScreen) currentScreen).getPendingValue()));

							canvas.setBackground(ResourceManager.getInstance().getImage(1), 4097);
							tabBar.refreshTitle();
							popupScreen.setBackground(ResourceManager.getInstance().getImage(3));
							softKeyBar.reloadImages();
						} catch (IOException e) {
							e.printStackTrace();
						}

						showScreen(4, true, null);
					} else if (currentScreen instanceof ChoiceScreen) {
						((ChoiceScreen)currentScreen).saveChoice();

						showScreen(4, true, null);
					} else if (currentScreen instanceof ItemListScreen) {
						((ItemListScreen)currentScreen).applySelection();
						// Applying the item list selection reports it and returns to the period
						// list without pushing it.
						showMessage(((ItemListScreen)currentScreen).describe(), ResourceManager.getInstance().getText(122));
						showScreen(20, false, null);
					}
					break;

				// 261 cancels the form and shows the calendar without saving.
				case 261:
					if (currentScreen instanceof PeriodFormScreen) {
						showScreen(1, true, null);
					}
					break;

				case 262:
					try {
						// The terms flag is written back to the settings record in slot 2 before
						// the calendar is shown, so the help screen is not shown again after
						// language selection.
						AppSettings settings = (AppSettings) RecordStoreManager.getInstance().load(2);
						settings.setTermsAccepted(true);
						RecordStoreManager.getInstance().save(settings, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}

					showScreen(1, false, null);
					break;

				case 263:
								
					// 263 fills the configuration table and starts the ad manager's end sequence.
					// A second request returns from handle at once because of the static guard.
					vservMidlet = midlet;
					if (isEndInstanceRunning)
						return;
					
					isEndInstanceRunning = true;
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure","false");
					configHashTable.put("zoneId","YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");

					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");
					VservManager vservObj = new VservManager(vservMidlet,configHashTable);
					vservObj.showAtEnd();
					break;

				case 264:

					showScreen(22, false, null);
					break;
			}
		} else if (source instanceof Button && action == 1) {
			if (((Button)source).getActionId() != 1025) {
				// Yes on the exit confirmation starts the end sequence and returns before the
				// dialog-closing steps below, so the dialog stays on layer 25.
				if (((Button)source).getActionId() == 1026) {
					/* start_end_Vserv objects **/
					vservMidlet = midlet;
					if (isEndInstanceRunning)
						return;
					
					isEndInstanceRunning = true;
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure","false");
					configHashTable.put("zoneId","YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");

					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");
					VservManager vservObj = new VservManager(vservMidlet,configHashTable);
					vservObj.showAtEnd();
					return;
				}

				if (((Button)source).getActionId() == 1028) {
					// The dialog is reached three parents up from the button, so this depends on
					// how InputDialog nests its buttons. Its selected index is the type given to
					// showConfirmDialog.
					InputDialog dlg = (InputDialog) source.getParent().getParent().getParent();
					if (currentScreen instanceof PeriodFormScreen) {
						((PeriodFormScreen)currentScreen).setFieldText(dlg.getSelectedIndex(), dlg.getInputText());
					} else if (currentScreen instanceof PeriodListScreen) {
						((PeriodListScreen)currentScreen).setFieldText(dlg.getSelectedIndex(), dlg.getInputText());
					}
				}
			}

			// Closing clears every element on layer 25 and hands input back to the handler and
			// router saved when the dialog opened.
			display.getLayer(25).removeAll();
			canvas.setInputHandler(previousInputHandler);
			canvas.setRouter(savedRouter);
		}
	}

	/**
	 * Returns the state kept from the last PeriodFormScreen, or null before any form was entered
	 * or after the calendar cleared it.
	 */
	public final Object[] getSavedParams() {
		return savedParams;
	}

}
