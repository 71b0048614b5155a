/*
 * Carries one PeriodListScreen row: a field type code, its display text and the record's date.
 */
package unnamed;

final class ListRow {
    public int type;
    public String text;
    public CalendarDate date;

    public ListRow(PeriodListScreen owner, int type, String text, CalendarDate date) {
        this.type = type;
        this.text = text;
        this.date = date;
    }
}
