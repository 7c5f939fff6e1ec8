// Stand-in for the host platform: a future, a request template that the host's scheduler fires
// onto a work slate. This stand-in fires nothing, so getLastFired stays null.
package org.quaritix.entry.event;

import org.quaritix.entry.Entry;
import org.quaritix.entry.WorkRequest;
import org.quaritix.util.WorkDate;

public class Event extends Entry {

    private WorkRequest template;
    private Integer serviceId = -1;
    private Integer updateUserId = -1;
    private Integer workSlateId = -1;
    private WorkDate lastFired;
    private boolean enabled;

    public WorkRequest getTemplate() {
        return template;
    }

    public void setTemplate(WorkRequest template) {
        this.template = template;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Integer updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Integer getWorkSlateId() {
        return workSlateId;
    }

    public void setWorkSlateId(Integer workSlateId) {
        this.workSlateId = workSlateId;
    }

    public WorkDate getLastFired() {
        return lastFired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
