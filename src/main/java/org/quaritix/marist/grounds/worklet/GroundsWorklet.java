/*
 * Keeps the latest instance in a static field when the worklet host calls go, stores the supplied
 * context, then starts GroundsFrame.
 */
package org.quaritix.marist.grounds.worklet;

import org.quaritix.marist.grounds.ui.GroundsFrame;
import org.quaritix.plugin.worklet.Plugin;
import org.quaritix.worklet.Worklet;
import org.quaritix.worklet.WorkletContext;

/**
 * The plugin component.
 */
public class GroundsWorklet extends Plugin implements Worklet {
    
    private static GroundsWorklet worklet = null;
    
 
    /**
     * Constructor has nothing to do.
     */
    public GroundsWorklet() {

    }

    @Override
    public void go(WorkletContext context) {
        worklet = this;
        this.context = context;
        
        GroundsFrame.main(null);
    }
    
    /**
     * Returns null until go has run, and after that the most recently started instance.
     */
    public static GroundsWorklet getInstance() {
        return worklet;
    }
}
