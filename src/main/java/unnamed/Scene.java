package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Scene can contain and manage visual {@linkplain Element Elements}. It also
 * manages input from its {@linkplain PointerRouter}. You need to add the scene
 * to the MIDlet using <code>PointerRouter.setScene(&lt;scene&gt;)</code>.
 * 
 */
public final class Scene implements ComponentContainer, KeyEventListener {

	/** Set while the scene needs a repaint; cleared by the GameCanvas after painting. */
	public boolean needsRepaint;

	/**
	 * Tells whether or not this scene is enabled (receives input events).
	 */
	private boolean enabled;

	/**
	 * The visible flag of the scene, changed by toggleVisible().
	 */
	private boolean visible;

	/**
	 * The frame rate of the scene.
	 */
	private int frameRate;

	/**
	 * The background image of the screen, painted over
	 * <code>backgroundColor</code>.
	 */
	private Image background;

	/**
	 * Background painting mode: 4097 centered (default) or 4099 tiled.
	 */
	private int backgroundMode;

	/**
	 * Background color is painted behind the background image
	 */
	private int backgroundColor;

	/**
	 * The pointer router associated with this scene that routes pointer events
	 * to its elements. It is created by the constructor and can be replaced by
	 * setRouter().
	 */
	private PointerRouter router;

	/** Holds the list of elements that have been added to this Scene. */
	private Vector children;

	/**
	 * Contains WeakReferences to the {@linkplain InputHandler} elements of the
	 * scene.
	 */
	private Vector weakChildren;

	/**
	 * An optional listener that receives key events before the focused
	 * element; an event it consumes is not passed on.
	 */
	private KeyEventListener inputHandler;

	/** Whether pointer input is active; set on pointer press, cleared on key press. */
	public static boolean pointerDown;

	/**
	 * Creates a new Scene object with no children, no background image, no
	 * listener and a new pointer router.
	 * 
	 * @param rate
	 *            not used; the frame rate is always 30
	 */
	public Scene(int rate) {
		// The rate argument is ignored.
		this.frameRate = 30;
		this.visible = true;
		this.needsRepaint = true;
		this.weakChildren = new Vector();
		this.children = new Vector();
		this.enabled = true;
		// Colors are 0xRRGGBB as used by Graphics.setColor, and 16777215 is 0xFFFFFF, white.
		this.backgroundColor = 16777215;
		this.backgroundMode = 4097;
		// The router starts hit-testing from this scene.
		this.router = new PointerRouter(this);
	}

	/**
	 * Paints the scene.
	 * 
	 * @param buffer
	 *            the graphics object to which the scene will render itself
	 */
	public final void paint(Graphics buffer) {
		// Translate the context to the top left of the canvas, in case a
		// component fiddled with the origin.
		buffer.translate(-buffer.getTranslateX(), -buffer.getTranslateY());
		// Assign the clip to the graphics object.
		buffer.setClip(0, 0, this.getWidth(), this.getHeight());
		// Paint the background
		if (background != null) {
			// The color is always filled first, so the image need not cover the scene. Modes other
			// than 4097 and 4099 paint only the color.
			buffer.setColor(backgroundColor);
			buffer.fillRect(0, 0, this.getWidth(), this.getHeight());
			if (backgroundMode == 4097)
				buffer.drawImage(background, this.getWidth() / 2,
						this.getHeight() / 2, Graphics.HCENTER
								| Graphics.VCENTER);
			else if (backgroundMode == 4099)
				ImageUtils.fillTiled(buffer, 0, 0, this.getWidth(),
						this.getHeight(), background);
		} else {
			buffer.setColor(backgroundColor);
			buffer.fillRect(0, 0, this.getWidth(), this.getHeight());
		}

		// Paint each visible element of the scene.
		for (int i = 0; i < this.children.size(); i += 1) {
			// Children are painted in list order, so later ones end up on top. The catch skips an
			// index past the end if the list shrinks during the loop.
			try {
				final Element element = (Element) this.children.elementAt(i);
				Graphics current = buffer;
				if (element.visible) {
					final int x = element.posX;
					final int y = element.posY;
					// Each element paints in its own coordinates. The translation is undone before
					// the next one. update() runs only for visible elements, after painting.
					current.translate(x, y);
					element.paint(current);
					current.translate(-x, -y);
					element.update();
				}
			} catch (IndexOutOfBoundsException iobe) {
				iobe.printStackTrace();
			}
		}

	}

