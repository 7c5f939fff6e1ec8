// Stand-in for the host platform: a future that fires Monday to Friday.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Weekdays extends Recurring {

    public Weekdays(WorkDate starts, WorkDate ends) {
        super("3 5 * * 1-5", starts, ends);
    }
}
