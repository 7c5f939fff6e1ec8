// Stand-in for the host platform: a named list of work request ids, one crew's work.
package org.quaritix.entry;

import java.util.ArrayList;
import java.util.List;

public class WorkSlate extends Entry {

    private String name;
    private final List<Integer> workRequestList = new ArrayList<Integer>();

    public WorkSlate() {
    }

    public WorkSlate(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getWorkRequestList() {
        return workRequestList;
    }

    public String toString() {
        return name;
    }
}
