/*
 * Shows a window listing work requests for the context's service, filtered by status, age and user
 * combo boxes, and lets the user add, edit, delete and print them. The constructor builds the
 * widgets, fills the filters, refreshes the worklet's service, work slate and user caches, then
 * loads the table through loadOrders, which pushes each filter into the RequestTableModel before
 * its refresh. Most handlers queue their work with SwingUtilities.invokeLater and end in refresh,
 * editRequest, the two delete paths or sendToPrinter. The static frame field and the allowPopups
 * flag are shared by these handlers; main chooses a command-line debug start or a look-and-feel
 * start.
 */
package org.quaritix.marist.grounds.ui;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

import org.quaritix.entry.User;
import org.quaritix.entry.WorkRequest;
import org.quaritix.entry.WorkSlate;
import org.quaritix.entry.event.Event;
import org.quaritix.entry.event.Recurring;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.marist.grounds.ui.table.RequestTableModel;
import org.quaritix.marist.grounds.util.CustomRenderer;
import org.quaritix.marist.grounds.util.GroundsHelper;
import org.quaritix.marist.grounds.worklet.GroundsWorklet;
import org.quaritix.marist.print.MainPrinter;
import org.quaritix.plugin.util.Host;
import org.quaritix.task.NetTask;
import org.quaritix.util.Helper;
import org.quaritix.util.Logger;
import org.quaritix.util.Resources;
import org.quaritix.util.WorkDate;
import org.quaritix.worklet.WorkletContext;

/**
 * Components are created in initComponents and held in the fields declared at the end of the
 * class; the hand-written methods read the filter combos and the table model from those fields.
 */
public class GroundsFrame extends javax.swing.JFrame {

    /**
     * Set to the newest instance in the constructor and used as the parent of dialogs and to reach
     * statusComboBox and requestTable from inner runnables, so it assumes one frame at a time.
     */
    private static GroundsFrame frame = null;
    /**
     * Field initializers run before the constructor body, so the worklet and its context are
     * captured before initComponents; several methods still read
     * GroundsWorklet.getInstance().getContext() again instead of using this field.
     */
    private GroundsWorklet worklet = GroundsWorklet.getInstance();
    private WorkletContext context = worklet.getContext();
    /**
     * Filled in the constructor from Helper.whoAmI; used for the title, for the change notice and
     * for logout in winClose.
     */
    private User user = null;
    /**
     * Stays false while initToStart fills statusComboBox, because adding the first item and
     * setSelectedItem both fire SELECTED item events; the guard in statusComboBoxItemStateChanged
     * stops those from reloading the table. Once true it also makes loadOrders show the
     * empty-result dialog.
     */
    private boolean allowPopups = false;

    /**
     * Milliseconds in a day: 1000*60*60*24 = 86,400,000, which fits in int before widening;
     * because the field is long, products such as 365 * ONE_DAY = 31,536,000,000 are computed in
     * long and do not overflow.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;

    /** Creates new form GroundsFrame */
    public GroundsFrame() {
        // Must come first: configureTable, initToStart and loadOrders all use the components it
        // creates.
        initComponents();
        // Stored before any dialog can open, since notifyChanges and loadOrders use frame as the
        // dialog parent.
        frame = this;
        user = Helper.whoAmI(context);

        // The title embeds the login name, so user must be non-null here.
        setTitle("Netslate - Grounds (" + user.getLogname() + ")");
        setIconImage(Resources.logoSmall.getImage());
        // Renderers are set on the TableColumn objects that exist now, so this runs after
        // initComponents has installed the model.
        configureTable();
        // Runs before checkChanges because loadOrders reads the status, age and user selections
        // that initToStart sets up.
        initToStart();
        checkChanges();
    }

    /**
     * Order matters: the change notice is shown first, then popups are enabled, and the first load
     * runs with interaction on so an empty result is reported to the user at startup.
     */
    private void checkChanges() {
        notifyChanges();

        allowPopups = true;
        loadOrders(allowPopups);
    }

