/*
 * Builds the edit form for one day's record from a three-slot array holding the record or null,
 * its CalendarDate and a Boolean for the last-period toggle. The constructor lays out the fields,
 * converts a stored temperature and weight to the current units, and restores and then clears any
 * text that handle() parked in AppController's static pending fields. handle() writes the toggle
 * into the shared array, opens a confirm dialog for temperature and weight taps, and otherwise
 * parks typed text and switches to screen 9. save() writes the last-period setting to store slot 2
 * and the record into the list in slot 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import com.solberix.AppController;

public final class PeriodFormScreen extends BaseScreen {
    /**
     * The day being edited. save() stamps it on the record and passes it to Utils.removeMatching,
     * and describeRecord() formats it.
     */
    private CalendarDate date;
    /**
     * The record from state[DATA], or null for a new day. save() creates a Skin here when it is
     * null, so a second save() updates that same object.
     */
    private Skin periodData;
    /**
     * Initial toggle state read from state[FLAG]. Later toggles go into state[FLAG], not into this
     * field.
     */
    private boolean lastPeriodStarted;

    private BitmapFont labelFont;
    private BitmapFont valueFont;

    private Image leftArrowImage;
    private Image rightArrowImage;

    private BorderImage borderInsets;
    private Image highlightImage;

    private Image cellFrameImage;
    private Image cellBackgroundImage;
    /**
     * 2% of the screen height. It pads each field above and below, and half of it is given to the
     * Divider.
     */
    private int verticalMargin;

    private ToggleButton dateField;
    private MessageDialog temperatureField;
    private MessageDialog weightField;
    private TableView tableView;
    /**
     * Slot 0 holds only the background border and slot 1 the background plus the frame border.
     * They become tableView cells (0,0) and (0,1).
     */
    private PaddedBox[] cellFrames;

    /**
     * The caller's params array, held by reference. handle() replaces state[FLAG] in it, and
     * getState() returns the same array, so anyone holding it sees the toggle change.
     */
    private Object[] state;
    private AppSettings preferences;
    private int lineColor;
    /**
     * Height of the notes table, 40% of the screen height, e.g. 40 * 320 / 100 = 128.
     */
    private int listHeight;

    /**
     * params must be an Object[] of at least three slots, with a Skin or null at DATA, a
     * CalendarDate at DATE and a non-null Boolean at FLAG. Otherwise a cast or booleanValue()
     * throws before any field is built.
     */
    public PeriodFormScreen(Object params) {
        super();

        state = (Object[]) params;

        periodData = (Skin) state[DATA];
        date = (CalendarDate) state[DATE];
        lastPeriodStarted = ((Boolean) state[FLAG]).booleanValue();

        // MARGINS
        this.margin = 4 * PointerRouter.getScreenWidth() / 100;
        // Integer division truncates, e.g. a 240 x 320 screen gives margin 4 * 240 / 100 = 9 and
        // verticalMargin 2 * 320 / 100 = 6.
        this.verticalMargin = 2 * PointerRouter.getScreenHeight() / 100;

        // FONTS
        Image tmp = ResourceManager.getInstance().getImage(26);
        // labelFont uses image 26 with offsets 0, 16, 0, and valueFont uses image 22 with 0, 0, 0.
        // PeriodListScreen assigns the two images to the opposite names.
        labelFont = new BitmapFont(tmp,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 16, 0);

        tmp = ResourceManager.getInstance().getImage(22);
        valueFont = new BitmapFont(tmp,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 0, 0);

        // Asset text 23 is parsed as a decimal int. Text that is not a decimal number throws
        // NumberFormatException out of the constructor.
        lineColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(23));

        this.listHeight = 40 * PointerRouter.getScreenHeight() / 100;
        this.highlightImage = ResourceManager.getInstance().getImage(42);

        // BORDER
        tmp = ResourceManager.getInstance().getImage(20);
        // One border shared by every field on this form.
        borderInsets = new BorderImage(tmp, 5, 5, 5, 5);

        // MISC
        cellFrameImage = ResourceManager.getInstance().getImage(25);
        cellBackgroundImage = ResourceManager.getInstance().getImage(24);

        cellFrames = new PaddedBox[2];

        PaddedBox frame = new PaddedBox();
        PaddedBox comp = new PaddedBox();
        BorderImage image = new BorderImage(cellBackgroundImage, 10, 10, 10, 10);

        frame.addChild(image);

        BorderImage frameImage = new BorderImage(cellFrameImage, 10, 10, 10, 10);

        comp.addChild(image);
        comp.addChild(frameImage);

        cellFrames[0] = frame;
        cellFrames[1] = comp;

        // ARROWS
        leftArrowImage = ResourceManager.getInstance().getImage(44);
        rightArrowImage = ResourceManager.getInstance().getImage(45);

        Divider div;
        Element tmpE;

        // The first edge gets twice the side margin, e.g. 18, 9, 9, 9 for a margin of 9.
        getOrCreateStyle(true).setEdges(this.margin << 1, this.margin, this.margin, this.margin);
        div = new Divider(128, verticalMargin / 2);

        this.setLayoutListener(div);

        // Fields span the width left after both side margins, e.g. 240 - 18 = 222 px. Their height
        // is image 33's height plus verticalMargin above and below, e.g. 30 + 2*6 = 42.
        int itemWidth = getWidth() - (this.margin << 1); // LABEL
        Image highlight = ResourceManager.getInstance().getImage(33);
        int itemHeight = highlight.getHeight() + (verticalMargin << 1);

        // handle() recognises this element by identity before it looks at the action. Its toggle
        // events therefore never reach the temperature, weight or screen-change paths.
        dateField = new ToggleButton(itemWidth, itemHeight, this.borderInsets,
                                     ResourceManager.getInstance().getText(97), null, leftArrowImage,
                                     rightArrowImage, this.labelFont, this, -1);

        this.dateField.setToggleEnabled(true);
        // save() reads isChecked() from this button to decide whether to store the last-period
        // date.
        this.dateField.setChecked(lastPeriodStarted);
        this.addChild(this.dateField);

        tmpE = new SeparatorLabel(ResourceManager.getInstance().getText(71), itemWidth,
                                  labelFont.getLineHeight(), lineColor, labelFont);
        this.addChild(tmpE);

        // For a new record getFieldValue returns 0, so each option field opens on option 0. The
        // value picks the text and image and is also passed as a one-element array.
        int data = getFieldValue(PeriodFormScreen.MOOD);
        // The field code MOOD is given to the dialog as its code, the same kind of value that
        // handle() compares its action against.
        this.addChild(new MessageDialog(itemWidth, itemHeight, this.borderInsets, Utils.getOptionName(MOOD),
                                        Utils.getOptionText(MOOD, data), Utils.getOptionImage(MOOD, data), this.highlightImage,
                                        this.valueFont, this, MOOD, new int[] { data }));

        data = getFieldValue(INTERCOURSE);
        this.addChild(new MessageDialog(itemWidth, itemHeight, this.borderInsets, Utils.getOptionName(INTERCOURSE),
                                        Utils.getOptionText(INTERCOURSE, data), Utils.getOptionImage(INTERCOURSE, data), this.highlightImage,
                                        this.valueFont, this, INTERCOURSE, new int[] { data }));

        tmpE = new SeparatorLabel(ResourceManager.getInstance().getText(72), itemWidth,
                                  labelFont.getLineHeight(), lineColor, labelFont);

        this.addChild(tmpE);

        // Settings are loaded from store slot 2. A failure is only printed, and the unit checks
        // below read whatever orDefaults returns.
        try {
            this.preferences = (AppSettings) RecordStoreManager.getInstance().load(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.preferences = AppSettings.orDefaults(this.preferences);

        String value;

        // A stored temperature keeps the unit that was current when save() wrote it. If that
        // still equals preferences.getTemperatureUnit(), the text is shown as stored. Otherwise it is
        // parsed and passed through fahrenheitToCelsius when the unit is 20, or celsiusToFahrenheit
        // for any other value, so a non-numeric stored temperature throws here.
        if (this.periodData != null && this.periodData.getTemperature() != null) {

            if (this.periodData.getTemperatureUnit() == preferences.getTemperatureUnit()) {
                value = this.periodData.getTemperature();
            } else if (this.periodData.getTemperatureUnit() == 20) {
                value = String.valueOf(Utils.fahrenheitToCelsius(Float.parseFloat(this.periodData.getTemperature())));
            } else {
                value = String.valueOf(Utils.celsiusToFahrenheit(Float.parseFloat(this.periodData.getTemperature())));
            }

        } else {

            // When there is no stored temperature, text that handle() kept before leaving this screen is
            // restored. Otherwise the text from getValueText(TEMPERATURE, 0) is shown, and every
            // later check treats that text as no input.
            if (AppController.pendingTemperature == null) {
                value = Utils.getOptionText(TEMPERATURE, 0);
            } else {
                value = AppController.pendingTemperature;
            }
        }

        // No option array is passed, and the image is the one for option 0, since this field holds
        // free text instead of a choice.
        this.temperatureField = new MessageDialog(itemWidth, itemHeight, this.borderInsets,
                                                   Utils.getOptionName(TEMPERATURE), value, Utils.getOptionImage(TEMPERATURE, 0),
                                                   highlightImage, valueFont, this, TEMPERATURE, null);
        this.addChild(this.temperatureField);

        // The same rules as the temperature above apply here, checked against getWeightUnit() and
        // unit 18 and using the weight conversions.
        if (this.periodData != null && this.periodData.getWeight() != null) {

            if (this.periodData.getWeightUnit() == preferences.getWeightUnit()) {
                value = this.periodData.getWeight();
            } else if (this.periodData.getWeightUnit() == 18) {
                value = String.valueOf(Utils.lbToKg(Float.parseFloat(this.periodData.getWeight())));
            } else {
                value = String.valueOf(Utils.kgToLb(Float.parseFloat(this.periodData.getWeight())));
            }

        } else {

            if (AppController.pendingWeight == null) {
                value = Utils.getOptionText(WEIGHT, 0);
            } else {
                value = AppController.pendingWeight;
            }
        }

        // The label is text 62, the same text that handle() uses for the weight prompt and
        // validateFields() uses for its weight message.
        this.weightField = new MessageDialog(itemWidth, itemHeight, this.borderInsets,
                                                  ResourceManager.getInstance().getText(62), value,
                                                  Utils.getOptionImage(WEIGHT, 0), highlightImage, valueFont, this, WEIGHT,
                                                  null);

        this.addChild(this.weightField);

        data = getFieldValue(FLOW);
        this.addChild(new MessageDialog(itemWidth, itemHeight, this.borderInsets, Utils.getOptionName(FLOW),
                                        Utils.getOptionText(FLOW, data), Utils.getOptionImage(FLOW, data), this.highlightImage,
                                        this.valueFont, this, FLOW, new int[] { data }));

        data = getFieldValue(PILL);
        this.addChild(new MessageDialog(itemWidth, itemHeight, this.borderInsets, Utils.getOptionName(PILL),
                                        Utils.getOptionText(PILL, data), Utils.getOptionImage(PILL, data), this.highlightImage,
                                        this.valueFont, this, PILL, new int[] { data }));

        // Symptoms take the stored array, which is null for a new record, and no message or image.
        // Their text is set by showText() after the dialog is added.
        MessageDialog tmpD = new MessageDialog(itemWidth, itemHeight, this.borderInsets, Utils.getOptionName(SYMPTOMS), null,
                                               null, this.highlightImage, this.valueFont, this, SYMPTOMS,
                                               this.periodData == null ? null : this.periodData.getSymptoms());

        this.addChild(tmpD);
        tmpD.showText(Utils.getOptionText(SYMPTOMS, 0));

        // Option name 8 labels both the notes section header and the TextBoxInput that edits the
        // notes.
        String notesLabel = Utils.getOptionName(8);
        tmpE = new SeparatorLabel(notesLabel, itemWidth, labelFont.getLineHeight(), lineColor,
                                  labelFont);
        this.addChild(tmpE);

        // A spacer half a margin high between the header and the notes table.
        this.addChild(new Element(itemWidth, this.margin / 2));

        this.tableView = new TableView(itemWidth, listHeight, new TextBoxInput(notesLabel, 1024, 0), true,
                                       false);

        this.tableView.setCell(0, 0, this.cellFrames[0]);
        this.tableView.setCell(0, 1, this.cellFrames[1]);

        this.tableView.setCell(1, 0, new TextStyle(this.valueFont));
        this.tableView.setCell(1, 1, new TextStyle(this.valueFont));

        // Stored notes are preloaded. A new record starts with an empty table.
        if (this.periodData != null && this.periodData.getNotes() != null) {
            this.tableView.setSelectedText(this.periodData.getNotes());
        }

        this.addChild(this.tableView);

        // The bottom margin equals the height of image 2. PeriodListScreen subtracts the same
        // height in its empty-state layout.
        int bottomMargin = ResourceManager.getInstance().getImage(2).getHeight();

        setBottomMargin(bottomMargin);

        // The pending values are cleared after use, so parked text fills at most one later form.
        // They are cleared even when stored values took precedence.
        if (AppController.pendingWeight != null) {
            AppController.pendingWeight = null;
        }

        if (AppController.pendingTemperature != null) {
            AppController.pendingTemperature = null;
        }
    }

    /**
     * Returns the stored value for MOOD, INTERCOURSE, FLOW or PILL. It returns 0 for a new record, a
     * missing part, or any other index.
     */
    private int getFieldValue(int index) {

        if (this.periodData == null) {
            return 0;
        }

        switch (index) {

        case MOOD:
            // Each part object reports the chosen option through getValue(). A missing part counts
            // as option 0.
            return (this.periodData.getMood() == null) ? 0 : this.periodData.getMood().getValue();
        case INTERCOURSE:
            return (this.periodData.getIntercourse() == null) ? 0 : this.periodData.getIntercourse().getValue();
        case FLOW:
            return (this.periodData.getFlow() == null) ? 0 : this.periodData.getFlow().getValue();
        case PILL:
            return this.periodData.getPill() == null ? 0 : this.periodData.getPill().getValue();
        }

        return 0;
    }

    /**
     * Handles three paths. A dateField event stores the toggle. A TEMPERATURE or WEIGHT action
     * opens AppController's confirm dialog with a prompt of label text plus the current unit, and
     * setFieldText() is how entered text reaches the field. Any other action parks typed weight
     * and temperature in AppController's statics, sets current id 7 and shows screen 9 with
     * target.
     */
    public final void handle(Element element, int action, Object target, int parameter) {

        if (element == dateField) {

            // Action 1 means checked. A new Boolean replaces the slot, so getState() reflects the
            // change while lastPeriodStarted keeps the initial value.
            state[FLAG] = new Boolean(action == 1);
            return;
        }

        if (action == TEMPERATURE || action == WEIGHT) {

            String msg = null;

            // The prompt is the label text, a space and the unit from Utils, e.g. text 59 followed
            // by the temperature unit.
            if (action == TEMPERATURE) {
                msg = ResourceManager.getInstance().getText(59) + " " + Utils.getTemperatureUnit();
            } else {
                msg = ResourceManager.getInstance().getText(62) + " " + Utils.getWeightUnit();
            }

            ((AppController) manager).showConfirmDialog(msg, action);
            return;
        }

        // Only text that differs from option text 0 is parked. Unlike validateFields() and save(),
        // blank text is not excluded here.
        if (this.weightField.getMessage() != null && !this.weightField.getMessage()
                .equals(Utils.getOptionText(WEIGHT, 0))) {
            AppController.pendingWeight = this.weightField.getMessage();
        }

        if (this.temperatureField.getMessage() != null && !this.temperatureField.getMessage()
                .equals(Utils.getOptionText(TEMPERATURE, 0))) {
            AppController.pendingTemperature = this.temperatureField.getMessage();
        }

        ((AppController) manager).setCurrentId(7);
        ((AppController) manager).showScreen(9, true, target);
    }

    /**
     * Builds the day, the month name from Utils.getMonthNames() indexed by getMonth(), and the year,
     * separated by single spaces. The month must be a valid index into that array.
     */
    public final String describeRecord() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(date.getDay()).append(" ").append(Utils.getMonthNames()[date.getMonth()]).append(" ").append(date
            .getYear());
        return buffer.toString();
    }

    /**
     * Only WEIGHT (4) and TEMPERATURE (3) change a field. Any other type is ignored. The text is
     * stored unchecked, and validateFields() parses it later.
     */
    public final void setFieldText(int type, String value) {

        if (type == WEIGHT) {
            this.weightField.setMessage(value);
        } else {
            if (type == TEMPERATURE) {
                this.temperatureField.setMessage(value);
            }
        }
    }

    /**
     * Returns the same array the constructor received, including any FLAG update made by handle().
     */
    public final Object[] getState() {
        return state;
    }

    /**
     * Returns true when an error was found and shown, and false when both fields are usable.
     * Weight is checked first, and a weight error skips the temperature check, so at most one
     * message appears. Placeholder and blank text are skipped. For example, "abc" or "36,6" makes
     * parseFloat throw, which shows text 62, a space and text 80, and returns true.
     */
    public final boolean validateFields() {
        boolean error = false;

        if (this.weightField.getMessage() != null && !this.weightField.getMessage()
                .equals(Utils.getOptionText(WEIGHT, 0)) && !this.weightField.getMessage().trim().equals("")) {

            try {
                Float.parseFloat(this.weightField.getMessage());
            } catch (Exception e1) {
                error = true;
                ((AppController) manager).showMessage(ResourceManager.getInstance().getText(62),
                                                      ResourceManager.getInstance().getText(62) + " " +
                                                      ResourceManager.getInstance().getText(80));
            }
        }

        if (!error) {

            if (this.temperatureField.getMessage() != null && !this.temperatureField.getMessage()
                    .equals(Utils.getOptionText(TEMPERATURE, 0)) && !this.temperatureField.getMessage().trim().equals(
                                                                                                                     "")) {

                try {
                    Float.parseFloat(this.temperatureField.getMessage());
                } catch (Exception e1) {
                    error = true;
                    ((AppController) manager).showMessage(ResourceManager.getInstance().getText(59),
                                                          ResourceManager.getInstance().getText(59) + " "
                                                          + ResourceManager.getInstance().getText(80));
                }
            }
        }

        return error;
    }

    /**
     * Settings are reloaded first so that the units saved below match the current settings.
     * Load and store failures are only printed, and the caller is not told.
     */
    public final void save() {

        try {
            this.preferences = (AppSettings) RecordStoreManager.getInstance().load(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.preferences = AppSettings.orDefaults(this.preferences);

        // Only a checked toggle writes the last-period date. Unchecking does not clear an earlier
        // date in the settings.
        if (dateField.isChecked()) {

            preferences.setLastPeriod(date);

            try {
                RecordStoreManager.getInstance().save(preferences, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Creating the record here stores it in the field, so later saves reuse it.
        if (this.periodData == null) {
            periodData = new Skin();
        }

        // Blank notes leave any earlier notes untouched rather than clearing it.
        if (this.tableView.getSelectedText() != null &&
            !this.tableView.getSelectedText().trim().equals("")) {
            // The notes text is stored untrimmed.
            this.periodData.setNotes(this.tableView.getSelectedText());
        }

        // The record date is the same date that Utils.removeMatching receives below.
        this.periodData.setDate(date);

        // Default or blank text leaves the stored weight and temperature unchanged. Each value is saved
        // with the unit that the constructor compares against when it shows the value again.
        if (this.weightField.getMessage() != null && !this.weightField.getMessage()
                .equals(Utils.getOptionText(WEIGHT, 0)) && !this.weightField.getMessage().trim().equals("")) {

            // The unit recorded is the one from the settings just reloaded.
            this.periodData.setWeight(this.weightField.getMessage());
            this.periodData.setWeightUnit(preferences.getWeightUnit());
        }

        if (this.temperatureField.getMessage() != null && !this.temperatureField.getMessage()
                .equals(Utils.getOptionText(TEMPERATURE, 0)) && !this.temperatureField.getMessage().trim().equals(
                                                                                                                  "")) {

            this.periodData.setTemperature(this.temperatureField.getMessage());
            this.periodData.setTemperatureUnit(preferences.getTemperatureUnit());
        }

        try {
            // If load(1) returns null, getReminder() throws NullPointerException, which the outer
            // catch prints, and nothing is stored.
            OptionalReminder tmp = (OptionalReminder) RecordStoreManager.getInstance().load(1);
            ItemList recordList = tmp.getReminder();

            if (recordList == null) {
                recordList = new ItemList();
            }

            // Entries are removed for this date before periodData is appended, so the list
            // receives the current record for this date. A fresh ItemList is used when none is
            // stored.
            Utils.removeMatching(date, recordList);
            recordList.add(this.periodData);
            tmp.setReminder(recordList);

            // A failed store is printed by this inner catch without reaching the outer one.
            try {
                RecordStoreManager.getInstance().save(tmp, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // FIELD INDICES
    private static final int MOOD = 0x01;
    /**
     * These codes double as handle() actions and as Utils field types. PeriodListScreen uses the
     * literals 3, 4 and 7 for TEMPERATURE, WEIGHT and SYMPTOMS, so those values must stay in step.
     */
    private static final int INTERCOURSE = 0x02;
    private static final int TEMPERATURE = 0x03;
    private static final int WEIGHT = 0x04;
    private static final int FLOW = 0x05;
    private static final int PILL = 0x06;
    private static final int SYMPTOMS = 0x07;

    // STATE INDICES
    private static final int DATA = 0x00;
    /**
     * Slots of the params array: DATA holds the record, DATE the day and FLAG the toggle Boolean
     * that handle() replaces.
     */
    private static final int DATE = 0x01;
    private static final int FLAG = 0x02;
}
