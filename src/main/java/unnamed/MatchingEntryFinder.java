package unnamed;

/**
 * Keeps the last visited entry whose date equals the target, or null if none matched.
 */
public final class MatchingEntryFinder implements RecordVisitor {

	private Skin match;
	private CalendarDate targetDate;

	/**
	 * Constructor.
	 * 
	 * @param targetDate
	 *            The date to compare other dates against. Must be EXACT match.
	 */
	public MatchingEntryFinder(CalendarDate targetDate) {
		this.targetDate = targetDate;
	}

	public final void visit(Skin skin) {
		if (skin.getDate().equals(targetDate) == true) {
			match = skin;
		}
	}

	public final Skin getMatch() {
		return match;
	}

}
