package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Line chart with two series on separate vertical scales: the left series uses the left axis and
 * the right series uses the right axis. Both share one day-based x scale.
 */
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
	LineChart self = this;
        // The plot is 76% of the width, centred, and 88% of the height. A width of 200 gives
        // plotWidth 152 and plotLeft 24.
        self.plotWidth = (self.width * 76) / 100;
        self.plotHeight = (self.height * 88) / 100;
        self.plotLeft = (self.width - self.plotWidth) / 2;
        self.plotTop = 0;
        self.labelY = 3;
        // Spacing of the six horizontal grid lines, which start 3 pixels below the top. A
        // plotHeight of 150 gives (150 - 3) / 6 = 24.
        self.gridStep = (self.plotHeight - self.labelY) / 6;
        // Pixels per day. A days value of 0 throws ArithmeticException. With plotWidth 152, 30
        // days gives 5, and 31 days gives 4 + 1 = 5.
        self.xUnit = (self.plotWidth / self.divisions) + ((self.divisions == 31) ? 1 : 0);
        self.titleFont = new FontRenderer(32, 0, 8);
        // One label per tick. The ticks are drawn every 7 days, so this array must stay 5 long.
        self.xLabels = new String[]{"0", "7", "14", "21", "28"};
        // For a null or empty series the min and max stay 0 and the label texts stay null.
        if (self.leftSeries != null && self.leftSeries.length > 0) {
            self.leftMin = self.leftSeries[0].getValue();
            self.leftMax = self.leftMin;
            for (int i = 0; i < self.leftSeries.length; i++) {
                DataPoint point = self.leftSeries[i];
                if (point.getValue() < self.leftMin) {
                    self.leftMin = point.getValue();
                } else if (point.getValue() > self.leftMax) {
                    self.leftMax = point.getValue();
                }
            }
            float mid = (self.leftMax + self.leftMin) / 2.0f;
            self.leftMinText = formatOneDecimal(String.valueOf(self.leftMin));
            self.leftMidText = formatOneDecimal(String.valueOf(mid));
            self.leftMaxText = formatOneDecimal(String.valueOf(self.leftMax));
        }
        if (self.rightSeries != null && self.rightSeries.length > 0) {
            self.rightMin = self.rightSeries[0].getValue();
            self.rightMax = self.rightMin;
            for (int i = 0; i < self.rightSeries.length; i++) {
                DataPoint point = self.rightSeries[i];
                if (point.getValue() < self.rightMin) {
                    self.rightMin = point.getValue();
                } else if (point.getValue() > self.rightMax) {
                    self.rightMax = point.getValue();
                }
            }
            float mid = (self.rightMax + self.rightMin) / 2.0f;
            self.rightMinText = formatOneDecimal(String.valueOf(self.rightMin));
            self.rightMidText = formatOneDecimal(String.valueOf(mid));
            self.rightMaxText = formatOneDecimal(String.valueOf(self.rightMax));
        }
    }

    // cuts the text one digit after the decimal point
    private static String formatOneDecimal(String value) {
	// For example, "3.14159" becomes "3.1". Text without a point is returned unchanged, and a
	// substring failure also leaves the input unchanged.
	String result = value;
	int pos;
	if ((pos = value.indexOf(".")) != -1) {
	    try {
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
        // Two shaded bands, each 7 days wide, covering days 0 to 7 and 14 to 21.
        for (int i = 0; i < 2; i++) {
            g.fillRect(this.plotLeft + this.xCursor, this.plotTop + 3, this.xUnit * 7, this.plotHeight - 3);
            this.xCursor += this.xUnit * 14;
        }
        g.setColor(this.leftColor);
        g.drawLine(this.plotLeft, this.plotTop, this.plotLeft, this.plotTop + this.plotHeight);
        g.setColor(this.axisColor);
        g.drawLine(this.plotLeft, this.plotTop + this.plotHeight, this.plotLeft + this.plotWidth, this.plotTop + this.plotHeight);
        g.setColor(this.rightColor);
        g.drawLine(this.plotLeft + this.plotWidth, this.plotTop + this.plotHeight, this.plotLeft + this.plotWidth, this.plotTop);
	
        // labelY is reused as a drawing cursor, so it must be reset on every paint.
        this.labelY = this.plotTop + 3;
        g.setColor(this.gridColor);
        for (int i = 0; i < 6; i++) {
            g.drawLine(this.plotLeft, this.labelY, this.plotLeft + this.plotWidth, this.labelY);
            this.labelY += this.gridStep;
        }
	
        g.setColor(this.axisColor);
        this.xCursor = 0;
        // Tick marks at days 0, 7, 14, 21 and 28, each reaching 3 pixels up from the x axis.
        for (int i = 0; i < 5; i++) {
            g.drawLine(this.plotLeft + this.xCursor, (this.plotTop + this.plotHeight) - 3, this.plotLeft + this.xCursor, this.plotTop + this.plotHeight);
            this.xCursor += this.xUnit * 7;
        }
        g.setColor(this.leftColor);
        this.titleFont.drawString(g, this.leftLabel, (this.plotLeft - 3) - this.titleFont.stringWidth(this.leftLabel), this.plotTop, 20);
        g.setColor(this.rightColor);
        this.titleFont.drawString(g, this.rightLabel, this.plotLeft + this.plotWidth + 3, this.plotTop, 20);
	
        this.xCursor = 0;
        for (int i = 0; i < 5; i++) {
            this.labelFont.drawString(g, this.xLabels[i], (this.plotLeft + this.xCursor) - (this.labelFont.stringWidth(this.xLabels[i]) / 2), this.plotTop + this.plotHeight, 20);
            this.xCursor += this.xUnit * 7;
        }
        int i;
        if (this.leftSeries != null) {
            g.translate(0 - 0, 0 - 0);
            LineChart self = this;
            // Value labels sit on grid lines 1, 3 and 5 (max, mid, min). They are skipped when min
            // equals max, because all three would coincide.
            self.labelY = (0 + 3) + self.gridStep;
            if (self.leftMin != self.leftMax) {
                self.labelFont.drawString(g, self.leftMaxText, (self.plotLeft - 3) - self.labelFont.stringWidth(self.leftMaxText), (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
                self.labelY += self.gridStep << 1;
                self.labelFont.drawString(g, self.leftMidText, (self.plotLeft - 3) - self.labelFont.stringWidth(self.leftMidText), (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
                self.labelY += self.gridStep << 1;
                self.labelFont.drawString(g, self.leftMinText, (self.plotLeft - 3) - self.labelFont.stringWidth(self.leftMinText), (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
            }
            g.translate(0 - 0, 0 - 0);
            DataPoint[] series = self.leftSeries;
            int color = self.leftColor;
            // A segment needs two points, so a series of one point draws nothing.
            if (series.length > 1) {
                g.translate(self.plotLeft, self.plotTop + 3 + self.gridStep);
                g.setColor(color);
                for (i = 0; i < series.length - 1; i++) {
                    // getX is a day index. It is truncated to an int, then scaled by xUnit.
                    self.segmentX1 = (int)series[i].getX();
                    self.segmentX2 = (int)series[i + 1].getX();
                    self.segmentX1 *= self.xUnit;
                    self.segmentX2 *= self.xUnit;
                    // Max maps to 0 (grid line 1) and min maps to 4 * gridStep (grid line 5). With
                    // gridStep 24, a mid value lands at 48. When min equals max, 0/0 gives NaN,
                    // which casts to 0, so every point sits on grid line 1.
                    self.segmentY1 = (int)((((self.leftMax - series[i].getValue()) / (self.leftMax - self.leftMin)) * (self.gridStep << 2)));
                    self.segmentY2 = (int)((((self.leftMax - series[i + 1].getValue()) / (self.leftMax - self.leftMin)) * (self.gridStep << 2)));
                    g.drawLine(self.segmentX1, self.segmentY1, self.segmentX2, self.segmentY2);
                    // thicken the segment to three pixels
                    if (self.segmentY2 == self.segmentY1) {
                        g.drawLine(self.segmentX1, self.segmentY1 - 1, self.segmentX2, self.segmentY2 - 1);
                        g.drawLine(self.segmentX1, self.segmentY1 + 1, self.segmentX2, self.segmentY2 + 1);
                    } else {
                        g.drawLine(self.segmentX1 + 1, self.segmentY1, self.segmentX2 + 1, self.segmentY2);
                        g.drawLine(self.segmentX1 - 1, self.segmentY1, self.segmentX2 - 1, self.segmentY2);
                    }
                }
                // Undoes the translation made above, so later drawing uses component coordinates
                // again.
                g.translate(-self.plotLeft, -(self.plotTop + 3 + self.gridStep));
            }
        }
        if (this.rightSeries != null) {
            // Right-hand labels are drawn 3 pixels right of the right axis.
            g.translate((this.plotLeft + this.plotWidth) - 0, 0 - 0);
            LineChart self = this;
            self.labelY = (0 + 3) + self.gridStep;
            if (self.rightMin != self.rightMax) {
                self.labelFont.drawString(g, self.rightMaxText, 3, (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
                self.labelY += self.gridStep << 1;
                self.labelFont.drawString(g, self.rightMidText, 3, (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
                self.labelY += self.gridStep << 1;
                self.labelFont.drawString(g, self.rightMinText, 3, (self.labelY + 0) - (self.labelFont.getHeight() / 2), 20);
            }
            g.translate(-((self.plotLeft + self.plotWidth) - 0), 0 - 0);
            DataPoint[] series = self.rightSeries;
            int color = self.rightColor;
            if (series.length > 1) {
                // Same origin and x scale as the left series; only the vertical range differs.
                g.translate(self.plotLeft, self.plotTop + 3 + self.gridStep);
                g.setColor(color);
                for (i = 0; i < series.length - 1; i++) {
                    self.segmentX1 = (int)series[i].getX();
                    self.segmentX2 = (int)series[i + 1].getX();
                    self.segmentX1 *= self.xUnit;
                    self.segmentX2 *= self.xUnit;
                    self.segmentY1 = (int)((((self.rightMax - series[i].getValue()) / (self.rightMax - self.rightMin)) * (self.gridStep << 2)));
                    self.segmentY2 = (int)((((self.rightMax - series[i + 1].getValue()) / (self.rightMax - self.rightMin)) * (self.gridStep << 2)));
                    g.drawLine(self.segmentX1, self.segmentY1, self.segmentX2, self.segmentY2);
                    if (self.segmentY2 == self.segmentY1) {
                        g.drawLine(self.segmentX1, self.segmentY1 - 1, self.segmentX2, self.segmentY2 - 1);
                        g.drawLine(self.segmentX1, self.segmentY1 + 1, self.segmentX2, self.segmentY2 + 1);
                    } else {
                        g.drawLine(self.segmentX1 + 1, self.segmentY1, self.segmentX2 + 1, self.segmentY2);
                        g.drawLine(self.segmentX1 - 1, self.segmentY1, self.segmentX2 - 1, self.segmentY2);
                    }
                }
                g.translate(-self.plotLeft, -(self.plotTop + 3 + self.gridStep));
            }
        }
    }

    public final void slideLeft() {
	transition = new EasingAnimation(1, 4);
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

    /**
     * A posX other than 0 means the chart slid off screen and reports 4353. Arriving at the centre
     * reports 4354.
     */
    public final void onComplete() {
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
