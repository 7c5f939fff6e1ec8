/*
 * Holds one table row: the request, the name shown in the Slate column and, for rows built from
 * future events, the event. The two-argument constructor leaves the event null, which getState
 * treats as a row with no event of its own.
 */
package org.quaritix.marist.grounds.util;

import org.quaritix.entry.event.Event;
import org.quaritix.marist.grounds.GroundsRequest;

public class CompositeOrder {

    protected String slateName = "";
    protected GroundsRequest request;
    protected Event event;

    public CompositeOrder(String slateName, GroundsRequest request) {
        this.slateName = slateName;
        this.request = request;
    }

    public CompositeOrder(String slateName, GroundsRequest request, Event event) {
        this(slateName, request);
        this.event = event;
    }

    public GroundsRequest getRequest() {
        return request;
    }

    public Event getEvent() {
        return event;
    }

    public void setWorkOrder(GroundsRequest request) {
        this.request = request;
    }

    public String getSlateName() {
        return slateName;
    }

    public void setSlateName(String slateName) {
        this.slateName = slateName;
    }

}
