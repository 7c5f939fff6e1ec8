/*
 * Modal Swing dialog that creates or edits one grounds work request, saving it either as a plain
 * request in the Clearinghouse collection or as a future (recurring or one-time) in Futures. The
 * constructor builds the widgets, then initWithRequest copies the request into five tabs;
 * initFutures runs first because it sets recurring, sourceWorkSlate and targetWorkSlate, which
 * later steps read. Save runs valid, then the scrape methods that copy widget values back into the
 * same request object, then insertRegular, insertRecurring or insertOnce. The spring and winter
 * preset arrays are shared by the preset buttons, the work text area and codeDescription, which
 * keep description text and presets in step.
 */
package org.quaritix.marist.grounds.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.quaritix.entry.Comment;
import org.quaritix.entry.User;
import org.quaritix.entry.WorkRequest;
import org.quaritix.entry.WorkRequest.Status;
import org.quaritix.entry.WorkSlate;
import org.quaritix.entry.event.Daily;
import org.quaritix.entry.event.Monthly;
import org.quaritix.entry.event.Once;
import org.quaritix.entry.event.Recurring;
import org.quaritix.entry.event.Weekdays;
import org.quaritix.entry.event.Weekly;
import org.quaritix.entry.event.Yearly;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.marist.grounds.ui.table.CommentsTableModel;
import org.quaritix.marist.grounds.util.GroundsDate;
import org.quaritix.marist.grounds.util.GroundsHelper;
import org.quaritix.marist.grounds.util.SeasonalPresets;
import org.quaritix.marist.grounds.worklet.GroundsWorklet;
import org.quaritix.util.Helper;
import org.quaritix.util.Logger;
import org.quaritix.util.Resources;
import org.quaritix.util.WorkDate;
import org.quaritix.worklet.WorkletContext;

/**
 * Edits the GroundsRequest handed to the constructor in place, so a successful save changes the
 * caller's object as well as the stored copy.
 */
public class EditOrderDialog2 extends javax.swing.JDialog {

	// state
	private final String method;
	/**
	 * Request being edited; every init method reads it and every scrape method writes it. An id of
	 * -1 marks one not yet stored, which switches several widgets and rules between create and
	 * update behaviour.
	 */
	private GroundsRequest request = null;
	/**
	 * Future linked to the request, either fetched in initFutures (super users only) or built in
	 * scrapeFuture. It stays null for plain requests, and valid and saveButtonActionPerformed test
	 * it and its subclass to pick the save path.
	 */
	private Recurring recurring = null;
	private WorkSlate targetWorkSlate = null;
	/**
	 * Work slate the request was on when the dialog opened. insertRegular compares it with
	 * targetWorkSlate by reference to decide whether the slate lists must be rewritten.
	 */
	private WorkSlate sourceWorkSlate;
	/**
	 * Status as loaded, read from the request rather than the combo. valid restores it when the
	 * chosen status needs a work slate and none is picked.
	 */
	private Status lastStatus;
	/**
	 * Status filter of the list the dialog was opened from; initFutures only loads the recurring
	 * tab for a stored request when GroundsHelper.isRecurring accepts it.
	 */
	private final Status filterStatus;
	/**
	 * Worklet context used for every permission check, fetch and insert in the dialog.
	 */
	private WorkletContext context = GroundsWorklet.getInstance().getContext();
	/**
	 * Completion date text as shown once initMaterials has run: a formatted date, or the form
	 * placeholder when the request has none. scrapeMaterials parses the field only when its text
	 * differs from this, so an untouched placeholder is not rejected.
	 */
	private String initialCompleteDateText;
	/**
	 * Spring preset lines currently chosen. Starting as an empty array lets reformatRequiredWork
	 * and codeDescription loop over it before any preset dialog has run.
	 */
	private String[] springSelections = new String[0];
	/**
	 * Winter preset lines currently chosen, kept the same way as springSelections and replaced
	 * when the winter preset dialog returns.
	 */
	private String[] winterSelections = new String[0];
	private javax.swing.JTextField actHrsTextField;
	/**
	 * Item 0 is the '<other>' entry from the form model; initPrimary adds User objects after it.
	 * Index 0 means the approver name is typed into approvedByTextField.
	 */
	private javax.swing.JComboBox approvedByComboBox;
	private javax.swing.JTextField approvedByTextField;
	private javax.swing.JTextField assignedDateTextField;
	private javax.swing.JButton basicCalendarButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JTextField chargeToTextField;
	private javax.swing.JTable commentsTable;
	private javax.swing.JButton commetAddButton;
	private javax.swing.JTextField completeDateTextField;
	private javax.swing.JTextField createDateTextField;
	private javax.swing.JTextField damageCauseTextField;
	/**
	 * Refilled by freqComboBoxItemStateChanged: weekday names for Weekly, the numbers 1 to 31 for
	 * Monthly, otherwise a single 'N/A'. getRecurring turns the selected index into a 1-based day.
	 */
	private javax.swing.JComboBox dayComboBox;
	private javax.swing.JButton editCommentButton;
	private javax.swing.JButton endsCalendarButton;
	private javax.swing.JTextField endsTextField;
	private javax.swing.JTextField estHrsTextField;
	/**
	 * Its string items must equal Recurring subclass simple names, because initFutures selects by
	 * getSimpleName and getRecurring compares the selected text with those names.
	 */
	private javax.swing.JComboBox freqComboBox;
	private javax.swing.JCheckBox holidaysCheckBox;
	private javax.swing.JComboBox holidaysComboBox;
	private javax.swing.JButton jButton5;
	private javax.swing.JComboBox jComboBox3;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel19;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel21;
	private javax.swing.JLabel jLabel22;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JTextField locationTextField;
	private javax.swing.JButton materialsCalendarButton;
	private javax.swing.JTextArea materialsTextArea;
	private javax.swing.JTextArea reasonTextArea;
	private javax.swing.JCheckBox recurringCheckBox;
	private javax.swing.JButton removeCommentButton;
	private javax.swing.JTextField requestDateTextField;
	/**
	 * Item 0 is '<other>', meaning a free-text requester in requestedByTextField; every other item
	 * is a User whose logname is stored.
	 */
	private javax.swing.JComboBox requestedByComboBox;
	private javax.swing.JTextField requestedByTextField;
	private javax.swing.JTextField ridTextField;
	private javax.swing.JRadioButton routineButton;
	private javax.swing.JButton saveButton;
	private javax.swing.JCheckBox signedByCheckBox;
	/**
	 * Item 0 is '<other>', meaning a free-text signer; usable only while signedByCheckBox is
	 * ticked.
	 */
	private javax.swing.JComboBox signedByComboBox;
	private javax.swing.JTextField signedByTextField;
	private javax.swing.JButton springPresetButton;
	private javax.swing.JButton startsCalendarButton;
	private javax.swing.JTextField startsTextField;
	/**
	 * Holds WorkRequest.Status values added in initPrimary. Its listener and the work slate
	 * listener keep status and slate consistent: OPEN and CLOSED go with no slate, other statuses
	 * with one.
	 */
	private javax.swing.JComboBox statusComboBox;
	private javax.swing.JCheckBox suspendCheckBox;
	private javax.swing.JRadioButton urgentButton;
	private javax.swing.JButton winterPresetButton;
	private javax.swing.JTextArea workRequiredTextArea;
	private javax.swing.JComboBox workslatesComboBox;

	/**
	 * The request is assigned after initComponents and before initWithRequest, which reads it in
	 * every step. The method string appears in the title (for example "Update" gives "Grounds -
	 * Update work request") and insertRegular checks its prefix.
	 */
	public EditOrderDialog2(java.awt.Frame parent, String method, GroundsRequest request, Status filterStatus) {
		super(parent, true);
		this.method = method;
		this.filterStatus = filterStatus;
		initComponents();
		setIconImage(Resources.logoSmall.getImage());
		setTitle("Grounds - " + method + " work request");
		setLocationRelativeTo(parent);
		this.request = request;
		initWithRequest();
	}

	/**
	 * Order matters: initFutures sets recurring and both slate fields, which initRequiredWork uses
	 * to preselect the slate and its assigned date. lastStatus comes from the request itself, so
	 * listeners that change the status combo later in setup do not affect it.
	 */
	private void initWithRequest() {
		lastStatus = request.getStatus();
		initFutures();
		initPrimary();
		initRequiredWork();
		initMaterials();
		initComments();
	}

