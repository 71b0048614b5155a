/*
 * Loads the record list from store slot 1 and settings from slot 2. With no list it shows only a
 * header with text 123 and sets no model. handle() opens a confirm dialog for temperature and
 * weight rows and remembers the tapped dialog and its date. setFieldText() then saves the entered
 * text through Utils.saveValue, shows it in that dialog and clears the selection. Taps on other
 * dialogs switch to screen 9 with the target and the row's date.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.solberix.AppController;

/**
 * Lists every stored record as a flat run of rows: a date header followed by one row per filled
 * part. The screen is its own model, and get() turns each entry of rows into an element
 * according to its class.
 */
public final class PeriodListScreen extends BaseScreen implements IndexedItems {
    /**
     * Skin records from the stored list, or null, which selects the empty-state layout.
     */
    private Vector records;
    /**
     * Holds mixed entries: CalendarDate headers, IndexedValue parts, ListRow objects for
     * temperature and weight, two-element Vectors of date and symptoms, and String notes. get()
     * dispatches on these classes.
     */
    private Vector rows;
    private Image separatorImage;
    private BitmapFont labelFont;
    private BitmapFont valueFont;
    private BorderImage borderInsets;
    private int itemPadding;
    private int itemHeight;
    private int lineColor;
    /**
     * selectedField and selectedRecord are set in handle() before the confirm dialog opens, and
     * are read and cleared by setFieldText(), which needs them set.
     */
    private MessageDialog selectedField;
    private CalendarDate selectedRecord;
    private AppSettings preferences;