	/**
	 * Return the current width of the scene.
	 * 
	 * @return number of horizontal pixels
	 */
	public final int getWidth() {
		// Requires PointerRouter.start(); the size is that of the shared canvas buffer.
		return ((PointerRouter.canvas.getWidth()));
	}

	/**
	 * Returns the current height of the scene.
	 * 
	 * @return number of vertical pixels
	 */
	public final int getHeight() {
		return ((PointerRouter.canvas.getHeight()));
	}

	/**
	 * Returns the frame rate of the scene.
	 * 
	 * @return the frame rate of the scene
	 */
	public final int getFrameRate() {
		return this.frameRate;
	}

	/**
	 * Toggles the visible flag of this scene.
	 */
	public final void toggleVisible() {
		if (this.visible) {
			this.visible = false;
		} else {
			this.visible = true;
		}
	}

	/**
	 * Returns the visible flag of this scene.
	 * 
	 * @return visible
	 */
	public final boolean isVisible() {
		return this.visible;
	}

	/**
	 * Sets to this scene an optional global input handler.
	 * 
	 * @param handler
	 *            to associate with this scene as its special receptor
	 */
	public final void setInputHandler(KeyEventListener handler) {
		this.inputHandler = handler;
	}

	/**
	 * Returns the current special input handler, if one exists for this scene.
	 * 
	 * @return a KeyEventListener associated with this scene.
	 */
	public final KeyEventListener getInputHandler() {
		return this.inputHandler;
	}

	/**
	 * Recursively attaches a scene to an {@linkplain Element} and, if it is a
	 * {@linkplain ComponentGroup}, to all elements inside it, or detaches them
	 * if the specified scene is null.
	 * 
	 * @param element
	 *            the element to attach or detach
	 * @param source
	 *            the scene to attach to, or null to detach
	 */
	static void attach(Element element, Scene source) {
		// The old scene is kept so a detached focusable can be dropped from its focus candidates.
		Scene oldSource = element.canvas;
		element.canvas = (Scene) source;
		if (element instanceof ComponentGroup) {
			final ComponentGroup group = (ComponentGroup) element;
			// Children of a group are attached before the group's own focus bookkeeping.
			for (int i = 0; i < group.children.size(); i += 1) {
				attach((Element) group.children.elementAt(i), source);
			}
		}

		if (element instanceof InputHandler) {
			if (source != null) {
				// Save the newly added element
				((Scene) source).weakChildren.addElement(new WeakReference(
						element));
				// If nothing is focused yet, focus the first element added.
				if (((Scene) source).focused == null) {
					((Scene) source).focused = ((InputHandler) element);
					// In this scene, pause() goes to the element gaining focus and resume() to the
					// one losing it. In pointer mode, the first focus is taken silently.
					if (pointerDown == false) {
						((Scene) source).focused.pause();
					}
				}
			} else {
				// The element is being detached, so the scene that owned it
				// must forget it.
				if (oldSource != null) {
					oldSource.forgetFocusable(((InputHandler) element));
				}
			}
		}
	}

	/**
	 * Adds an {@linkplain Element} to this group.
	 * 
	 * @param element
	 *            to add to this group
	 */
	public final synchronized void addChild(Element element) {
		if (element == null) {
			return;
		}
		// A null or duplicate element is ignored.
		if (this.children.indexOf(element) != -1) {
			return;
		}
		Scene.attach(element, this);
		this.children.addElement(element);
		if (!element.isReady()) {
			element.toggleSuspended();
		}
	}

