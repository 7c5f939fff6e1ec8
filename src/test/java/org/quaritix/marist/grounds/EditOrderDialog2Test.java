/*
 * UI tests that drive the order editor from the main frame on the Swing event thread. Each test
 * opens the editor from the add or edit button and sets its fields through the support's field
 * lookup. It then clicks save and answers the message boxes in the order they appear. Finally it
 * checks what reached the Clearinghouse, Futures and WorkSlates stores. press both answers a
 * pending dialog and, as the assertions use it, returns that dialog's message text.
 */
package org.quaritix.marist.grounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;
import org.quaritix.entry.WorkRequest.Status;
import org.quaritix.entry.event.Monthly;
import org.quaritix.entry.event.Once;
import org.quaritix.marist.grounds.ui.EditCommentDialog;
import org.quaritix.marist.grounds.ui.EditOrderDialog2;
import org.quaritix.marist.grounds.ui.GroundsFrame;
import org.quaritix.marist.grounds.ui.WorkPresetsDialog;
import org.quaritix.marist.grounds.util.GroundsDate;
import org.quaritix.util.Helper;

public class EditOrderDialog2Test extends GroundsTestSupport {

    /**
     * Both presets end with the "[sp]" suffix that the spring presets are filtered by.
     */
    private static final String MOW = "Mow and edge the lawns [sp]";
    private static final String MULCH = "Mulch the flower beds [sp]";

    private GroundsFrame frame;

    private EditOrderDialog2 open(String button) throws Exception {
        // The edit button works on the selected row, so the frame is refreshed and its first row
        // selected before clicking. The empty onEdt lets the refresh's queued work finish first.
        if (button.equals("editButton")) {
            clickLater(field(frame, "refreshButton"));
            onEdt(() -> { });
            JTable table = field(frame, "requestTable");
            onEdt(() -> table.setRowSelectionInterval(0, 0));
        }
        // clickLater is needed because the editor is modal and a direct click would block until it
        // closed.
        clickLater(field(frame, button));
        return waitFor(EditOrderDialog2.class);
    }

    private void onSlate(EditOrderDialog2 dialog, int index) throws Exception {
        JComboBox<?> slates = field(dialog, "workslatesComboBox");
        onEdt(() -> slates.setSelectedIndex(index));
    }

    private <T> List<T> query(String repository) {
        // Lists everything in the named store, using one query string for every store.
        return Helper.query(repository, "/list [ ]", context);
    }

    private GroundsRequest stored() {
        // Tests call this only when a single request is stored, so the first entry is the one
        // under test.
        return (GroundsRequest) query("Clearinghouse").get(0);
    }

    @Test
    public void createSavesTheRequestOnItsSlateOrAsAFuture() throws Exception {
        frame = startFrame("chief", "chief123", "OK");

        EditOrderDialog2 dialog = open("addButton");
        onSlate(dialog, 1);
        clickLater(field(dialog, "saveButton"));
        assertEquals("Successfully saved request id=1", press("OK"));
        assertEquals(Status.DISPATCHED, stored().getStatus());
        assertEquals(List.of(1), slate(1).getWorkRequestList());

        dialog = open("addButton");
        JTextField requestDate = field(dialog, "requestDateTextField");
        // Two days ahead makes the request date a future one. The save then takes a Yes answer and
        // an OK, and stores a ONCE event in Futures instead of a request.
        onEdt(() -> requestDate.setText(new GroundsDate(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L).toString()));
        clickLater(field(dialog, "saveButton"));
        press("Yes");
        press("OK");
        // The id is counted in the Futures store, so it is 1 again although a request id 1 already
        // exists.
        assertEquals("Successfully saved ONCE request id = 1", press("OK"));
        assertTrue(query("Futures").get(0) instanceof Once);

        dialog = open("addButton");
        onSlate(dialog, 2);
        JCheckBox recurring = field(dialog, "recurringCheckBox");
        JComboBox<?> frequency = field(dialog, "freqComboBox");
        JComboBox<?> day = field(dialog, "dayComboBox");
        onEdt(() -> {
            recurring.setSelected(true);
            frequency.setSelectedItem("Monthly");
            // Monthly on day 5: the stored pattern's third space-separated field carries that day.
            day.setSelectedItem("5");
        });
        clickLater(field(dialog, "saveButton"));
        assertEquals("Successfully saved MONTHLY request id = 2", press("OK"));
        Monthly monthly = (Monthly) Helper.fetch("Futures", 2, context);
        assertEquals("5", monthly.getPattern().split(" ")[2]);
        assertEquals(Integer.valueOf(2), monthly.getWorkSlateId());
        // Only the first save reached the Clearinghouse; the other two went to Futures.
        assertEquals(1, query("Clearinghouse").size());
    }

