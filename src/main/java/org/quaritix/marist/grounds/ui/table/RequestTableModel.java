/*
 * Supplies the rows and cell text for a Swing table of grounds work requests. Callers set the
 * user, service id, status and a start/end time window, then call refresh, which picks one of
 * three queries by status, fills the row list with CompositeOrder entries, sorts them newest
 * update first and notifies the table. getValueAt reads those rows. Its State column compares the
 * user's stamp with each request's dates and, where the row has an event, adds the event's
 * enabled, paused or expired state. Events read during one refresh are kept in a cache that the
 * next refresh empties.
 */
package org.quaritix.marist.grounds.ui.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

import org.quaritix.entry.User;
import org.quaritix.entry.WorkRequest;
import org.quaritix.entry.WorkSlate;
import org.quaritix.entry.event.Event;
import org.quaritix.entry.event.Once;
import org.quaritix.entry.event.Recurring;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.marist.grounds.util.CompositeOrder;
import org.quaritix.marist.grounds.util.GroundsDate;
import org.quaritix.marist.grounds.util.GroundsHelper;
import org.quaritix.marist.grounds.worklet.GroundsWorklet;
import org.quaritix.util.Helper;
import org.quaritix.util.Logger;
import org.quaritix.util.WorkDate;

public class RequestTableModel extends AbstractTableModel {

    /**
     * Column indexes into columnNames, used by getValueAt and by renderers to pick a column; they
     * must stay in step with the order of that array.
     */
    public static final int ID = 0;
    public static final int UPDATED = 1;
    public static final int STATE = 2;
    public static final int PRIORITY = 3;
    public static final int SLATE = 4;
    public static final int WORKREQUIRED = 5;

    private String[] columnNames = { "Id", "Updated", "State", "Priority", "Slate", "Work required" };

    /**
     * Chooses the data source in refresh; the default DISPATCHED falls to the work-slate branch,
     * as does any status other than PENDING, RECURRING, OPEN or CLOSED.
     */
    private WorkRequest.Status status = WorkRequest.Status.DISPATCHED;
    /**
     * Sent unchanged in each query's serviceId clause; -1 is the value clear restores.
     */
    private Integer serviceId = -1;
    /**
     * Table rows in the order refresh sorted them; the row indexes passed to getValueAt, getRow
     * and remove refer to this list.
     */
    private ArrayList<CompositeOrder> requests = new ArrayList<CompositeOrder>();
    /**
     * Events by id, filled by refreshForwards and getEvent so that getState fetches each future at
     * most once per refresh.
     */
    private Hashtable<Integer, Event> eventsCache = new Hashtable<Integer, Event>();

    /**
     * Query window in epoch milliseconds: start is inclusive and end exclusive in every query, and
     * refreshForwards checks the adjusted template date against the same bounds.
     */
    private long start;
    private long end;
    /**
     * Must be set before refresh or rendering; getState, the renderer and refreshFromWorkSlates
     * read it without a null check.
     */
    private User user = null;

    /*
     * Requests with an updateDate that are 5 minutes after its
     * creation date will be considered 'Revised' (rather than 'New')
     */
    private static final long DELAY = 1000 * 60 * 5;

    public RequestTableModel() {
    }

    public int getRowCount() {
        return requests.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        CompositeOrder co = requests.get(row);

        switch (col) {

        case ID:
            return co.getRequest().getId();

        case UPDATED:
            // Shown as month / day / year through GroundsDate.toString.
            return new GroundsDate(co.getRequest().getUpdateDate()).toString();

        case STATE:
            return getState(co);

        case PRIORITY:
            return co.getRequest().getPriority();

        case SLATE:
            String name = co.getSlateName();
            // The slate name comes from the refresh branch that built the row; a null name shows
            // as three dashes.
            return name == null ? "---" : name;

        case WORKREQUIRED:
            return co.getRequest().getDescr();

        default:
            return null;
        }
    }

