/*
 * Shows one month as a grid of day cells marked with predicted period, fertile and ovulation days,
 * recomputed from stored settings whenever the month changes. The month picker sends a month, a
 * year and a direction flag. handle then builds a fresh grid, inserts it off-screen after the
 * picker and slides it in while the old grid slides out. A CalendarView that reports code 0x1101
 * is emptied and detached. Horizontal drags step the picker, and a day cell event opens screen 7
 * for that date.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

public final class CalendarScreen extends BaseScreen
{
    private NumberPickerScreen monthPicker;
    private CalendarView calendarGrid;
    private MenuPanel legend;
    /**
     * month is the zero-based Calendar.MONTH value and year the full year; both change on each
     * picker event, while initialMonth and initialYear keep the construction month for today's
     * marker.
     */
    private int month;
    private int initialMonth;
    private int year;
    private int initialYear;
    private int day;
    private Image gridImage;

    public CalendarScreen()
    {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(new Date());
        this.month = calendarInstance.get(Calendar.MONTH);
        this.initialMonth = this.month;
        this.year = calendarInstance.get(Calendar.YEAR);
        this.initialYear = this.year;
        this.day = calendarInstance.get(Calendar.DAY_OF_MONTH);
        this.margin = (4 * PointerRouter.getScreenWidth()) / 100;
        this.gridImage = ResourceManager.getInstance().getImage(20);
        this.monthPicker = new NumberPickerScreen(this.width,
                (9 * PointerRouter.getScreenHeight()) / 100, true);
        monthPicker.setIndex(this.month, this.year);
        monthPicker.setListener(this);
        addChild(monthPicker);
        buildGrid();
        calendarGrid.setListener(this);
        addChild(calendarGrid);
        // The first grid starts one screen width to the right and slides to the centre.
        calendarGrid.posX = PointerRouter.getScreenWidth();
        calendarGrid.slideCenter();
        this.legend = new MenuPanel(this.width, 40);
        addChild(legend);
        focusNearest();
        getOrCreateStyle(true).setEdges(0, 0, this.bodyHeight, 0);
    }

    private void buildGrid()
    {
        AppSettings settings = null;
        try
        {
            // Any load failure is printed, and settings stays null before it passes through
            // AppSettings.orDefaults.
            settings = (AppSettings)RecordStoreManager.getInstance().load(2);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        settings = AppSettings.orDefaults(settings);
        // The weekday value is shifted so that 2 becomes column 0: 0 maps to 5, 1 to 6 and 3 to 1.
        int firstDayIndex = Utils.getWeekday(this.year, this.month, 1);
        if(firstDayIndex == 0)
            firstDayIndex = 5;
        else if(firstDayIndex == 1)
            firstDayIndex = 6;
        else
            firstDayIndex -= 2;
        CalendarDate lastPeriodStart = settings.getLastPeriod();
        // Day numbers from here on are counted from day 0 of the shown month and shifted by
        // firstDayIndex, the same value passed last to CalendarView.
        int periodStart = firstDayIndex + Utils.calculateDays(lastPeriodStart, new CalendarDate(0, month, year), settings.getCycleLength());
        int cycleLength = settings.getCycleLength();
        int flowLength = settings.getFlowLength();
        // nextCycleStart below has the same value as nextPeriodStart. Example: with periodStart=3,
        // cycle 28 and period 14, ovulation=17, nextOvulation=45 and previousOvulation=-11.
        int nextPeriodStart = periodStart + cycleLength;
        int previousPeriodStart = periodStart - cycleLength;
        int nextCycleStart = periodStart + settings.getCycleLength();
        int ovulation = nextCycleStart - settings.getPeriodLength();
        int cycleAfterNextStart = nextPeriodStart + settings.getCycleLength();
        int nextOvulation = cycleAfterNextStart - settings.getPeriodLength();
        int previousCycleEnd = previousPeriodStart + settings.getCycleLength();
        int previousOvulation = previousCycleEnd - settings.getPeriodLength();
        // Each fertile window starts four days before its ovulation, so ovulation 17 gives fertile
        // days 13 to 18 in the array below.
        int fertileStart = ovulation - 4;
        int nextFertileStart = nextOvulation - 4;
        int previousFertileStart = previousOvulation - 4;
        // These values are derived before the loop because the loop advances periodStart,
        // nextPeriodStart and previousPeriodStart. The array holds three runs of flowLength values.
        // For periodStart=3, cycle 28 and length 5 they are 3..7, 31..35 and -25..-21. A flow length
        // of 0 gives an empty array.
        int[] periodDays = new int[flowLength * 3];
        // Each pass advances all three starts by one. A negative flowLength never reaches this
        // loop, because the allocation above throws NegativeArraySizeException.
        for(int j = 0; j < flowLength; j++)
        {
            periodDays[j] = periodStart++;
            periodDays[j + flowLength] = nextPeriodStart++;
            periodDays[j + flowLength + flowLength] = previousPeriodStart++;
        }
        // A day is passed only while showing the month and year from construction; otherwise -1.
        // The 18-value array is three runs of six fertile days, each from its fertile start to
        // five days later.
        calendarGrid = new CalendarView(this.width, 10, this.year == this.initialYear
                ? (this.month == this.initialMonth
                ? this.day : -1) : -1, Utils.getDaysInMonth(this.year, this.month),
                new int[]{
                        fertileStart++,
                        fertileStart++,
                        fertileStart++,
                        fertileStart++,
                        fertileStart++,
                        fertileStart,
                        nextFertileStart++,
                        nextFertileStart++,
                        nextFertileStart++,
                        nextFertileStart++,
                        nextFertileStart++,
                        nextFertileStart,
                        previousFertileStart++,
                        previousFertileStart++,
                        previousFertileStart++,
                        previousFertileStart++,
                        previousFertileStart++,
                        previousFertileStart
                },
                periodDays, new int[]{
                previousOvulation,
                ovulation,
                nextOvulation
        }, this, gridImage, firstDayIndex);
    }

    public final void handle(Element element, int what, Object obj, int arg1)
    {
        super.handle(element, what, obj, arg1);
        if(element == monthPicker)
        {
            // An event from the picker carries the new month in what, the year in arg1 and a
            // Boolean direction in obj.
            this.month = what;
            this.year = arg1;
            boolean slideLeft = ((Boolean)obj).booleanValue();
            // The old grid is kept because buildGrid overwrites calendarGrid.
            CalendarView oldCalendar = calendarGrid;
            buildGrid();
            // With slideLeft true, the new grid waits at the right edge while the old one slides
            // left; false mirrors this from the left edge.
            calendarGrid.posX = slideLeft ? PointerRouter.getScreenWidth() : -PointerRouter.getScreenWidth();
            calendarGrid.posY = oldCalendar.posY;
            // The incoming grid stays disabled until a CalendarView sends code 0x1102.
            calendarGrid.enabled = false;
            calendarGrid.setListener(this);
            insertChild(calendarGrid, 1, false);
            if(slideLeft)
                oldCalendar.slideLeft();
            else
                oldCalendar.slideRight();
            calendarGrid.slideCenter();
        }
        else if(element instanceof CalendarView)
        {
            // Code 0x1101 from any CalendarView removes its children, disables it and detaches it.
            if(what == 0x1101)
            {
                ((ComponentGroup)element).removeAll();
                element.enabled = false;
                detachChild(element, false);
            }
            else if(what == 0x1102)
            {
                // Code 0x1102 enables the grid held in calendarGrid, whichever CalendarView sent
                // the code.
                calendarGrid.enabled = true;
                calendarGrid.setListener(this);
            }
        }
        else if(element instanceof NumberCell)
        {
            String itemObj = (String)obj;
            // The cell passes its label as a String, and -1 marks a cell with no day. A
            // non-numeric label makes parseInt throw. This local day shadows the field.
            int day = Integer.parseInt(itemObj);
            if(day != -1)
            {
                CalendarDate targetDate = new CalendarDate(day, this.month, this.year);
                boolean isStart = false;
                try
                {
                    // This load gets no defaults. A failure, including a null result reaching
                    // getLastPeriod, is caught and leaves isStart false.
                    AppSettings settings = (AppSettings)RecordStoreManager.getInstance().load(2);
                    isStart = settings.getLastPeriod().equals(targetDate);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Screen 7 receives the stored entry for the date, the date itself, and whether
                // that date equals the recorded last period start.
                manager.showScreen(7, true, new Object[]{
                        Utils.findEntry(targetDate), targetDate, new Boolean(isStart)
                });
            }
        }
    }

    public final boolean onPointerRange(int state, int x, int y, int dx, int dy)
    {
        boolean handled = super.onPointerRange(state, x, y, dx, dy);
        // Only drags longer than 20 in state 4 change the month: a dx of -35 increments, 35
        // decrements and 15 is ignored.
        if(state == 4 && Math.abs(dx) > 20)
            if(dx < 0)
            {
                monthPicker.increment();
                handled = true;
            }
            else if(dx > 0)
            {
                monthPicker.decrement();
                handled = true;
            }
        return handled;
    }
}
