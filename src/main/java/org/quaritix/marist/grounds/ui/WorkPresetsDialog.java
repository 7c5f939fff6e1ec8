/*
 * Reads a text resource of presets, keeps the lines that GroundsHelper.capturePresets accepts for
 * the suffix, and shows them in a multi-select list. Entries in the caller's earlier selections
 * start out chosen. The caller checks isCanceled after the modal dialog returns, and takes
 * getSelections only when it is false.
 */
package org.quaritix.marist.grounds.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.quaritix.marist.grounds.util.GroundsHelper;

/**
 * Offers the preset lines of a seasonal presets file, those ending with the suffix, for choosing;
 * the given selections start chosen.
 */
public class WorkPresetsDialog extends javax.swing.JDialog {

    private final JList<String> presetsList;
    /**
     * Starts true, so closing the window counts as cancel; only OK clears it.
     */
    private boolean canceled = true;

    public WorkPresetsDialog(Dialog owner, String presetsFile, String[] selections, String suffix) throws IOException {
        super(owner, true);
        setTitle("Grounds - Work presets");

        String text;
        // The path resolves against this class's package unless it starts with "/". A missing
        // resource yields null, and readAllBytes then throws NullPointerException. The stream is
        // closed by try-with-resources.
        try (InputStream in = getClass().getResourceAsStream(presetsFile)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Splitting on an optional carriage return accepts both Windows and Unix line ends. In the
        // helper's test, "Mow [sp]" is kept for suffix "[sp]" but "Rake [sp] " with a trailing
        // space is not.
        String[] presets = GroundsHelper.capturePresets(text.split("\r?\n"), suffix);
        presetsList = new JList<String>(presets);
        presetsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // selections must not be null. Matching is exact string equality, and a selection absent
        // from the file is simply ignored.
        List<String> chosen = Arrays.asList(selections);
        for (int i = 0; i < presets.length; i++) {
            if (chosen.contains(presets[i])) {
                // A one-index interval adds that row to the selection while keeping the rows
                // chosen before it.
                presetsList.addSelectionInterval(i, i);
            }
        }

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canceled = false;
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
        getContentPane().add(new JScrollPane(presetsList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String[] getSelections() {
        // Values come back in list order, not in the order they were clicked. They are read from
        // the list component, so this still works after the dialog has been disposed.
        return presetsList.getSelectedValuesList().toArray(new String[0]);
    }
}