    /**
     * Builds the State column text in two steps: a base word, then an event decoration. The base
     * is 'New ' when the user has no stamp, 'N/C ' when the stamp is at or after the request's
     * update, and otherwise 'New ' or 'Revised ' from the two time differences below.
     */
    private String getState(CompositeOrder co) {
        GroundsRequest request = co.getRequest();
        String state;
        Event event = co.getEvent();

        if (user.getStamp() == null) {
            state = "New ";

        } else if (user.getStamp().getTime() < request.getUpdateDate().getTime()) {
            Date firedDate = null;
            if (event != null) {
                if (event.getLastFired() != null) {
                    firedDate = new Date(event.getLastFired().getTime());
                }
            } else {
                // A row without its own event may still point at a future; that event is looked up
                // only to read its last firing date.
                if (request.getFutureId().intValue() != -1) {
                    event = getEvent(request.getFutureId());
                    if (event != null) {
                        firedDate = event.getLastFired();
                    }
                    // Cleared so the decoration step below runs only for events carried by the row
                    // itself.
                    event = null;
                }
            }

            /*
             * DT0: how much time elapsed between request creation and
             * last update? if short (<time window), then it's probably
             * newly created and not a revision.
             * 
             * DT1: how much time has elapsed between the last update
             * date and last firing date? We only want to consider
             * revised events that have not been fired again (this then
             * becomes a newly created request).
             */
            long dt0 = request.getUpdateDate().getTime() - request.getCreateDate().getTime();
            long dt1 = Long.MAX_VALUE;

            if (firedDate != null) {
                dt1 = request.getUpdateDate().getTime() - firedDate.getTime();
            }

            // Example: created at 0 ms and updated at 600000 ms gives dt0 = 600000, at least DELAY
            // (300000), and with no firing dt1 stays Long.MAX_VALUE, so the row reads 'Revised '.
            // An update 60000 ms after creation, or a firing at or after the update (dt1 <= 0),
            // gives 'New ' instead.
            if (Math.abs(dt0) >= DELAY && dt1 > 0) {
                state = "Revised ";
            } else {
                state = "New ";
            }
        }

        else {
            state = "N/C ";
        }

        /*
         * Decorate the state with the event status if there is an event
         */
        if (event != null) {
            long now = System.currentTimeMillis();

            // Once events are judged by their enabled flag and last firing; every other event is
            // cast to Recurring and judged by its enabled flag and whether now is past its end
            // time.
            if (event instanceof Once) {
                if (event.isEnabled()) {
                    state += "[enabled] ";

                } else if (event.getLastFired() != null) {
                    if (event.getLastFired() == co.getRequest().getUpdateDate()) {
                        state = "Fired [expired] ";
                    }

                } else {
                    state += "[paused] ";
                }

            } else {
                // Every event that is not a Once must be a Recurring here, or the cast throws
                // ClassCastException.
                Recurring recurring = (Recurring) event;

                // Cases from the enabled flag and now against the end time: disabled and before
                // the end is paused, after the end is expired whatever the flag, and enabled
                // before the end is enabled.
                if (!event.isEnabled() && now > recurring.getEnds().getTime()) {
                    if (event.getLastFired() == co.getRequest().getUpdateDate()) {
                        state = "Fired [expired]";
                    } else {
                        state += "[expired] ";
                    }

                } else if (!event.isEnabled() && now < recurring.getEnds().getTime()) {
                    state += "[paused] ";

                } else if (event.isEnabled() && now > recurring.getEnds().getTime()) {
                    if (event.getLastFired() == co.getRequest().getUpdateDate()) {
                        state = "Fired [expired] ";
                    } else {
                        state += "[expired] ";
                    }

                } else if (event.isEnabled() && now < recurring.getEnds().getTime()) {
                    if (event.getLastFired() == co.getRequest().getUpdateDate()) {
                        state = "Fired [enabled]";
                    } else {
                        state += "[enabled] ";
                    }
                }
            }
        }

        return state;
    }

    /**
     * Returns null for an index outside the list instead of throwing, so callers must check the
     * result.
     */
    public CompositeOrder getRow(int row) {
        if (row >= 0 && row < requests.size()) {
            return requests.get(row);
        }
        return null;
    }

    /**
     * Removes only from the backing list; no table event is fired here.
     */
    public void remove(int row) {
        requests.remove(row);
    }

    /**
     * Empties the rows and restores the default status and service id; start, end, user and the
     * events cache are left as they are, and the table is not notified.
     */
    public void clear() {
        requests.clear();
        status = WorkRequest.Status.DISPATCHED;
        serviceId = -1;
    }

    /**
     * Rebuilds all rows for the current filters. The branch chosen by status decides the source
     * and what each row carries. The sort and fireTableDataChanged run after any branch, including
     * one that returned early with no rows.
     */
    public void refresh() {
        requests.clear();
        // Events are cached for one refresh only, so each refresh reads their current firing.
        eventsCache.clear();

        if (status == WorkRequest.Status.PENDING || status == WorkRequest.Status.RECURRING) {
            refreshForwards();

        } else if (status == WorkRequest.Status.OPEN || status == WorkRequest.Status.CLOSED) {
            refreshOpenClose();

        } else {
            refreshFromWorkSlates();
        }

        Logger.log("retrieved total=" + requests.size() + " orders");

        // Arguments are reversed so the most recently updated request comes first.
        Collections.sort(requests, new Comparator<CompositeOrder>() {
            public int compare(CompositeOrder o1, CompositeOrder o2) {
                Date d1 = o1.getRequest().getUpdateDate();
                Date d2 = o2.getRequest().getUpdateDate();
                return d2.compareTo(d1);
            }
        });

        fireTableDataChanged();
    }

