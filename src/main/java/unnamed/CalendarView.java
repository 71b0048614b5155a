/*
 * Builds a six-week month grid of numbered cells and colours the cells that mark fertile, period,
 * ovulation and current days. The constructor creates all 42 cells once, with colours read from
 * asset texts, and a GridLayout places them. The slide methods move the whole grid with an easing
 * animation, and onComplete tells the listener whether the grid ended off centre or back at x 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CalendarView extends ComponentGroup implements KeyHandler, CompletionListener {
    private int fontSize;
    private TextRenderer bitmapFont;
    private int margin;
    private int cellSize;
    private int today;
    private int[] fertileDays;
    private int[] periodDays;
    private int[] ovulationDays;
    private int padding;
    private BorderImage cellBorder;
    private Image cellImage;
    private EasingAnimation transition;
    private int firstDayOffset;
    private int dayCount;

    public CalendarView(int width, int height, int today, int daysInMonth, int[] fertileDays, int[] periodDays, int[] ovulationDays, ItemHandler listener, Image cellImage, int offset) {
	super(width, 10);
	this.listener = listener;
	this.today = today;
	this.fertileDays = fertileDays;
	this.periodDays = periodDays;
	this.ovulationDays = ovulationDays;
	this.cellImage = cellImage;
	this.firstDayOffset = offset;
	this.dayCount = daysInMonth;
	// Asset text 12 must parse as an integer, or the constructor throws NumberFormatException; the
	// value is handed to each cell's paintBorders.
	fontSize = Integer.parseInt(ResourceManager.getInstance().getAssetText(12));
	
	bitmapFont = new BitmapFont(ResourceManager.getInstance().getImage(21), " !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€", 0, 8, 0);
	
	// Margins are 6% of the screen width; on a 240-pixel screen margin is 14, and a 240-wide view
	// gets cells of (240 - 28) / 7 = 30.
	margin = (6 * PointerRouter.getScreenWidth()) / 100;
	cellSize = (this.width - (margin << 1)) / 7;
	padding = 5;
	cellBorder = new BorderImage(cellImage, padding, padding, padding, padding);
	setLayoutListener(new GridLayout(6, 7, cellSize, cellSize, 3));
	PaddedBox s = getOrCreateStyle(true);
	s.setEdges(0, margin, 0, margin);
	// six weeks of seven days; cells outside the month show no number
	int i = 1, last = 7 * 6;
	for (i = 1; i <= last; i++) {
	    // Cell i shows day i - firstDayOffset when that lies in 1..dayCount. With offset 3 and 30
	    // days, cell 4 shows 1, cell 33 shows 30, and cells 1-3 and 34-42 get -1.
	    final boolean inRange = (i - this.firstDayOffset <= this.dayCount) && (i > this.firstDayOffset);
	    NumberCell cell = new NumberCell(this.cellSize, this.cellSize, inRange ? (i - this.firstDayOffset) : -1, this.cellBorder);
            cell.setListener(this.listener);
	    cell.enableBorderLeft(true);
	    // Top borders go on the first 28 cells, right borders on the last column and the final
	    // cell, and bottom borders on cells 22 to 42.
	    cell.setBorderTop(i <= 28);
	    cell.setBorderRight((i % 7 == 0) || (i == last));
	    cell.setBorderBottom(i > last - 21);
	    cell.paintBorders(this.fontSize);
	    cell.setFont(this.bitmapFont);
	    // Fertile, period and ovulation entries are matched against the cell index i, while
	    // today below is matched against the day number.
	    if (this.fertileDays != null && inRange) {
		for (int d = 0; d < this.fertileDays.length; d++) {
		    int current = this.fertileDays[d];
		    if (i == current) {
			cell.setHighlighted(true);
			cell.setColor(Integer.parseInt(ResourceManager.getInstance().getAssetText(13)));
		    }
		}
	    }
	    if (this.periodDays != null && inRange) {
		for (int d = 0; d < this.periodDays.length; d++) {
		    int current = this.periodDays[d];
		    if (i == current) {
			cell.setHighlighted(true);
			cell.setColor(Integer.parseInt(ResourceManager.getInstance().getAssetText(16)));
		    }
		}
	    }
	    // A value of -1 means today is not in this month. Colours set later win, so an ovulation
	    // colour replaces the today, period and fertile colours.
	    if ((i - this.firstDayOffset == this.today) && (this.today != -1)) {
		cell.setHighlighted(true);
		cell.setColor(Integer.parseInt(ResourceManager.getInstance().getAssetText(14)));
	    }
	    if (this.ovulationDays != null && inRange) {
		for (int d = 0; d < this.ovulationDays.length; d++) {
		    int current = this.ovulationDays[d];
		    if (i == current) {
			cell.setHighlighted(true);
			cell.setColor(Integer.parseInt(ResourceManager.getInstance().getAssetText(15)));
		    }
		}
	    }
	    this.addChild(cell);
	}
    }

    /**
     * Every pointer event is claimed without any action, while onPointerRange claims none.
     */
    public final boolean onPointer(int type, int x, int y) {
	return true;
    }

    public final boolean onPointerRange(int type, int x, int y, int w, int h) {
	return false;
    }

    public final void slideLeft() {
	transition = new EasingAnimation(1, 4);
	// The transition runs from the current position toward one screen width left of x 0; it is
	// stored in the inherited animation field with this view as its listener, so onComplete runs
	// when it ends.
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
	// A grid left away from x 0 reports code 4353 and one back at x 0 reports 4354, both with null
	// data and -1.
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
