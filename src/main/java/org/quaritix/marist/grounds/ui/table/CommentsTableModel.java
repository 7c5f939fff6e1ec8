/*
 * Shows a list of comments as three read-only columns: formatted date, author and text. It hands
 * out the list itself, so dialogs edit it in place and then fire a refresh.
 */
package org.quaritix.marist.grounds.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.quaritix.entry.Comment;
import org.quaritix.marist.grounds.util.GroundsDate;

/**
 * Swing table model over a request's own comments list, so what is added to the list reaches the
 * request.
 */
public class CommentsTableModel extends AbstractTableModel {

    private String[] columnNames = { "Date", "Author", "Comment" };

    /**
     * Empty until setComments, which swaps in the caller's list itself rather than copying it.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    public int getRowCount() {
        return comments.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        Comment comment = comments.get(row);

        switch (col) {

        case 0:
            // The comment's date is shown through GroundsDate's text form.
            return new GroundsDate(comment.getDate()).toString();

        case 1:
            return comment.getAuthor();

        // Covers column 2. Any other out-of-range index also yields the text rather than an error.
        default:
            return comment.getText();
        }
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        // Tells listening tables that every row may have changed.
        fireTableDataChanged();
    }
}