    /**
     * Tells the user which of their work slates changed since their stamp; a user with no stamp or
     * no slates is told nothing.
     */
    private void notifyChanges() {

        // A user with no stamp has no reference time to compare slate updates against, so the
        // notice is skipped.
        if (user.getStamp() == null) return;
        // Turns the user's list of work slate ids into WorkSlate objects.
        ArrayList<WorkSlate> workSlates = GroundsHelper.getWorkSlates(user.getWorkSlateList());
        Logger.log("user '" + user + "' has " + workSlates.size() + " work slates");

        if (workSlates.isEmpty()) return;
        Logger.log("user stamp=" + new java.util.Date(user.getStamp().getTime()));

        // Collects the names of changed slates, one per line, for a single dialog.
        String ws = "";
        for (WorkSlate workSlate : workSlates) {
            Logger.log("work slate '" + workSlate.getName() + "' update=" +
                    new java.util.Date(workSlate.getUpdateDate().getTime()));
            // A slate counts as changed only when its update time is strictly later than the
            // stamp; for example, stamp 1,000 and update 1,500 lists the slate, while equal times
            // do not.
            if (user.getStamp().getTime() < workSlate.getUpdateDate().getTime()) {
                // A newline is added only between names, so the text never starts with a blank
                // line.
                if (ws.length() != 0) ws += "\n";
                ws += workSlate.getName();
            }
        }

        // No dialog appears when every slate is older than or equal to the stamp.
        if (ws.length() != 0) {
            JOptionPane.showMessageDialog(frame, "Changes found in work slate(s) of yours:\n" +
                    ws, "Grounds", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Gives every column the same CustomRenderer instance; columns rebuilt later by the table
     * would not carry it.
     */
    private void configureTable() {
        TableColumnModel cm = requestTable.getColumnModel();
        CustomRenderer cr = new CustomRenderer();
        for (int i = 0; i < requestTable.getColumnCount(); i++) {
            cm.getColumn(i).setCellRenderer(cr);
        }
    }

    // initialize the popups
    private void initToStart() {

        // age up to 1 day
        ageComboBox.setSelectedIndex(0);

        // deleting for super users only
        if (!Helper.isSuperUser(context)) deleteButton.setEnabled(false);

        // status of ORDER -> superuser only
        if (Helper.isSuperUser(context)) {
            statusComboBox.addItem(WorkRequest.Status.OPEN);
        }
        // DISPATCHED through FINISHED are offered to every user.
        statusComboBox.addItem(WorkRequest.Status.DISPATCHED);
        statusComboBox.addItem(WorkRequest.Status.STARTED);
        statusComboBox.addItem(WorkRequest.Status.HOLD);
        statusComboBox.addItem(WorkRequest.Status.FINISHED);

        // status of EVENT -> superuser only
        if (Helper.isSuperUser(context)) {
            // PENDING and RECURRING are the statuses under which rows are treated as events by
            // deleteButtonActionPerformed and sendToPrinter.
            statusComboBox.addItem(WorkRequest.Status.PENDING);
            statusComboBox.addItem(WorkRequest.Status.RECURRING);
            statusComboBox.addItem(WorkRequest.Status.CLOSED);
        }
        // DISPATCHED is added for every user, so it is always in the list and becomes the starting
        // filter.
        statusComboBox.setSelectedItem(WorkRequest.Status.DISPATCHED);

        //populate the service, workslate and user caches
        worklet.getServicesCache().refresh();
        worklet.getWorkSlatesCache().refresh();
        worklet.getUsersCache().refresh();

        // user
        User me = (User) worklet.getContext().read("USER");

        // Each cached user is added to the combo; the one with the same id as the context user
        // replaces me, so setSelectedItem gets an object that is in the combo's list. If no cached
        // user matches, me stays the context object.
        for (User auser : worklet.getUsersCache().getCache()) {
            userComboBox.addItem(auser);
            if (auser.getId().equals(me.getId())) me = auser;
        }
        userComboBox.setSelectedItem(me);

        // disallow changing this unless superuser
        if (!Helper.isSuperUser(context)) {
            // Non-superusers are locked to the user chosen above, so they list only that user's
            // requests.
            userComboBox.setEnabled(false);
        }

        // A double click opens the editor for the selected row directly on the event thread; with
        // no selection the row is -1 and editRequest returns at once.
        requestTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    JTable target = (JTable) e.getSource();
                    int row = target.getSelectedRow();
                    editRequest(row);
                }
            }
        });

    }

    // load the orders into the table model
    private void loadOrders(boolean interact) {

        // The service id comes from the worklet's context, set for example by launchForDebug.
        Integer svcId = GroundsWorklet.getInstance().getContext().getSvcId();

        // The cast holds because initComponents installs a RequestTableModel on requestTable.
        RequestTableModel model = (RequestTableModel) requestTable.getModel();
        model.setServiceId(svcId);

        // The combo holds WorkRequest.Status values, so the cast matches what initToStart added.
        WorkRequest.Status status = (WorkRequest.Status) statusComboBox.getSelectedItem();
        model.setStatus(status);

        // The current time is read once so start and end come from the same instant; for age index
        // 3, start is now minus 60 days and end is now minus 31 days.
        long now = System.currentTimeMillis();
        long start = getStart(now);
        model.setStart(start);

        long end = getEnd(now);
        model.setEnd(end);

        // The selected item is a User from the users cache or the context user picked in
        // initToStart.
        User selectedUser = (User) userComboBox.getSelectedItem();
        model.setUser(selectedUser);

        // All filters are set first, then a single refresh runs with them; the row count is read
        // only after it.
        model.refresh();
        int count = model.getRowCount();

        // Edit is disabled on an empty table, since there is no row to select.
        if (count == 0) {
            editButton.setEnabled(false);
        } else {
            editButton.setEnabled(true);
        }
        // The count is written as text, for example 12 becomes "12".
        entriesLabel.setText(count + "");

        // Only when interaction is on and nothing matched does the user get a message.
        if (interact && count == 0)
                JOptionPane.showMessageDialog(frame, "No work requests found.", "Grounds",
                        JOptionPane.INFORMATION_MESSAGE);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        // Raw Object combos; values read back are cast to WorkRequest.Status, User or left as the
        // age strings.
        statusComboBox = new javax.swing.JComboBox<Object>();
        jLabel2 = new javax.swing.JLabel();
        ageComboBox = new javax.swing.JComboBox<Object>();
        userComboBox = new javax.swing.JComboBox<Object>();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        requestTable = new javax.swing.JTable();
        refreshButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        byeButton = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        entriesLabel = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        printNewRevisedMenuItem = new javax.swing.JCheckBoxMenuItem();
        printMenuItem = new javax.swing.JMenuItem();
        printAllMenuItem = new javax.swing.JCheckBoxMenuItem();
        jMenu3 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        refreshMenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        hostInfoMenuItem = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        // Closing the window ends the JVM; in launchForJNLP a windowClosing listener logs the user
        // out and calls System.exit first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new java.awt.Color(0, 0, 0));

        jPanel1.setBackground(new java.awt.Color(221, 221, 221));

        jLabel1.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        jLabel1.setText("Status:");

        statusComboBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Status changes route to statusComboBoxItemStateChanged, which reloads the table.
        statusComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                statusComboBoxItemStateChanged(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        jLabel2.setText("Age:");

        ageComboBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The nine entries are matched by index in getStart and getEnd; index 8, the blank entry,
        // falls to the default branch of both, giving start and end both equal to now.
        ageComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(
            new String[]{"<= 24 hours", "<= 1 week", "<=30 days", ">30 & <=60 days",
                ">60 & <= 90 days", ">90 & <= 180 days", ">180 <= 365 days", ">1 year", " "}));
        // The handler called here has an empty body, so picking a new age does not reload the
        // table; the new range applies on the next refresh.
        ageComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ageComboBoxItemStateChanged(evt);
            }
        });
        ageComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ageComboBoxActionPerformed(evt);
            }
        });

        userComboBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The user combo's handler has an empty body, so a new user applies only on the next
        // refresh.
        userComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                userComboBoxItemStateChanged(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        jLabel3.setText("User:");

        jScrollPane1.setBackground(new java.awt.Color(221, 221, 221));

        // The model created here is the one that loadOrders, editRequest and the delete and print
        // paths cast back to RequestTableModel.
        requestTable.setModel(new org.quaritix.marist.grounds.ui.table.RequestTableModel());
        jScrollPane1.setViewportView(requestTable);

        refreshButton.setBackground(new java.awt.Color(231, 231, 231));
        // Button icons are read from the root of the classpath.
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh2.png")));
        refreshButton.setToolTipText("Click to recycle the display.");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        addButton.setBackground(new java.awt.Color(231, 231, 231));
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add2.png")));
        addButton.setToolTipText("Click to add a new work request.");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        editButton.setBackground(new java.awt.Color(231, 231, 231));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/drill2.png")));
        editButton.setToolTipText("Click to edit a work request.");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        deleteButton.setBackground(new java.awt.Color(231, 231, 231));
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/remove2.png")));
        deleteButton.setToolTipText("Click this to delete a work request.");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        byeButton.setBackground(new java.awt.Color(231, 231, 231));
        byeButton.setFont(new java.awt.Font("Tahoma", 1, 12));
        byeButton.setForeground(new java.awt.Color(102, 51, 255));
        byeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bye.png")));
        byeButton.setToolTipText("Click to logoff.");
        byeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                byeButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        jLabel4.setText("Entries:");

        entriesLabel.setFont(new java.awt.Font("Comic Sans MS", 1, 14));
        entriesLabel.setText("0");

        // Lays out the filter row, the table and the button row inside jPanel1.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(entriesLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(93, 93, 93)
                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(byeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ageComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(userComboBox, 0, 156, Short.MAX_VALUE))
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(ageComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(userComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(jLabel1)
                .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(byeButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(deleteButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(editButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(refreshButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(entriesLabel)))
                .addContainerGap())
                );

        // The menu bar holds File, Search, View and Help menus, each added in that order.
        jMenuBar1.setBackground(new java.awt.Color(221, 221, 221));

        jMenu1.setBackground(new java.awt.Color(221, 221, 221));
        jMenu1.setText("File");
        jMenu1.setFont(new java.awt.Font("Comic Sans MS", 0, 14));

        printNewRevisedMenuItem.setFont(new java.awt.Font("Tahoma", 0, 14));
        printNewRevisedMenuItem.setText("Print New & Revised...");
        printNewRevisedMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printNewRevisedMenuItemActionPerformed(evt);
            }
        });
        // Print New & Revised selects rows by their state text.
        jMenu1.add(printNewRevisedMenuItem);

        printMenuItem.setFont(new java.awt.Font("Tahoma", 0, 14));
        printMenuItem.setText("Print Selected...");
        printMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printMenuItemActionPerformed(evt);
            }
        });
        // Print Selected uses the rows highlighted in the table.
        jMenu1.add(printMenuItem);

        printAllMenuItem.setFont(new java.awt.Font("Tahoma", 0, 14));
        printAllMenuItem.setText("Print All...");
        printAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printAllMenuItemActionPerformed(evt);
            }
        });
        // Print All sends every table row to the printer.
        jMenu1.add(printAllMenuItem);

        jMenuBar1.add(jMenu1);

        jMenu3.setBackground(new java.awt.Color(221, 221, 221));
        jMenu3.setText("Search");
        jMenu3.setFont(new java.awt.Font("Comic Sans MS", 0, 14));

        jMenuItem1.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        jMenuItem1.setText("By request id...");
        jMenu3.add(jMenuItem1);

        jMenuBar1.add(jMenu3);

        jMenu4.setBackground(new java.awt.Color(221, 221, 221));
        jMenu4.setText("View");
        jMenu4.setFont(new java.awt.Font("Comic Sans MS", 0, 14));

        refreshMenuItem.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        refreshMenuItem.setText("Refresh");
        refreshMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshMenuItemActionPerformed(evt);
            }
        });
        // Refresh reloads the caches and the table just like the refresh button.
        jMenu4.add(refreshMenuItem);

        jMenuBar1.add(jMenu4);

        jMenu2.setBackground(new java.awt.Color(221, 221, 221));
        jMenu2.setText("Help");
        jMenu2.setFont(new java.awt.Font("Comic Sans MS", 0, 14));

        hostInfoMenuItem.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        hostInfoMenuItem.setText("Host info...");
        hostInfoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hostInfoMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(hostInfoMenuItem);

        aboutMenuItem.setFont(new java.awt.Font("Tahoma", 0, 12));
        aboutMenuItem.setText("About...");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(aboutMenuItem);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // The content pane holds only jPanel1, stretched horizontally.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                );

        // Sizes the frame to the preferred sizes set in the layouts above.
        pack();
    }// </editor-fold>

    /**
     * Builds a blank OPEN request for the current user and service and opens the editor in Create
     * mode with the current status filter.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GroundsRequest request = new GroundsRequest();

                // The status is set together with the id of the acting user, looked up again
                // through Helper.whoAmI.
                request.setStatus(Helper.whoAmI(context).getId(), WorkRequest.Status.OPEN);
                Integer svcId = context.getSvcId();
                request.setServiceId(svcId);

                // The new request is stamped with the current date and time as its update date.
                request.setUpdateDate(new WorkDate());

                // The service name is used only in the log line below.
                String svcName = GroundsHelper.getSvcName(svcId);
                Logger.log("creating " + request.getStatus() + " order for service=" + svcName +
                        " svcid=" + svcId);

                // Read through the static frame field because this code runs inside an anonymous
                // Runnable.
                WorkRequest.Status status = (WorkRequest.Status) frame.statusComboBox.getSelectedItem();
                EditOrderDialog2 dialog = new EditOrderDialog2(frame,
                        "Create", request, status);
                dialog.setVisible(true);
            }
        });
    }

    /**
     * The edit runs later on the event thread, using whatever row is selected when it runs.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editRequest(requestTable.getSelectedRow());
            }
        });
    }

    /**
     * Opens the editor for a table row; -1 means no selection and does nothing.
     */
    private void editRequest(int row) {

        if (row == -1) return;
        // Caches are refreshed so the dialog sees current services, work slates and users.
        GroundsWorklet.getInstance().getServicesCache().refresh();
        GroundsWorklet.getInstance().getWorkSlatesCache().refresh();
        GroundsWorklet.getInstance().getUsersCache().refresh();

        // The row index is passed straight to the model, which holds while requestTable has no
        // sorter or filter.
        RequestTableModel model = (RequestTableModel) frame.requestTable.getModel();
        GroundsRequest request = model.getRow(row).getRequest();

        // only grounds orders are editable here
        if (!(request instanceof GroundsRequest)) {
            String msg = "This order is not a grounds\n";
            msg += "work request and cannot be edited.";
            JOptionPane.showMessageDialog(frame, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The current status filter is passed on, so the dialog knows what kind of listing the
        // request came from.
        WorkRequest.Status status = (WorkRequest.Status) frame.statusComboBox.getSelectedItem();
        EditOrderDialog2 dialog = new EditOrderDialog2(frame,
                "Update", request, status);
        dialog.setVisible(true);
    }

    /**
     * Deletes the selected row after a confirmation, choosing the event or request path from the
     * status filter.
     */
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int row = requestTable.getSelectedRow();
                // With nothing selected the action is ignored without a message.
                if (row == -1) return;

                String msg = "This operation will permanently delete";
                msg += "\nthis work request. Proceed?";
                int n = JOptionPane.showConfirmDialog(frame, msg, "Confirm",
                        JOptionPane.YES_NO_OPTION);
                // Only an explicit Yes goes on; No or closing the dialog cancels. Under an event
                // status, deleteEvent asks a second confirmation.
                if (n != JOptionPane.YES_OPTION) return;

                // The choice rests on the status filter, not on the row itself: under PENDING or
                // RECURRING every row is handled as an event.
                WorkRequest.Status status = (WorkRequest.Status) frame.statusComboBox.getSelectedItem();
                if (status == WorkRequest.Status.RECURRING ||
                        status == WorkRequest.Status.PENDING) {
                    deleteEvent();
                } else {
                    deleteRequest();
                }
            }
        });
    }

    /**
     * Refreshes the three caches and reloads with the current filters, the same steps as
     * refresh().
     */
    private void refreshMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GroundsWorklet.getInstance().getServicesCache().refresh();
                GroundsWorklet.getInstance().getWorkSlatesCache().refresh();
                GroundsWorklet.getInstance().getUsersCache().refresh();

                loadOrders(allowPopups);
            }
        });
    }

    /**
     * Reloading is queued on the event thread.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Logout runs before dispose; dispose does not fire windowClosing, so the listener added in
     * launchForJNLP does not run a second logout.
     */
    private void byeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        winClose();
        dispose();
    }

    /**
     * Each change of selection fires a DESELECTED and then a SELECTED event; returning on
     * DESELECTED makes one change cause one reload.
     */
    private void statusComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {

        if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) return;

        // Blocks reloads during construction, while initToStart fills the combo.
        if (!allowPopups) return;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Shows the text form of the Host published in the context under "HOST".
     */
    private void hostInfoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                WorkletContext context = GroundsWorklet.getInstance().getContext();
                // launchForDebug publishes this entry before login.
                Host host = (Host) context.read("HOST");
                String msg = "Connected via \n" + host;
                JOptionPane.showMessageDialog(frame, msg, "Netslate", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    private void ageComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void ageComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void userComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Shows a fixed version and credits message.
     */
    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String msg = "Grounds plugin beta release 3\n(c) Quaritix contributors";
                JOptionPane.showMessageDialog(frame, msg, "Netslate", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /**
     * Prints the highlighted rows, or asks the user to select some when none are highlighted.
     */
    private void printMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Selected rows are view indices, used below as model rows.
                int[] rows = requestTable.getSelectedRows();
                if (rows.length == 0) {
                    JOptionPane.showMessageDialog(frame,
                            "Please select one or more work requests to print.",
                            "Grounds", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                sendToPrinter(rows);
            }
        });
    }

    /**
     * Builds three parallel lists with one entry per row at the same index: the request, its work
     * slate (or null) and the number of users on that slate, then hands them to startPrinter.
     */
    private void sendToPrinter(int[] rows) {
        RequestTableModel model = (RequestTableModel) requestTable.getModel();
        WorkRequest.Status status = (WorkRequest.Status) statusComboBox.getSelectedItem();

        ArrayList<GroundsRequest> requests = new ArrayList<GroundsRequest>();
        ArrayList<WorkSlate> workslates = new ArrayList<WorkSlate>();
        ArrayList<Integer> numsUsers = new ArrayList<Integer>();

        ArrayList<User> users = GroundsWorklet.getInstance().getUsersCache().getCache();

        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            GroundsRequest request = model.getRow(row).getRequest();

            // Stays null when no slate is found, which prints with zero users.
            WorkSlate ws = null;

            // Under an event status the row only points at a future event, so the printed request
            // is rebuilt from that event's template.
            if (status == WorkRequest.Status.PENDING ||
                    status == WorkRequest.Status.RECURRING) {
                // pending or recurring event
                Integer eventId = request.getFutureId();
                Event event = (Event) Helper.fetch("Futures", eventId, GroundsWorklet.getInstance().
                        getContext());
                // An event removed since the table loaded prints nothing; the user is told.
                if (event == null) {
                    JOptionPane.showMessageDialog(frame, "Event id = " + eventId + " not found!",
                            "Grounds", JOptionPane.ERROR_MESSAGE);
                    // Returning here ends the whole print job, including rows already collected.
                    return;
                }

                // The template is copied so the changes below do not alter the event's own
                // template.
                request = (GroundsRequest) Helper.copy(event.getTemplate());
                request.setUpdateUserId(event.getUpdateUserId());
                // Both the id and the future id are set to the event's id.
                request.setId(event.getId());
                request.setFutureId(event.getId());

                // The assigned date printed is the next time the recurring event fires.
                WorkDate nextFireDate = GroundsHelper.getNextFireDate((Recurring) event);
                request.setAssignedDate(nextFireDate);

                // The slate comes from the event, not from the row's request.
                ws = GroundsHelper.getWorkSlate(event.getWorkSlateId());
            } else {
                ws = GroundsHelper.getWorkSlate(request);
            }

            // find the # of users in the workslate
            int nusers = 0;
            if (ws != null) {
                for (User auser : users) {
                    for (Integer id : auser.getWorkSlateList())
                            if (id.equals(ws.getId())) nusers++;
                }
            }
            requests.add(request);
            workslates.add(ws);
            numsUsers.add(nusers);
        }

        // The lists always have equal length, since each loop pass adds one item to each.
        startPrinter(requests, workslates, numsUsers);
    }

    /**
     * Wraps the three lists in a MainPrinter and runs a print job against it.
     */
    private void startPrinter(ArrayList<GroundsRequest> requests, ArrayList<WorkSlate> workslates,
            ArrayList<Integer> numsUsers) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new MainPrinter(this, requests, workslates, numsUsers));
        // printDialog returns false when the user cancels, and then nothing is printed.
        boolean doPrint = job.printDialog();

        if (doPrint) {
            try {
                job.print();
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends every table row, from 0 to rowCount - 1, to the printer; with an empty table the array
     * is empty and the print dialog still opens.
     */
    private void printAllMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int[] rows = new int[requestTable.getRowCount()];
                for (int row = 0; row < requestTable.getRowCount(); row++) {
                    rows[row] = row;
                }
                sendToPrinter(rows);
            }
        });
    }

    /**
     * Prints only the rows whose state text marks them as new or revised.
     */
    private void printNewRevisedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                RequestTableModel model = (RequestTableModel) requestTable.getModel();
                ArrayList<Integer> revisedNewRows = new ArrayList<Integer>();
                for (int row = 0; row < requestTable.getRowCount(); row++) {
                    // The state column is expected to hold a String. A row is chosen if that text
                    // contains "New" or "Revised".
                    String state = (String) model.getValueAt(row, RequestTableModel.STATE);
                    // The match is case-sensitive and on substrings; for example "Revised" and
                    // "New order" are chosen, while "new" is not.
                    if (state.contains("New") || state.contains("Revised")) {
                        revisedNewRows.add(row);
                    }
                }

                // The chosen rows are copied into an int array in table order for sendToPrinter.
                int[] rows = new int[revisedNewRows.size()];
                for (int i = 0; i < revisedNewRows.size(); i++) {
                    rows[i] = revisedNewRows.get(i).intValue();
                }
                sendToPrinter(rows);
            }
        });
    }

    /**
     * Refreshes the three caches and reloads with the current filters; also used by the refresh
     * button and status changes.
     */
    private void refresh() {
        GroundsWorklet.getInstance().getServicesCache().refresh();
        GroundsWorklet.getInstance().getWorkSlatesCache().refresh();
        GroundsWorklet.getInstance().getUsersCache().refresh();

        loadOrders(allowPopups);
    }

    /**
     * Expects a selected row, which deleteButtonActionPerformed checks before calling.
     */
    private void deleteRequest() {
        // get the request from this row
        int row = requestTable.getSelectedRow();
        RequestTableModel model = (RequestTableModel) requestTable.getModel();

        GroundsRequest request = model.getRow(row).getRequest();

        // The request's slate is looked up first because its id must be taken off that slate
        // before the request itself is deleted.
        WorkSlate ws = GroundsHelper.getWorkSlate(request);

        // If the slate update fails the request is left in place and the method stops; with no
        // slate this step is skipped.
        if (ws != null) {
            // remove from workslate
            boolean r = deleteInWorkSlate(request, ws);
            if (!r) {
                String msg = "Delete failed updating work slate id = " + ws.getId() + "!";
                JOptionPane.showMessageDialog(frame, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // The request is removed from the "Clearinghouse" store.
        boolean successful = Helper.delete(request, "Clearinghouse", context);
        if (!successful) {
            String msg = "Delete failed to remove request id = " + request.getId() + "!";
            JOptionPane.showMessageDialog(frame, msg, "Grounds", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The row is removed locally rather than reloaded from the server, then the table is told
        // its data changed.
        model.remove(row);
        model.fireTableDataChanged();

        JOptionPane.showMessageDialog(frame, "Request id=" + request.getId() + " successfully deleted.",
                "Grounds", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks a second, stronger confirmation, since removing an event removes all its forward
     * requests.
     */
    private void deleteEvent() {

        String msg = "This operation will permanently delete";
        msg += "\nALL forward requests in the series. Proceed?";
        int n = JOptionPane.showConfirmDialog(frame, msg, "Confirm",
                JOptionPane.YES_NO_OPTION);
        if (n != JOptionPane.YES_OPTION) return;

        // get the request from this row
        int row = requestTable.getSelectedRow();
        RequestTableModel model = (RequestTableModel) requestTable.getModel();

        GroundsRequest request = model.getRow(row).getRequest();

        // pending or recurring event
        int futureId = request.getId();
        // A null result means the event no longer exists and nothing is deleted.
        Recurring recurring = (Recurring) Helper.fetch("Futures", futureId, context);

        if (recurring == null) {
            JOptionPane.showMessageDialog(frame, "Event id = " + futureId + " not found!",
                    "Grounds", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The event is deleted from the "Futures" store.
        boolean successful = Helper.delete(recurring, "Futures", context);
        if (!successful) {
            JOptionPane.showMessageDialog(frame, "Failed to delete event id = " + futureId + ".",
                    "Grounds", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // As in deleteRequest, the row is removed locally without a reload.
        model.remove(row);
        model.fireTableDataChanged();
        JOptionPane.showMessageDialog(frame, "Event id = " + futureId + " successfully deleted.",
                "Grounds", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Takes the request's id off the slate's list and writes the slate back; returns false when
     * the id is not listed or the write fails.
     */
    private boolean deleteInWorkSlate(WorkRequest request, WorkSlate workSlate) {
        Integer rid = null;
        for (Integer keyId : workSlate.getWorkRequestList()) {
            // equals compares Integer values, not object identity, so ids above the small-integer
            // cache still match.
            if (keyId.equals(request.getId())) {
                rid = keyId;
                break;
            }
        }

        // An id missing from the slate makes deleteRequest stop with an error.
        if (rid == null) return false;
        // rid is an Integer, so this calls List.remove(Object) and removes the matching value;
        // passing an int would remove by position instead.
        workSlate.getWorkRequestList().remove(rid);

        // The whole slate is written back to the "WorkSlates" store.
        return Helper.insert(workSlate, "WorkSlates", context);
    }

    /**
     * Maps the age index to the oldest time shown; for example, with now = 1,000,000,000,000 and
     * index 1, start is 1,000,000,000,000 - 604,800,000 = 999,395,200,000.
     */
    private long getStart(long now) {
        switch (ageComboBox.getSelectedIndex()) {
            case 0:
                return now - ONE_DAY;
            case 1:
                return now - 7 * ONE_DAY;
            case 2:
                return now - 30 * ONE_DAY;
            case 3:
                return now - 60 * ONE_DAY;
            case 4:
                return now - 90 * ONE_DAY;
            case 5:
                return now - 180 * ONE_DAY;
            case 6:
                return now - 365 * ONE_DAY;
            case 7:
                // Index 7 starts at epoch time 0, so its lower limit is open.
                return 0; // zero=all time
        }
        // Index 8 and a missing selection end up here, with start equal to now.
        return now;
    }

    /**
     * Maps the age index to the newest time shown; indexes 0 and 1 fall to the default and end at
     * now.
     */
    private long getEnd(long now) {
        switch (ageComboBox.getSelectedIndex()) {
            case 2:
                return now; //0-30 days
            case 3:
                // Index 3 ends 31 days back, so it covers 60 to 31 days ago.
                return now - 31 * ONE_DAY; // 31-60 days
            case 4:
                return now - 61 * ONE_DAY; // 61-90 days
            case 5:
                return now - 91 * ONE_DAY; // 91-180 days
            case 6:
                return now - 180 * ONE_DAY; // 180-365 days
            case 7:
                // 365.25 * 86,400,000 = 31,557,600,000 ms is computed as a double and cast to
                // long; with start 0 this lists everything older than that.
                return now - (long) (365.25 * ONE_DAY); // then > 1 year
        }
        return now;
    }

    /**
     * Logs the user out through the context and records it in the log.
     */
    private void winClose() {
        Helper.logout(user, context);
        Logger.log("logged out user = '" + user + "'");
    }

    /**
     * Starts without the normal launcher: sets the server base URL and service id, publishes the
     * host, logs in, then starts the worklet with this context.
     */
    private static void launchForDebug(String logn, String passwd, String url, Integer svcId) {
        NetTask.setUrlBase(url);

        WorkletContext ctx = WorkletContext.getInstance();
        ctx.setSvcId(svcId);

        Host host = new Host(url);
        // Published before login so it is in the context when the frame's host info item reads it.
        ctx.publish("HOST", host);

        boolean isOK = Helper.login(logn, passwd, ctx);
        // A failed login is only logged and no window is opened.
        if (!isOK) {
            Logger.log("login failed for logn = " + logn + " url = " + url);
            return;
        }

        Resources.logoSmall = new ImageIcon("/logo3.png");
        // No frame is built here directly; a new worklet is started with the prepared context.
        GroundsWorklet worklet = new GroundsWorklet();
        worklet.go(ctx);
    }

    /**
     * Sets the system look and feel, then builds and shows the frame on the event thread.
     */
    private static void launchForJNLP() {
        try {
            // Done before any component exists so every widget uses it; a failure is logged and
            // the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        // The frame is created on the event thread, so the constructor's dialogs and table loads
        // run there.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                final GroundsFrame frame = new GroundsFrame();
                frame.setLocationByPlatform(true);

                // Closing the window logs the user out and then exits the JVM.
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        frame.winClose();
                        System.exit(0);
                    }
                });

                frame.setVisible(true);
            }
        });
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        Logger.log("starting grounds frame...");
        // Four or more arguments select the debug start; any extra arguments are ignored.
        if (args != null && args.length >= 4) { // run with 4 args for debugging
            //arg[0]=loginname
            //arg[1]=password
            //arg[2]=url base
            //arg[3]=svcId

            String logn = args[0];
            String passw = args[1];
            String url = args[2];
            // Integer.parseInt throws NumberFormatException when the fourth argument is not a
            // whole number.
            Integer svcId = Integer.parseInt(args[3]);
            launchForDebug(logn, passw, url, svcId);
        } else {
            launchForJNLP();
        }
    }
    // Variables declaration
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JButton addButton;
    /**
     * Holds the nine age strings whose index drives getStart and getEnd.
     */
    private javax.swing.JComboBox ageComboBox;
    private javax.swing.JButton byeButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JLabel entriesLabel;
    private javax.swing.JMenuItem hostInfoMenuItem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JCheckBoxMenuItem printAllMenuItem;
    private javax.swing.JMenuItem printMenuItem;
    private javax.swing.JCheckBoxMenuItem printNewRevisedMenuItem;
    private javax.swing.JButton refreshButton;
    private javax.swing.JMenuItem refreshMenuItem;
    /**
     * The table whose model is the RequestTableModel set in initComponents.
     */
    private javax.swing.JTable requestTable;
    /**
     * Holds WorkRequest.Status values added in initToStart.
     */
    private javax.swing.JComboBox statusComboBox;
    /**
     * Holds User objects from the users cache.
     */
    private javax.swing.JComboBox userComboBox;
    // End of variables declaration
}
