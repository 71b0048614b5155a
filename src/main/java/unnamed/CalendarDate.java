/*
 * Holds a calendar day as three ints and orders dates by packing them into one number, (year * 12
 * + month) * 32 + day, which compareTo and hashCode compute and which equals and isAfter read
 * through compareTo. write and read move the three fields as ints in the order day, month, year,
 * so a stream written by one is read back by the other.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A day of the calendar: day of month, month from 0 to 11 and year.
 */
public final class CalendarDate implements Persistable {
    private int day;

    private int month;

    private int year;

    public CalendarDate() {
    }

    public CalendarDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

    public final int getYear() {
        return year;
    }

    public final boolean isAfter(CalendarDate other) {
        // Only a strictly later date gives 1; the same day gives 0, so isAfter is false for an
        // equal date.
        return compareTo(other) == 1;
    }

    /**
     * -1, 0 or 1 as this date lies before, on or after the other.
     */
    public final int compareTo(CalendarDate other) {
        // A day below 32 never reaches the next month's slot, so the packed value sorts by year,
        // then month, then day: 31 December 2024 packs to (2024*12+11)*32+31 = 777599 and 1
        // January 2025 to 777601.
        int a = (year * 12 + month) * 32 + day;
        int b = (other.year * 12 + other.month) * 32 + other.day;
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public final boolean equals(Object o) {
        return (o instanceof CalendarDate) && compareTo((CalendarDate) o) == 0;
    }

    public final int hashCode() {
        return (year * 12 + month) * 32 + day;
    }

    public final void write(DataOutputStream out) throws IOException {
        out.writeInt(day);
        out.writeInt(month);
        out.writeInt(year);
    }

    public final void read(DataInputStream in) throws IOException {
        day = in.readInt();
        month = in.readInt();
        year = in.readInt();
    }
}
