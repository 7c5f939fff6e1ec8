/*
 * Modal date picker that keeps one calendar pinned to the first of the shown month. Each time the
 * month moves it rebuilds a seven-column grid of weekday headers, leading blanks and one button
 * per day. Pressing a day stores a clone set to that day and closes the dialog. The caller reads
 * getCalendar after the modal show returns.
 */
package org.quaritix.marist.grounds.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.quaritix.util.WorkDate;

/**
 * A month view that opens on the given date (today when null); choosing a day closes it.
 */
public class CalendarDialog3 extends javax.swing.JDialog {

    /**
     * Kept at day 1 of the shown month, so DAY_OF_WEEK gives the weekday the month starts on and
     * adding months never clamps the day.
     */
    private final Calendar month = Calendar.getInstance();
    private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    /**
     * Seven columns with as many rows as needed, so components added in order wrap into weeks.
     */
    private final JPanel daysPanel = new JPanel(new GridLayout(0, 7));
    private Calendar calendar = null;

    public CalendarDialog3(Dialog owner, WorkDate date) {
        super(owner, true);
        setTitle("Grounds - Calendar");
        if (date != null) {
            // WorkDate is handed to Calendar.setTime, so only its instant matters; with no date
            // the calendar keeps the current time.
            month.setTime(date);
        }
        // Pinning to day 1 first matters: from 31 January, adding a month clamps to 28 or 29
        // February, and the blank count would then be taken from the wrong day.
        month.set(Calendar.DAY_OF_MONTH, 1);

        JButton previousButton = new JButton("<");
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showMonth(-1);
            }
        });
        JButton nextButton = new JButton(">");
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showMonth(1);
            }
        });

        JPanel monthPanel = new JPanel(new BorderLayout());
        monthPanel.add(previousButton, BorderLayout.WEST);
        monthPanel.add(monthLabel, BorderLayout.CENTER);
        monthPanel.add(nextButton, BorderLayout.EAST);
        getContentPane().add(monthPanel, BorderLayout.NORTH);
        getContentPane().add(daysPanel, BorderLayout.CENTER);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // An offset of 0 builds the first view without moving the month.
        showMonth(0);
        setLocationRelativeTo(owner);
    }

    /**
     * Moves the view by a number of months and lays out its days, Sunday first.
     */
    private void showMonth(int months) {
        month.add(Calendar.MONTH, months);
        monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        // The grid is cleared before rebuilding; otherwise each move would append a further month
        // below the last.
        daysPanel.removeAll();

        // Short weekday names are indexed by Calendar's constants 1 (SUNDAY) to 7 (SATURDAY), so
        // the loop below reads exactly those seven entries.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            daysPanel.add(new JLabel(weekdays[i], SwingConstants.CENTER));
        }
        // One blank cell per weekday before day 1: a month starting on a Wednesday (DAY_OF_WEEK 4)
        // gets three, for Sunday to Tuesday.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            daysPanel.add(new JLabel());
        }
        // getActualMaximum gives the real length of this month, from 28 to 31.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            final int chosen = day;
            JButton dayButton = new JButton(day + "");
            dayButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Cloned because later navigation mutates month; the clone keeps month's time
                    // of day and only its day of month changes.
                    calendar = (Calendar) month.clone();
                    calendar.set(Calendar.DAY_OF_MONTH, chosen);
                    dispose();
                }
            });
            daysPanel.add(dayButton);
        }
        // Refits the dialog, since a month can need a different number of week rows.
        pack();
    }

    /**
     * The chosen day, or null when the calendar was closed without a choice.
     */
    public Calendar getCalendar() {
        return calendar;
    }
}
