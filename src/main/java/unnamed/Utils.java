package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Utility methods.
 */
public final class Utils {
    /**
     * Public and non-final, so any class can reassign these values at run time.
     */
    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;

    /**
     * Returns a localized display name for the given property key.
     *
     * @param key property identifier
     * @return display name string
     */
    public static String getOptionName(int key) {
        // Keys outside 1 to 8 return null, so callers must handle a missing name.
        switch (key) {
            case 1:
                return ResourceManager.getInstance().getText(74);
            case 2:
                return ResourceManager.getInstance().getText(75);
            case 3:
                return ResourceManager.getInstance().getText(59);
            case 4:
                return ResourceManager.getInstance().getText(62);
            case 5:
                return ResourceManager.getInstance().getText(76);
            case 6:
                return ResourceManager.getInstance().getText(77);
            case 7:
                return ResourceManager.getInstance().getText(78);
            case 8:
                return ResourceManager.getInstance().getText(73);
        }

        return null;
    }

    /**
     * Returns the display text for a given property value.
     *
     * @param key   property identifier
     * @param value property value index
     * @return display text string
     */
    public static String getOptionText(int key, int value) {
        // Unknown keys and values outside a key's listed range leave the buffer empty, so the
        // result is "" rather than null. Key 8 has a name in getOptionName but no text here.
        StringBuffer txt = new StringBuffer();

        switch (key) {
            case 1:
                if (value == 0) {
                    txt.append(ResourceManager.getInstance().getText(81));
                } else if (value == 1) {
                    txt.append(ResourceManager.getInstance().getText(86));
                } else if (value == 2) {
                    txt.append(ResourceManager.getInstance().getText(87));
                } else if (value == 3) {
                    txt.append(ResourceManager.getInstance().getText(88));
                } else if (value == 4) {
                    txt.append(ResourceManager.getInstance().getText(89));
                } else if (value == 5) {
                    txt.append(ResourceManager.getInstance().getText(90));
                }

                break;
            // Keys 2 and 6 are two-way: 0 gives one text, and every other value, including
            // negatives, gives the other.
            case 2:
            case 6:
                if (value == 0) {
                    txt.append(ResourceManager.getInstance().getText(14));
                } else {
                    txt.append(ResourceManager.getInstance().getText(13));
                }

                break;
            // Keys 3 and 4 ignore value and always show text 81, the same text as value 0 of keys
            // 1 and 5.
            case 3:
            case 4:
                txt.append(ResourceManager.getInstance().getText(81));
                break;
            case 5:
                if (value == 0) {
                    txt.append(ResourceManager.getInstance().getText(81));
                } else if (value == 1) {
                    txt.append(ResourceManager.getInstance().getText(82));
                } else if (value == 2) {
                    txt.append(ResourceManager.getInstance().getText(83));
                } else if (value == 3) {
                    txt.append(ResourceManager.getInstance().getText(84));
                }

                break;
            // Key 7 ignores value and lists six texts separated by ", ".
            case 7:
                txt.append(ResourceManager.getInstance().getText(95)).append(", ");
                txt.append(ResourceManager.getInstance().getText(92)).append(", ");
                txt.append(ResourceManager.getInstance().getText(91)).append(", ");
                txt.append(ResourceManager.getInstance().getText(93)).append(", ");
                txt.append(ResourceManager.getInstance().getText(96)).append(", ");
                txt.append(ResourceManager.getInstance().getText(94));
                break;
            // Keys 16 and 9 return fixed codes, not looked-up text.
            case 16:
                if (value == 0) {
                    txt.append("themeDefault");
                } else if (value == 1) {
                    txt.append("themeAutumn");
                } else if (value == 2) {
                    txt.append("themeWinter");
                }

                break;
            // This order must stay in step with getLocaleIndex and with key 9 in getOptionImage.
            // For example, "it-IT" is 2 in all three, so an index maps back to the same code.
            case 9:
                if (value == 0) {
                    txt.append("en-GB");
                } else if (value == 1) {
                    txt.append("fr-FR");
                } else if (value == 2) {
                    txt.append("it-IT");
                } else if (value == 3) {
                    txt.append("de-DE");
                } else if (value == 4) {
                    txt.append("es-ES");
                }

                break;
        }

        return txt.toString();
    }

