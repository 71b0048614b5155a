package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * A full screen {@linkplain Canvas} that paints the current
 * {@linkplain Scene} through an off-screen buffer and forwards input events
 * to it.
 * 
 */
final class GameCanvas extends Canvas {

	/**
	 * Creates a new GameCanvas in full screen mode.
	 * 
	 * @param midlet
	 *            the application's MIDlet
	 * @param flags1
	 *            not used
	 * @param flags2
	 *            not used
	 */
	GameCanvas(MIDlet midlet, int flags1, int flags2) {
		// A buffer size of -1 never matches a real size, so the first resizeBuffer always
		// allocates.
		this.repaintPending = false;
		this.dirty = false;
		this.scene = null;
		this.bufferWidth = -1;
		this.bufferHeight = -1;

		this.setFullScreenMode(true);

		// Allocate the buffer now, at the current size unless sized is set.
		if (this.sized) {
			this.resizeBuffer(0, 0);
		} else {
			// super is used because this class's getWidth reports the buffer, which is still -1
			// here.
			this.resizeBuffer(super.getWidth(), super.getHeight());
		}
		// Save the midlet and get the Display for that midlet.
		this.midlet = midlet;
		// The Display is fetched here. showOn fetches it again only if it is null.
		this.display = Display.getDisplay(midlet);
	}

	/**
	 * Always enables fullscreen mode, whatever is passed.
	 */
	public final void setFullScreenMode(boolean fullScreen) {
		// Any request is forced to full screen.
		super.setFullScreenMode(true);
	}

	/**
	 * Returns the width of the back buffer.
	 */
	public final int getWidth() {
		// Reports the buffer size, which PointerRouter and Scene use as the screen size.
		return this.bufferWidth;
	}

	/**
	 * Returns the height of the back buffer.
	 */
	public final int getHeight() {
		return this.bufferHeight;
	}

	/**
	 * @see javax.microedition.lcdui.Canvas
	 */
	public final void sizeChanged(int width, int height) {
		// A size change reallocates the buffer and discards what was drawn in it.
		super.sizeChanged(width, height);

		this.resizeBuffer(width, height);
	}

	/**
	 * Creates a new image and graphics objects when the size of the Canvas
	 * changes.
	 * 
	 * @param width
	 *            of the new buffer
	 * @param height
	 *            of the new buffer
	 */
	private void resizeBuffer(int width, int height) {
		// Do not bother to resize anything if size is unmodified.
		if (this.bufferWidth == width && this.bufferHeight == height) {
			return;
		}
		// Release a previously allocated buffer and its graphics, and run the
		// garbage collector.
		if (this.buffer != null) {
			// The old image and its Graphics are released and collected before the new one is
			// created, so both need not be held at once.
			this.buffer = null;
			this.bufferGraphics = null;
			System.gc();
		}

		// Create a new image.
		this.buffer = Image.createImage(width, height);
		// Width and height are recorded only after creation succeeds, so a failed allocation does
		// not mark the size as current.
		this.bufferGraphics = this.buffer.getGraphics();
		this.bufferWidth = width;
		this.bufferHeight = height;
	}

	/**
	 * Paints requested by the system while repaintPending is false draw nothing. Only repaintScene
	 * produces a frame.
	 */
	protected final void paint(Graphics realScreen) {
		// Paint only when requested through repaintScene().
		if (this.repaintPending == false) {
			return;
		}
		// Enable fullscreen mode on each pass through paint().
		super.setFullScreenMode(true);
		// Make sure the buffer matches the drawing size.
		this.resizeBuffer(this.getWidth(), this.getHeight());

		// Paint into the buffer once the router is started, else directly.
		Graphics g = PointerRouter.isStarted() ? this.bufferGraphics
				: realScreen;
		// Use a helper function to prevent paint() from being extremely long.
		performPaint(g);

		// After start(), the scene is painted off-screen and then copied to the screen at the
		// origin in one blit.
		if (PointerRouter.isStarted()) {
			// The rotated blit is never taken.
			if (0 == 4098) {
				realScreen.drawRegion(this.buffer, 0, 0, this.buffer.getWidth(),
						this.buffer.getHeight(), Sprite.TRANS_ROT90, 0, 0,
						Graphics.TOP | Graphics.LEFT);
				return;
			}
			realScreen.drawImage(this.buffer, 0, 0, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * Paints the current scene, if any, on the given graphics.
	 * 
	 * @param g
	 *            The graphics on which to paint.
	 */
	private void performPaint(Graphics g) {
		// If there is no scene, just nop.
		if (this.scene != null) {
			// Update the appropriate buffer with data from the scene.
			this.scene.paint(g);
		}
	}

	/**
	 * Extends {@link Canvas#showNotify()}.
	 */
	protected final void showNotify() {
		// Showing the canvas again reapplies the current scene's frame rate.
		super.showNotify();

		if (this.scene != null) {
			FrameTimer.setFrameRate(this.scene.getFrameRate());
		}
	}

	/**
	 * Extends {@link Canvas#hideNotify()}.
	 */
	protected final void hideNotify() {
		super.hideNotify();
	}

	/**
	 * Extends {@link Canvas#keyPressed(int)}.
	 */

	protected final void keyPressed(int code) {
		// Send keystates to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			this.scene.onKeyPressed(code);
		}
	}

	/**
	 * Extends {@link Canvas#keyReleased(int)}.
	 */

	protected final void keyReleased(int code) {
		// Send keystates to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			this.scene.onKeyReleased(code);
		}
	}

	/**
	 * Extends {@link Canvas#keyRepeated(int)}.
	 */

	protected final void keyRepeated(int code) {
		// Send keystates to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			this.scene.onKeyRepeated(code);
		}
	}

