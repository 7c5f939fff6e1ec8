// Stand-in for the host platform: a future that fires every day.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Daily extends Recurring {

    public Daily(WorkDate starts, WorkDate ends) {
        super("3 5 * * *", starts, ends);
    }
}