    /**
     * Applies edited values to a skin's optional property.
     *
     * @param entry         target skin entry to modify
     * @param currentOption property identifier
     * @param values        vector of selected value indices or strings
     */
    public static void applyValue(Skin entry, int currentOption, Vector values) {
        // entry must not be null. Keys 1, 2, 5 and 6 first create a missing IndexedValue with -1,
        // which is overwritten at once, so afterwards that slot is never null. Those keys and keys
        // 3, 4 and 8 read only the first element. An empty vector throws NoSuchElementException
        // from firstElement or ArrayIndexOutOfBoundsException from elementAt(0). Only key 7
        // accepts null or empty input. Other keys leave entry unchanged.
        switch (currentOption) {
            case 1:
                if (entry.getMood() == null) {
                    entry.setMood(new IndexedValue(currentOption, -1));
                }

                // The element must be an Integer; anything else throws ClassCastException.
                entry.getMood().setValue(((Integer) values.firstElement()).intValue());
                break;
            case 2:
                if (entry.getIntercourse() == null) {
                    entry.setIntercourse(new IndexedValue(currentOption, -1));
                }

                entry.getIntercourse().setValue(((Integer) values.firstElement()).intValue());
                break;
            case 3:
                // Temperature and weight are stored with the unit of the settings, as the form does.
                entry.setTemperature((String) values.elementAt(0));
                entry.setTemperatureUnit(AppSettings.orDefaults((AppSettings) RecordStoreManager.getInstance().load(2)).getTemperatureUnit());
                break;
            case 5:
                if (entry.getFlow() == null) {
                    entry.setFlow(new IndexedValue(currentOption, -1));
                }

                entry.getFlow().setValue(((Integer) values.firstElement()).intValue());
                break;
            case 7:
                // Null or empty input clears the values rather than storing a zero-length array.
                if (values == null || values.isEmpty()) {
                    entry.setSymptoms((int[]) null);
                } else {
                    // Element order is kept, and every element must be an Integer.
                    int[] v = new int[values.size()];

                    for (int i = 0; i < values.size(); ++i) {
                        v[i] = ((Integer) values.elementAt(i)).intValue();
                    }

                    entry.setSymptoms(v);
                }

                break;
            case 4:
                entry.setWeight((String) values.elementAt(0));
                entry.setWeightUnit(AppSettings.orDefaults((AppSettings) RecordStoreManager.getInstance().load(2)).getWeightUnit());
                break;
            case 6:
                if (entry.getPill() == null) {
                    entry.setPill(new IndexedValue(currentOption, -1));
                }

                entry.getPill().setValue(((Integer) values.firstElement()).intValue());
                break;
            case 8:
                entry.setNotes((String) values.elementAt(0));
                break;
        }
    }

    /**
     * Loads an image icon for a given option.
     *
     * @param key   property identifier
     * @param value option index
     * @return image icon or null if unknown
     */
    public static Image getOptionImage(int key, int value) {
        Image img = null;

        // Returns null for keys without a case and for values outside a key's range. Keys 2 and 6
        // are the exception: every nonzero value takes the second image.
        switch (key) {
            case 1:
                // The first three tests are separate ifs, but the values are exclusive, so at most
                // one image is chosen.
                if (value == 0) {
                    img = ResourceManager.getInstance().getImage(33);
                }
                if (value == 1) {
                    img = ResourceManager.getInstance().getImage(34);
                }
                if (value == 2) {
                    img = ResourceManager.getInstance().getImage(35);
                }
                if (value == 3) {
                    img = ResourceManager.getInstance().getImage(36);
                } else if (value == 4) {
                    img = ResourceManager.getInstance().getImage(37);
                } else if (value == 5) {
                    img = ResourceManager.getInstance().getImage(43);
                }
                break;
            case 5:
                if (value == 0) {
                    img = ResourceManager.getInstance().getImage(27);
                } else if (value == 1) {
                    img = ResourceManager.getInstance().getImage(28);
                } else if (value == 2) {
                    img = ResourceManager.getInstance().getImage(29);
                } else if (value == 3) {
                    img = ResourceManager.getInstance().getImage(30);
                }

                break;
            case 2:
                if (value == 0) {
                    img = ResourceManager.getInstance().getImage(31);
                } else {
                    img = ResourceManager.getInstance().getImage(32);
                }

                break;
            case 6:
                if (value == 0) {
                    img = ResourceManager.getInstance().getImage(38);
                } else {
                    img = ResourceManager.getInstance().getImage(39);
                }

                break;
            case 3:
                img = ResourceManager.getInstance().getImage(41);
                break;
            case 4:
                img = ResourceManager.getInstance().getImage(40);
                break;
            case 9:
                if (value == 0) {
                    img = ResourceManager.getInstance().getImage(74);
                } else if (value == 1) {
                    img = ResourceManager.getInstance().getImage(75);
                } else if (value == 2) {
                    img = ResourceManager.getInstance().getImage(76);
                } else if (value == 3) {
                    img = ResourceManager.getInstance().getImage(77);
                } else if (value == 4) {
                    img = ResourceManager.getInstance().getImage(78);
                }
        }

        return img;
    }

