package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * A PointerRouter routes pointer events to the interactive elements of a
 * container. The event codes passed to the targets are: 0 tap, 1 long press,
 * 2 double tap, 3 press/drag, 4 drag end, 5 hover start and 6 hover end.
 */
public class PointerRouter {

	/**
	 * Constructs a PointerRouter for the given container.
	 * 
	 * @param root
	 *            the top-level container whose elements receive the events
	 */
	public PointerRouter(ComponentContainer root) {
		this.root = root;
	}

	/**
	 * Routes a pointer press at the specified coordinates.
	 * 
	 * @param x
	 *            the X coordinate of the pointer to route
	 * @param y
	 *            the Y coordinate of the pointer to route
	 * @return always <code>true</code>
	 */
	public final boolean press(int x, int y) {
		// The press origin is kept for the tap-slop checks. The pointer position is the base that
		// drag deltas are measured from.
		pressX = pointerX = x;
		pressY = pointerY = y;
		pressed = true;

		tapValid = true;

		pressTime = System.currentTimeMillis();

		// A press opens a new double-tap window only once the previous window is older than
		// doubleTapMillis. Inside the window, lastTapX/Y and lastTapTime keep the first press, so
		// a second tap is measured against it. With 500 ms, a press 300 ms after the window opened
		// leaves them unchanged.
		if ((System.currentTimeMillis() - lastTapTime) > doubleTapMillis) {
			awaitingDoubleTap = false;
			lastTapTime = System.currentTimeMillis();
			lastTapX = x;
			lastTapY = y;
		}

		// Candidates are offered in the order HitList.next() yields them, and the first one whose
		// handler returns true takes the event.
		HitList hits = new HitList();
		collectTargets(x, y, this.root, hits);
		KeyHandler current;

		// next() consumes every candidate it returns, so the press search below collects them
		// again and offers the press to the one that accepted hover start too.
		while (!hits.isEmpty()) {
			if ((current = (KeyHandler) hits.next()).onPointer(5, x, y)) {
				this.hoverTarget = current;
				break;
			}
		}
		hits = new HitList();
		collectTargets(x, y, this.root, hits);

		// A target still held from an earlier drag or press keeps the press. Otherwise the first
		// candidate that accepts code 3 with a zero delta captures it. If none accepts,
		// nothing is captured.
		if (this.pressedTarget == null) {
			KeyHandler first;
			do {
				if (hits.isEmpty()) {
					return true;
				}

				first = current = (KeyHandler) hits.next();
				pointerX = x;
				pointerY = y;
				// A new press starts with a zero drag delta.
				dragX = dragY = 0;
			} while (!first.onPointerRange(3, x, y, 0, 0));

			this.pressedTarget = current;
			return true;
		} else {
			current = this.pressedTarget;
			pointerX = x;
			pointerY = y;
			dragX = dragY = 0;
			current.onPointerRange(3, x, y, 0, 0);

			return true;
		}
	}

	/**
	 * Releases this router's pointer at the specified coordinates. If the
	 * pointer was not pressed, the call is handled as a press.
	 * 
	 * @param x
	 *            the X coordinate of the pointer to release
	 * @param y
	 *            the Y coordinate of the pointer to release
	 * @return always <code>true</code>
	 */
	public final boolean release(int x, int y) {
		// A release without a press becomes a press. The pointer stays pressed, and the next
		// release completes it.
		if (!pressed) {
			return press(x, y);
		} else {
			// Hover end goes to the element that accepted hover start, at the release coordinates.
			if (this.hoverTarget != null) {
				this.hoverTarget.onPointer(6, x, y);
				this.hoverTarget = null;
			}

			// Drag end (4) reports the last drag origin and delta, not the release point.
			if (this.pressedTarget == null) {
				HitList hits = new HitList();
				collectTargets(x, y, this.root, hits);
				KeyHandler current;

				while (!hits.isEmpty()) {
					if ((current = (KeyHandler) hits.next()).onPointerRange(
							4, pointerX, pointerY, dragX, dragY)) {
						this.pressedTarget = current;
						break;
					}
				}
			} else {
				this.pressedTarget.onPointerRange(4, pointerX, pointerY,
						dragX, dragY);
			}

			// This is a tap only if no drag left the slop and the release lies strictly within
			// tapSlop of the press on both axes. With tapSlop 15, a release 14 px off counts and
			// 15 px does not.
			if ((tapValid) && (Math.abs(x - pressX) < tapSlop)
					&& (Math.abs(y - pressY) < tapSlop)) {
				// A press held longer than longPressMillis yields a long press instead of a tap
				// and cancels any pending double tap.
				if ((System.currentTimeMillis() - pressTime) > longPressMillis) {
					HitList hits = new HitList();
					// Targets are hit-tested at the press point, but each receives the release
					// point relative to its own absolute origin. A release at (110, 40) on an
					// element at (100, 30) gives (10, 10).
					collectTargets(pressX, pressY, this.root, hits);

					Element element;
					while (!hits.isEmpty()) {
						element = (Element) hits.next();
						if (((KeyHandler) element).onPointer(1, x
								- element.getAbsoluteX(), y
								- element.getAbsoluteY()))
							break;
					}

					awaitingDoubleTap = false;
				} else {
					HitList hits = new HitList();
					collectTargets(pressX, pressY, this.root, hits);

					Element element;
					while (!hits.isEmpty()) {
						element = (Element) hits.next();
						if (((KeyHandler) element).onPointer(0, x
								- element.getAbsoluteX(), y
								- element.getAbsoluteY()))
							break;
					}

					// The second tap gets both a tap (0) and a double tap (2). It must lie within
					// doubleTapSlop horizontally and tapSlop vertically of the press that opened
					// the window, inside doubleTapMillis.
					if ((awaitingDoubleTap)
							&& (Math.abs(x - lastTapX) < doubleTapSlop)
							&& (Math.abs(y - lastTapY) < tapSlop)
							&& ((System.currentTimeMillis() - lastTapTime) < doubleTapMillis)) {
						HitList doubleTapHits = new HitList();
						collectTargets(lastTapX, lastTapY, this.root, doubleTapHits);

						Element doubleTapTarget;
						while (!doubleTapHits.isEmpty()) {
							doubleTapTarget = (Element) doubleTapHits.next();
							if (((KeyHandler) doubleTapTarget).onPointer(2, x
									- doubleTapTarget.getAbsoluteX(), y
									- doubleTapTarget.getAbsoluteY()))
								break;
						}
					} else {
						// The first tap arms the double-tap check for the next release.
						awaitingDoubleTap = true;
					}
				}
			}

			// Clearing the capture makes the next drag search under the pointer again.
			this.pressed = false;
			this.pressedTarget = null;
			return true;
		}
	}

