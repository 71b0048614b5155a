/*
 * Shows a logo, a prompt, a PIN entry field and a submit button, each placed by hand at computed
 * coordinates. The stored PIN comes from record 2, with defaults used if loading fails. The prompt
 * text and a prefilled field depend on whether that PIN is 1234. checkPin compares the field with
 * the stored PIN. The static accessors take a PinScreen and return its private settings, manager
 * and controller.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PinScreen extends Screen {
	private AppSettings settings;
	private Image logo;
	private ImageView logoRow;
	private Label promptLabel;
	private TableView pinField;
	private Button submitButton;
	private int spacing;
	private BitmapFont font;
	private com.solberix.AppController app;

	public PinScreen(com.solberix.AppController app) {
		// Profile
		try {
			// The constructor reads the settings below; defaults stand in if record 2 does not load.
			settings = (AppSettings) RecordStoreManager.getInstance().load(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		settings = AppSettings.orDefaults(settings);

		// Assets
		logo = ResourceManager.getInstance().getImage(46);
		spacing = 5;
		font = new BitmapFont(
				ResourceManager.getInstance().getImage(26),
				" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
				0, 16, 0);

		// With no layout listener, the posX and posY values below fix where each child appears.
		setLayoutListener(null);

		// Logo
		logoRow = new ImageView(logo);
		logoRow.posX = (width - logoRow.getWidth()) / 2;
		logoRow.posY = height / 9;
		String line;

		if (settings.getAccount().getPin() == 1234) {
			line = ResourceManager.getInstance().getText(109);
		} else {
			line = ResourceManager.getInstance().getText(21);
		}

		promptLabel = new Label(line);
		promptLabel.setTextStyle(new TextStyle(font));
		promptLabel.posX = (width - promptLabel.getWidth()) / 2;
		// The prompt sits below mid-screen by twice its own height. Example: height 320 and label
		// height 12 give y 184.
		promptLabel.posY = (height / 2) + (promptLabel.getHeight() << 1);

		// PIN field
		pinField = new TableView(width * 75 / 100, height * 9 / 100,
				new TextBoxInput(line, 1024, 65538), false, true);
		pinField.posX = (width - pinField.getWidth()) / 2;
		pinField.posY = promptLabel.posY + promptLabel.getHeight() + spacing;

		if (settings.getAccount().getPin() == 1234) {
			pinField.setText("1234");
		}

		Utils.styleTable(pinField, font);

		submitButton = Utils.createButton(
				ResourceManager.getInstance().getText(22), width * 38 / 100);
		submitButton.setListener(new SelectionListener(this));
		submitButton.posX = (width - submitButton.getWidth()) / 2;
		submitButton.posY = pinField.posY + pinField.getHeight() + spacing;

		addChild(logoRow);
		addChild(promptLabel);
		addChild(pinField);
		addChild(submitButton);

		// app is assigned only after every child exists, so getApp returns null while the
		// constructor is still running.
		this.app = app;
	}

	static boolean checkPin(PinScreen pinScreen) {
		String userInput = pinScreen.pinField.getText();
		// When the stored PIN is 1234, any input passes, even null. Otherwise the text must equal
		// the PIN's decimal form, so a PIN of 42 accepts "42" but not "042".
		return (pinScreen.settings.getAccount().getPin() == 1234 || (userInput != null && userInput
				.equals(new StringBuffer().append(
						pinScreen.settings.getAccount().getPin()).toString())));
	}

	static AppSettings getSettings(PinScreen pinScreen) {
		return pinScreen.settings;
	}

	static ScreenManager getManager(PinScreen pinScreen) {
		return pinScreen.manager;
	}

	static com.solberix.AppController getApp(PinScreen pinScreen) {
		return pinScreen.app;
	}

}