    /**
     * Returns the localized month names.
     *
     * @return month name array
     */
    public static String[] getMonthNames() {
        // A new array is built on each call, so callers may change it. Element i holds text 23 +
        // i.
        return new String[]{
                ResourceManager.getInstance().getText(23),
                ResourceManager.getInstance().getText(24),
                ResourceManager.getInstance().getText(25),
                ResourceManager.getInstance().getText(26),
                ResourceManager.getInstance().getText(27),
                ResourceManager.getInstance().getText(28),
                ResourceManager.getInstance().getText(29),
                ResourceManager.getInstance().getText(30),
                ResourceManager.getInstance().getText(31),
                ResourceManager.getInstance().getText(32),
                ResourceManager.getInstance().getText(33),
                ResourceManager.getInstance().getText(34)
        };
    }

    /**
     * Returns the localized weekday names.
     *
     * @return weekday name array
     */
    public static String[] getWeekdayNames() {
        // There are seven entries, one per index in the 0 to 6 range that getWeekday returns.
        // Element i holds text 35 + i.
        return new String[]{
                ResourceManager.getInstance().getText(35),
                ResourceManager.getInstance().getText(36),
                ResourceManager.getInstance().getText(37),
                ResourceManager.getInstance().getText(38),
                ResourceManager.getInstance().getText(39),
                ResourceManager.getInstance().getText(40),
                ResourceManager.getInstance().getText(41)
        };
    }

    /**
     * Gets number of days in a month, taking into account leap years.
     *
     * @param year  4 digit year values
     * @param month month between 0 - 11, January =0 and December =11
     * @return days in month
     */
    public static int getDaysInMonth(int year, int month) {
        // Month is 0-based; any value outside 0 to 11 falls to the default and gets 31.
        switch (month) {
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;

            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                return 31;

            case 1: //February
                // The tests must run from 400 down to 4; with the 4 test first, 1900 would get 29.
                // For example, 2000 gives 29, 1900 gives 28, 2024 gives 29 and 2023 gives 28.
                if (year % 400 == 0) {
                    return 29;
                } else if (year % 100 == 0) {
                    return 28;
                } else if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 31;
        }
    }

    /**
     * Determines a weekday index for the given month with Zeller's congruence,
     * using 1 in place of the day of month.
     *
     * @param year  four-digit year
     * @param month month index (0 = January)
     * @param mday  day of month (not used)
     * @return weekday index from 0 to 6
     */
    public static int getWeekday(int year, int month, int mday) {
        // This is Zeller's congruence with the day fixed at 1: h = (1 + 13(m+1)/5 + K + K/4 + J/4
        // + 5J) mod 7. In integer division, (month + 1) * 26 / 10 equals 13(m+1)/5. In Zeller's
        // numbering 0 is Saturday. For example, January 2024 becomes month 13 of 2023 with K = 23
        // and J = 20, and (1 + 36 + 23 + 5 + 5 + 100) % 7 = 2, which is Monday.
        int yearsAfter2000;
        int leap4;
        int leap400;

        // fix month values
        month += 1;
        // January and February count as months 13 and 14 of the previous year, so a leap day falls
        // at the end of the counted year.
        if (month < 3) {
            month += 12;
            year--;
        }

        // This is the year within its century, K in the formula, for any century.
        yearsAfter2000 = year % 100;
        leap4 = yearsAfter2000 / 4;
        leap400 = (year / 100) / 4;

        return (1 + (month + 1) * 26 / 10 + yearsAfter2000 + leap4 + leap400 + (5 * (year / 100))) % 7;
    }

