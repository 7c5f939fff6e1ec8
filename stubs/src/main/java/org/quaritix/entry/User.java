// Stand-in for the host platform: a user, the work slates that are theirs, and the stamp of
// their last logout (null before the first).
package org.quaritix.entry;

import java.util.ArrayList;
import java.util.List;

import org.quaritix.util.WorkDate;

public class User extends Entry {

    private final String logname;
    private final boolean superUser;
    private final List<Integer> workSlateList = new ArrayList<Integer>();
    private WorkDate stamp;

    public User(Integer id, String logname, boolean superUser) {
        this.id = id;
        this.logname = logname;
        this.superUser = superUser;
    }

    public String getLogname() {
        return logname;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public List<Integer> getWorkSlateList() {
        return workSlateList;
    }

    public WorkDate getStamp() {
        return stamp;
    }

    public void setStamp(WorkDate stamp) {
        this.stamp = stamp;
    }

    public String toString() {
        return logname;
    }
}
