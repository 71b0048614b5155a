package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class EventCalendarScreen extends BaseScreen
{
    private NumberPickerScreen scroller;
    private int month;
    private int year;
    private HeaderPanel listPanel;
    private LineChart calendarGrid;
    private int rowCount;
    private int columnCount;
    private int cellSize;
    private int firstWeekday;
    private String monthName;
    private String todayText;
    private DataPoint[] eventsBefore;
    private DataPoint[] eventsAfter;
    private int cellPadding;
    private int cellGap;
    private BitmapFont labelFont;

    public EventCalendarScreen()
    {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(new Date());
        this.month = calendarInstance.get(Calendar.MONTH);
        this.year = calendarInstance.get(Calendar.YEAR);
        // Each of these asset texts must parse as an integer, or construction throws
        // NumberFormatException.
        this.rowCount = Integer.parseInt(ResourceManager.getInstance().getAssetText(69));
        this.columnCount = Integer.parseInt(ResourceManager.getInstance().getAssetText(70));
        this.cellSize = Integer.parseInt(ResourceManager.getInstance().getAssetText(73));
        this.monthName = Utils.getWeightUnit();
        this.todayText = Utils.getTemperatureUnit();
        this.cellPadding = Integer.parseInt(ResourceManager.getInstance().getAssetText(12));
        this.cellGap = Integer.parseInt(ResourceManager.getInstance().getAssetText(72));
        this.labelFont = new BitmapFont(ResourceManager.getInstance().getImage(21),
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€",
                0, 8, 0);
        this.margin = (4 * PointerRouter.getScreenWidth()) / 100;
        setLayoutListener(new Divider(0x80, 0));
        this.scroller = new NumberPickerScreen(this.width,
                (9 * PointerRouter.getScreenHeight()) / 100, false);
        scroller.setIndex(this.month, this.year);
        scroller.setListener(this);
        addChild(scroller);
        // This call creates calendarGrid, so it must come before setListener and addChild.
        applyOffset();
        calendarGrid.setListener(this);
        addChild(calendarGrid);
        ((LineChart)calendarGrid).posX = PointerRouter.getScreenWidth();
        calendarGrid.slideCenter();
        this.listPanel = new HeaderPanel(this.width, 30);
        addChild(listPanel);
        focusNearest();
        getOrCreateStyle(true).setEdges(0, this.margin, this.bodyHeight, this.margin);
    }

    private void applyOffset()
    {
        // The height is 65% of the width, truncated. For example, a width of 220 gives 143.
        int gridHeight = (this.width * 65) / 100;
        // This field receives the month's day count from Utils.monthLength.
        this.firstWeekday = Utils.getDaysInMonth(this.year, this.month);
        this.eventsBefore = Utils.collectValues(4, this.month, this.year);
        this.eventsAfter = Utils.collectValues(3, this.month, this.year);
        calendarGrid = new LineChart(this.rowCount,
                this.columnCount, this.cellSize, this.firstWeekday, this.monthName, this.todayText,
                this.eventsBefore, this.eventsAfter, this.cellPadding, this.width, gridHeight,
                this.cellGap, this.labelFont);
    }

    public final void handle(Element element, int what, Object obj, int arg1)
    {
        super.handle(element, what, obj, arg1);
        if(element == scroller)
        {
            // The month, year and direction arrive in what, arg1 and obj, as in CalendarScreen.
            this.month = what;
            this.year = arg1;
            boolean slideLeft = ((Boolean)obj).booleanValue();
            LineChart oldCalendar = calendarGrid;
            applyOffset();
            ((LineChart)calendarGrid).posX = slideLeft ? PointerRouter.getScreenWidth() : -PointerRouter.getScreenWidth();
            ((LineChart)calendarGrid).posY = oldCalendar.posY;
            ((LineChart)calendarGrid).enabled = false;
            calendarGrid.setListener(this);
            // The grid sits at child index 1, after the scroller.
            insertChild(calendarGrid, 1, false);
            if(slideLeft)
                oldCalendar.slideLeft();
            else
                oldCalendar.slideRight();
            calendarGrid.slideCenter();
        }
        else if(element instanceof LineChart)
            if(what == 0x1101)
            {
                element.enabled = false;
                detachChild(element, false);
            }
            else if(what == 0x1102)
            {
                ((LineChart)calendarGrid).enabled = true;
                calendarGrid.setListener(this);
            }
    }

    public final boolean onPointerRange(int state, int x, int y, int dx, int dy)
    {
        boolean handled = super.onPointerRange(state, x, y, dx, dy);
        // On release, any nonzero horizontal movement changes the month, with no threshold. The
        // returned flag stays whatever the superclass reported.
        if(state == 4)
            if(dx < 0)
                scroller.increment();
            else if(dx > 0)
                scroller.decrement();
        return handled;
    }
}
