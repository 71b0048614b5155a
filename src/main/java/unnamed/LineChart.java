/*
 * Draws a chart with two independently scaled series: shaded week bands, one vertical axis per
 * series in its colour, six grid lines, ticks labelled 0 to 28, and min, mid and max labels on
 * each side. The constructor fixes the plot geometry and scans each series for its minimum and
 * maximum; paintContent then maps each point's x to a multiple of xUnit and its value into four
 * grid steps. Cursor and segment fields are scratch state reset inside paintContent. The slide
 * methods and onComplete work as in CalendarView.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LineChart extends Element implements CompletionListener {
    private int leftColor;
    private int rightColor;
    private int axisColor;
    private int divisions;
    private String leftLabel;
    private String rightLabel;
    private DataPoint[] leftSeries;
    private DataPoint[] rightSeries;
    private int gridColor;
    private int backgroundColor;
    private int plotWidth;
    private int plotHeight;
    private int plotLeft;
    private int plotTop;
    private EasingAnimation transition;
    private int gridStep;
    private int labelY;
    private int xUnit;
    private int xCursor;
    private int segmentX1;
    private int segmentX2;
    private int segmentY1;
    private int segmentY2;
    private TextRenderer titleFont;
    private TextRenderer labelFont;
    private String[] xLabels;
    private float leftMin;
    private float leftMax;
    private float rightMin;
    private float rightMax;
    private String leftMinText;
    private String leftMidText;
    private String leftMaxText;
    private String rightMinText;
    private String rightMidText;
    private String rightMaxText;

    public LineChart(int leftColor, int rightColor, int axisColor, int days, String leftLabel, String rightLabel, DataPoint[] leftSeries, DataPoint[] rightSeries, int gridColor, int width, int height, int backgroundColor, TextRenderer labelFont) {
        super(width, height);
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.axisColor = axisColor;
        this.divisions = days;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.leftSeries = leftSeries;
        this.rightSeries = rightSeries;
        this.gridColor = gridColor;
        this.backgroundColor = backgroundColor;
        this.labelFont = labelFont;
        // The plot takes 76% of the width, centred, and 88% of the height; a 200 by 100 chart
        // gives plotWidth 152, plotLeft 24 and plotHeight 88.
        this.plotWidth = (this.width * 76) / 100;
        this.plotHeight = (this.height * 88) / 100;
        this.plotLeft = (this.width - this.plotWidth) / 2;
        this.plotTop = 0;
        this.labelY = 3;
        // Six grid lines sit gridStep apart below a 3-pixel top gap; plotHeight 88 gives gridStep
        // 14.
        this.gridStep = (this.plotHeight - this.labelY) / 6;
        // Pixels per day; days must not be 0 or this throws ArithmeticException. With plotWidth
        // 152, 28 days gives 5 and 31 days gives 4 + 1 = 5.
        this.xUnit = (this.plotWidth / this.divisions) + ((this.divisions == 31) ? 1 : 0);
        this.titleFont = new FontRenderer(32, 0, 8);
        this.xLabels = new String[]{"0", "7", "14", "21", "28"};
        // An empty series leaves its min and max at 0 and its label texts null; paintContent then
        // skips its labels because min equals max, and draws no line.
        if (this.leftSeries != null && this.leftSeries.length > 0) {
            this.leftMin = this.leftSeries[0].getValue();
            this.leftMax = this.leftMin;
            for (int i = 0; i < this.leftSeries.length; i++) {
                DataPoint point = this.leftSeries[i];
                // Starting both bounds at the first value lets one else-if serve, since no value
                // can be below min and above max at once.
                if (point.getValue() < this.leftMin) {
                    this.leftMin = point.getValue();
                } else if (point.getValue() > this.leftMax) {
                    this.leftMax = point.getValue();
                }
            }
            // Mid is the average of the bounds, not of the data; min 36.2 and max 37.0 are
            // labelled with a mid of 36.6.
            float mid = (this.leftMax + this.leftMin) / 2.0f;
            this.leftMinText = formatOneDecimal(String.valueOf(this.leftMin));
            this.leftMidText = formatOneDecimal(String.valueOf(mid));
            this.leftMaxText = formatOneDecimal(String.valueOf(this.leftMax));
        }
        if (this.rightSeries != null && this.rightSeries.length > 0) {
            this.rightMin = this.rightSeries[0].getValue();
            this.rightMax = this.rightMin;
            for (int i = 0; i < this.rightSeries.length; i++) {
                DataPoint point = this.rightSeries[i];
                if (point.getValue() < this.rightMin) {
                    this.rightMin = point.getValue();
                } else if (point.getValue() > this.rightMax) {
                    this.rightMax = point.getValue();
                }
            }
            float mid = (this.rightMax + this.rightMin) / 2.0f;
            this.rightMinText = formatOneDecimal(String.valueOf(this.rightMin));
            this.rightMidText = formatOneDecimal(String.valueOf(mid));
            this.rightMaxText = formatOneDecimal(String.valueOf(this.rightMax));
        }
    }

    // cuts the text one digit after the decimal point
    private static String formatOneDecimal(String value) {
	String result = value;
	int pos;
	if ((pos = value.indexOf(".")) != -1) {
	    try {
		// Truncates rather than rounds, so "36.58" becomes "36.5"; a text with a single digit
		// after the point, such as "37.0", comes back unchanged.
		result = value.substring(0, pos + 2);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return result;
    }

    protected final void paintContent(Graphics g) {
        g.setColor(this.backgroundColor);
        this.xCursor = 0;
        // Two bands, each 7 days wide, start at day 0 and day 14; with xUnit 5 they cover x 0-35
        // and 70-105 inside the plot.
        for (int i = 0; i < 2; i++) {
            g.fillRect(this.plotLeft + this.xCursor, this.plotTop + 3, this.xUnit * 7, this.plotHeight - 3);
            this.xCursor += this.xUnit * 14;
        }
        g.setColor(this.leftColor);
        // Each vertical axis takes its series colour, while the base line uses axisColor.
        g.drawLine(this.plotLeft, this.plotTop, this.plotLeft, this.plotTop + this.plotHeight);
        g.setColor(this.axisColor);
        g.drawLine(this.plotLeft, this.plotTop + this.plotHeight, this.plotLeft + this.plotWidth, this.plotTop + this.plotHeight);
        g.setColor(this.rightColor);
        g.drawLine(this.plotLeft + this.plotWidth, this.plotTop + this.plotHeight, this.plotLeft + this.plotWidth, this.plotTop);
	
        // labelY serves as the grid line cursor here, starting 3 pixels below the top to match the
        // bands.
        this.labelY = this.plotTop + 3;
        g.setColor(this.gridColor);
        for (int i = 0; i < 6; i++) {
            g.drawLine(this.plotLeft, this.labelY, this.plotLeft + this.plotWidth, this.labelY);
            this.labelY += this.gridStep;
        }
	
        g.setColor(this.axisColor);
        this.xCursor = 0;
        // Five 3-pixel ticks, one every 7 days, line up with the labels 0, 7, 14, 21 and 28.
        for (int i = 0; i < 5; i++) {
            g.drawLine(this.plotLeft + this.xCursor, (this.plotTop + this.plotHeight) - 3, this.plotLeft + this.xCursor, this.plotTop + this.plotHeight);
            this.xCursor += this.xUnit * 7;
        }
        g.setColor(this.leftColor);
        // Series titles sit 3 pixels outside their axes, the left one right-aligned by subtracting
        // its width.
        this.titleFont.drawString(g, this.leftLabel, (this.plotLeft - 3) - this.titleFont.stringWidth(this.leftLabel), this.plotTop, 20);
        g.setColor(this.rightColor);
        this.titleFont.drawString(g, this.rightLabel, this.plotLeft + this.plotWidth + 3, this.plotTop, 20);
	
        this.xCursor = 0;
        for (int i = 0; i < 5; i++) {
            // Each x label is centred on its tick by shifting it left by half its width.
            this.labelFont.drawString(g, this.xLabels[i], (this.plotLeft + this.xCursor) - (this.labelFont.stringWidth(this.xLabels[i]) / 2), this.plotTop + this.plotHeight, 20);
            this.xCursor += this.xUnit * 7;
        }
        int i;
        if (this.leftSeries != null) {
            // Max, mid and min labels centre on the second, fourth and sixth grid lines, two steps
            // apart; they are skipped when min equals max.
            this.labelY = 3 + this.gridStep;
            if (this.leftMin != this.leftMax) {
                this.labelFont.drawString(g, this.leftMaxText, (this.plotLeft - 3) - this.labelFont.stringWidth(this.leftMaxText), this.labelY - (this.labelFont.getHeight() / 2), 20);
                this.labelY += this.gridStep << 1;
                this.labelFont.drawString(g, this.leftMidText, (this.plotLeft - 3) - this.labelFont.stringWidth(this.leftMidText), this.labelY - (this.labelFont.getHeight() / 2), 20);
                this.labelY += this.gridStep << 1;
                this.labelFont.drawString(g, this.leftMinText, (this.plotLeft - 3) - this.labelFont.stringWidth(this.leftMinText), this.labelY - (this.labelFont.getHeight() / 2), 20);
            }
            DataPoint[] series = this.leftSeries;
            int color = this.leftColor;
            if (series.length > 1) {
                // Moving the origin to the second grid line makes y 0 the series maximum and y 4 *
                // gridStep, the sixth line, its minimum.
                g.translate(this.plotLeft, this.plotTop + 3 + this.gridStep);
                g.setColor(color);
                for (i = 0; i < series.length - 1; i++) {
                    // X is truncated to a whole day before scaling; x 14 with xUnit 5 lands at
                    // pixel 70.
                    this.segmentX1 = (int)series[i].getX();
                    this.segmentX2 = (int)series[i + 1].getX();
                    this.segmentX1 *= this.xUnit;
                    this.segmentX2 *= this.xUnit;
                    // Float arithmetic maps value v to (max - v) / (max - min) * 4 * gridStep; max
                    // 37, min 36, v 36.5 and gridStep 14 give 28.
                    this.segmentY1 = (int)((((this.leftMax - series[i].getValue()) / (this.leftMax - this.leftMin)) * (this.gridStep << 2)));
                    this.segmentY2 = (int)((((this.leftMax - series[i + 1].getValue()) / (this.leftMax - this.leftMin)) * (this.gridStep << 2)));
                    g.drawLine(this.segmentX1, this.segmentY1, this.segmentX2, this.segmentY2);
                    // thicken the segment to three pixels
                    if (this.segmentY2 == this.segmentY1) {
                        g.drawLine(this.segmentX1, this.segmentY1 - 1, this.segmentX2, this.segmentY2 - 1);
                        g.drawLine(this.segmentX1, this.segmentY1 + 1, this.segmentX2, this.segmentY2 + 1);
                    } else {
                        // A sloped segment is thickened with copies shifted one pixel left and
                        // right.
                        g.drawLine(this.segmentX1 + 1, this.segmentY1, this.segmentX2 + 1, this.segmentY2);
                        g.drawLine(this.segmentX1 - 1, this.segmentY1, this.segmentX2 - 1, this.segmentY2);
                    }
                }
                // Undoing the translation restores the origin that the right series' offsets
                // assume.
                g.translate(-this.plotLeft, -(this.plotTop + 3 + this.gridStep));
            }
        }
        if (this.rightSeries != null) {
            // With the origin on the right axis, the right labels start 3 pixels beyond it; the
            // translation is undone before the series is drawn from the plot's left edge.
            g.translate(this.plotLeft + this.plotWidth, 0);
            this.labelY = 3 + this.gridStep;
            if (this.rightMin != this.rightMax) {
                this.labelFont.drawString(g, this.rightMaxText, 3, this.labelY - (this.labelFont.getHeight() / 2), 20);
                this.labelY += this.gridStep << 1;
                this.labelFont.drawString(g, this.rightMidText, 3, this.labelY - (this.labelFont.getHeight() / 2), 20);
                this.labelY += this.gridStep << 1;
                this.labelFont.drawString(g, this.rightMinText, 3, this.labelY - (this.labelFont.getHeight() / 2), 20);
            }
            g.translate(-(this.plotLeft + this.plotWidth), 0);
            DataPoint[] series = this.rightSeries;
            int color = this.rightColor;
            if (series.length > 1) {
                g.translate(this.plotLeft, this.plotTop + 3 + this.gridStep);
                g.setColor(color);
                for (i = 0; i < series.length - 1; i++) {
                    this.segmentX1 = (int)series[i].getX();
                    this.segmentX2 = (int)series[i + 1].getX();
                    this.segmentX1 *= this.xUnit;
                    this.segmentX2 *= this.xUnit;
                    // The right series is scaled by its own bounds, so both lines span the same
                    // four grid steps whatever their units.
                    this.segmentY1 = (int)((((this.rightMax - series[i].getValue()) / (this.rightMax - this.rightMin)) * (this.gridStep << 2)));
                    this.segmentY2 = (int)((((this.rightMax - series[i + 1].getValue()) / (this.rightMax - this.rightMin)) * (this.gridStep << 2)));
                    g.drawLine(this.segmentX1, this.segmentY1, this.segmentX2, this.segmentY2);
                    if (this.segmentY2 == this.segmentY1) {
                        g.drawLine(this.segmentX1, this.segmentY1 - 1, this.segmentX2, this.segmentY2 - 1);
                        g.drawLine(this.segmentX1, this.segmentY1 + 1, this.segmentX2, this.segmentY2 + 1);
                    } else {
                        g.drawLine(this.segmentX1 + 1, this.segmentY1, this.segmentX2 + 1, this.segmentY2);
                        g.drawLine(this.segmentX1 - 1, this.segmentY1, this.segmentX2 - 1, this.segmentY2);
                    }
                }
                g.translate(-this.plotLeft, -(this.plotTop + 3 + this.gridStep));
            }
        }
    }

    public final void slideLeft() {
	transition = new EasingAnimation(1, 4);
	// Stores the transition in the inherited animation field with this chart as its listener, so
	// onComplete runs when it ends.
	transition.start(posX, posY, -PointerRouter.getScreenWidth(), posY, 15);
	transition.setListener(this);
	animation = transition;
    }

    public final void slideRight() {
	transition = new EasingAnimation(1, 4);
	transition.start(posX, posY, PointerRouter.getScreenWidth(), posY, 15);
	transition.setListener(this);
	animation = transition;
    }

    public final void slideCenter() {
	transition = new EasingAnimation(1, 4);
	transition.start(posX, posY, 0, posY, 15);
	transition.setListener(this);
	animation = transition;
    }

    public final void onComplete() {
	// A chart ending away from x 0 reports 4353 and one at x 0 reports 4354, both with null data
	// and -1.
	if (posX != 0) {
	    if (listener != null) {
		listener.handle(this, 4353, null, -1);
	    }
	} else {
	    if (listener != null) {
		listener.handle(this, 4354, null, -1);
	    }
	}
    }
}