	/**
	 * Pipes pointer events into the scene when it is enabled.
	 */
	
	protected final void pointerPressed(int x, int y) {
		// Send pointer events to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			scene.pointerPressed(x, y);
		}
	}

	/**
	 * Pipes pointer events into the scene when it is enabled.
	 */
	
	protected final void pointerReleased(int x, int y) {
		// Send pointer events to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			scene.pointerReleased(x, y);
		}
	}

	/**
	 * Pipes pointer events into the scene when it is enabled.
	 */
	
	protected final void pointerDragged(int x, int y) {
		// Send pointer events to scene if it is enabled.
		if (this.scene != null && scene.isEnabled()) {
			scene.pointerDragged(x, y);
		}
	}

	// GET/SET methods

	/**
	 * Returns a Canvas's associated scene.
	 * 
	 * @return the scene of the canvas
	 */
	static Scene getScene(final GameCanvas canvas) {
		return canvas.scene;
	}

	/**
	 * Shows this Canvas on the application Display.
	 * 
	 * @param canvas
	 *            whose corresponding display should be made active
	 */
	static void showOn(final GameCanvas canvas) {
		if (canvas.display == null)
			canvas.display = Display.getDisplay(canvas.midlet);

		// setCurrent makes this canvas the displayed screen of the MIDlet.
		canvas.display.setCurrent(canvas);
	}

	/**
	 * Sets the specified scene to a given Canvas.
	 * 
	 * @param canvas
	 *            to which the scene should be associated
	 * @param scene
	 *            whose contents will be associated with the Canvas
	 * @return The same scene that was set to the canvas.
	 */
	static Scene setScene(final GameCanvas canvas, Scene scene) {
		// Binding a scene neither repaints nor shows anything; PointerRouter.setScene does that.
		canvas.scene = scene;
		return scene;
	}

	/**
	 * Repaints the canvas synchronously if it is shown and its scene is not
	 * flagged visible or needs a repaint.
	 * 
	 * @param canvas
	 *            the canvas to repaint
	 */
	static void repaintScene(final GameCanvas canvas) {
		// Only a shown canvas with a scene is repainted. A scene whose visible flag is cleared is
		// always repainted, otherwise only when needsRepaint is set.
		if (canvas.scene != null && canvas.isShown() == true) {
			// If the scene is not flagged visible, or if it has changed
			// since it was last rendered, force a repaint.
			if ((!((Scene) canvas.scene).isVisible())
					|| ((Scene) canvas.scene).needsRepaint) {

				// Indicate that the canvas should expect a repaint and dispatch
				// it, servicing all repaint requests.
				canvas.repaintPending = true;
				// serviceRepaints blocks until paint() has run, so repaintPending is true for
				// exactly that paint.
				canvas.repaint();
				canvas.serviceRepaints();
				// The repaint is no longer expected, so indicate this.
				canvas.repaintPending = false;

				// The scene has been repainted.
				if (canvas.scene != null) {
					((Scene) canvas.scene).needsRepaint = false;
				}

			}
		}
	}

	/** The scene currently bound to the canvas. */
	private Scene scene;

	/** When set, the constructor allocates a zero-sized buffer. */
	private boolean sized;

	// Instance fields

	/**
	 * Indicates whether a paint is expected by the GameCanvas. It is true only
	 * during repaintScene(); if paint() is called while it is false, nothing
	 * will be done.
	 */
	private boolean repaintPending;

	/**
	 * Denotes the {@linkplain Display} of the application from which this
	 * Canvas is constructed.
	 */
	private Display display;

	/**
	 * The application MIDlet whose Display shows this canvas.
	 */
	private MIDlet midlet;

	private Image buffer;

	/**
	 * The Graphics object of the back buffer.
	 */
	private Graphics bufferGraphics;

	private int bufferWidth;

	private int bufferHeight;

	private boolean dirty;
}