	/**
	 * <p>
	 * Performs a pointer drag from the last known pointer position to the
	 * specified coordinates. The event goes to the target that accepted the
	 * press, or else to the first element under the new position that
	 * accepts it.
	 * </p>
	 * 
	 * @param nextX
	 *            the new X coordinate of the pointer
	 * @param nextY
	 *            the new Y coordinate of the pointer
	 * @return always <code>true</code>
	 */
	public final boolean drag(int nextX, int nextY) {
		// Without a captured target, the first candidate under the new position that accepts code
		// 3 captures later drags.
		if (this.pressedTarget == null) {
			HitList targets = new HitList();
			collectTargets(nextX, nextY, root, targets);

			KeyHandler current;
			while (!targets.isEmpty()) {
				current = (KeyHandler) targets.next();
				// Deltas are incremental from the last pointer position, not from the press.
				// Moving from (10, 10) to (13, 18) gives (3, 8).
				this.dragX = (nextX - this.pointerX);
				this.dragY = (nextY - this.pointerY);
				if (current.onPointerRange(3, this.pointerX, this.pointerY,
						this.dragX, this.dragY)) {
					pressedTarget = current;
					break;
				}
			}
		} else {
			this.dragX = (nextX - this.pointerX);
			this.dragY = (nextY - this.pointerY);
			pressedTarget.onPointerRange(3, pointerX, pointerY, this.dragX,
					this.dragY);
		}

		// Leaving the slop around the press cancels both the tap and a pending double tap.
		if ((Math.abs(nextX - this.pressX) > tapSlop)
				|| (Math.abs(nextY - this.pressY) > tapSlop)) {
			this.tapValid = false;
			this.awaitingDoubleTap = false;
		}
		// This update must follow the delta computation, or the next delta would be zero.
		pointerX = nextX;
		pointerY = nextY;

		return true;
	}

	/**
	 * <p>
	 * Recursively collects the visible, attached input handlers whose bounds
	 * contain the given coordinates.
	 * </p>
	 * 
	 * @param targetX
	 *            the X coordinate at which to find interactive components
	 * @param targetY
	 *            the Y coordinate at which to find interactive components
	 * @param container
	 *            the container whose contents are to be searched
	 * @param matches
	 *            the list to which matching components should be added
	 */
	private void collectTargets(int targetX, int targetY,
			ComponentContainer container, HitList matches) {
		Element currentCheck;
		int numChildren = container.count();

		for (int i = 0; i < numChildren; i++) {
			currentCheck = container.getChild(i);

			// A visible, attached input handler containing the point is a match.
			if (((currentCheck.isVisible())) && (currentCheck instanceof KeyHandler)
					&& (currentCheck.canvas != null)) {
				int curX = currentCheck.getAbsoluteX();
				int curY = currentCheck.getAbsoluteY();
				// Bounds are half-open: an element at x 100 with width 20 covers 100 to 119.
				if (curX <= targetX
						&& curX + currentCheck.width > targetX
						&& curY <= targetY
						&& curY + currentCheck.height > targetY) {
					matches.add(currentCheck);
				}
			}

			// Recursion depends on attachment only, not on visibility. Children of an invisible
			// container can still match.
			if ((currentCheck instanceof ComponentContainer)
					&& (currentCheck.canvas != null)) {
				collectTargets(targetX, targetY, (ComponentContainer) currentCheck, matches);
			}
		}
	}

