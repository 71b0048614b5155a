/*
 * Checks Utils' month lengths, weekdays, cycle-day counts and unit conversions, and CalendarDate's
 * ordering, all on fixed dates, so no result depends on the day the tests run. Months are counted
 * from 0, so 1 is February and 11 is December.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The date and unit rules of Utils that the calendar, the forms and the chart rest on. */
public class DateRulesTest {

    @Test
    public void daysInMonthFollowTheLeapYearRules() {
        // 2000 is a leap year as a multiple of 400, 1900 is not as a century year, and 2024 is one
        // as a multiple of 4.
        assertEquals(29, Utils.getDaysInMonth(2000, 1));
        assertEquals(28, Utils.getDaysInMonth(1900, 1));
        assertEquals(29, Utils.getDaysInMonth(2024, 1));
        assertEquals(28, Utils.getDaysInMonth(2023, 1));
        assertEquals(30, Utils.getDaysInMonth(2024, 3));
        assertEquals(31, Utils.getDaysInMonth(2024, 11));
    }

    @Test
    public void weekdayOfTheFirstCountsFromSaturday() {
        // Weekdays are numbered from Saturday as 0, so Monday is 2 and Tuesday 3.
        assertEquals(2, Utils.getWeekday(2024, 0, 1)); // Monday
        assertEquals(3, Utils.getWeekday(2026, 11, 1)); // Tuesday
        assertEquals(0, Utils.getWeekday(2025, 2, 1)); // Saturday, after a short February
    }

    @Test
    public void cycleDaysStepMonthByMonthBothWaysAndOverTheYear() {
        // The same month pair gives different counts in the two directions: from day 20 of May
        // towards July 19, from day 20 of July back to May 21, with a 30-day cycle.
        assertEquals(19, Utils.calculateDays(new CalendarDate(20, 4, 2024), new CalendarDate(0, 6, 2024), 30));
        assertEquals(21, Utils.calculateDays(new CalendarDate(20, 6, 2024), new CalendarDate(0, 4, 2024), 30));
        assertEquals(4, Utils.calculateDays(new CalendarDate(10, 11, 2023), new CalendarDate(0, 1, 2024), 28));
        assertEquals(10, Utils.calculateDays(new CalendarDate(10, 11, 2023), new CalendarDate(0, 11, 2023), 28));
        // back from February over the new year: January 31 days, then December 31 days
        assertEquals(16, Utils.calculateDays(new CalendarDate(10, 1, 2027), new CalendarDate(0, 11, 2026), 28));
    }

    @Test
    public void datesCompareByYearThenMonthThenDay() {
        // 1 January 2025 comes after 31 December 2024 although its day and month are smaller,
        // because the year decides first.
        assertEquals(1, new CalendarDate(1, 0, 2025).compareTo(new CalendarDate(31, 11, 2024)));
        assertEquals(-1, new CalendarDate(30, 1, 2024).compareTo(new CalendarDate(1, 2, 2024)));
        assertTrue(new CalendarDate(5, 3, 2024).equals(new CalendarDate(5, 3, 2024)));
        assertTrue(!new CalendarDate(5, 3, 2024).isAfter(new CalendarDate(5, 3, 2024)));
    }

    @Test
    public void unitConversionsAreInverse() {
        // Each conversion and its round trip must match within 0.01.
        assertEquals(154f, Utils.kgToLb(70f), 0.01f);
        assertEquals(70f, Utils.lbToKg(Utils.kgToLb(70f)), 0.01f);
        assertEquals(98.6f, Utils.celsiusToFahrenheit(37f), 0.01f);
        assertEquals(100f, Utils.fahrenheitToCelsius(212f), 0.01f);
    }
}