    public PeriodListScreen() {
        super();

        // LISTS AND RECORDS
        try {
            // records stays null when there is no list or loading fails, which selects the
            // empty-state layout below.
            OptionalReminder reminders = (OptionalReminder) RecordStoreManager.getInstance().load(1);

            if (reminders.getReminder() != null) {
                records = reminders.getReminder().getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SETTINGS
        try {
            preferences = (AppSettings) RecordStoreManager.getInstance().load(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences = AppSettings.orDefaults(preferences);

        // DRAWING
        separatorImage = ResourceManager.getInstance().getImage(42);

        Image tmp = ResourceManager.getInstance().getImage(22);
        // labelFont uses image 22 and valueFont uses image 26, the reverse of PeriodFormScreen's
        // naming.
        this.labelFont = new BitmapFont(tmp,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 0, 0);

        tmp = ResourceManager.getInstance().getImage(26);
        this.valueFont = new BitmapFont(tmp,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 16, 0);

        tmp = ResourceManager.getInstance().getImage(20);
        this.borderInsets = new BorderImage(tmp, 5, 5, 5, 5);

        // itemPadding matches the form's verticalMargin, so rows have the form's field height,
        // e.g. 30 + 2 * 6 = 42.
        this.itemPadding = 2 * PointerRouter.getScreenHeight() / 100;
        tmp = ResourceManager.getInstance().getImage(33);
        this.margin = (4 * PointerRouter.getScreenWidth()) / 100;
        this.itemHeight = tmp.getHeight() + (this.itemPadding << 1);
        this.lineColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(23));

        if (this.records != null) {
            int i;
            Skin record = null;

            rows = new Vector();

            // The order of entries in rows is the display order: date, pill, mood,
            // temperature, weight, flow, intercourse, symptoms, notes.
            for (i = 0; i < records.size(); i++) {
                // Every element must be a Skin. A ClassCastException here is outside any try and
                // leaves the constructor.
                record = (Skin) records.elementAt(i);
                rows.addElement(record.getDate());

                if (record.getPill() != null) {

                    // The record date is written into the loaded part object itself, so get() can
                    // later read it from the row.
                    record.getPill().setDate(record.getDate());
                    rows.addElement(record.getPill());
                }

                if (record.getMood() != null) {

                    record.getMood().setDate(record.getDate());
                    rows.addElement(record.getMood());
                }

                if (record.getTemperature() != null) {

                    String value;

                    // Unit handling matches PeriodFormScreen: the text is unchanged when the
                    // stored unit matches the current setting, and converted otherwise.
                    if (record.getTemperatureUnit() == preferences.getTemperatureUnit()) {
                        value = record.getTemperature();
                    } else if (record.getTemperatureUnit() == 20) {
                        value = String.valueOf(Utils.fahrenheitToCelsius(Float.parseFloat(record.getTemperature())));
                    } else {
                        value = String.valueOf(Utils.celsiusToFahrenheit(Float.parseFloat(record.getTemperature())));
                    }

                    // Temperature and weight are plain strings, so a ListRow carries the converted text
                    // and the record date. Types 3 and 4 match the form's TEMPERATURE and WEIGHT.
                    rows.addElement(new ListRow(this, 3, value, record.getDate()));
                }

                if (record.getWeight() != null) {

                    String value;

                    if (record.getWeightUnit() == preferences.getWeightUnit()) {
                        value = record.getWeight();
                    } else if (record.getWeightUnit() == 18) {
                        value = String.valueOf(Utils.lbToKg(Float.parseFloat(record.getWeight())));
                    } else {
                        value = String.valueOf(Utils.kgToLb(Float.parseFloat(record.getWeight())));
                    }

                    // Type 4 is the WEIGHT code, which handle() maps to the weight prompt.
                    rows.addElement(new ListRow(this, 4, value, record.getDate()));
                }

                if (record.getFlow() != null) {

                    record.getFlow().setDate(record.getDate());
                    rows.addElement(record.getFlow());
                }

                if (record.getIntercourse() != null) {

                    record.getIntercourse().setDate(record.getDate());
                    rows.addElement(record.getIntercourse());
                }

                // get() reads element 0 as a CalendarDate and element 1 as an int[], so this order
                // must stay.
                if (record.getSymptoms() != null) {
                    Vector tmpV = null;

                    tmpV = new Vector();
                    tmpV.addElement(record.getDate());
                    tmpV.addElement(record.getSymptoms());
                    rows.addElement(tmpV);
                }

                // The only plain strings in rows are notes, and get() shows them as headers.
                if (record.getNotes() != null) {
                    rows.addElement(record.getNotes());
                }
            } // for
            // The model is set only in this branch, which is where rows exists.
            setModel(this);
        } else {
            Label l;

            // The empty state drops the layout listener and shrinks to the space left after the
            // heights of images 2 and 3, e.g. 320 - 20 - 30 = 270.
            setLayoutListener((Layout) null);

            int statusBarHeight = ResourceManager.getInstance().getImage(2).getHeight();
            int bottomBarHeight = ResourceManager.getInstance().getImage(3).getHeight();

            setSize(width, height - statusBarHeight - bottomBarHeight);

            l = createHeader(ResourceManager.getInstance().getText(123));

            addChild(l);
        }

        focusNearest();

        // STYLES
        getOrCreateStyle(true).setEdges(0, this.margin, this.bodyHeight, this.margin);
    }

    /**
     * The label spans the width left after both side margins and is padded by the margin on every
     * edge. It is used for the empty-state message and for notes rows.
     */
    private Label createHeader(String text) {
        Label l;
        int width = getWidth() - (this.margin << 1);
        PaddedBox comp = new PaddedBox();

        comp.setAllEdges(this.margin);
        l = new Label(width, text, comp);
        l.setStyle(new TextStyle(labelFont));

        return l;
    }

    /**
     * rows exists only in the branch that calls setModel(this).
     */
    public final int size() {
        return rows.size();
    }

    /**
     * A new element is built on every call, and nothing is cached. An entry of any other class
     * gives null.
     */
    public final Element get(int index) {
        Element component = null;
        Object tmp = rows.elementAt(index);

        if (tmp instanceof IndexedValue) {
            IndexedValue data = (IndexedValue) tmp;

            int width = getWidth() - (this.margin << 1);
            // The part's index serves as the label key, the option key and the action code, so
            // handle() receives that field's code.
            MessageDialog dialog = new MessageDialog(width, this.itemHeight, this.borderInsets, Utils.getOptionName(data.getIndex()),
                    Utils.getOptionText(data.getIndex(), data.getValue()),
                    Utils.getOptionImage(data.getIndex(), data.getValue()),
                    this.separatorImage, this.labelFont, this, data.getIndex(), new int[] { data.getValue() });

            dialog.setDate(data.getDate());

            component = dialog;
        } else if (tmp instanceof CalendarDate) {
            CalendarDate day = (CalendarDate) tmp;
            int width = getWidth() - (this.margin << 1);
            StringBuffer buffer = new StringBuffer();

            // Uses the same day, month name and year format as PeriodFormScreen.describeRecord().
            // The header is 5 px shorter than a row.
            buffer.append(day.getDay()).append(" ").append(Utils.getMonthNames()[day.getMonth()]).append(" ").append(day
                .getYear());
            component = new SeparatorLabel(buffer.toString(), width, this.itemHeight - 5, lineColor, valueFont);
        } else if (tmp instanceof ListRow) {

            // LABEL FROM TYPE, PRESET VALUE
            ListRow obj = (ListRow) tmp;

            // Uses the option-0 image and no option array. obj.type (3 or 4) is the action that
            // triggers the confirm path in handle().
            MessageDialog dialog = new MessageDialog(getWidth() - (this.margin << 1), this.itemHeight, this.borderInsets,
                    Utils.getOptionName(obj.type), obj.text, Utils.getOptionImage(obj.type, 0), this.separatorImage, this.labelFont, this,
                    obj.type, null);

            dialog.setDate(obj.date);

            component = dialog;
        } else if (tmp instanceof Vector) {
            Vector data = (Vector) tmp;
            CalendarDate date = (CalendarDate) data.elementAt(0);
            int[] text = (int[]) data.elementAt(1);

            // The symptoms row uses field code 7 with the stored int[], and its text comes from
            // showText() as on the form.
            MessageDialog tm = new MessageDialog(getWidth() - (this.margin << 1), this.itemHeight, this.borderInsets,
                                                 Utils.getOptionName(7), null, null, this.separatorImage,
                                                 this.labelFont,
                                                 this, 7, text);

            tm.showText(Utils.getOptionText(7, 0));
            tm.setDate(date);
            component = tm;
        } else if (tmp instanceof String) {
            component = createHeader((String) tmp);
        }

        return component;
    }

    /**
     * super.handle runs first for every event. Actions 3 and 4 then open the confirm dialog, and
     * any other MessageDialog tap sets current id 20 and shows screen 9 with target and the row's
     * date.
     */
    public final void handle(Element element, int action, Object target, int parameter) {
        super.handle(element, action, target, parameter);

        if (action == 3 || action == 4) {

            String msg = null;
            // The element is cast to MessageDialog, which holds for the rows get() builds with
            // types 3 and 4.
            selectedRecord = ((MessageDialog) element).getDate();
            selectedField = (MessageDialog) element;

            if (action == 3) {
                msg = ResourceManager.getInstance().getText(59) + " " + Utils.getTemperatureUnit();
            } else {
                msg = ResourceManager.getInstance().getText(62) + " " + Utils.getWeightUnit();
            }

            ((AppController) manager).showConfirmDialog(msg, action);
            return;
        }

        if (element instanceof MessageDialog) {
            CalendarDate data = ((MessageDialog) element).getDate();

            ((AppController) manager).setCurrentId(20);
            ((AppController) manager).showScreen(9, true, new Object[] { target, data });
        }
    }

    /**
     * The text is wrapped in a one-element Vector and saved through Utils.saveValue only for type
     * 3 or 4. For any other type nothing is saved, but the dialog still shows the text and the
     * selection is cleared.
     */
    public final void setFieldText(int type, String value) {
        Vector data = new Vector();

        data.addElement(value);

        if (type == 4) {
            Utils.saveValue(selectedRecord, type, data);
        } else {
            if (type == 3) {
                Utils.saveValue(selectedRecord, type, data);
            }
        }

        selectedField.setMessage(value);

        selectedField = null;
        selectedRecord = null;
    }
}
