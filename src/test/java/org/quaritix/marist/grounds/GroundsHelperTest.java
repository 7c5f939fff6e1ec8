package org.quaritix.marist.grounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.quaritix.entry.event.Monthly;
import org.quaritix.entry.event.Once;
import org.quaritix.entry.event.Recurring;
import org.quaritix.entry.event.Weekdays;
import org.quaritix.entry.event.Yearly;
import org.quaritix.marist.grounds.util.GroundsHelper;
import org.quaritix.util.WorkDate;

public class GroundsHelperTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Answers the next firing date, checked to lie after now and within the given days.
     */
    private static Calendar next(Recurring event, int withinDays) {
        // Now is read before the fire date is computed, so the date must come strictly later.
        long now = System.currentTimeMillis();
        WorkDate date = GroundsHelper.getNextFireDate(event);
        assertTrue(date + " is not after now", date.getTime() > now);
        assertTrue(date + " is too far", date.getTime() < now + withinDays * DAY);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Test
    public void nextFireDatePerKind() {
        // Four days covers a Friday, whose next weekday is the following Monday.
        Calendar weekday = next(new Weekdays(new WorkDate(), new WorkDate()), 4);
        assertNotEquals(Calendar.SATURDAY, weekday.get(Calendar.DAY_OF_WEEK));
        assertNotEquals(Calendar.SUNDAY, weekday.get(Calendar.DAY_OF_WEEK));

        // Fires at five in the morning, also when counted from an afternoon.
        assertEquals(5, weekday.get(Calendar.HOUR_OF_DAY));
        Calendar afternoon = Calendar.getInstance();
        afternoon.add(Calendar.DAY_OF_MONTH, 1);
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        assertEquals(5, next(new Once(new WorkDate(afternoon.getTimeInMillis())), 2).get(Calendar.HOUR_OF_DAY));

        // Day 1 is today or earlier, so it goes to next month; day 28 is this month's when still
        // to come.
        for (int day : new int[] { 1, 28 }) {
            // 32 days covers day 1, which always moves to next month, and day 28 when it has
            // already passed this month.
            assertEquals(day, next(new Monthly(day, new WorkDate(), new WorkDate()), 32).get(Calendar.DAY_OF_MONTH));
        }

        // Yesterday's day goes to next year, tomorrow's is this year's or, on the last day of the
        // year, next year's first.
        for (int offset : new int[] { -1, 1 }) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, offset);
            // Calendar months count from 0, so one is added to give the month as 1 to 12.
            Yearly yearly = new Yearly(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, new WorkDate(), new WorkDate());
            // 367 days covers a full leap year plus a day.
            next(yearly, 367);
        }
    }

    @Test
    public void presetsAreCapturedAndFilteredByTheirSuffix() {
        // The lines include a trailing blank, an empty line and another season's suffix.
        String[] lines = { "Fix the gate ", "Mow [sp]", "", "Salt [wi]", "Rake [sp] " };
        // Only lines ending exactly in the suffix are captured, so "Rake [sp] " with its trailing
        // blank is not.
        assertArrayEquals(new String[] { "Mow [sp]" }, GroundsHelper.capturePresets(lines, "[sp]"));
        // Filtering keeps every other line, trimmed, and drops empty ones.
        assertArrayEquals(new String[] { "Fix the gate", "Salt [wi]", "Rake [sp]" }, GroundsHelper.filterPresets(lines, "[sp]"));
        // No lines give an empty array, not null.
        assertArrayEquals(new String[0], GroundsHelper.capturePresets(new String[0], "[wi]"));
    }
}
