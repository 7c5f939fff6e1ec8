/*
 * Colours each cell of a table whose model must be a RequestTableModel, since the model is cast
 * without a check. A selected row is yellow. An unselected row is white when the user's stamp is
 * at or after the request's update date, the same test that gives the 'N/C ' state, and orange
 * otherwise, including when there is no stamp. The Priority cell of an URGENT request is then set
 * to green over either colour.
 */
package org.quaritix.marist.grounds.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.quaritix.entry.User;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.marist.grounds.ui.table.RequestTableModel;

public class CustomRenderer extends DefaultTableCellRenderer {

    private Color bgChangeColor = new Color(255, 128, 64);
    private Color fgChangeColor = Color.black;

    private Color bgSelectedColor = Color.yellow;
    private Color fgSelectedColor = new Color(255, 255, 255);

    public CustomRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        RequestTableModel model = (RequestTableModel) table.getModel();
        User user = model.getUser();

        CompositeOrder co = model.getRow(row);
        GroundsRequest request = co.getRequest();

        if (isSelected) {
            setBackground(bgSelectedColor);
            setForeground(fgSelectedColor);

        } else if (user.getStamp() != null && user.getStamp().getTime() >= request.getUpdateDate().getTime()) {
            setBackground(Color.white);
            setForeground(Color.black);

        } else {
            setBackground(bgChangeColor);
            setForeground(fgChangeColor);
        }

        /*
         * Change priority field to bright green when URGENT
         */
        if (column == RequestTableModel.PRIORITY && request.getPriority() == GroundsRequest.Priority.URGENT) {
            setBackground(Color.green);
            setForeground(Color.black);
        }

        setForeground(Color.black);

        return this;
    }

}
