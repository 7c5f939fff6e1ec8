// Stand-in for the host platform: a future that fires on one day of the month.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Monthly extends Recurring {

    public Monthly(int day, WorkDate starts, WorkDate ends) {
        super("5 5 " + day + " * *", starts, ends);
    }
}
