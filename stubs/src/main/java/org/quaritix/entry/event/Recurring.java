// Stand-in for the host platform: a future that fires between two dates by a pattern of five
// fields, "minute hour day-of-month month day-of-week", '*' for any.
package org.quaritix.entry.event;

import org.quaritix.util.WorkDate;

public class Recurring extends Event {

    private final String pattern;
    private WorkDate starts;
    private WorkDate ends;

    protected Recurring(String pattern, WorkDate starts, WorkDate ends) {
        this.pattern = pattern;
        this.starts = starts;
        this.ends = ends;
    }

    public String getPattern() {
        return pattern;
    }

    public WorkDate getStarts() {
        return starts;
    }

    public void setStarts(WorkDate starts) {
        this.starts = starts;
    }

    public WorkDate getEnds() {
        return ends;
    }

    public void setEnds(WorkDate ends) {
        this.ends = ends;
    }
}
