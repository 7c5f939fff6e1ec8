/*
 * Formats a timestamp as a zero-padded month / day / year using the default locale's calendar.
 * Calendar months start at 0, hence the +1, so the seventh of March prints as '03 / 07 / '
 * followed by the four-digit year.
 */
package org.quaritix.marist.grounds.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.quaritix.util.WorkDate;

public class GroundsDate extends Date {

    private Calendar calendar = Calendar.getInstance(Locale.getDefault());

    public GroundsDate(long time) {
        super(time);
    }

    public GroundsDate(WorkDate date) {
        super(date.getTime());
    }

    public String toString() {
        calendar.setTime(this);
        String days, mons;

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int mon = calendar.get(Calendar.MONTH) + 1;
        int yyyy = calendar.get(Calendar.YEAR);

        days = day < 10 ? "0" + day : day + "";
        mons = mon < 10 ? "0" + mon : mon + "";

        return (mons + " / " + days + " / " + yyyy);
    }

}
