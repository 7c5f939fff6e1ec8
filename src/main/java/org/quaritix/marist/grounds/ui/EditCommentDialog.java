/*
 * Modal editor for one comment that writes straight into the list behind a CommentsTableModel. In
 * add mode, OK appends a new comment authored by the given user's login name. In edit mode, OK
 * rewrites the text of the row that was selected when the dialog was built. Either way the table
 * is then told to refresh. Cancel or closing the window leaves the list as it was.
 */
package org.quaritix.marist.grounds.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.quaritix.entry.Comment;
import org.quaritix.entry.User;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.marist.grounds.ui.table.CommentsTableModel;

/**
 * Writes a new comment by 'me', or rewrites the comment selected in the table, into the table's
 * list of the request's comments.
 */
public class EditCommentDialog extends javax.swing.JDialog {

    private final JTextArea commentTextArea = new JTextArea(6, 40);

    public EditCommentDialog(Dialog owner, final User me, GroundsRequest request, JTable commentsTable, final boolean isNew) {
        super(owner, true);
        setTitle("Grounds - " + (isNew ? "Add" : "Edit") + " comment");

        // The table must be backed by a CommentsTableModel, or this cast throws
        // ClassCastException.
        final CommentsTableModel model = (CommentsTableModel) commentsTable.getModel();
        // Read once here, so a later change of selection does not move the edit. In edit mode a
        // row must be selected, because -1 would make the list lookup throw.
        final int row = commentsTable.getSelectedRow();
        if (!isNew) {
            commentTextArea.setText(model.getComments().get(row).getText());
        }
        // Wraps long lines instead of scrolling sideways.
        commentTextArea.setLineWrap(true);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (isNew) {
                    model.getComments().add(new Comment(me.getLogname(), commentTextArea.getText()));
                } else {
                    model.getComments().get(row).setText(commentTextArea.getText());
                }
                // Full refresh, because an add changes the row count, not just one cell.
                model.fireTableDataChanged();
                dispose();
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(okButton);
        getContentPane().add(new JScrollPane(commentTextArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }
}
