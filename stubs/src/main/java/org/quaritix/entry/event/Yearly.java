// Stand-in for the host platform: a future that fires on one day of the year, month 1 = January.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Yearly extends Recurring {

    public Yearly(int day, int month, WorkDate starts, WorkDate ends) {
        super("6 5 " + day + " " + month + " *", starts, ends);
    }
}
