// Stand-in for the host platform: the date type of its entries.
package org.quaritix.util;

import java.util.Date;

public class WorkDate extends Date {

    public WorkDate() {
        super();
    }

    public WorkDate(long time) {
        super(time);
    }
}