	/**
	 * Gets {@linkplain Element} at the specified index.
	 * 
	 * @param index
	 *            of the {@linkplain Element} to get
	 * @return {@linkplain Element} at the specified index
	 */
	public final Element getChild(int index) {
		// The valid range is 0 to count() - 1; anything else throws IndexOutOfBoundsException.
		if ((index >= 0) && (index <= this.children.size() - 1)) {
			return ((Element) this.children.elementAt(index));
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Inserts an {@linkplain Element} as a new child at a specified position
	 * within this group.
	 * 
	 * @param element
	 *            to insert into this group
	 * @param index
	 *            where the element will be located
	 */
	public final synchronized void insertChild(Element element, int index) {
		// Unlike addChild, a null element or an index outside 0 to size throws. An index equal to
		// size appends.
		if (element == null) {
			throw new IllegalArgumentException();
		}
		if ((index < 0) || (index > this.children.size())) {
			throw new IndexOutOfBoundsException();
		}
		{
			Scene.attach(element, this);
			this.children.insertElementAt(element, index);
			if (element.isSuspended()) {
				element.toggleSuspended();
			}
		}
	}

	/**
	 * Removes an {@linkplain Element} from this container.
	 * 
	 * @param element
	 *            to remove from this container
	 */
	public final synchronized void removeChild(Element element) {
		if (element == null) {
			return;
		}
		int i;
		if ((i = this.children.indexOf(element)) == -1) {
			return;
		}
		// Detaching clears canvas on the element and its descendants and drops its focusables from
		// the candidates. Focus moves if one of them held it.
		this.children.removeElementAt(i);
		// Detach the element from this scene.
		Scene.attach(element, null);
	}

	/**
	 * Returns the number of {@linkplain Element Elements} added to this
	 * container.
	 * 
	 * @return number of all child entities contained by this container
	 */
	public final int count() {
		return children.size();
	}

	/**
	 * Returns the key codes of the keys '2', '8', '4', '6' and '5' unchanged
	 * and converts any other key code to its game action.
	 * 
	 * @param code
	 *            a key code to convert
	 * @return the key code itself or its game action
	 */
	public static final int keyToAction(int code) {
		// '2' is 50, which differs from the Canvas direction constants. These keys therefore never
		// match UP, DOWN, LEFT or RIGHT in onKeyPressed and never move the focus.
		if (code != '2' && code != '8' && code != '4' && code != '6'
				&& code != '5') {
			return PointerRouter.keyToGameAction(code);
		}
		return code;
	}

	/**
	 * Sets the scene's background image; it is always painted centered.
	 * 
	 * @param imBa
	 *            scene background Image
	 * @param mode
	 *            not used
	 */
	public final void setBackground(Image imBa, int mode) {
		this.background = imBa;
		this.backgroundMode = 4097;
	}

	/**
	 * Returns whether the scene is enabled, that is, whether the canvas
	 * passes input events to it.
	 * 
	 * @return enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns the PointerRouter associated with this scene for obtaining input
	 * data.
	 * 
	 * @return the router object associated with the scene
	 */
	public final PointerRouter getRouter() {
		return this.router;
	}

	/**
	 * Sets the PointerRouter that receives the pointer events of this scene.
	 * 
	 * @param router
	 *            the router to use
	 */
	public final void setRouter(PointerRouter router) {
		this.router = router;
	}

	/**
	 * Sends a key pressed signal to the scene, propagating keystates to the
	 * components. Direction keys not consumed move the focus.
	 * 
	 * @param code
	 *            the code of the key that has been pressed
	 * @return <code>true</code> if the keystate has been captured by an object;
	 *         <code>false</code> otherwise
	 */
	public final boolean onKeyPressed(int code) {
		// A key press ends pointer mode on the focused element.
		if ((Scene.pointerDown)) {
			// pointerDown is static, so only a focused element of this scene ends pointer mode for
			// all scenes.
			if (this.focused != null) {
				if (((Element) this.focused).getCanvas() == this) {
					this.focused.setActive(false);
					Scene.pointerDown = false;
				}
			}
		}
		// Order: the scene handler, then the focused element, then focus navigation. The first
		// consumer stops the chain.
		if (this.inputHandler != null) {
			if (this.inputHandler.onKeyPressed(code)) {
				return true;
			}
		}
		if (this.focused != null) {
			if (((Element) this.focused).getCanvas() == this) {
				if (this.focused.onKeyPressed(code)) {
					return true;
				}
				int keyCode = code;
				if (focused != null) {
					if (((Element) focused).getCanvas() == this) {
						int vx;
						int vy;

						Element source = (Element) focused;
						try {
							// Start from the edge of the focused element that
							// faces the direction of the key.
							if (Scene.keyToAction(keyCode) == Canvas.UP) {
								// For an element at (40, 100) of size 20 x 10, the anchor for UP
								// is (50, 100), DOWN (50, 110), LEFT (40, 105) and RIGHT (60,
								// 105).
								vx = source.getAbsoluteX()
										+ source.getWidth()
										/ 2;
								vy = (source.getAbsoluteY());
							} else if (Scene.keyToAction(keyCode) == Canvas.DOWN) {
								vx = source.getAbsoluteX()
										+ source.getWidth()
										/ 2;
								vy = (source.getAbsoluteY())
										+ (source
												.getHeight());
							} else if (Scene.keyToAction(keyCode) == Canvas.LEFT) {
								vx = source.getAbsoluteX();
								vy = (source.getAbsoluteY())
										+ (source
												.getHeight())
										/ 2;
							} else if (Scene.keyToAction(keyCode) == Canvas.RIGHT) {
								vx = source.getAbsoluteX()
										+ source.getWidth();
								vy = (source.getAbsoluteY())
										+ (source
												.getHeight())
										/ 2;
							} else {
								// Keys without a direction return false and leave the focus
								// unchanged.
								return false;
							}
						} catch (IllegalArgumentException iae) {
							// The position of the focused element is not
							// available, so look for a new element to focus.
							iae.printStackTrace();
							this.focusNearest();
							return false;
						}
						// Loop through all the objects.
						int distance = -1;
						Element closest = null;
						// The list is walked backwards so that removing a cleared reference does
						// not skip the next entry.
						for (int i = this.weakChildren.size() - 1; i >= 0; i -= 1) {
							// If the item at current index is GC'd, remove
							// it and move on.
							if (((WeakReference) this.weakChildren
									.elementAt(i)).get() == null) {
								this.weakChildren.removeElementAt(i);
								continue;
							}
							Element current;
							// Skips Selectable elements whose isSelected() is false, invisible
							// ones and detached ones.
							if ((((current = ((Element) ((WeakReference) this.weakChildren
									.elementAt(i)).get())) instanceof Selectable)
									&& (!((Selectable) current)
											.isSelected()))
									|| !current.isVisible()
									|| current.canvas == null) {
								continue;
							}
							int cx;
							int cy;
							try {
								cx = current.getAbsoluteX()
										+ current.getWidth()
										/ 2;
								cy = (current.getAbsoluteY())
										+ (current.getHeight())
										/ 2;
							} catch (IllegalArgumentException iae) {
								iae.printStackTrace();
								continue;
							}
							// Candidates are ranked by the sum of the distances from the anchor to
							// their centre. The anchor (50, 100) and the centre (70, 60) give 60.
							// On a tie, the one met first, that is the latest registered, wins.
							int dx = Math.abs(vx - cx); // Calc the
														// horizontal
														// difference.
							int dy = Math.abs(vy - cy); // Calc the vertical
														// difference.
							if (Scene.keyToAction(keyCode) == Canvas.UP) {
								// Reject candidates that are not above.
								if (vy <= cy) {
									// A candidate's centre must lie strictly beyond the anchor.
									// With a non-negative size, the focused element is never its
									// own candidate.
									continue;
								}
								if ((dx + dy) < distance || distance == -1) {
									distance = dx + dy;
									closest = current;
								}
							} else if (Scene.keyToAction(keyCode) == Canvas.DOWN) {
								// Reject candidates that are not below.
								if (vy >= cy) {
									continue;
								}
								if ((dx + dy) < distance || distance == -1) {
									distance = dx + dy;
									closest = current;
								}
							} else if (Scene.keyToAction(keyCode) == Canvas.LEFT) {
								// Reject candidates that are not to the left.
								if (vx <= cx) {
									continue;
								}
								if ((dx + dy) < distance || distance == -1) {
									distance = dx + dy;
									closest = current;
								}
							} else {
								// Reject candidates that are not to the right.
								if (vx >= cx) {
									continue;
								}
								if ((dx + dy) < distance || distance == -1) {
									distance = dx + dy;
									closest = current;
								}
							}
						}
						// If the method failed to retrieve a best
						// candidate, do not change focus.
						if (closest == null) {
							// With no candidate on that side, the focus is kept and the key is
							// reported as not consumed.
							return false;
						}
						// Move the focus to the closest candidate.
						if (!Scene.pointerDown) {
							// In pointer mode the focus is not moved even when a candidate exists.
							this.focused.resume(); // Reset last focused.
							this.focused = ((InputHandler) closest); // Set
																	// the
																	// new
																	// focused
																	// item.
							// Send the new focus signal.
							this.focused.pause();
						}
					} else {
						// If the focused object is not owned by the scene,
						// attempt to refocus.
						this.focusNearest();
					}
				} else {
					// If there is currently no focused object, attempt to
					// refocus the scene.
					this.focusNearest();
				}
			}
		}
		return false;
	}

	/**
	 * Sends a key released signal to this scene, propagating keystates to the
	 * active components.
	 * 
	 * @param code
	 *            the code of the key that has been released
	 * @return <code>true</code> if the keystate has been captured by an object;
	 *         <code>false</code> otherwise
	 */
	public final boolean onKeyReleased(int code) {
		if (this.inputHandler != null) {
			if (this.inputHandler.onKeyReleased(code)) {
				return true;
			}
		}
		if (this.focused != null) {
			if (((Element) this.focused).getCanvas() == this) {
				// The release result is the focused element's own result.
				return this.focused.onKeyReleased(code);
			}
		}
		return false;
	}

	/**
	 * Sends a key repeated signal to the scene, thereby propagating keystates
	 * to its components.
	 * 
	 * @param code
	 *            the code of the key that has been repeated
	 * @return <code>true</code> if the keystate has been captured by the input
	 *         handler; <code>false</code> otherwise
	 */
	public final boolean onKeyRepeated(int code) {
		if (this.inputHandler != null) {
			if (this.inputHandler.onKeyRepeated(code)) {
				return true;
			}
		}
		if (this.focused != null) {
			if (((Element) this.focused).getCanvas() == this) {
				// The element's result is ignored, so only the scene handler can consume a repeat.
				this.focused.onKeyRepeated(code);
			}
		}
		return false;
	}

	/**
	 * Sends a notification that the pointer has been pressed within the
	 * active scene's boundaries.
	 * 
	 * @param x
	 * @param y
	 * @return if an action was taken on a Pointer press
	 */
	public final boolean pointerPressed(int x, int y) {
		// The first press enters pointer mode. The focused element is told so and gets resume(),
		// the focus-loss signal. The router receives every press.
		if (!Scene.pointerDown) {
			if (this.focused != null) {
				if (((Element) this.focused).getCanvas() == this) // If the focused object is a child.
				{
					this.focused.setActive(true);
					this.focused.resume();
					Scene.pointerDown = true;
				}
			}
		}
		return (this.router.press(x, y));
	}

	/**
	 * Sends a notification that the pointer has been released within the
	 * active scene's boundaries.
	 * 
	 * @param x
	 * @param y
	 * @return if an action was taken on a Pointer release
	 */
	public final boolean pointerReleased(int x, int y) {
		return (this.router.release(x, y));
	}

	/**
	 * Sends a notification that the pointer has been dragged within the active
	 * scene's boundaries.
	 * 
	 * @param x
	 * @param y
	 * @return if an action was taken on a Pointer drag
	 */
	public final boolean pointerDragged(int x, int y) {
		return (this.router.drag(x, y));
	}

	/** The current element receiving key events from the scene. */
	private InputHandler focused;

	/**
	 * Unless a child of this scene is focused, focuses the selectable visible
	 * element nearest to the top-left corner and sends it the pause() command.
	 */
	private void focusNearest() {
		// Runs only when no element of this scene holds the focus.
		if (this.focused == null || 
				(this.focused != null && ((Element) this.focused).getCanvas() != this)) {
			// Picks the smallest |x| + |y| of the absolute position. (10, 20) scores 30 and beats
			// (0, 40), which scores 40.
			int dex = -1;
			for (int i = this.weakChildren.size() - 1; i >= 0; i -= 1) {
				Object reference;
				if ((reference = (((WeakReference) this.weakChildren
						.elementAt(i)).get())) == null) {
					continue;
				}
				Element object = (Element) reference;
				try {
					// Skip elements that are not selectable or not visible.
					if (((object instanceof Selectable) && !((Selectable) object)
							.isSelected())
							|| !object.isVisible()) {
						continue;
					}
					// Keep the element closest to the top-left corner.
					if ((Math.abs(object.getAbsoluteX())
							+ Math.abs(object.getAbsoluteY())) < dex
							|| dex == -1) {
						this.focused = ((InputHandler) object);
						dex = Math.abs(object.getAbsoluteX())
								+ Math.abs(object.getAbsoluteY());
					}
				} catch (IllegalArgumentException iae) {
					// Elements without a position are ignored.
				}
			}
			if (this.focused != null) {
				this.focused.pause();
			}
		}
	}

	/**
	 * Removes the specified {@linkplain InputHandler} from the focus candidates
	 * of this scene, refocusing if it was focused.
	 * 
	 * @param focusedInputHandler
	 *            is a component to forget
	 */
	private void forgetFocusable(InputHandler focusedInputHandler) {
		// All references to the element are removed, including repeated ones.
		for (int i = weakChildren.size() - 1; i >= 0; i--) {
			if (((WeakReference) weakChildren.elementAt(i)).get() == focusedInputHandler)
				weakChildren.removeElementAt(i);
		}
		// Focus moves only if the forgotten element held it.
		if (focusedInputHandler == this.focused) {
			this.focused = null;
			this.focusNearest();
		}
	}
}
