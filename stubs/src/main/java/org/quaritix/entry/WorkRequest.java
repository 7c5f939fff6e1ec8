// Stand-in for the host platform: the base of every work request.
package org.quaritix.entry;

public class WorkRequest extends Entry {

    public enum Status {
        OPEN, DISPATCHED, STARTED, HOLD, FINISHED, CLOSED, PENDING, RECURRING
    }
}
