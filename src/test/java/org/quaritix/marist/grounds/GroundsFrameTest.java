/*
 * Tests of the main request list: login, which rows each user sees under each status filter, and
 * how a row's state reflects changes since the user's last logout. They also cover the notice of
 * changed slates at start-up, and deleting requests and future events through their confirmations.
 * Requests and events are stored directly through Helper before the frame starts. The table is
 * read through its RequestTableModel, with rows reduced to "slate|state" strings in a set, so row
 * order does not matter.
 */
package org.quaritix.marist.grounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;
import org.quaritix.entry.WorkRequest.Status;
import org.quaritix.entry.event.Event;
import org.quaritix.entry.event.Once;
import org.quaritix.entry.event.Recurring;
import org.quaritix.entry.event.Weekly;
import org.quaritix.marist.grounds.ui.GroundsFrame;
import org.quaritix.marist.grounds.ui.table.RequestTableModel;
import org.quaritix.util.Helper;
import org.quaritix.util.WorkDate;

public class GroundsFrameTest extends GroundsTestSupport {

    /**
     * Long, so products such as 30 * DAY stay exact. In int arithmetic, 30 * 86,400,000 =
     * 2,592,000,000 would overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private RequestTableModel model(GroundsFrame frame) throws Exception {
        // The explicit type argument is needed because field is generic and the call is chained
        // straight into getModel.
        return (RequestTableModel) this.<JTable> field(frame, "requestTable").getModel();
    }

    private void showStatus(GroundsFrame frame, Status status) throws Exception {
        JComboBox<?> statusComboBox = field(frame, "statusComboBox");
        onEdt(() -> statusComboBox.setSelectedItem(status));
    }

    private Set<String> rows(RequestTableModel model) {
        Set<String> rows = new HashSet<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            // A set drops duplicates, so two rows with the same slate and state count once; row
            // counts are checked separately.
            rows.add(model.getValueAt(row, RequestTableModel.SLATE) + "|" + model.getValueAt(row, RequestTableModel.STATE));
        }
        return rows;
    }

    private void saveEvent(Recurring event, boolean enabled, int slateId) {
        GroundsRequest template = new GroundsRequest();
        template.setUpdateDate(new WorkDate());
        event.setTemplate(template);
        event.setServiceId(1);
        event.setEnabled(enabled);
        event.setWorkSlateId(slateId);
        Helper.insert(event, "Futures", context);
    }

    @Test
    public void startListsTheDispatchedRequestsOfTheUsersSlates() throws Exception {
        GroundsRequest mine = saveRequest(Status.DISPATCHED, 1);
        saveRequest(Status.DISPATCHED, 2);
        saveRequest(Status.STARTED, 1);

        // A wrong password must leave no GroundsFrame showing.
        GroundsFrame.main(new String[] { "pat", "wrong", url, "1" });
        onEdt(() -> { });
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof GroundsFrame && window.isShowing());
        }

        GroundsFrame frame = startFrame("pat", "pat123");
        assertTrue(frame.getTitle().contains("(pat)"));
        RequestTableModel model = model(frame);
        // Of the three requests, only the dispatched one on slate 1 is listed. The slate-2 request
        // and the STARTED one are filtered out.
        assertEquals(1, model.getRowCount());
        assertEquals(mine.getId(), model.getValueAt(0, RequestTableModel.ID));
        assertEquals("Crew A", model.getValueAt(0, RequestTableModel.SLATE));

        // A change of the status filter reloads the table.
        showStatus(frame, Status.STARTED);
        assertEquals(1, model.getRowCount());
        assertEquals(Status.STARTED, model.getRow(0).getRequest().getStatus());
    }

    @Test
    public void superUserListsOpenClosedAndFutureRequests() throws Exception {
        saveRequest(Status.OPEN, null);
        saveRequest(Status.CLOSED, null);
        saveEvent(new Once(new WorkDate(System.currentTimeMillis() + DAY)), true, -1);
        saveEvent(new Weekly(3, new WorkDate(), new WorkDate(System.currentTimeMillis() + 30 * DAY)), true, 1);
        saveEvent(new Weekly(4, new WorkDate(), new WorkDate(System.currentTimeMillis() + 30 * DAY)), false, 2);

        GroundsFrame frame = startFrame("chief", "chief123", "OK");
        RequestTableModel model = model(frame);
        showStatus(frame, Status.OPEN);
        // Row states carry a trailing space, as in "New ".
        assertEquals(Set.of("<none>|New "), rows(model));
        assertEquals(Status.OPEN, model.getRow(0).getRequest().getStatus());
        showStatus(frame, Status.CLOSED);
        assertEquals(Status.CLOSED, model.getRow(0).getRequest().getStatus());
        showStatus(frame, Status.PENDING);
        // PENDING lists one-off events and RECURRING lists weekly ones. A paused event reads
        // [paused] instead of [enabled].
        assertEquals(Set.of("<none> [ONCE] |New [enabled] "), rows(model));
        showStatus(frame, Status.RECURRING);
        assertEquals(Set.of("Crew A [WEEKLY] |New [enabled] ", "Crew B [WEEKLY] |New [paused] "), rows(model));
        onEdt(frame::dispose);

        RequestTableModel plain = model(startFrame("pat", "pat123", "OK"));
        for (Status status : new Status[] { Status.OPEN, Status.CLOSED, Status.PENDING, Status.RECURRING }) {
            // The model's filter and refresh are called directly here rather than through the
            // combo box.
            plain.setStatus(status);
            plain.refresh();
            assertEquals(0, plain.getRowCount());
        }
    }

    @Test
    public void rowStateFollowsTheUsersStamp() throws Exception {
        saveRequest(Status.DISPATCHED, 1);
        GroundsFrame frame = startFrame("pat", "pat123");
        assertEquals(Set.of("Crew A|New "), rows(model(frame)));
        // Logging out with the bye button stamps the user. The pause keeps the later saves
        // strictly after that stamp.
        onEdt(this.<JButton> field(frame, "byeButton")::doClick);
        Thread.sleep(20);

        GroundsRequest revised = saveRequest(Status.DISPATCHED, 1);
        // Backdating the creation to before the logout and then storing the request again makes
        // its row read Revised instead of New.
        revised.setCreateDate(new WorkDate(System.currentTimeMillis() - 10 * 60 * 1000));
        Helper.insert(revised, "Clearinghouse", context);
        saveRequest(Status.DISPATCHED, 1);

        // The user's slate changed since the logout, so the start tells of it first.
        RequestTableModel model = model(startFrame("pat", "pat123", "OK"));
        // The request saved before the logout reads N/C, and the one created after it reads New.
        assertEquals(Set.of("Crew A|N/C ", "Crew A|Revised ", "Crew A|New "), rows(model));
    }

    @Test
    public void startTellsTheSlatesChangedSinceTheLogout() throws Exception {
        GroundsFrame frame = startFrame("pat", "pat123", "OK");
        onEdt(this.<JButton> field(frame, "byeButton")::doClick);
        Thread.sleep(20);
        // Storing both slates again marks them changed. Only Crew A is this user's slate, so the
        // notice names it alone.
        Helper.insert(slate(1), "WorkSlates", context);
        Helper.insert(slate(2), "WorkSlates", context);

        startFrame("pat", "pat123", "OK", "OK");
        // startFrame answers three dialogs here; the second and third are the change notice and
        // the empty-list notice.
        assertEquals("Changes found in work slate(s) of yours:\nCrew A", messages.get(1));
        assertEquals("No work requests found.", messages.get(2));
    }

    @Test
    public void deleteRemovesTheRequestOrTheEvent() throws Exception {
        GroundsRequest request = saveRequest(Status.DISPATCHED, 1);
        Once once = new Once(new WorkDate(System.currentTimeMillis() + DAY));
        saveEvent(once, true, -1);

        GroundsFrame frame = startFrame("chief", "chief123");
        JTable table = field(frame, "requestTable");
        JButton deleteButton = field(frame, "deleteButton");
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        // Closing a confirmation deletes nothing.
        clickLater(deleteButton);
        // press(null) closes the confirmation without answering.
        press(null);
        onEdt(() -> { });
        assertEquals(1, model(frame).getRowCount());
        clickLater(deleteButton);
        press("Yes");
        assertEquals("Request id=" + request.getId() + " successfully deleted.", press("OK"));
        // Deleting a request also takes it off its slate's list.
        assertNull(Helper.fetch("Clearinghouse", request.getId(), context));
        assertTrue(slate(1).getWorkRequestList().isEmpty());
        assertEquals(0, model(frame).getRowCount());

        // Deleting an event asks two questions in turn. Closing the second without an answer also
        // keeps the event.
        showStatus(frame, Status.PENDING);
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        clickLater(deleteButton);
        press("Yes");
        press(null);
        onEdt(() -> { });
        assertEquals(1, model(frame).getRowCount());
        clickLater(deleteButton);
        press("Yes");
        press("Yes");
        assertEquals("Event id = " + once.getId() + " successfully deleted.", press("OK"));
        assertNull((Event) Helper.fetch("Futures", once.getId(), context));
    }
}