	/** The maximum distance the pointer can move and still be considered to have pressed a component. */
	private int tapSlop = 15;

	/** The number of milliseconds that need to elapse before a LongPress event is generated. */
	private int longPressMillis = 500;

	/** The maximum number of milliseconds between two taps that are recognized as a double tap. */
	private int doubleTapMillis = 500;

	/** The maximum horizontal distance between two taps that are recognized as a double tap. */
	private int doubleTapSlop = 50;

	/**
	 * Last known pointer position; drag deltas are measured from it.
	 */
	private int pointerX;

	private int pointerY;

	/**
	 * Delta of the last drag from the pointer position before it.
	 */
	private int dragX;

	private int dragY;

	/**
	 * Position of the current press, used for the tap slop.
	 */
	private int pressX;

	private int pressY;

	/**
	 * Press position that opened the double-tap window.
	 */
	private int lastTapX;

	private int lastTapY;

	/** Whether the pointer is currently pressed. */
	private boolean pressed = false;

	/**
	 * Cleared once a drag leaves the tap slop around the press.
	 */
	private boolean tapValid = true;

	/**
	 * Set after a tap so that the next tap can become a double tap.
	 */
	private boolean awaitingDoubleTap = false;

	/** The time of the last pointer press. */
	private long pressTime;

	/** The time of the press that may start a double tap. */
	private long lastTapTime;
	
	/**
	 * The element that accepted the drag events of the current press; it
	 * keeps receiving them until the pointer is released.
	 */
	private KeyHandler pressedTarget;

	/**
	 * The first element that accepted the hover event on press; it receives
	 * the hover end event on release.
	 */
	private KeyHandler hoverTarget;

	private ComponentContainer root;

	/**
	 * Set by start(). GameCanvas paints through its buffer only once this is set.
	 */
	private static boolean started;

	/** The application's {@link MIDlet MIDlet}. */
	public static MIDlet midlet;

	/**
	 * Shared by all scenes and routers, and null until start() runs. The static screen methods and
	 * Scene sizes need start() first.
	 */
	static GameCanvas canvas;

	/**
	 * Stores the MIDlet and creates the {@linkplain GameCanvas}. A
	 * PointerRouter must always be started in order to function correctly.
	 * 
	 * @param aMIDlet
	 *            the application's MIDlet
	 */
	public static void start(MIDlet aMIDlet) {
		midlet = aMIDlet;
		started = true;
		canvas = new GameCanvas(aMIDlet, 0, 0);
	}

	/**
	 * Returns the current drawing width of the bound {@linkplain GameCanvas}.
	 * 
	 * @return the current drawing width of the bound GameCanvas
	 */
	public static int getScreenWidth() {
		return canvas.getWidth();
	}

	/**
	 * Returns the current drawing height of the bound {@linkplain GameCanvas}.
	 * 
	 * @return the current drawing height of the bound GameCanvas
	 */
	public static int getScreenHeight() {
		return canvas.getHeight();
	}

	/**
	 * Displays the specified scene on the GameCanvas, unless it is already
	 * the current scene.
	 * 
	 * @param scene
	 *            the scene to display
	 */
	public static void setScene(Scene scene) {
		// Setting the current scene again does nothing, so the frame rate, display and visible
		// flag are left alone.
		if (GameCanvas.getScene(canvas) == scene) {
			return;
		}
		Scene previous = GameCanvas.getScene(canvas);

		// Use the frame rate of the scene as the application's frame rate.
		FrameTimer.setFrameRate(scene.getFrameRate());

		// Show the canvas via the Display.
		GameCanvas.showOn(canvas);

		// Set this new scene as the current one.
		GameCanvas.setScene(canvas, scene);

		// Toggle the visible flag if it is set.
		if (scene.isVisible())
			scene.toggleVisible();
		// Reset the FrameTimer.
		FrameTimer.reset();
	}

	public static Scene getScene() {
		return GameCanvas.getScene(canvas);
	}

	/**
	 * Key codes the canvas rejects with IllegalArgumentException are returned unchanged.
	 */
	public static int keyToGameAction(int key) {
		int gameAction;
		
		try {
			gameAction = canvas.getGameAction(key);
		} catch (IllegalArgumentException iae) {
			gameAction = key;
		}
		
		return gameAction;
	}

	/**
	 * Tells whether {@link #start(MIDlet)} has been called.
	 * 
	 * @return <code>true</code> once the router has been started
	 */
	static boolean isStarted() {
		return started;
	}
}
