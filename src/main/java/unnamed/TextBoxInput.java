/*
 * Edits a TextTarget's text in a full-screen TextBox. A FIRE game action, or any key code of 10 or
 * more, opens the box and remembers the screen shown before it. Either command puts that screen
 * back, copies the box text to the target only for OK, and calls the target's confirm and close
 * callbacks. The box is built once and reused, with new commands added each time it opens.
 * previous is non-null while the box is open, and show checks it to avoid opening twice.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class TextBoxInput implements TextInput, CommandListener {
	private TextTarget target;
	private String title;
	private int maxSize;
	private int constraints;
	private TextBox box;
	private Command okCommand;
	private Command cancelCommand;
	private Displayable previous;
	private boolean firstTime = true;
	private boolean unused = false;

	public TextBoxInput(String title, int columns, int constraints) {
		this.title = title;
		this.maxSize = 1024;
		this.constraints = constraints;

		if (constraints == TextField.PASSWORD && firstTime) {
			firstTime = false;
		}

		previous = null;
	}

	public final void setTarget(TextTarget target) {
		this.target = target;
	}

	public final boolean onKeyPressed(int key) {
		// Any key code of 10 or more opens the box, as FIRE does.
		if (PointerRouter.keyToGameAction(key) == Canvas.FIRE || key >= 10) {
			showBox();
			return true;
		}

		return false;
	}

	private void showBox() {
		previous = Display.getDisplay(PointerRouter.midlet).getCurrent();

		if (maxSize == -1)
			maxSize = 0;

		String value = target.getText();
		// TextBox rejects initial text longer than its maximum size, so text is cut: 1500
		// characters become 1024.
		if (value.length() > maxSize)
			value = value.substring(0, maxSize);

		if (box == null) {
			try {
				box = new TextBox(title, value, maxSize, constraints);
			} catch (IllegalArgumentException e) {
				// Retries with empty text if the constructor rejects the value, for example when
				// it breaks the constraints.
				box = new TextBox(title, "", maxSize, constraints);
			}
			box.addCommand(okCommand = new Command("OK", Command.OK, 1));
			box.addCommand(cancelCommand = new Command("Cancel", Command.CANCEL, 2));
		} else {
			try {
				box.setTitle(title);
				// Clears the text before changing constraints, so the old text cannot conflict
				// with the new constraints; any failure here rebuilds the box below.
				box.delete(0, box.size());
				box.setConstraints(constraints);
				box.setString(value);
				box.setMaxSize(maxSize);
				box.addCommand(okCommand = new Command("OK", Command.OK, 1));
				box.addCommand(cancelCommand = new Command("Cancel", Command.CANCEL, 2));
			} catch (Exception e) {
				e.printStackTrace();

				try {
					box = new TextBox(title, value, maxSize, constraints);
				} catch (IllegalArgumentException ex) {
					box = new TextBox(title, "", maxSize, constraints);
				}

				box.addCommand(okCommand = new Command("OK", Command.OK, 1));
				box.addCommand(cancelCommand = new Command("Cancel", Command.CANCEL, 2));
			}
		}

		box.setCommandListener(this);
		Display.getDisplay(PointerRouter.midlet).setCurrent(box);
	}

	public final boolean onKeyReleased(int key) {
		return false;
	}

	public final boolean onKeyRepeated(int key) {
		return false;
	}

	public final void commandAction(Command cmd, Displayable d) {
		// Cancel leaves the target text unchanged but still runs onConfirm and onClose.
		if (cmd == okCommand)
			target.setText(box.getString());

		target.onConfirm();
		Display.getDisplay(PointerRouter.midlet).setCurrent(previous);
		// Removes this round's commands, because showBox adds new ones each time it opens.
		box.removeCommand(okCommand);
		box.removeCommand(cancelCommand);
		target.onClose();
		// Clearing previous lets show open the box again.
		previous = null;
	}

	public final void show() {
		if (previous == null)
			showBox();
	}
}
