/*
 * Shows one month's weight and temperature values as a LineChart that is rebuilt whenever the
 * month picker changes. A new chart is built for the picked month and year, inserted disabled and
 * off-screen, and slid in while the old chart slides out. A LineChart that reports code 0x1101 is
 * then detached. Colours come from integer asset strings and units from Utils.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class EventCalendarScreen extends BaseScreen
{
    private NumberPickerScreen monthPicker;
    private int month;
    private int year;
    private HeaderPanel legend;
    private LineChart chart;
    private int weightColor;
    private int temperatureColor;
    private int axisColor;
    private int daysInMonth;
    private String weightUnit;
    private String temperatureUnit;
    private DataPoint[] weights;
    private DataPoint[] temperatures;
    private int gridColor;
    private int backgroundColor;
    private BitmapFont labelFont;

    public EventCalendarScreen()
    {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(new Date());
        this.month = calendarInstance.get(Calendar.MONTH);
        this.year = calendarInstance.get(Calendar.YEAR);
        // Each colour asset must parse as a decimal integer, or the constructor throws
        // NumberFormatException.
        this.weightColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(69));
        this.temperatureColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(70));
        this.axisColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(73));
        this.weightUnit = Utils.getWeightUnit();
        this.temperatureUnit = Utils.getTemperatureUnit();
        this.gridColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(12));
        this.backgroundColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(72));
        this.labelFont = new BitmapFont(ResourceManager.getInstance().getImage(21),
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€",
                0, 8, 0);
        this.margin = (4 * PointerRouter.getScreenWidth()) / 100;
        setLayoutListener(new Divider(0x80, 0));
        this.monthPicker = new NumberPickerScreen(this.width,
                (9 * PointerRouter.getScreenHeight()) / 100, false);
        monthPicker.setIndex(this.month, this.year);
        monthPicker.setListener(this);
        addChild(monthPicker);
        // This call creates the chart, so it must come before setListener and addChild.
        buildChart();
        chart.setListener(this);
        addChild(chart);
        chart.posX = PointerRouter.getScreenWidth();
        chart.slideCenter();
        this.legend = new HeaderPanel(this.width, 30);
        addChild(legend);
        focusNearest();
        getOrCreateStyle(true).setEdges(0, this.margin, this.bodyHeight, this.margin);
    }

    private void buildChart()
    {
        // The chart height is 65% of this screen's width, truncated, so a width of 240 gives 156.
        int gridHeight = (this.width * 65) / 100;
        this.daysInMonth = Utils.getDaysInMonth(this.year, this.month);
        // The first argument picks which values are collected for the month, 4 for weights and 3
        // for temperatures; both arrays are also kept in fields.
        this.weights = Utils.collectValues(4, this.month, this.year);
        this.temperatures = Utils.collectValues(3, this.month, this.year);
        chart = new LineChart(this.weightColor,
                this.temperatureColor, this.axisColor, this.daysInMonth, this.weightUnit, this.temperatureUnit,
                this.weights, this.temperatures, this.gridColor, this.width, gridHeight,
                this.backgroundColor, this.labelFont);
    }

    public final void handle(Element element, int what, Object obj, int arg1)
    {
        super.handle(element, what, obj, arg1);
        if(element == monthPicker)
        {
            this.month = what;
            this.year = arg1;
            // With the flag true, the new chart waits at the right edge while the old one slides
            // left; false mirrors this from the left.
            boolean slideLeft = ((Boolean)obj).booleanValue();
            LineChart oldChart = chart;
            buildChart();
            chart.posX = slideLeft ? PointerRouter.getScreenWidth() : -PointerRouter.getScreenWidth();
            chart.posY = oldChart.posY;
            chart.enabled = false;
            chart.setListener(this);
            // The chart sits at child index 1, after the month picker.
            insertChild(chart, 1, false);
            if(slideLeft)
                oldChart.slideLeft();
            else
                oldChart.slideRight();
            chart.slideCenter();
        }
        else if(element instanceof LineChart)
            if(what == 0x1101)
            {
                // The outgoing chart is only disabled and detached here, without the removeAll
                // that the calendar grid gets.
                element.enabled = false;
                detachChild(element, false);
            }
            else if(what == 0x1102)
            {
                // Code 0x1102 enables the chart held in the field, which was left disabled when it
                // was inserted.
                chart.enabled = true;
                chart.setListener(this);
            }
    }

    public final boolean onPointerRange(int state, int x, int y, int dx, int dy)
    {
        boolean handled = super.onPointerRange(state, x, y, dx, dy);
        // Any nonzero dx in state 4 changes the month, with no distance threshold: a dx of -1
        // increments and 1 decrements. The return value stays whatever the base class reported,
        // even when the month changes.
        if(state == 4)
            if(dx < 0)
                monthPicker.increment();
            else if(dx > 0)
                monthPicker.decrement();
        return handled;
    }
}
