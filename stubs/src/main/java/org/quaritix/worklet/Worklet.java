// Stand-in for the host platform: what a plug-in implements to be started.
package org.quaritix.worklet;

public interface Worklet {

    void go(WorkletContext context);
}
