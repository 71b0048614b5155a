package unnamed;

import java.util.Vector;

/**
 * Wraps text into lines that fit a given width.
 */
public final class TextWrapper {

	/**
	 * wrap() is the entry point. Each nextLine call removes one line's text from the front of the
	 * buffer.
	 */
	private StringBuffer text;
	private TextRenderer measurer;
	private boolean trimSpaces;
	private boolean joinLines;
	private boolean pendingSpace;

	/**
	 * Creates a wrapper for the given text.
	 * 
	 * @param s
	 *            The string to wrap
	 * @param m
	 *            Object used for measuring the string
	 */
	private TextWrapper(String s, TextRenderer m) {
		trimSpaces = true;
		joinLines = true;
		pendingSpace = false;

		if (s == null) {
			throw new IllegalArgumentException();
		}
		if (m == null) {
			throw new IllegalArgumentException();
		}

		text = new StringBuffer(s);
		measurer = m;
	}

	/**
	 * Creates an empty wrapper.
	 */
	public TextWrapper() {
		trimSpaces = true;
		joinLines = true;
		pendingSpace = false;
	}

	/**
	 * Takes the next line that fits in the given width off the text.
	 * 
	 * @return The line.
	 * 
	 * @param viewportW
	 *            Maximum line width
	 */
	private WrappedLine nextLine(int viewportW) {
		if (viewportW <= 0) {
			throw new IllegalArgumentException();
		}
		// The text must be non-empty, and the viewport must be wider than the first character.
		if (viewportW <= measurer.charWidth(text.charAt(0))) {
			throw new IllegalArgumentException();
		}

		int x = 0;
		int i = 0;
		int lastSpace = -1; // usage: index of last word boundary
		int lastPointerLength = 0; // usage: text length at last word boundary

		while (x < viewportW) {
			if (i >= text.length()) {
				// pack the leftover text
				WrappedLine font = new WrappedLine(this, text.toString(), x);
				// StringBuffer.delete clamps its end to the length, so this empties the buffer.
				text.delete(0, i + 1);
				return font;
			}

			if (text.charAt(i) == ' ') { // drop leading and repeated spaces
				// Leading and repeated spaces are deleted in place without advancing i, so the
				// same index is checked again.
				if ((trimSpaces == true && pendingSpace == true) || (trimSpaces == true && i == 0)) {
					text.deleteCharAt(i);
					continue;
				}
				lastSpace = i;
				lastPointerLength = x;
				pendingSpace = true; // remember to skip spaces
			} else {
				pendingSpace = false;
			}

			if (text.charAt(i) == '-') { // break on dashes
				lastSpace = i;
				lastPointerLength = x;
			}

			if (text.charAt(i) == '\r') { // carriage-return

				if (trimSpaces == true) {
					if (i > 0 && text.charAt(i - 1) == ' ') {
						pendingSpace = true;
					}
					if (joinLines == true) {
						// With joinLines, a break becomes a space and scanning continues, so only
						// width ends the line.
						text.setCharAt(i, ' '); // replace by space
						continue; // keep on processing the line
					}
				} else if (joinLines == true) {
					text.deleteCharAt(i); // remove the carriage
					// return
					continue; // the line goes on after the break
				}

				// if there's a \r\n, remove the \n
				if (text.length() > (i + 1) && text.charAt(i + 1) == '\n') {
					text.deleteCharAt(i + 1); // remove the Newline
				}

				WrappedLine font = new WrappedLine(this, leadingChars(text, i), x);
				text.delete(0, i + 1);

				return font;
			}

			if (text.charAt(i) == '\n') {

				if (trimSpaces == true) {
					if (i > 0 && text.charAt(i - 1) == ' ') {
						pendingSpace = true;
					}
					if (joinLines == true) {
						text.setCharAt(i, ' ');
						continue;
					}
				} else // keep whitespace
				if (joinLines == true) {
					text.deleteCharAt(i); // remove the Newline
					continue; // the line goes on after the break
				}

				WrappedLine font = new WrappedLine(this, leadingChars(text, i), x);
				text.delete(0, i + 1);

				return font;
			}
			// Kerned widths do not add up character by character, so the whole prefix is measured
			// again each step.
			if (measurer.usesKerning() == true) {
				String d = text.toString();
				d = d.substring(0, i + 1);
				x = measurer.stringWidth(d);
			} else {
				x += measurer.charWidth(text.charAt(i));
			}

			if (x >= viewportW) {

				// If no space or dash has been seen yet, the line breaks before the current
				// character, mid-word.
				if (lastSpace == -1) {
					lastSpace = i - 1;
					lastPointerLength = x - measurer.charWidth(text.charAt(i));
				}
				break; // line is full
			}

			++i;
		}
		// The line includes the space or dash it broke at. Its width is x as measured before that
		// character.
		WrappedLine font = new WrappedLine(this, leadingChars(text, lastSpace + 1), lastPointerLength);
		text.delete(0, lastSpace + 1);

		pendingSpace = false;

		return font;
	}

	/**
	 * At most the buffer's length is copied, even when length is larger.
	 */
	private static String leadingChars(StringBuffer s, int length) {
		char[] buffer = new char[length <= s.length() ? length : s.length()];
		s.getChars(0, buffer.length, buffer, 0);

		return new String(buffer);
	}

	public static WrappedLine[] wrap(String text, TextRenderer m, int viewportW, boolean trimSpaces, boolean joinLines) {

		if (m == null) {
			throw new IllegalArgumentException();
		}
		if (text == null) {
			throw new IllegalArgumentException();
		}
		if (viewportW <= 0) {
			throw new IllegalArgumentException();
		}

		TextWrapper wrapper = new TextWrapper(text, m);
		wrapper.trimSpaces = trimSpaces;
		wrapper.joinLines = joinLines;

		Vector lines = new Vector();

		while (wrapper.text.length() > 0) {
			WrappedLine line = wrapper.nextLine(viewportW);
			lines.addElement(line);
		}

		WrappedLine[] res = new WrappedLine[lines.size()];
		lines.copyInto(res);
		return res;
	}

}
