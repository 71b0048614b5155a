package unnamed;

/**
 * A line of wrapped text.
 */
public final class WrappedLine {

	private String text;

	/**
	 * Only the text is kept. The owner and width are dropped.
	 */
	public WrappedLine(TextWrapper owner, String buffer, int width) {
		text = buffer;
	}

	public final String getText() {
		return text;
	}

}