    @Test
    public void createRefusesHoursThatAreNoNumber() throws Exception {
        frame = startFrame("chief", "chief123", "OK");
        EditOrderDialog2 dialog = open("addButton");
        onSlate(dialog, 1);
        JTextField estHours = field(dialog, "estHrsTextField");
        onEdt(() -> estHours.setText("two"));
        clickLater(field(dialog, "saveButton"));
        assertEquals("Bad est. hrs.: must be a number", press("OK"));
        // On bad hours the editor stays open, and neither the store nor the slate gains anything.
        assertTrue(dialog.isShowing());
        assertTrue(query("Clearinghouse").isEmpty());
        assertTrue(slate(1).getWorkRequestList().isEmpty());
    }

    @Test
    public void updateMovesTheRequestToAnotherSlate() throws Exception {
        GroundsRequest request = saveRequest(Status.DISPATCHED, 1);
        frame = startFrame("chief", "chief123");
        EditOrderDialog2 dialog = open("editButton");
        // Closing the confirmation of a CLOSED status saves nothing.
        JComboBox<?> status = field(dialog, "statusComboBox");
        onEdt(() -> status.setSelectedItem(Status.CLOSED));
        clickLater(field(dialog, "saveButton"));
        // press(null) closes the confirmation without choosing an answer.
        press(null);
        onEdt(() -> { });
        assertEquals(Status.DISPATCHED, stored().getStatus());
        onSlate(dialog, 2);
        clickLater(field(dialog, "saveButton"));
        assertEquals("Successfully saved request id=" + request.getId(), press("OK"));
        // The move takes the request off slate 1's list and puts it alone on slate 2's.
        assertTrue(slate(1).getWorkRequestList().isEmpty());
        assertEquals(List.of(request.getId()), slate(2).getWorkRequestList());
        assertEquals(Status.DISPATCHED, stored().getStatus());
    }

    @Test
    public void chosenPresetsAreStoredAndComeBackOnEdit() throws Exception {
        frame = startFrame("chief", "chief123", "OK");
        EditOrderDialog2 dialog = open("addButton");
        clickLater(field(dialog, "springPresetButton"));
        WorkPresetsDialog presets = waitFor(WorkPresetsDialog.class);
        JList<?> list = field(presets, "presetsList");
        // Indices 0 and 2 pick the two presets named above, as the next assertion shows.
        onEdt(() -> list.setSelectedIndices(new int[] { 0, 2 }));
        click(presets, "OK");
        onEdt(() -> { });
        JTextArea workRequired = field(dialog, "workRequiredTextArea");
        // The editor marks each chosen preset with "** " and joins them with newlines. The stored
        // description drops these markers.
        assertEquals("** " + MOW + "\n** " + MULCH, workRequired.getText());
        onSlate(dialog, 1);
        clickLater(field(dialog, "saveButton"));
        press("OK");
        assertEquals(MOW + "\n" + MULCH, stored().getDescr());

        dialog = open("editButton");
        clickLater(field(dialog, "springPresetButton"));
        presets = waitFor(WorkPresetsDialog.class);
        String[][] selections = new String[1][];
        // A separate final copy is needed because presets is reassigned, and a lambda may only
        // capture effectively final locals.
        WorkPresetsDialog shown = presets;
        // The selections are read on the event thread into an array cell, which carries the result
        // out of the lambda.
        onEdt(() -> selections[0] = shown.getSelections());
        assertArrayEquals(new String[] { MOW, MULCH }, selections[0]);
    }

    @Test
    public void commentsAreSavedAndOldOnesStay() throws Exception {
        saveRequest(Status.DISPATCHED, 1);
        frame = startFrame("chief", "chief123");
        EditOrderDialog2 dialog = open("editButton");
        // The button field's name is used as it stands.
        clickLater(field(dialog, "commetAddButton"));
        EditCommentDialog comment = waitFor(EditCommentDialog.class);
        JTextArea text = field(comment, "commentTextArea");
        onEdt(() -> text.setText("Check the drain"));
        click(comment, "OK");
        onEdt(() -> { });
        Thread.sleep(20);
        clickLater(field(dialog, "saveButton"));
        press("OK");
        assertEquals("Check the drain", stored().getComments().get(0).getText());
        // The author is the login name of the user who started the frame.
        assertEquals("chief", stored().getComments().get(0).getAuthor());

        dialog = open("editButton");
        JTable comments = field(dialog, "commentsTable");
        onEdt(() -> comments.setRowSelectionInterval(0, 0));
        clickLater(field(dialog, "removeCommentButton"));
        // A comment saved earlier can't be removed, so the table keeps its one row.
        assertEquals("Can't remove old comments.", press("OK"));
        assertEquals(1, comments.getRowCount());
    }
}
