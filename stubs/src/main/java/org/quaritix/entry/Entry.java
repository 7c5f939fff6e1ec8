// Stand-in for the host platform: what every entry the server keeps has, an id (-1 until the
// server gives one) and the date of its last update.
package org.quaritix.entry;

import java.io.Serializable;

import org.quaritix.util.WorkDate;

public class Entry implements Serializable {

    protected Integer id = -1;
    protected WorkDate updateDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public WorkDate getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(WorkDate updateDate) {
        this.updateDate = updateDate;
    }
}