    /**
     * Steps the day of the first date month by month towards the second date.
     * Each forward step adds {@code step} and subtracts the month length,
     * each backward step does the reverse.
     *
     * @param begin first date
     * @param end  second date
     * @param step amount applied at each month step
     * @return resulting day value
     */
    public static int calculateDays(CalendarDate begin, CalendarDate end, int step) {
        // Example: begin is day 20 of month 4 in 2024, end is in month 6, and step is 30. Two
        // forward steps give 20 + 30 - 31 = 19, then 19 + 30 - 30 = 19. The day of the end date is
        // never read.
        int currentDay, currentMonth, currentYear;
        int targetMonth, targetYear, yearDiff;
        int count = 0;
        boolean forward = false;
        int mStep = 0;
        int i, j;

        currentDay = begin.getDay();
        currentMonth = begin.getMonth();
        currentYear = begin.getYear();

        targetMonth = end.getMonth();
        targetYear = end.getYear();


        // When end is not after begin, including equal dates, the backward branch is used.
        forward = end.isAfter(begin);


        yearDiff = Math.abs(targetYear - currentYear);


        j = currentMonth;

        // Only the first pass of the outer loop can step j. Once j reaches targetMonth, later
        // passes break at once, so yearDiff adds no months and a forward count stays between 0 and
        // 11.
        for (i = 0; i <= yearDiff; i++) {
            while (true) {
                // A backward step adds 11 and wraps, so month 0 steps back to 11 and j never
                // goes negative.
                if (j == targetMonth) {
                    break;
                }

                if (forward) {
                    j++;
                } else {
                    j += 11;
                }

                j %= 12;
                count++;
            }
        }

        // Backward steps start one month before begin's month, so each backward step adds the
        // length of the month being stepped back into.
        mStep = forward ? currentMonth : currentMonth + 11;
        j = mStep;

        for (i = 0; i < count; i++) {
            j %= 12;
            if (forward) {
                // The year is raised whenever a forward step reaches month 0, including the very
                // first step when begin is in January.
                if (j == 0) {
                    currentYear++;
                }
            } else {
                // Going backward, the year drops when the step reaches month 11.
                if (j == 11){
                    currentYear--;
                }
            }
            if (forward) {
                currentDay += step;
                currentDay -= Utils.getDaysInMonth(currentYear, j);
                j++;
            } else {
                currentDay -= step;
                currentDay += Utils.getDaysInMonth(currentYear, j);
                j += 11;
            }
        }

        return currentDay;
    }

