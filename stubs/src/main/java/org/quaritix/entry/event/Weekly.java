// Stand-in for the host platform: a future that fires on one day of the week, 1 = Monday.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Weekly extends Recurring {

    public Weekly(int day, WorkDate starts, WorkDate ends) {
        super("0 5 * * " + day, starts, ends);
    }
}