    /**
     * Lists future events for the service whose update date is in the window, for super users
     * only. PENDING keeps Once events, RECURRING keeps all others, and each kept event becomes a
     * row built from its template.
     */
    private void refreshForwards() {
        if (!Helper.isSuperUser(user)) {
            return;
        }

        String criteria = "/list [";
        criteria += " serviceId = " + serviceId;
        criteria += " and updateDate < " + end;
        criteria += " and updateDate >= " + start;
        criteria += " ]";

        // Each returned event is cached before filtering, so getState can also find the ones
        // skipped here.
        ArrayList<Event> events = Helper.query("Futures", criteria, GroundsWorklet.getInstance().getContext());

        int index;
        for (Event event : events) {
            eventsCache.put(event.getId(), event);

            if ((status == WorkRequest.Status.RECURRING && event instanceof Once)
                    || (status == WorkRequest.Status.PENDING && !(event instanceof Once))) {
                continue;
            }

            GroundsRequest template = (GroundsRequest) Helper.copy(event.getTemplate());
            String slateName = "<none>";
            Integer workSlateId = event.getWorkSlateId();

            if (workSlateId.intValue() != -1) {
                WorkSlate workSlate = GroundsHelper.getWorkSlate(workSlateId);
                if (workSlate != null) {
                    slateName = workSlate.getName();
                }
            }

            /*
             * Roll the update date forward to the last firing date if
             * the event fired after the template was last updated.
             */
            WorkDate firedDate = event.getLastFired();

            if (firedDate != null && template.getUpdateDate().getTime() < firedDate.getTime()) {
                template.setUpdateDate(event.getLastFired());
            }

            // The template date may differ from the event's queried update date, and the roll
            // forward above can move it, so the window is checked again here; rows outside it are
            // dropped.
            if (template.getUpdateDate().getTime() >= start && template.getUpdateDate().getTime() < end) {

                /*
                 * Seed template fields with live, event field data
                 */
                template.setUpdateUserId(event.getUpdateUserId());
                template.setId(event.getId());
                // Both id and future id take the event id, so the row's Id column shows the
                // event's id.
                template.setFutureId(event.getId());

                /*
                 * Attempt to extract 'future' class name and decorate
                 * slate name
                 */
                String eventName = null;
                index = event.getClass().getName().lastIndexOf(".");

                if (index == -1) {
                    eventName = event.getClass().getName();
                } else {
                    eventName = event.getClass().getName().substring(index + 1);
                }

                slateName += " [" + eventName.toUpperCase() + "] ";

                requests.add(new CompositeOrder(slateName, template, event));
            }
        }
    }

    private void refreshOpenClose() {
        if (!Helper.isSuperUser(user)) {
            return;
        }

        String criteria = "/list [";
        criteria += " serviceId = " + serviceId;
        criteria += " and updateDate < " + end;
        criteria += " and updateDate >= " + start;
        criteria += " and status = '" + status + "'";
        criteria += " ]";

        ArrayList<GroundsRequest> wos = Helper.query("Clearinghouse", criteria, GroundsWorklet.getInstance().getContext());

        for (GroundsRequest request : wos) {
            requests.add(new CompositeOrder("<none>", request));
        }
    }

    /**
     * For all other statuses, lists Clearinghouse requests matching the service, window and
     * status, then keeps only those named in one of the user's work slates, labelled with that
     * slate's name. A request in two of the user's slates gives two rows; with no slates nothing
     * is queried.
     */
    private void refreshFromWorkSlates() {
        ArrayList<WorkSlate> slates = GroundsHelper.getWorkSlates(user.getWorkSlateList());

        Logger.log("refreshing '" + user + "'" + " with " + user.getWorkSlateList().size() + " slates");

        if (slates.size() == 0) {
            return;
        }

        String criteria = "/list [";
        criteria += " serviceId = " + serviceId;
        criteria += " and updateDate <" + end;
        criteria += " and updateDate >= " + start;
        criteria += " and status = '" + status + "'";
        criteria += " ]";

        ArrayList<GroundsRequest> results = Helper.query("Clearinghouse", criteria, GroundsWorklet.getInstance().getContext());

        for (GroundsRequest request : results) {

            for (WorkSlate slate : slates) {
                for (Integer id : slate.getWorkRequestList()) {
                    if (request.getId().equals(id)) {
                        requests.add(new CompositeOrder(slate.getName(), request));
                    }
                }
            }
        }
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(WorkRequest.Status status) {
        this.status = status;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Looks the id up in eventsCache and, on a miss, fetches it from Futures and caches it; a null
     * fetch is not cached, so a missing event is fetched again on each call.
     */
    private Event getEvent(Integer eventId) {
        Event event = eventsCache.get(eventId);

        if (event != null) {
            return event;
        }

        if (event == null) {
            event = (Event) Helper.fetch("Futures", eventId, GroundsWorklet.getInstance().getContext());
        }

        if (event != null) {
            eventsCache.put(eventId, event);
        }

        return event;
    }
}