    /**
     * Removes an entry that matches the specified date if present.
     *
     * @param date   calendar date to match
     * @param origin list containing the entries
     */
    public static void removeMatching(CalendarDate date, ItemList origin) {
        // At most one entry is removed per call. If forEach throws IOException, the trace is
        // printed and the list is left as it was.
        try {
            MatchingEntryFinder iter = new MatchingEntryFinder(date);

            origin.forEach(iter);

            Skin entry;

            if ((entry = iter.getMatch()) != null) {
                origin.getItems().removeElement(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds an entry that matches the specified date.
     *
     * @param date calendar date to match
     * @return matching Skin entry or null when not found
     */
    public static Skin findEntry(CalendarDate date) {

        // A null result means no match, or that record 1 could not be loaded or iterated. Failures
        // are only printed.
        OptionalReminder reminder = null;

        try {
            reminder = (OptionalReminder) RecordStoreManager.getInstance().load(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reminder == null || reminder.getReminder() == null) {
            return null;
        }

        try {
            MatchingEntryFinder iter = new MatchingEntryFinder(date);


            reminder.getReminder().forEach(iter);

            return iter.getMatch();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects values of a particular type for a given month and year.
     *
     * @param type  type code identifying which value to collect
     * @param month month index (0-11)
     * @param year  four-digit year
     * @return array of DataPoint entries
     */
    public static DataPoint[] collectValues(int type, int month, int year) {
        OptionalReminder reminder = null;
        AppSettings appSettings = null;

        try {
            reminder = (OptionalReminder) RecordStoreManager.getInstance().load(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            appSettings = (AppSettings) RecordStoreManager.getInstance().load(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appSettings = AppSettings.orDefaults(appSettings);

        if (reminder == null || reminder.getReminder() == null) {
            return null;
        }

        try {
            // Type 4 (weight) is given the setting that getWeightUnit reads; every other type gets
            // the one getTemperatureUnit reads.
            ValueCollector iter = new ValueCollector(year, month, type, type == 4 ? appSettings.getWeightUnit() : appSettings.getTemperatureUnit());

            reminder.getReminder().forEach(iter);

            return iter.getValues();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The dialogs' default icon, /iconSmall.png from the jar, or null when it cannot be read.
     */
    public static Image getDefaultIcon() {
        try {
            return Image.createImage("/iconSmall.png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a themed button.
     *
     * @param label button label text
     * @param width desired width in pixels
     * @return prepared Button component
     */
    public static Button createButton(String label, int width) {
        PaddedBox normal = new PaddedBox();

        Image temp = ResourceManager.getInstance().getImage(25);

        int leftMargin = 10;
        int rightMargin = 10;
        int topMargin = 10;
        int bottomMargin = 10;
        BorderImage componentFrame = new BorderImage(temp, leftMargin, rightMargin,
                topMargin, bottomMargin);

        normal.addChild(componentFrame);


        // temp now holds image 68, so the button height below comes from this image, not image 25.
        temp = ResourceManager.getInstance().getImage(68);

        leftMargin = rightMargin = topMargin = bottomMargin = 5;
        BorderImage selectedFrame = new BorderImage(temp, leftMargin, rightMargin,
                topMargin, bottomMargin);

        PaddedBox selected = new PaddedBox();
        selected.addChild(selectedFrame);

        // The pressed box holds the same BorderImage objects as the selected box and the normal
        // frame, so changing one frame changes every state that uses it.
        PaddedBox pressed = new PaddedBox();

        pressed.addChild(selectedFrame);
        pressed.addChild(componentFrame);

        PaddedBox section[] = new PaddedBox[]{selected, pressed};


        Button btn = new Button(0, 0, width, temp.getHeight(), label, 0);

        //Add border
        btn.setStateProperty(0, 1, section[0]);
        // States 1 and 2 share the selected box; state 3 uses the pressed box.
        btn.setStateProperty(0, 2, section[0]);
        btn.setStateProperty(0, 3, section[1]);

        //Add font
        Image fontImg = ResourceManager.getInstance().getImage(26);
        // The same character list is paired with image 26 in applyDialogStyles; keep both
        // identical.
        BitmapFont font = new BitmapFont(fontImg,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 16, 0);
        btn.setAutoSize(false);

        //Set text color
        TextStyle textStyle = new TextStyle(font);
        // Asset text 8 must be a decimal integer string; otherwise NumberFormatException
        // propagates out of this method.
        textStyle.setColor(Integer.parseInt(ResourceManager.getInstance().getAssetText(8)));
        textStyle.setAlignment(1);

        // One TextStyle instance serves all three states.
        btn.setStateProperty(1, 1, textStyle);
        btn.setStateProperty(1, 2, textStyle);
        btn.setStateProperty(1, 3, textStyle);

        return btn;
    }

    /**
     * Creates a padded background filled with a tinted image.
     *
     * @return background style
     */
    public static PaddedBox createTintedBackground() {
        PaddedBox back = new PaddedBox();

        //Add padding to the background
        back.setAllEdges(20);

        // Asset text 79 must parse as a decimal integer. A new 60 by 60 image is built on every
        // call.
        Image temp = ImageUtils.createTintedImage(60, 60, (byte) 60, Integer.parseInt(ResourceManager.getInstance().getAssetText(79)));

        ImageFill background = new ImageFill(temp, 3);
        back.addChild(background);

        return back;
    }

    /**
     * Assigns styling for dialog title and body.
     *
     * @param dialog dialog instance to style
     */
    public static void applyDialogStyles(TitledDialog dialog) {
        //Create a font
        Image fontImg = ResourceManager.getInstance().getImage(26);
        BitmapFont font = new BitmapFont(fontImg,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 16, 0);

        TextStyle titleStyle = new TextStyle(font);

        titleStyle.setAlignment(1);

        // The body font uses image 22, and its fourth argument is 0 where the title font has 16.
        fontImg = ResourceManager.getInstance().getImage(22);
        font = new BitmapFont(fontImg,
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00a1\u00a3\u00a9\u00ab\u00ae\u00b0\u00b4\u00bb\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u2122\u20ac",
                0, 0, 0);

        TextStyle bodyStyle = new TextStyle(font);

        bodyStyle.setAlignment(1);

        dialog.setTitleStyle(titleStyle);
        // TitledDialog.setProperty ignores the key and gives any non-null style to its title
        // label, so this call replaces the label's style with bodyStyle.
        dialog.setProperty(513, bodyStyle);
    }

    /**
     * Styles a table's cells.
     *
     * @param view     table view to style
     * @param textFont typed font used for cell text
     */
    public static void styleTable(TableView view, TextRenderer textFont) {
        //Create frames
        Image temp = ResourceManager.getInstance().getImage(25);
        Image normal = ResourceManager.getInstance().getImage(24);
        PaddedBox darkBorder[] = new PaddedBox[2];

        PaddedBox highlightSelected = new PaddedBox();
        PaddedBox normalSelected = new PaddedBox();

        int leftMargin = 10;
        int rightMargin = 10;
        int topMargin = 10;
        int bottomMargin = 10;

        BorderImage componentFrameBG = new BorderImage(normal, leftMargin, rightMargin, topMargin, bottomMargin);

        normalSelected.addChild(componentFrameBG);

        BorderImage componentFrameSelected = new BorderImage(temp, leftMargin, rightMargin, topMargin, bottomMargin);

        // The highlighted box layers the selected frame over the normal background; both boxes
        // hold the same componentFrameBG instance.
        highlightSelected.addChild(componentFrameBG);
        highlightSelected.addChild(componentFrameSelected);

        darkBorder[0] = normalSelected;
        darkBorder[1] = highlightSelected;

        // Row 0 holds the two frame boxes, and row 1 holds the text style.
        view.setCell(0, 0, darkBorder[0]);
        view.setCell(0, 1, darkBorder[1]);
        view.setCell(1, 0, new TextStyle(textFont));
    }

    /**
     * Gets the list selection index for a locale identifier.
     *
     * @param locale locale code (e.g. "en-GB")
     * @return index in list
     */
    public static int getLocaleIndex(String locale) {
        // Unknown codes give 0, the same as "en-GB"; a null locale throws NullPointerException.
        int index = 0;

        if (locale.equals("en-GB")) {
            index = 0;
        } else if (locale.equals("fr-FR")) {
            index = 1;
        } else if (locale.equals("it-IT")) {
            index = 2;
        } else if (locale.equals("de-DE")) {
            index = 3;
        } else if (locale.equals("es-ES")) {
            index = 4;
        }

        return index;
    }

    /**
     * Returns the localized display name for a locale code.
     *
     * @param locale locale identifier
     * @return display name
     */
    public static String getLocaleName(String locale) {
        // Unlike getLocaleIndex, unknown codes give null here.
        String name = null;

        if (locale.equals("en-GB")) {
            name = ResourceManager.getInstance().getText(1);
        } else if (locale.equals("fr-FR")) {
            name = ResourceManager.getInstance().getText(4);
        } else if (locale.equals("it-IT")) {
            name = ResourceManager.getInstance().getText(5);
        } else if (locale.equals("de-DE")) {
            name = ResourceManager.getInstance().getText(3);
        } else if (locale.equals("es-ES")) {
            name = ResourceManager.getInstance().getText(2);
        }

        return name;
    }

    /**
     * Recolors an image by replacing its RGB values while preserving alpha.
     *
     * @param image original image
     * @param rgb   new RGB tint to apply
     * @return new recolored image
     */
    public static Image recolorImage(Image image, int rgb) {
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];

            image.getRGB(pixels, 0, width, 0, 0, width, height);

            for (int i = 0; i < pixels.length; ++i) {
                // Each pixel keeps its alpha byte and takes its low 24 bits from rgb, so the alpha
                // in rgb is dropped. For example, 0x80123456 with 0xFFAABBCC gives 0x80AABBCC.
                pixels[i] = (pixels[i] & 0xFF000000) | (rgb & 0x00FFFFFF);
            }

            // processAlpha set to true keeps the original transparency in the new image.
            return Image.createRGBImage(pixels, width, height, true);
        }

        // A null image is rejected with IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException();
    }

    /**
     * @return "°C" or "°F" depending on user's preference, or null on failure
     */
    public static String getTemperatureUnit() {
        String s = null;
        try {
            AppSettings settings = (AppSettings) RecordStoreManager.getInstance().load(2);

            // An end setting of 19 gives "°C" and every other value gives "°F". Any exception,
            // including one from a null record, is printed and yields null.
            int type = settings.getTemperatureUnit();

            if (type == 19) {
                s = "°C";
            } else {
                s = "°F";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * @return "Kg", or "lb"  depending on user's preference, or null on failure
     */
    public static String getWeightUnit() {
        String s = null;
        try {
            AppSettings settings = (AppSettings) RecordStoreManager.getInstance().load(2);

            // This reads the start setting: 17 gives "Kg" and every other value gives "lb".
            int type = settings.getWeightUnit();

            if (type != 17) {
                s = "lb";
            } else {
                s = "Kg";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Converts temperature from Celsius to Fahrenheit using the standard formula.
     *
     * @param celsius temperature in degrees Celsius
     * @return corresponding temperature in degrees Fahrenheit
     */
    public static float celsiusToFahrenheit(float celsius) {
        // For example, 37 gives 98.6 and 100 gives 212.
        return celsius * 9.0f / 5.0f + 32.0f;
    }

    /**
     * Converts temperature from Fahrenheit to Celsius using the standard formula.
     *
     * @param fahrenheit temperature in degrees Fahrenheit
     * @return corresponding temperature in degrees Celsius
     */
    public static float fahrenheitToCelsius(float fahrenheit) {
        // For example, 212 gives 100. This is the inverse of celsiusToFahrenheit apart from float
        // rounding.
        return (fahrenheit - 32.0f) * 5.0f / 9.0f;
    }

    /**
     * Converts weight from kilograms to pounds using the constant factor 2.2.
     *
     * @param kg weight in kilograms
     * @return weight in pounds
     */
    public static float kgToLb(float kg) {
        // For example, 70 kg gives 154 lb. lbToKg uses the same factor, so a round trip returns
        // the input apart from rounding.
        return (float) (2.2 * kg);
    }

    /**
     * Converts weight from pounds to kilograms using the constant factor 2.2.
     *
     * @param lb weight in pounds
     * @return weight in kilograms
     */
    public static float lbToKg(float lb) {
        return (float) (lb / 2.2);
    }

    /**
     * Saves an updated value into the optional reminder store.
     *
     * @param date date whose entry should be updated
     * @param type property identifier
     * @param v    value(s) to apply
     */
    public static void saveValue(CalendarDate date, int type, Vector v) {
        //find the entry; a date without one gets a new entry, as the day form does
        Skin entry = Utils.findEntry(date);
        if (entry == null) {
            entry = new Skin();
            entry.setDate(date);
        }

        // The entry is edited before record 1 is loaded again below.
        Utils.applyValue(entry, type, v);

        //Save the record (optional reminder)
        try {
            // Record 1 is reloaded here. removeMatching drops the list's entry for this date
            // before the edited one is added, so the date keeps a single entry.
            OptionalReminder app = (OptionalReminder) RecordStoreManager.getInstance().load(1);
            ItemList reminder = app.getReminder();

            // A missing list starts empty, so the first save creates it.
            if (reminder == null) {
                reminder = new ItemList();
            }

            //remove older entry
            Utils.removeMatching(date, reminder);

            //add the entry
            reminder.add(entry);

            app.setReminder(reminder);

            try {
                // A failed save is only printed, so the caller cannot tell that nothing was
                // stored.
                RecordStoreManager.getInstance().save(app, 1);
            } catch (Exception excp) {
                excp.printStackTrace();
            }

        } catch (Exception excp) {
            excp.printStackTrace();
        }
    }
}
