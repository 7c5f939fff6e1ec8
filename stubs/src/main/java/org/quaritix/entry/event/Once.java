// Stand-in for the host platform: a future that fires once, on the day it starts.
package org.quaritix.entry.event;

import java.util.Calendar;

import org.quaritix.util.WorkDate;

public class Once extends Recurring {

    public Once(WorkDate starts) {
        super(pattern(starts), starts, starts);
    }

    private static String pattern(WorkDate starts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(starts);
        return "15 5 " + cal.get(Calendar.DAY_OF_MONTH) + " " + (cal.get(Calendar.MONTH) + 1) + " *";
    }
}
