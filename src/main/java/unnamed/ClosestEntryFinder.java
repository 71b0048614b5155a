/*
 * Visitor that keeps the latest of the visited entries dated strictly before the target.
 * getClosest stays null until such an entry is seen.
 */
package unnamed;

public final class ClosestEntryFinder implements RecordVisitor {

	private CalendarDate targetDate;
	private Skin closest;

	public ClosestEntryFinder(CalendarDate targetDate) {
		this.targetDate = targetDate;
	}

	public final void visit(Skin skin) {
		if (skin.getDate().compareTo(targetDate) == -1) {
			if (closest == null) {
				closest = skin;
			} else if (skin.getDate().compareTo(closest.getDate()) == 1) {
				closest = skin;
			}
		}
	}

	public final Skin getClosest() {
		return closest;
	}

}