	/**
	 * Fills the basic tab. CLOSED is offered only to super users, so for anyone else a CLOSED
	 * request has no matching item and the combo keeps the selection it already had. Requester,
	 * approver and signer are matched to cached users by logname where possible; otherwise they
	 * are shown as free text.
	 */
	private void initPrimary() {
		statusComboBox.addItem(WorkRequest.Status.OPEN);
		statusComboBox.addItem(WorkRequest.Status.DISPATCHED);
		statusComboBox.addItem(WorkRequest.Status.STARTED);
		statusComboBox.addItem(WorkRequest.Status.HOLD);
		statusComboBox.addItem(WorkRequest.Status.FINISHED);
		if (Helper.isSuperUser(context)) {
			statusComboBox.addItem(WorkRequest.Status.CLOSED);
		}

		createDateTextField.setText(new GroundsDate(request.getCreateDate()).toString());
		requestDateTextField.setText(new GroundsDate(request.getRequestDate()).toString());

		// add users and determine defaults
		ArrayList<User> users = GroundsWorklet.getInstance().getUsersCache().getCache();

		User defaultRequestUser = null;
		User defaultApprovingUser = null;
		User defaultSigningUser = null;

		// A logname equal to the stored name becomes that combo's default; if two users share a
		// logname, the later one in the cache wins.
		for (User user : users) {
			signedByComboBox.addItem(user);
			approvedByComboBox.addItem(user);
			requestedByComboBox.addItem(user);

			if (user.getLogname().equals(request.getRequestedBy())) {
				defaultRequestUser = user;
			}

			if (user.getLogname().equals(request.getApprovedBy())) {
				defaultApprovingUser = user;
			}

			if (user.getLogname().equals(request.getSignedBy())) {
				defaultSigningUser = user;
			}
		}

		// A known requester disables the free-text field. An unknown non-empty name is shown as
		// text under '<other>', so saving without changes writes the same name back.
		if (defaultRequestUser != null) {
			requestedByComboBox.setSelectedItem(defaultRequestUser);
			requestedByTextField.setEnabled(false);
		} else {
			if (request.getRequestedBy().length() != 0) {
				requestedByTextField.setText(request.getRequestedBy());
			}
			requestedByComboBox.setSelectedIndex(0);
			requestedByTextField.setEnabled(true);
		}

		if (defaultApprovingUser != null) {
			approvedByComboBox.setSelectedItem(defaultApprovingUser);
			approvedByTextField.setEnabled(false);
		} else {
			if (request.getApprovedBy().length() != 0) {
				approvedByTextField.setText(request.getApprovedBy());
			}
			approvedByComboBox.setSelectedIndex(0);
			approvedByTextField.setEnabled(true);
		}

		// Signing has three shown states: a known signer (box ticked, combo on, text off), an
		// unknown signer name (all on, name in the text field), or no signer (all off).
		if (defaultSigningUser != null) {
			signedByComboBox.setSelectedItem(defaultSigningUser);
			signedByCheckBox.setSelected(true);
			signedByComboBox.setEnabled(true);
			signedByTextField.setEnabled(false);
		} else {
			if (request.getSignedBy().length() != 0) {
				signedByComboBox.setSelectedIndex(0);
				signedByCheckBox.setSelected(true);
				signedByComboBox.setEnabled(true);
				signedByTextField.setEnabled(true);
				signedByTextField.setText(request.getSignedBy());
			} else {
				signedByComboBox.setSelectedIndex(0);
				signedByCheckBox.setSelected(false);
				signedByComboBox.setEnabled(false);
				signedByTextField.setEnabled(false);
			}
		}

		// A new request shows N/A and its status is locked; picking a work slate later unlocks the
		// status and sets it to DISPATCHED.
		if (request.getId() != -1) {
			ridTextField.setText(request.getId() + "");
		} else {
			ridTextField.setText("N/A");
			statusComboBox.setEnabled(false);
		}

		statusComboBox.setSelectedItem(request.getStatus());
		locationTextField.setText(request.getLocation());

		damageCauseTextField.setText(request.getDamageCause());
		// Applied after the signer logic, so request.isSigned() decides the box. When this changes
		// the box, its listener enables or clears the signer widgets to match.
		signedByCheckBox.setSelected(request.isSigned());

		// prevent update if closed
		if (request.getStatus() == WorkRequest.Status.CLOSED) {
			// A CLOSED request can be viewed but not saved.
			saveButton.setEnabled(false);
		}

		// prevent updating date of request
		if (request.getId() != -1) {
			// A stored request keeps its request date; only new requests may set it.
			requestDateTextField.setEnabled(false);
		}
	}

	/**
	 * Fills the work tab. Super users may pick any cached slate; others only the slates listed on
	 * their own user record.
	 */
	private void initRequiredWork() {
		ArrayList<WorkSlate> workslates = null;
		if (Helper.isSuperUser(context)) {
			workslates = GroundsWorklet.getInstance().getWorkSlatesCache().getCache();
		} else {
			// The logged-in User is read from the context under the key "USER", the same lookup
			// scrapePrimary uses.
			User me = (User) context.read("USER");
			workslates = GroundsHelper.getWorkSlates(me.getWorkSlateList());
		}

		for (WorkSlate workslate : workslates) {
			workslatesComboBox.addItem(workslate);
		}

		// Selecting the slate fires workslatesComboBoxItemStateChanged, which stamps today as the
		// assigned date and may switch OPEN or CLOSED status to DISPATCHED. The stored assigned
		// date is written afterwards to replace that stamp. Swing leaves a non-editable combo
		// unchanged when the item is not in its list.
		if (targetWorkSlate != null) {
			workslatesComboBox.setSelectedItem(targetWorkSlate);

			GroundsDate date = new GroundsDate(request.getAssignedDate());
			assignedDateTextField.setText(date.toString());
		} else {
			workslatesComboBox.setSelectedIndex(0);
			assignedDateTextField.setText("N/A");
		}

		workRequiredTextArea.setText(request.getDescr());
		chargeToTextField.setText(request.getChargeTo());

		// A priority that is neither URGENT nor ROUTINE leaves the form default, Routine,
		// selected.
		if (request.getPriority() == GroundsRequest.Priority.URGENT) {
			urgentButton.setSelected(true);
		} else if (request.getPriority() == GroundsRequest.Priority.ROUTINE) {
			routineButton.setSelected(true);
		}
		reasonTextArea.setText(request.getReason());

		// prevent update if closed
		if (request.getStatus() == WorkRequest.Status.CLOSED) {
			saveButton.setEnabled(false);
		}

		// For stored requests the preset arrays are first captured from the saved description.
		// reconstituteRequiredWork then captures them again from the text area, which holds the
		// same text, and rewrites it in display form.
		if (request.getId() != -1) {
			// parse previous presets
			String[] lines = request.getDescr().split("\n");
			springSelections = GroundsHelper.capturePresets(lines, SeasonalPresets.SUFFIX_SPRING);
			winterSelections = GroundsHelper.capturePresets(lines, SeasonalPresets.SUFFIX_WINTER);
		}

		reconstituteRequiredWork();
	}

	/**
	 * An absent completion date leaves the form placeholder in the field. initialCompleteDateText
	 * records whichever text is shown, so scrapeMaterials can tell whether the user changed it.
	 */
	private void initMaterials() {
		materialsTextArea.setText(request.getMaterials());
		if (request.getCompleteDate() != null) {
			GroundsDate date = new GroundsDate(request.getCompleteDate());
			completeDateTextField.setText(date.toString());
		}
		initialCompleteDateText = completeDateTextField.getText();
		// Hours are shown with Java's default double text, for example 2.5 shows as "2.5" and 0 as
		// "0.0".
		estHrsTextField.setText(request.getEstHours() + "");
		actHrsTextField.setText(request.getActHours() + "");
	}

	/**
	 * From here on, comments are added, edited and removed through the table model, which is why
	 * scrapeComments has nothing to copy.
	 */
	private void initComments() {
		List<Comment> comments = request.getComments();
		Logger.log("initializing comments sz = " + comments.size());
		CommentsTableModel model = (CommentsTableModel) commentsTable.getModel();
		model.setComments(comments);
	}

