/*
 * A fixed-size grid cell that draws an integer centred and reports it to its listener when the
 * FIRE key or pointer event 0 activates it. The value -1 leaves the cell blank. Border flags set
 * before paintBorders decide which one-pixel edges the style draws, and the highlight fill stays
 * inside them. The focused flag is set by pause and cleared by resume, and it drives both
 * isEnabled and the painter overlay.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NumberCell extends Element implements Pausable,
		KeyHandler, KeyEventListener {

	private boolean focused;
	private String text;
	private int value;
	private TextRenderer font;
	// border flags
	private boolean borderTop;
	private boolean borderRight;
	private boolean borderBottom;
	private boolean borderLeft;
	private BorderImage painter;
	private int highlightColor;
	private boolean highlighted;

	public NumberCell(int width, int height, int val, BorderImage painter) {
		super(width, height);
		this.value = val;
		// The text is fixed here, and fire parses it back, so it always holds the constructor
		// value.
		this.text = String.valueOf(this.value);
		this.painter = painter;
	}

	public final void pause() {
		this.focused = true;
	}

	public final void resume() {
		this.focused = false;
	}

	@Override
	public final boolean isEnabled() {
		return this.focused;
	}

	public final boolean onKeyPressed(int keyCode) {
		switch (PointerRouter.keyToGameAction(keyCode)) {
		// FIRE fires the same event as a pointer event 0.
		case Canvas.FIRE: {
			this.fire();
			return true;
		}
		}
		return false;
	}

	/**
	 * The parsed number goes in the action slot, the text goes in as data, and the index is -1.
	 * For example, a cell built with 12 sends action 12.
	 */
	private void fire() {
		if (this.listener != null) {
			this.listener.handle(this, Integer.parseInt(this.text), this.text,
					-1);
		}
	}

	public final boolean onKeyReleased(int keyCode) {
		return false;
	}

	public final boolean onKeyRepeated(int keyCode) {
		return false;
	}

	public final void setBorderTop(boolean borderTop) {
		this.borderTop = borderTop;
	}

	public final void enableBorderLeft(boolean borderLeft) {
		this.borderLeft = true;
	}

	public final void setBorderBottom(boolean borderBottom) {
		this.borderBottom = borderBottom;
	}

	public final void setBorderRight(boolean borderRight) {
		this.borderRight = borderRight;
	}

	/**
	 * Each call adds one more BorderDrawable to the style. Widths go top, right, bottom, left: 1
	 * where the flag is set and 0 otherwise.
	 */
	public final void paintBorders(int col) {
		BorderDrawable borderDrawable = new BorderDrawable();
		borderDrawable.setColor(col);
		borderDrawable.setWidths(new int[] { this.borderTop ? 1 : 0,
				this.borderRight ? 1 : 0, this.borderBottom ? 1 : 0,
				this.borderLeft ? 1 : 0 });
		this.getOrCreateStyle(true).addChild(borderDrawable);
	}

	public final void setColor(int color) {
		this.highlightColor = color;
	}

	public final void setHighlighted(boolean enable) {
		this.highlighted = enable;
	}

	public final void setFont(TextRenderer font) {
		this.font = font;
	}

	protected final void paintContent(Graphics g) {
		if (this.highlighted) {
			// The fill starts at (2,2) and stops 1 pixel short of the far edges, or 2 pixels short
			// where a right or bottom border is drawn. For example, width 40 with a right border
			// fills 36 pixels across.
			int x2 = this.borderRight ? 2 : 1;
			int y2 = this.borderBottom ? 2 : 1;
			g.setColor(this.highlightColor);
			g.fillRect(2, 2, this.width - (2 + x2), this.height - (2 + y2));
		}
		g.setColor(0);
		// A font must be set through setFont before any cell whose value is not -1 is painted.
		if (this.value != -1) {
			this.font.drawString(g, this.text,
					(this.width - this.font.stringWidth(this.text)) / 2,
					(this.height - this.font.getLineHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		}
		if (this.focused) {
			this.painter.paint(this, g);
		}
	}

	public final boolean onPointer(int event, int x, int y) {
		if (event == 0) {
			this.fire();
			return true;
		}
		return false;
	}

	public final boolean onPointerRange(int event, int x, int y, int dx, int dy) {
		return false;
	}

}