	/**
	 * Decides whether the recurring tab is usable and sets the two slate fields. A stored request
	 * opened under a non-recurring filter takes its slate from the request and leaves the tab
	 * locked. For non-super users the method stops with the tab locked. Otherwise it either loads
	 * the linked future or prepares default dates for a new one.
	 */
	private void initFutures() {
		recurringCheckBox.setEnabled(false);
		suspendCheckBox.setEnabled(false);
		Integer futureId = request.getFutureId();
		Integer requestId = request.getId();

		// check for request/recurring tab bias. Don't initialize the recurring tab
		// unless the current filter sign justifies it.
		if (requestId != -1 && !GroundsHelper.isRecurring(filterStatus)) {
			// Both fields start on the same slate, so insertRegular skips the slate lists unless
			// the user picks a different slate.
			sourceWorkSlate = targetWorkSlate = GroundsHelper.getWorkSlate(request);
			return;
		}

		// don't initialize the recurring tab unless the user has authority to modify it
		if (!Helper.isSuperUser(context)) {
			// Non-super users end with recurring null and, when this path is reached, both slate
			// fields null.
			return;
		}

		GroundsDate starts = null;
		GroundsDate ends = null;

		// A stored request with a future id has its future fetched from Futures.
		if (requestId != -1 && futureId != -1) {
			recurring = (Recurring) Helper.fetch("Futures", futureId, context);

			// When the fetch fails, the link is dropped (future id set to -1) and the request is
			// treated as a plain one with its own slate.
			if (recurring == null) {
				Logger.log("WARNING: intializing request id = " + request.getId() + " with recurring id = " + futureId + " failed");
				request.setFutureId(-1);
				sourceWorkSlate = targetWorkSlate = GroundsHelper.getWorkSlate(request);
				return;
			}

			recurringCheckBox.setEnabled(false);
			suspendCheckBox.setEnabled(false);
			Integer wsid = recurring.getWorkSlateId();
			// For a linked future the slate comes from the future's work slate id rather than from
			// the request.
			sourceWorkSlate = targetWorkSlate = GroundsHelper.getWorkSlate(wsid);

			// For a Once, starts and ends stay null and the check box stays unticked and locked.
			// The early return also keeps the date fields from being filled from those nulls.
			if (recurring instanceof Once) {
				// nothing more to initialize for a Once
				return;
			}

			starts = new GroundsDate(recurring.getStarts());
			ends = new GroundsDate(recurring.getEnds());
			// The class simple name picks the matching frequency item; for example Weekly selects
			// "Weekly". Because recurring is already set, freqComboBoxItemStateChanged then
			// reselects the stored day from the pattern.
			String selection = recurring.getClass().getSimpleName();
			freqComboBox.setSelectedItem(selection);
			freqComboBox.setEnabled(false);
			dayComboBox.setEnabled(false);
			suspendCheckBox.setEnabled(true);
			// Ticking fires recurringCheckBoxItemStateChanged, which enables the date fields and,
			// for this stored request, enables suspend and locks frequency and day. The next line
			// then locks the box so the future cannot be turned off.
			recurringCheckBox.setSelected(true);
			recurringCheckBox.setEnabled(false);
			// Suspended is shown as the inverse of the future's enabled flag.
			boolean suspend = !recurring.isEnabled();
			suspendCheckBox.setSelected(suspend);
		} else {
			// Defaults for a new future: starts is today plus 1 day and ends is today plus 365
			// days, both taken from the local calendar.
			Calendar cal1 = Calendar.getInstance();
			cal1.add(Calendar.DAY_OF_MONTH, 1);
			starts = new GroundsDate(cal1.getTimeInMillis());
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_MONTH, 365);
			ends = new GroundsDate(cal2.getTimeInMillis());
			recurringCheckBox.setSelected(false);
			recurringCheckBox.setEnabled(true);
		}

		// starts and ends are non-null here because the Once branch has already returned.
		startsTextField.setText(starts.toString());
		endsTextField.setText(ends.toString());
	}

	/** This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Builds all widgets and tabs, then wires each listener to the handler methods below.
		// Those handlers refer to request, so events fired before the constructor assigns it would
		// find it null.
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanel1 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		createDateTextField = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		ridTextField = new javax.swing.JTextField();
		jLabel8 = new javax.swing.JLabel();
		statusComboBox = new javax.swing.JComboBox();
		basicCalendarButton = new javax.swing.JButton();
		requestDateTextField = new javax.swing.JTextField();
		jLabel9 = new javax.swing.JLabel();
		requestedByComboBox = new javax.swing.JComboBox();
		requestedByTextField = new javax.swing.JTextField();
		approvedByTextField = new javax.swing.JTextField();
		approvedByComboBox = new javax.swing.JComboBox();
		jLabel10 = new javax.swing.JLabel();
		jLabel11 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		damageCauseTextField = new javax.swing.JTextField();
		jComboBox3 = new javax.swing.JComboBox();
		locationTextField = new javax.swing.JTextField();
		signedByCheckBox = new javax.swing.JCheckBox();
		signedByComboBox = new javax.swing.JComboBox();
		signedByTextField = new javax.swing.JTextField();
		jPanel2 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		workRequiredTextArea = new javax.swing.JTextArea();
		winterPresetButton = new javax.swing.JButton();
		jLabel13 = new javax.swing.JLabel();
		springPresetButton = new javax.swing.JButton();
		jLabel14 = new javax.swing.JLabel();
		workslatesComboBox = new javax.swing.JComboBox();
		assignedDateTextField = new javax.swing.JTextField();
		jLabel15 = new javax.swing.JLabel();
		chargeToTextField = new javax.swing.JTextField();
		jLabel16 = new javax.swing.JLabel();
		jLabel17 = new javax.swing.JLabel();
		jLabel18 = new javax.swing.JLabel();
		jScrollPane2 = new javax.swing.JScrollPane();
		reasonTextArea = new javax.swing.JTextArea();
		urgentButton = new javax.swing.JRadioButton();
		routineButton = new javax.swing.JRadioButton();
		jPanel3 = new javax.swing.JPanel();
		actHrsTextField = new javax.swing.JTextField();
		jLabel19 = new javax.swing.JLabel();
		completeDateTextField = new javax.swing.JTextField();
		estHrsTextField = new javax.swing.JTextField();
		materialsCalendarButton = new javax.swing.JButton();
		jLabel20 = new javax.swing.JLabel();
		jLabel21 = new javax.swing.JLabel();
		jScrollPane3 = new javax.swing.JScrollPane();
		materialsTextArea = new javax.swing.JTextArea();
		jLabel22 = new javax.swing.JLabel();
		jButton5 = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		jScrollPane4 = new javax.swing.JScrollPane();
		commentsTable = new javax.swing.JTable();
		commetAddButton = new javax.swing.JButton();
		editCommentButton = new javax.swing.JButton();
		removeCommentButton = new javax.swing.JButton();
		jPanel5 = new javax.swing.JPanel();
		recurringCheckBox = new javax.swing.JCheckBox();
		jLabel1 = new javax.swing.JLabel();
		freqComboBox = new javax.swing.JComboBox();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		startsTextField = new javax.swing.JTextField();
		endsTextField = new javax.swing.JTextField();
		startsCalendarButton = new javax.swing.JButton();
		endsCalendarButton = new javax.swing.JButton();
		holidaysCheckBox = new javax.swing.JCheckBox();
		suspendCheckBox = new javax.swing.JCheckBox();
		holidaysComboBox = new javax.swing.JComboBox();
		jLabel4 = new javax.swing.JLabel();
		dayComboBox = new javax.swing.JComboBox();
		cancelButton = new javax.swing.JButton();
		saveButton = new javax.swing.JButton();

		// Closing the window disposes of it like Cancel; nothing is saved, because scraping
		// happens only in the save handler.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jTabbedPane1.setToolTipText("Enter basic information about the request.");

		jPanel1.setToolTipText("Enter basic information about the request.");

		jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel5.setText("Requested:");

		createDateTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Placeholder shown until initPrimary writes the create date.
		createDateTextField.setText("mm / dd / yyyy");
		createDateTextField.setEnabled(false);

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel6.setText("Status:");

		jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel7.setText("Request id:");

		ridTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ridTextField.setText("N/A");
		ridTextField.setEnabled(false);

		jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel8.setText("Created:");

		statusComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		statusComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				statusComboBoxItemStateChanged(evt);
			}
		});

		basicCalendarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cal.png"))); // NOI18N
		basicCalendarButton.setToolTipText("Click to open calendar.");
		basicCalendarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				basicCalendarButtonActionPerformed(evt);
			}
		});

		requestDateTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		requestDateTextField.setText("mm / dd / yyyy");

		jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel9.setText("Requester:");

		requestedByComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// '<other>' at index 0 is the free-text choice that initPrimary, the listeners and
		// scrapePrimary all test for.
		requestedByComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"<other>"
		}));
		requestedByComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				requestedByComboBoxItemStateChanged(evt);
			}
		});

		requestedByTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		approvedByTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		approvedByComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		approvedByComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"<other>"
		}));
		approvedByComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				approvedByComboBoxItemStateChanged(evt);
			}
		});

		jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel10.setText("Approver:");

		jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel11.setText("Location:");

		jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel12.setText("Cause of damage:");

		damageCauseTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		damageCauseTextField.setText("N/A");

		jComboBox3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jComboBox3.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"<other>"
		}));
		jComboBox3.setEnabled(false);

		locationTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		signedByCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		signedByCheckBox.setText("Signed by:");
		signedByCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				signedByCheckBoxItemStateChanged(evt);
			}
		});

		signedByComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		signedByComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"<other>"
		}));
		// Stays disabled until the signed check box is ticked or initPrimary finds a signer.
		signedByComboBox.setEnabled(false);
		signedByComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				signedByComboBoxItemStateChanged(evt);
			}
		});
		// The action handler is empty; the item listener above does the signer logic.
		signedByComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				signedByComboBoxActionPerformed(evt);
			}
		});

		signedByTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		signedByTextField.setEnabled(false);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addGap(33, 33, 33)
			.addComponent(jLabel6)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(statusComboBox, 0, 98, Short.MAX_VALUE)
			.addGap(18, 18, 18)
			.addComponent(jLabel7)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(ridTextField, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
			.addGap(43, 43, 43))
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGap(9, 9, 9)
					.addComponent(signedByCheckBox)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(signedByComboBox, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(signedByTextField, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGap(5, 5, 5)
					.addComponent(jLabel12)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(damageCauseTextField, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGap(10, 10, 10)
					.addComponent(jLabel11)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jComboBox3, 0, 101, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addComponent(locationTextField, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGap(6, 6, 6)
					.addComponent(jLabel10)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(approvedByComboBox, 0, 101, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addComponent(approvedByTextField, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addComponent(jLabel9)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(requestedByComboBox, 0, 101, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addComponent(requestedByTextField, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGap(15, 15, 15)
					.addComponent(jLabel8)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(createDateTextField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addComponent(jLabel5)
					.addGap(2, 2, 2)
					.addComponent(requestDateTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(basicCalendarButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(statusComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel6)
				.addComponent(ridTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel7))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addGap(1, 1, 1)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(createDateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel8)))
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(requestDateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel5))
				.addComponent(basicCalendarButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel9)
					.addComponent(requestedByComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(requestedByTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel10)
					.addComponent(approvedByComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(approvedByTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel11)
				.addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(locationTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel12)
				.addComponent(damageCauseTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(signedByCheckBox)
				.addComponent(signedByComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(signedByTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(177, Short.MAX_VALUE))
		);

		jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/work387.gif")), jPanel1); // NOI18N

		jPanel2.setToolTipText("Enter required work.");

		jScrollPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

		workRequiredTextArea.setColumns(20);
		workRequiredTextArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		workRequiredTextArea.setRows(5);
		jScrollPane1.setViewportView(workRequiredTextArea);

		winterPresetButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		winterPresetButton.setText("Winter Presets");
		winterPresetButton.setToolTipText("Click to select work presets.");
		winterPresetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				winterPresetButtonActionPerformed(evt);
			}
		});

		jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel13.setText("Work required:");

		springPresetButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		springPresetButton.setText("Spring Presets");
		springPresetButton.setToolTipText("Click to select work presets.");
		springPresetButton.setActionCommand("Spring-Summer");
		springPresetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				springPresetButtonActionPerformed(evt);
			}
		});

		jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel14.setText("Assigned date:");

		workslatesComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		workslatesComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"<none>"
		}));
		workslatesComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				workslatesComboBoxItemStateChanged(evt);
			}
		});

		assignedDateTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		assignedDateTextField.setText("N/A");
		assignedDateTextField.setEnabled(false);

		jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel15.setText("Work slate:");

		chargeToTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel16.setText("Priority:");

		jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel17.setText("Charge to:");

		jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel18.setText("Reason:");

		reasonTextArea.setColumns(20);
		reasonTextArea.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
		reasonTextArea.setRows(5);
		jScrollPane2.setViewportView(reasonTextArea);

		urgentButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		urgentButton.setText("Urgent");

		routineButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Routine is the default priority, kept when the request's priority matches neither radio
		// button.
		routineButton.setSelected(true);
		routineButton.setText("Routine");
		// The group makes Urgent and Routine mutually exclusive, so scrapeRequiredWork sees at
		// most one selected.
		javax.swing.ButtonGroup priorityGroup = new javax.swing.ButtonGroup();
		priorityGroup.add(urgentButton);
		priorityGroup.add(routineButton);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
						.addComponent(jLabel13)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
							.addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
								.addGap(19, 19, 19)
								.addComponent(jLabel15)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(workslatesComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
								.addComponent(jLabel14)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(assignedDateTextField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap())
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(springPresetButton, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(winterPresetButton, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
					.addGap(131, 131, 131))
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(jLabel17)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chargeToTextField, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
					.addGap(34, 34, 34))
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(jLabel18)
					.addContainerGap(347, Short.MAX_VALUE))
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(jLabel16)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(routineButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(urgentButton)
					.addContainerGap(211, Short.MAX_VALUE))
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
					.addContainerGap())))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
			.addGap(4, 4, 4)
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel15)
				.addComponent(workslatesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel14)
				.addComponent(assignedDateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jLabel13)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
			.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(springPresetButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addComponent(winterPresetButton))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(chargeToTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel17))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel16)
				.addComponent(routineButton)
				.addComponent(urgentButton))
			.addGap(3, 3, 3)
			.addComponent(jLabel18)
			.addGap(4, 4, 4)
			.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(11, 11, 11))
		);

		jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/work766.gif")), jPanel2); // NOI18N

		jPanel3.setToolTipText("Enter materials for or used by the request.");

		actHrsTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		actHrsTextField.setText("0.0");

		jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel19.setText("Completion date:");

		completeDateTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		completeDateTextField.setText("mm / dd / yyyy");

		estHrsTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		estHrsTextField.setText("0.0");

		materialsCalendarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cal.png"))); // NOI18N
		materialsCalendarButton.setToolTipText("Click to open calendar.");
		materialsCalendarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				materialsCalendarButtonActionPerformed(evt);
			}
		});

		jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel20.setText("Est. hrs:");

		jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel21.setText("Act. hrs:");

		materialsTextArea.setColumns(20);
		materialsTextArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		materialsTextArea.setRows(5);
		jScrollPane3.setViewportView(materialsTextArea);

		jLabel22.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel22.setText("Materials:");

		jButton5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jButton5.setText("Inventory");
		jButton5.setEnabled(false);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout.createSequentialGroup()
					.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(jLabel21)
						.addComponent(jLabel20)
						.addComponent(jLabel19))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addComponent(actHrsTextField, GroupLayout.Alignment.LEADING)
						.addComponent(estHrsTextField, GroupLayout.Alignment.LEADING)
						.addComponent(completeDateTextField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(materialsCalendarButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
				.addComponent(jLabel22)
				.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
				.addComponent(jButton5))
			.addContainerGap(20, Short.MAX_VALUE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel22)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jButton5)
			.addGap(11, 11, 11)
			.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel19)
					.addComponent(completeDateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(materialsCalendarButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(estHrsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel20))
			.addGap(8, 8, 8)
			.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(actHrsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel21))
			.addGap(132, 132, 132))
		);

		jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cart.png")), jPanel3); // NOI18N

		jPanel4.setToolTipText("Enter comments about or for the request.");

		commentsTable.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// initComments, removeCommentButtonActionPerformed and the comment dialogs rely on this
		// model being a CommentsTableModel when they cast it.
		commentsTable.setModel(new CommentsTableModel());
		jScrollPane4.setViewportView(commentsTable);

		commetAddButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add2.png"))); // NOI18N
		commetAddButton.setToolTipText("Click this button to add the comment.");
		commetAddButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				commetAddButtonActionPerformed(evt);
			}
		});

		editCommentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/drill2.png"))); // NOI18N
		editCommentButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editCommentButtonActionPerformed(evt);
			}
		});

		removeCommentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/remove4.png"))); // NOI18N
		removeCommentButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeCommentButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
			.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup()
					.addGap(10, 10, 10)
					.addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
				.addGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(commetAddButton, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(removeCommentButton, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(editCommentButton, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(editCommentButton, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
				.addComponent(removeCommentButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
				.addComponent(commetAddButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE))
			.addGap(179, 179, 179))
		);

		jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/pencil.png")), jPanel4); // NOI18N

		jPanel5.setToolTipText("Enter information about a forward or recurring request.");

		recurringCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		recurringCheckBox.setText("Recurring request");
		recurringCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				recurringCheckBoxItemStateChanged(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel1.setText("Frequency:");

		freqComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// These strings double as class names: initFutures selects them by Recurring subclass
		// simple name, and getRecurring maps them back to constructors.
		freqComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"Weekdays",
			"Daily",
			"Weekly",
			"Monthly",
			"Yearly",
			"Once"
		}));
		// Stays disabled until recurringCheckBoxItemStateChanged enables it, and then only for a
		// new request.
		freqComboBox.setEnabled(false);
		freqComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				freqComboBoxItemStateChanged(evt);
			}
		});

		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel2.setText("Starts:");

		jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel3.setText("Ends:");

		startsTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		startsTextField.setText("mm / dd / yyyy");
		// Start and end stay read-only until the recurring box is ticked.
		startsTextField.setEnabled(false);

		endsTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		endsTextField.setText("mm / dd / yyyy");
		endsTextField.setEnabled(false);

		startsCalendarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cal.png"))); // NOI18N
		startsCalendarButton.setToolTipText("Click to open calendar.");
		startsCalendarButton.setEnabled(false);
		startsCalendarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				startsCalendarButtonActionPerformed(evt);
			}
		});

		endsCalendarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cal.png"))); // NOI18N
		endsCalendarButton.setToolTipText("Click to open calendar.");
		endsCalendarButton.setEnabled(false);
		endsCalendarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				endsCalendarButtonActionPerformed(evt);
			}
		});

		holidaysCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		holidaysCheckBox.setText("Use holidays");
		holidaysCheckBox.setEnabled(false);

		suspendCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		suspendCheckBox.setText("Temporarily suspend");
		// Enabled by initFutures for a loaded future, or by the recurring listener for a stored
		// request.
		suspendCheckBox.setEnabled(false);

		holidaysComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		holidaysComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"N/A"
		}));
		holidaysComboBox.setEnabled(false);

		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel4.setText("Day:");

		dayComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		dayComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
			"N/A"
		}));
		dayComboBox.setEnabled(false);

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(
			jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel5Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(recurringCheckBox)
				.addGroup(jPanel5Layout.createSequentialGroup()
					.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(jPanel5Layout.createSequentialGroup()
							.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel2)
								.addComponent(jLabel3))
							.addGap(10, 10, 10)
							.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(endsTextField)
								.addComponent(startsTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(endsCalendarButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addComponent(startsCalendarButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
						.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel5Layout.createSequentialGroup()
								.addComponent(holidaysCheckBox)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(holidaysComboBox, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
							.addGroup(jPanel5Layout.createSequentialGroup()
								.addComponent(jLabel1)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(freqComboBox, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
							.addComponent(suspendCheckBox)))
					.addGap(18, 18, 18)
					.addComponent(jLabel4)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(dayComboBox, 0, 133, Short.MAX_VALUE)))
			.addContainerGap())
		);
		jPanel5Layout.setVerticalGroup(
			jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel5Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(recurringCheckBox)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel1)
				.addComponent(freqComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel4)
				.addComponent(dayComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
					.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(startsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel2))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(endsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel3)))
				.addGroup(jPanel5Layout.createSequentialGroup()
					.addComponent(startsCalendarButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(endsCalendarButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(holidaysCheckBox)
				.addComponent(holidaysComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(suspendCheckBox)
			.addContainerGap(217, Short.MAX_VALUE))
		);

		jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/roadahead.png")), jPanel5); // NOI18N

		cancelButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		saveButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		saveButton.setText("Save");
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap(253, Short.MAX_VALUE)
			.addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(cancelButton)
			.addContainerGap())
			.addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(cancelButton)
				.addComponent(saveButton))
			.addContainerGap())
		);

		// pack sizes the dialog to the layout before the constructor centres it on the parent.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Opens a calendar on the request date and writes the chosen day back in "MM / DD / YYYY"
	 * form. invokeLater defers the work until this event has finished. A calendar closed without a
	 * choice leaves the field unchanged.
	 */
	private void basicCalendarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_basicCalendarButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				WorkDate date = Helper.toDate(requestDateTextField.getText());
				CalendarDialog3 calendar = new CalendarDialog3(dialog, date);
				calendar.setVisible(true);
				if (calendar.getCalendar() == null) {
					return;
				}

				int year = calendar.getCalendar().get(Calendar.YEAR);
				int mon = calendar.getCalendar().get(Calendar.MONTH);
				// Calendar.MONTH counts from 0, so it is raised to the usual 1 to 12.
				mon++;
				int day = calendar.getCalendar().get(Calendar.DAY_OF_MONTH);

				// Two-digit padding: for example month index 2 and day 5 give "03 / 05 / "
				// followed by the year, the form the other date fields use.
				String mons = mon < 10 ? "0" + mon : mon + "";
				String days = day < 10 ? "0" + day : day + "";
				requestDateTextField.setText(mons + " / " + days + " / " + year);
			}
		});
	}//GEN-LAST:event_basicCalendarButtonActionPerformed

	/**
	 * Index 0 ('<other>') enables free text. Choosing a user clears the text, so scrapePrimary
	 * stores that user's logname instead.
	 */
	private void requestedByComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_requestedByComboBoxItemStateChanged
		if (requestedByComboBox.getSelectedIndex() == 0) {
			requestedByTextField.setEnabled(true);
		} else {
			requestedByTextField.setEnabled(false);
			requestedByTextField.setText("");
		}
	}//GEN-LAST:event_requestedByComboBoxItemStateChanged

	private void approvedByComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_approvedByComboBoxItemStateChanged
		if (approvedByComboBox.getSelectedIndex() == 0) {
			approvedByTextField.setEnabled(true);
		} else {
			approvedByTextField.setEnabled(false);
			approvedByTextField.setText("");
		}
	}//GEN-LAST:event_approvedByComboBoxItemStateChanged

	/**
	 * Unticking clears the signer and resets to '<other>', so scrapePrimary then stores an empty
	 * signer name with the signed flag off.
	 */
	private void signedByCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_signedByCheckBoxItemStateChanged
		boolean selected = signedByCheckBox.isSelected();
		signedByTextField.setEnabled(selected);
		signedByComboBox.setEnabled(selected);
		if (!selected) {
			signedByTextField.setText("");
			signedByComboBox.setSelectedIndex(0);
		}
	}//GEN-LAST:event_signedByCheckBoxItemStateChanged

	private void workslatesComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_workslatesComboBoxItemStateChanged
		// ignore deselects if there are multiple selections
		if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			return;
		}

		if (workslatesComboBox.getSelectedIndex() == 0) {
			assignedDateTextField.setText("N/A");
			targetWorkSlate = null;
			Status status = (Status) statusComboBox.getSelectedItem();
			if (status == WorkRequest.Status.CLOSED) {
				statusComboBox.setSelectedItem(WorkRequest.Status.CLOSED);
			} else {
				statusComboBox.setSelectedItem(WorkRequest.Status.OPEN);
			}
			statusComboBox.setEnabled(false);
		} else {
			GroundsDate date = new GroundsDate(System.currentTimeMillis());
			assignedDateTextField.setText(date.toString());
			targetWorkSlate = (WorkSlate) workslatesComboBox.getSelectedItem();
			WorkRequest.Status status = (WorkRequest.Status) statusComboBox.getSelectedItem();
			// For example, moving a stored STARTED request to another slate keeps STARTED, while a
			// new request on any slate starts as DISPATCHED.
			if (request.getId() == -1
					|| status == WorkRequest.Status.OPEN
					|| status == WorkRequest.Status.CLOSED) {
				statusComboBox.setSelectedItem(WorkRequest.Status.DISPATCHED);
			}
			statusComboBox.setEnabled(true);
		}
	}//GEN-LAST:event_workslatesComboBoxItemStateChanged

	/**
	 * Lets the user pick a completion date. getCalendarDate returns the old text when the calendar
	 * closes without a choice, so the field is left unchanged.
	 */
	private void materialsCalendarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_materialsCalendarButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				String d = getCalendarDate(completeDateTextField.getText());
				dialog.completeDateTextField.setText(d);
			}
		});

	}//GEN-LAST:event_materialsCalendarButtonActionPerformed

	/**
	 * Same calendar flow for the recurring start date.
	 */
	private void startsCalendarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startsCalendarButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				String d = getCalendarDate(startsTextField.getText());
				dialog.startsTextField.setText(d);
			}
		});

	}//GEN-LAST:event_startsCalendarButtonActionPerformed

	/**
	 * Same calendar flow for the recurring end date.
	 */
	private void endsCalendarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endsCalendarButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				String d = getCalendarDate(endsTextField.getText());
				dialog.endsTextField.setText(d);
			}
		});

	}//GEN-LAST:event_endsCalendarButtonActionPerformed

	/**
	 * Save runs valid, then scrapeRequest, then one insert path, stopping quietly if either of the
	 * first two returns false. The dialog closes after the insert attempt whether or not it
	 * succeeded; the insert methods report the outcome first. Any exception is logged and leaves
	 * the dialog open.
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					if (!valid()) {
						return;
					}

					if (!scrapeRequest()) {
						return;
					}

					// The request date compared below was just parsed by scrapePrimary from the
					// request date field.
					long now = System.currentTimeMillis();

					// A ticked box always saves a future. Otherwise a request dated now or earlier
					// is stored as a regular request, while a future-dated one, or one already
					// linked to a Once, is stored as a Once. For example, a new unticked request
					// dated tomorrow is saved as a Once future.
					if (recurringCheckBox.isSelected()) {
						insertRecurring();
					} else if (!(recurring instanceof Once)
							&& request.getRequestDate().getTime() <= now) {
						insertRegular();
					} else {
						insertOnce();
					}

					dialog.dispose();
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}
		});
	}//GEN-LAST:event_saveButtonActionPerformed

	/**
	 * Ticking enables the start and end fields and their calendar buttons. Frequency can be chosen
	 * only for a new request, because a stored future's type is fixed; suspend applies only to a
	 * stored request.
	 */
	private void recurringCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_recurringCheckBoxItemStateChanged
		boolean enabled = false;

		if (recurringCheckBox.isSelected()) {
			enabled = true;
		}

		startsTextField.setEnabled(enabled);
		endsTextField.setEnabled(enabled);
		startsCalendarButton.setEnabled(enabled);
		endsCalendarButton.setEnabled(enabled);

		if (request.getId() == -1) {
			suspendCheckBox.setEnabled(false);
			freqComboBox.setEnabled(true);
			dayComboBox.setEnabled(false);
		} else {
			suspendCheckBox.setEnabled(true);
			freqComboBox.setEnabled(false);
			dayComboBox.setEnabled(false);
		}
	}//GEN-LAST:event_recurringCheckBoxItemStateChanged

	/**
	 * Rebuilds the day choices for the selected frequency and, when a loaded future has the same
	 * type, reselects its stored day.
	 */
	private void freqComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_freqComboBoxItemStateChanged
		// ignore deselects if there are multiple selections
		if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			return;
		}

		String selection = (String) freqComboBox.getSelectedItem();
		dayComboBox.removeAllItems();

		// Weekly days are listed Monday first, so the index plus one is the day number
		// getRecurring stores.
		if (selection.equals("Weekly")) {
			dayComboBox.setEnabled(true);
			String[] weekly = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
			for (int i = 0; i < weekly.length; i++) {
				dayComboBox.addItem(weekly[i]);
			}

			// The fifth space-separated pattern field is read as a 1-based day; for example "3"
			// selects index 2, "Wednesday".
			if (recurring instanceof Weekly) {
				// parse value and set index
				String day = recurring.getPattern().split(" +")[4];
				dayComboBox.setSelectedIndex(Integer.parseInt(day) - 1);
			}
		} else if (selection.equals("Monthly")) {
			dayComboBox.setEnabled(true);
			for (int i = 1; i <= 31; i++) {
				dayComboBox.addItem(i + "");
			}
			// The third pattern field is matched as text against the items "1" to "31".
			if (recurring instanceof Monthly) {
				// parse value and set index
				String day = recurring.getPattern().split(" +")[2];
				dayComboBox.setSelectedItem(day);
			}
		} else {
			dayComboBox.setEnabled(false);
			dayComboBox.addItem("N/A");
		}
	}//GEN-LAST:event_freqComboBoxItemStateChanged

	/**
	 * Opens the spring preset dialog with the current spring selections so they appear
	 * preselected; errors are logged, not shown.
	 */
	private void springPresetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_springPresetButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					showPresetsDialog(SeasonalPresets.NAME_SPRING, dialog.springSelections, SeasonalPresets.SUFFIX_SPRING);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}
		});
	}//GEN-LAST:event_springPresetButtonActionPerformed

	/**
	 * Discards widget edits; the request fields themselves are written only by the scrape methods
	 * on save.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Same as the spring handler, but for the winter preset list and its selections.
	 */
	private void winterPresetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_winterPresetButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					showPresetsDialog(SeasonalPresets.NAME_WINTER, dialog.winterSelections, SeasonalPresets.SUFFIX_WINTER);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}
		});
	}//GEN-LAST:event_winterPresetButtonActionPerformed

	private void statusComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_statusComboBoxItemStateChanged
		// ignore deselects if there are multiple selections
		if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			return;
		}
		Status status = (Status) statusComboBox.getSelectedItem();
		if (status == WorkRequest.Status.OPEN
				|| status == WorkRequest.Status.CLOSED) {
			if (workslatesComboBox.getSelectedIndex() != 0) {
				workslatesComboBox.setSelectedIndex(0);
			}
		}
	}//GEN-LAST:event_statusComboBoxItemStateChanged

	/**
	 * Opens the comment dialog for a new comment with the current user, the request and the table;
	 * the edit handler opens the same dialog with false as the last argument.
	 */
	private void commetAddButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_commetAddButtonActionPerformed
		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					EditCommentDialog commentDialog = new EditCommentDialog(dialog, Helper.whoAmI(context), request, commentsTable, true);
					commentDialog.setVisible(true);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}
		});
	}//GEN-LAST:event_commetAddButtonActionPerformed

	/**
	 * Requires a selected row. The row number is not passed on; the comment dialog receives the
	 * table itself.
	 */
	private void editCommentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editCommentButtonActionPerformed
		int row = commentsTable.getSelectedRow();
		if (row == -1) {
			return;
		}

		final EditOrderDialog2 dialog = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					EditCommentDialog commentDialog = new EditCommentDialog(dialog, Helper.whoAmI(context), request, commentsTable, false);
					commentDialog.setVisible(true);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
			}
		});
	}//GEN-LAST:event_editCommentButtonActionPerformed

	/**
	 * Removes the selected comment from the model's list. For a stored request, comments dated
	 * before its last update are kept; only those newer than the update date, such as ones added
	 * in this session, can be removed.
	 */
	private void removeCommentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeCommentButtonActionPerformed
		int row = commentsTable.getSelectedRow();
		if (row == -1) {
			return;
		}

		CommentsTableModel model = (CommentsTableModel) commentsTable.getModel();
		List<Comment> comments = model.getComments();
		Comment comment = comments.get(row);
		if (request.getId() != -1
				&& comment.getDate().getTime() < request.getUpdateDate().getTime()) {
			JOptionPane.showMessageDialog(this, "Can't remove old comments.", "Grounds", JOptionPane.ERROR_MESSAGE);
			return;
		}

		comments.remove(row);
		// The table is told to redraw because the list was changed directly rather than through
		// model methods.
		model.fireTableDataChanged();
	}//GEN-LAST:event_removeCommentButtonActionPerformed

	private void signedByComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_signedByComboBoxActionPerformed
	}//GEN-LAST:event_signedByComboBoxActionPerformed

	/**
	 * The free-text signer is editable only for '<other>' with the signed box ticked; picking a
	 * user clears the typed name.
	 */
	private void signedByComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_signedByComboBoxItemStateChanged
		boolean enabled = signedByComboBox.getSelectedIndex() == 0 && signedByCheckBox.isSelected();
		signedByTextField.setEnabled(enabled);
		if (signedByComboBox.getSelectedIndex() != 0) {
			signedByTextField.setText("");
		}
	}//GEN-LAST:event_signedByComboBoxItemStateChanged

	/**
	 * Shows the preset picker for one season. Cancelling keeps both arrays as they were; otherwise
	 * the suffix decides which array is replaced, with any suffix other than the spring one going
	 * to winter. The text area is then rebuilt.
	 */
	private void showPresetsDialog(final String presetsFile, String[] selections, final String suffix) throws Exception {
		WorkPresetsDialog presetsDialog = new WorkPresetsDialog(this, presetsFile, selections, suffix);
		presetsDialog.setVisible(true);
		if (presetsDialog.isCanceled()) {
			return;
		}

		if (suffix.equals(SeasonalPresets.SUFFIX_SPRING)) {
			springSelections = presetsDialog.getSelections();
		} else {
			winterSelections = presetsDialog.getSelections();
		}

		reformatRequiredWork();
	}

	/**
	 * Rebuilds the work text area for display: preset lines of both seasons are stripped, then
	 * spring and winter selections are appended, each with a "** " prefix. For example, free text
	 * "Mow" with spring [A, B] and winter [C] gives "Mow\n** A\n** B\n** C".
	 */
	private void reformatRequiredWork() {
		// get current description w/o presets
		//
		String[] lines = workRequiredTextArea.getText().split("\n");
		String[] nonPresets = GroundsHelper.filterPresets(lines, SeasonalPresets.SUFFIX_SPRING);
		nonPresets = GroundsHelper.filterPresets(nonPresets, SeasonalPresets.SUFFIX_WINTER);
		workRequiredTextArea.removeAll();

		// format
		//
		String text = "";
		for (int i = 0; i < nonPresets.length; i++) {
			if (i != 0) {
				text += "\n";
			}
			text += nonPresets[i];
		}

		// A newline goes between groups only when text already exists, so an empty description
		// does not start with a blank line.
		if (text.length() != 0 && springSelections.length != 0) {
			// format separator
			text += "\n";
		}

		for (int i = 0; i < springSelections.length; i++) {
			if (i != 0) {
				text += "\n";
			}
			text += "** " + springSelections[i];
		}

		if ((text.length() != 0 || springSelections.length != 0)
				&& winterSelections.length != 0) {
			// format separator
			text += "\n";
		}

		for (int i = 0; i < winterSelections.length; i++) {
			if (i != 0) {
				text += "\n";
			}
			text += "** " + winterSelections[i];
		}

		workRequiredTextArea.setText(text);
	}

	/**
	 * Stores a plain request. It acts only when method starts with "Create" or "Update"; for any
	 * other method nothing is stored and the dialog still closes. OPEN or CLOSED status clears the
	 * target slate, so the request is taken off its old slate.
	 */
	private void insertRegular() {
		if (method.startsWith("Create")
				|| method.startsWith("Update")) {
			Logger.log("request insert started request id=" + request.getId());
			if (statusComboBox.getSelectedItem() == WorkRequest.Status.OPEN
					|| statusComboBox.getSelectedItem() == WorkRequest.Status.CLOSED) {
				targetWorkSlate = null;
			}

			// The request is stored first; the slate lists are touched only when that succeeds.
			boolean successful = Helper.insert(request, "Clearinghouse", context);
			Logger.log("inserted request id=" + request.getId() + " date=" + new Date(request.getRequestDate().getTime()));

			// Slates are compared by reference, so keeping the same slate object skips both list
			// updates. When the slate changes, the request is removed from the source and then
			// added to the target, and each step runs only if the one before it succeeded.
			if (successful && targetWorkSlate != sourceWorkSlate) {
				successful = updateSourceWorkSlate();
				if (successful) {
					successful = updateTargetWorkSlate();
				}
			}

			if (successful) {
				JOptionPane.showMessageDialog(this, "Successfully saved request id=" + request.getId(), "Grounds", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, "Request save failed, see diags for details.", "Grounds", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Stores the future, which was fetched in initFutures or built in scrapeFuture. The update
	 * date is stamped before setTemplate so the template carries it. The success message uses the
	 * upper-cased class name, for example "WEEKLY".
	 */
	private void insertRecurring() {
		// insert the future
		//
		request.setUpdateDate(new WorkDate());
		recurring.setTemplate(request);
		boolean successful = Helper.insert(recurring, "Futures", context);
		if (successful) {
			String name = recurring.getClass().getSimpleName().toUpperCase();
			JOptionPane.showMessageDialog(this, "Successfully saved " + name + " request id = " + recurring.getId(), "Grounds", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "Recurring request save failed.", "Grounds", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Stores the request as a Once future, reusing the loaded Once if there is one or creating a
	 * new, enabled one that starts on the request date. Reaching here with a non-Once recurring is
	 * not possible, because saveButtonActionPerformed sends those down the other branches.
	 */
	private void insertOnce() {
		request.setUpdateDate(new WorkDate());
		Once once = null;
		if (recurring == null) {
			// no existing once, create one from the request date
			WorkDate starts = request.getRequestDate();
			once = new Once(starts);
			once.setEnabled(true);
		} else {
			once = (Once) recurring;
		}

		// copy fields to once
		//
		once.setTemplate(request);
		once.setServiceId(context.getSvcId());
		once.setUpdateUserId(Helper.whoAmI(context).getId());

		if (workslatesComboBox.getSelectedIndex() != 0) {
			WorkSlate workSlate = (WorkSlate) workslatesComboBox.getSelectedItem();
			once.setWorkSlateId(workSlate.getId());
		} else {
			once.setWorkSlateId(-1);
		}

		// This replaces the context service id set a few lines above, so the stored Once carries
		// the request's service id.
		once.setServiceId(request.getServiceId());
		boolean successful = Helper.insert(once, "Futures", context);
		if (successful) {
			String name = once.getClass().getSimpleName().toUpperCase();
			JOptionPane.showMessageDialog(this, "Successfully saved " + name + " request id = " + once.getId(), "Grounds", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "Request save failed.", "Grounds", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shared calendar helper for the materials, starts and ends fields. It returns the same "MM /
	 * DD / YYYY" text as the request date handler, with a zero-padded 1-based month.
	 */
	private String getCalendarDate(String text) {
		WorkDate date = Helper.toDate(text);
		CalendarDialog3 calendar = new CalendarDialog3(this, date);
		calendar.setVisible(true);
		// A calendar closed without a choice returns the field's text, so the field keeps it.
		if (calendar.getCalendar() == null) {
			return text;
		}

		int year = calendar.getCalendar().get(Calendar.YEAR);
		int mon = calendar.getCalendar().get(Calendar.MONTH);
		mon++;
		int day = calendar.getCalendar().get(Calendar.DAY_OF_MONTH);

		String mons = mon < 10 ? "0" + mon : mon + "";
		String days = day < 10 ? "0" + day : day + "";
		return mons + " / " + days + " / " + year;
	}

	/**
	 * Checks run in a fixed order and the first failure returns false, so the user sees at most
	 * one error per save. Confirm dialogs let the user abort on OPEN with no slate, a slate that
	 * is not theirs, or closing. The last step delegates to checkDates.
	 */
	private boolean valid() {
		Status status = (Status) statusComboBox.getSelectedItem();
		if (GroundsHelper.needsWorkSlate(status)
				&& targetWorkSlate == null) {
			String msg = "The request status requires a work slate.";
			JOptionPane.showMessageDialog(this, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
			statusComboBox.setSelectedItem(lastStatus);
			return false;
		}

		if (targetWorkSlate == null
				&& status == WorkRequest.Status.OPEN) {
			String msg = "Work request is not assigned to a work slate.";
			msg += "\nIt's status will be OPEN. Proceed?";
			int n = JOptionPane.showConfirmDialog(this, msg, "Confirm", JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		if (targetWorkSlate != null) {
			if (!GroundsHelper.isMy(targetWorkSlate, context)) {
				String msg = "Work request being assigned to '" + targetWorkSlate.getName() + "',";
				msg += "\nwhich is NOT one of yours. Proceed?";
				int n = JOptionPane.showConfirmDialog(this, msg, "Confirm", JOptionPane.YES_NO_OPTION);
				if (n != JOptionPane.YES_OPTION) {
					return false;
				}
			}
		}

		// A stored plain request cannot be turned into a future from this dialog.
		if (request.getId() != -1
				&& recurring == null
				&& recurringCheckBox.isSelected()) {
			String msg = "Can't make non-recurring request recurring";
			JOptionPane.showMessageDialog(this, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A stored recurring future cannot be unticked, but a Once may be, because initFutures
		// leaves the box unticked for a Once and it is saved through insertOnce.
		if (request.getId() != -1
				&& recurring != null
				&& !recurringCheckBox.isSelected()
				&& !(recurring instanceof Once)) {
			String msg = "Can't make recurring request non-recurring";
			JOptionPane.showMessageDialog(this, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (status == WorkRequest.Status.CLOSED) {
			String msg = "The request status is being CLOSED.";
			msg += "\nYou won't be able to edit it further. Proceed?";
			int n = JOptionPane.showConfirmDialog(this, msg, "Confirm", JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		return checkDates();
	}

	/**
	 * The request date must parse. A future request date needs confirmation. With the recurring
	 * box ticked, both recurring dates must parse, starts must not be after ends, ends must not be
	 * past, and a Once must not start in the past. Equal start and end dates pass, because only a
	 * start after the end is rejected.
	 */
	private boolean checkDates() {
		WorkDate date = Helper.toDate(requestDateTextField.getText());
		if (date == null) {
			JOptionPane.showMessageDialog(this, "Bad request date format.", "Grounds", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		long now = System.currentTimeMillis();
		if (date.getTime() > now) {
			String msg = "Request date is in the future. It will be";
			msg += "\nscheduled as PENDING for later. Proceed?";
			int answer = JOptionPane.showConfirmDialog(this, msg, "Confirm", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return false;
			}
		}

		if (recurringCheckBox.isSelected()) {
			WorkDate starts = Helper.toDate(startsTextField.getText());
			if (starts == null) {
				JOptionPane.showMessageDialog(this, "Bad recurring starts date format.", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			WorkDate ends = Helper.toDate(endsTextField.getText());
			if (ends == null) {
				JOptionPane.showMessageDialog(this, "Bad recurring ends date format.", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (starts.getTime() > ends.getTime()) {
				JOptionPane.showMessageDialog(this, "Recurring ends date before start date.", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (ends.getTime() < now) {
				JOptionPane.showMessageDialog(this, "Recurring ends date is before now.", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			String selection = (String) freqComboBox.getSelectedItem();
			if (selection.equals("Once")
					&& starts.getTime() < now) {
				JOptionPane.showMessageDialog(this, "Once start date is before now.", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/**
	 * Takes the request off the slate it started on. With no source slate there is nothing to do
	 * and the step succeeds. If the id is missing from the source list, the step logs and fails,
	 * which stops insertRegular before the target is updated.
	 */
	private boolean updateSourceWorkSlate() {
		if (sourceWorkSlate == null) {
			return true;
		}

		Logger.log("source work slate update started");
		Logger.log("removing request id=" + request.getId() + " status=" + request.getStatus() + " from work slate='" + sourceWorkSlate.getName() + "'");
		Integer id = null;
		for (Integer keyId : sourceWorkSlate.getWorkRequestList()) {
			if (keyId.equals(request.getId())) {
				id = keyId;
				break;
			}
		}

		if (id == null) {
			Logger.log("INTERNAL ERROR: request id='" + request.getId() + "' not found on src work slate='" + sourceWorkSlate.getName() + "'");
			return false;
		}

		sourceWorkSlate.getWorkRequestList().remove(id);
		// The slate is stored again with the shortened list; its result becomes the step's result.
		return Helper.insert(sourceWorkSlate, "WorkSlates", context);
	}

	/**
	 * Puts the request on the target slate. No target, or an id already on the list, counts as
	 * success without a write; otherwise the id is appended and the slate stored.
	 */
	private boolean updateTargetWorkSlate() {
		if (targetWorkSlate == null) {
			return true;
		}

		Logger.log("target work slate update started");
		for (Integer keyId : targetWorkSlate.getWorkRequestList()) {
			if (keyId.equals(request.getId())) {
				Logger.log("request=" + request.getId() + " already on work slate='" + targetWorkSlate.getName() + "'");
				return true;
			}
		}

		Logger.log("adding request=" + request.getId() + " to work slate='" + targetWorkSlate.getName() + "'");
		targetWorkSlate.getWorkRequestList().add(request.getId());
		boolean successful = Helper.insert(targetWorkSlate, "WorkSlates", context);
		if (successful) {
			Logger.log("successfully added request=" + request.getId() + " to target work slate='" + targetWorkSlate.getName() + "'");
		}

		return successful;
	}

	/**
	 * Each step writes into the request as it goes, so a later failure leaves earlier fields
	 * already copied. scrapeFuture runs before scrapePrimary, so its template lacks the primary
	 * fields, but insertRecurring and insertOnce call setTemplate again after all steps.
	 */
	private boolean scrapeRequest() {
		if (!scrapeMaterials()) {
			return false;
		}

		if (!scrapeRequiredWork()) {
			return false;
		}

		if (!scrapeComments()) {
			return false;
		}

		if (!scrapeFuture()) {
			return false;
		}

		if (!scrapePrimary()) {
			return false;
		}

		return true;
	}

	/**
	 * Copies the basic tab into the request. The request date was already checked by checkDates,
	 * and the status is recorded together with the current user's id.
	 */
	private boolean scrapePrimary() {
		request.setLocation(locationTextField.getText());

		Logger.log("request date text field = " + requestDateTextField.getText());
		WorkDate date = Helper.toDate(requestDateTextField.getText());
		request.setRequestDate(date);
		Logger.log("request date instance = " + new Date(request.getRequestDate().getTime()));

		User me = (User) GroundsWorklet.getInstance().getContext().read("USER");
		request.setStatus(me.getId(), (Status) statusComboBox.getSelectedItem());

		request.setDamageCause(damageCauseTextField.getText());

		// The creator is recorded only for new requests.
		if (request.getId() == -1) {
			// (not applicable with updates)
			request.setCreateUserId(me.getId());
		}

		// '<other>' stores the typed name; otherwise the chosen user's logname is stored.
		if (requestedByComboBox.getSelectedIndex() == 0) {
			request.setRequestedBy(requestedByTextField.getText());
		} else {
			User requestor = (User) requestedByComboBox.getSelectedItem();
			request.setRequestedBy(requestor.getLogname());
		}

		if (approvedByComboBox.getSelectedIndex() == 0) {
			request.setApprovedBy(approvedByTextField.getText());
		} else {
			User approver = (User) approvedByComboBox.getSelectedItem();
			request.setApprovedBy(approver.getLogname());
		}

		// The signer is copied even when unticked, but unticking has already cleared it to an
		// empty name.
		request.setSigned(signedByCheckBox.isSelected());
		if (signedByComboBox.getSelectedIndex() == 0) {
			request.setSignedBy(signedByTextField.getText());
		} else {
			User signer = (User) signedByComboBox.getSelectedItem();
			request.setSignedBy(signer.getLogname());
		}

		return true;
	}

	/**
	 * Copies the work tab and recomputes targetWorkSlate from the combo, so a slate change
	 * survives the status and listener rules applied earlier. With no slate the assigned date is
	 * cleared to null.
	 */
	private boolean scrapeRequiredWork() {
		request.setReason(reasonTextArea.getText());
		request.setDescr(workRequiredTextArea.getText());

		if (urgentButton.isSelected()) {
			request.setPriority(GroundsRequest.Priority.URGENT);
		} else if (routineButton.isSelected()) {
			request.setPriority(GroundsRequest.Priority.ROUTINE);
		}

		request.setChargeTo(chargeToTextField.getText());

		if (workslatesComboBox.getSelectedIndex() != 0) {
			targetWorkSlate = (WorkSlate) workslatesComboBox.getSelectedItem();

			// parse in frontend format
			WorkDate date = Helper.toDate(assignedDateTextField.getText());
			request.setAssignedDate(date);

		} else {
			targetWorkSlate = null;
			request.setAssignedDate(null);
		}

		// remove presets and insert formatting code
		codeDescription();

		return true;
	}

	/**
	 * Builds the stored description: free text without preset lines, then spring and then winter
	 * selections as plain lines without the "** " display prefix. split on empty text yields one
	 * empty element, so unless filterPresets drops it, nonPresets has length 1 and a separator
	 * newline is added before the presets.
	 */
	private void codeDescription() {
		String[] nonPresets = GroundsHelper.filterPresets(request.getDescr().split("\n"), SeasonalPresets.SUFFIX_SPRING);
		nonPresets = GroundsHelper.filterPresets(nonPresets, SeasonalPresets.SUFFIX_WINTER);
		String descr = "";
		for (int i = 0; i < nonPresets.length; i++) {
			if (i != 0) {
				descr += "\n";
			}
			descr += nonPresets[i];
		}

		if (nonPresets.length != 0 && springSelections.length != 0) {
			// format separator
			descr += "\n";
		}

		for (int i = 0; i < springSelections.length; i++) {
			if (i != 0) {
				descr += "\n";
			}
			descr += springSelections[i];
		}

		if ((nonPresets.length != 0 || springSelections.length != 0)
				&& winterSelections.length != 0) {
			// format separator
			descr += "\n";
		}

		for (int i = 0; i < winterSelections.length; i++) {
			if (i != 0) {
				descr += "\n";
			}
			descr += winterSelections[i];
		}

		request.setDescr(descr);
	}

	/**
	 * Captures presets from the current text area into the two arrays and redraws it in display
	 * form. initRequiredWork uses this to turn the stored description into the prefixed layout.
	 */
	private void reconstituteRequiredWork() {
		String[] lines = workRequiredTextArea.getText().split("\n");
		springSelections = GroundsHelper.capturePresets(lines, SeasonalPresets.SUFFIX_SPRING);
		winterSelections = GroundsHelper.capturePresets(lines, SeasonalPresets.SUFFIX_WINTER);
		reformatRequiredWork();
	}

	/**
	 * The completion date is parsed only when its text changed since opening, so an unchanged date
	 * or placeholder is kept. Hours must parse as doubles: for example "1.5" is accepted, while ""
	 * or "abc" shows an error and stops the save.
	 */
	private boolean scrapeMaterials() {
		String curCompleteDateText = completeDateTextField.getText();
		if (!initialCompleteDateText.equals(curCompleteDateText)) {
			WorkDate date = Helper.toDate(curCompleteDateText);
			if (date == null) {
				JOptionPane.showMessageDialog(this, "Bad complete date: must be MM/DD/YYYY", "Grounds", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			request.setCompleteDate(date);
		}

		try {
			request.setEstHours(Double.parseDouble(estHrsTextField.getText()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Bad est. hrs.: must be a number", "Grounds", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		try {
			request.setActHours(Double.parseDouble(actHrsTextField.getText()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Bad act. hrs.: must be a number", "Grounds", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		request.setMaterials(materialsTextArea.getText());

		return true;
	}

	/**
	 * Comments live in the table model, so there is nothing to copy.
	 */
	private boolean scrapeComments() {
		// comments are maintained through the model
		return true;
	}

	private boolean scrapeFuture() {
		if (!recurringCheckBox.isSelected()) {
			return true;
		}

		// reconstitue any pending changes to the pattern
		//
		if (recurring == null) {
			String selection = (String) freqComboBox.getSelectedItem();
			recurring = getRecurring(selection);
		}

		recurring.setTemplate(request);
		recurring.setServiceId(context.getSvcId());
		recurring.setUpdateUserId(Helper.whoAmI(context).getId());
		recurring.setStarts(Helper.toDate(startsTextField.getText()));
		recurring.setEnds(Helper.toDate(endsTextField.getText()));

		boolean enabled = !suspendCheckBox.isSelected();
		recurring.setEnabled(enabled);

		if (workslatesComboBox.getSelectedIndex() == 0) {
			recurring.setWorkSlateId(-1);
		} else {
			WorkSlate workSlate = (WorkSlate) workslatesComboBox.getSelectedItem();
			recurring.setWorkSlateId(workSlate.getId());
		}

		return true;
	}

	/**
	 * Maps the frequency text to a new Recurring. Weekly and Monthly take the day index plus one,
	 * so Monday or item "1" becomes day 1. Yearly takes its day and 1-based month from the start
	 * date; for example the 15th of the sixth month gives Yearly(15, 6). The slate id set at the
	 * end is replaced by scrapeFuture from the combo.
	 */
	private Recurring getRecurring(String selection) {
		WorkDate starts = Helper.toDate(startsTextField.getText());
		WorkDate ends = Helper.toDate(endsTextField.getText());
		Recurring future = null;
		if (selection.equals("Weekdays")) {
			future = new Weekdays(starts, ends);
		} else if (selection.equals("Weekly")) {
			int day = dayComboBox.getSelectedIndex() + 1;
			future = new Weekly(day, starts, ends);
		} else if (selection.equals("Daily")) {
			future = new Daily(starts, ends);
		} else if (selection.equals("Monthly")) {
			int day = dayComboBox.getSelectedIndex() + 1;
			future = new Monthly(day, starts, ends);
		} else if (selection.equals("Yearly")) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(starts);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int mon = cal.get(Calendar.MONTH);
			mon++;
			future = new Yearly(day, mon, starts, ends);
		} else if (selection.equals("Once")) {
			future = new Once(starts);
		}

		if (targetWorkSlate != null) {
			future.setWorkSlateId(targetWorkSlate.getId());
		}

		return future;
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		// Launches the dialog on its own on the event thread with null method, request and filter
		// status; closing the window exits the JVM.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				EditOrderDialog2 dialog = new EditOrderDialog2(new javax.swing.JFrame(), null, null, null);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {

					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}
