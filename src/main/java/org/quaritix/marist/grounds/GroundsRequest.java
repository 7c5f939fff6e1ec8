/*
 * Holds one grounds work request on top of the shared work-request base: its status and priority,
 * who asked for, approved and signed it, where and why the work is needed, estimated and actual
 * hours, the dates of its life and its comments. Almost every field is a plain getter/setter pair.
 * The one coupled write is setStatus, which stamps the updating user together with the new status.
 * Comments change only through the list that getComments hands out, because there is no setter for
 * it.
 */
package org.quaritix.marist.grounds;

import java.util.ArrayList;
import java.util.List;

import org.quaritix.entry.Comment;
import org.quaritix.entry.WorkRequest;
import org.quaritix.util.WorkDate;

/**
 * A grounds work request. A new one is OPEN and ROUTINE, created and requested now, with id and
 * future id -1 until it is saved.
 */
public class GroundsRequest extends WorkRequest {

    /**
     * Only two levels exist, and a new request takes ROUTINE from the priority field's default.
     */
    public enum Priority {
        URGENT, ROUTINE
    }

    private Status status = Status.OPEN;
    /**
     * Starts at -1, as do the future id and both user ids, until a caller sets a real value.
     */
    private Integer serviceId = -1;
    private Integer futureId = -1;
    private Integer createUserId = -1;
    private Integer updateUserId = -1;
    private WorkDate createDate = new WorkDate();
    private WorkDate requestDate = new WorkDate();
    /**
     * No default, unlike the create and request dates, so both stay null until a caller sets them.
     */
    private WorkDate assignedDate;
    private WorkDate completeDate;
    /**
     * Starts empty rather than null, as do approvedBy, signedBy and descr. Location, damageCause,
     * materials, reason and chargeTo start null, so readers of those must allow for null.
     */
    private String requestedBy = "";
    private String approvedBy = "";
    private String signedBy = "";
    /**
     * Kept apart from signedBy: setting one never touches the other.
     */
    private boolean signed;
    private String location;
    private String damageCause;
    private String descr = "";
    private String materials;
    private String reason;
    private String chargeTo;
    /**
     * Both hour counts start at 0.0.
     */
    private double estHours;
    private double actHours;
    private Priority priority = Priority.ROUTINE;
    /**
     * Built once and never replaced, since there is no setter; the list object lives as long as
     * the request.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    public Status getStatus() {
        return status;
    }

    /**
     * Records the user as the last to update the request.
     */
    public void setStatus(Integer userId, Status status) {
        // The update stamp is written on every call, even when the new status equals the old one.
        this.updateUserId = userId;
        this.status = status;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getFutureId() {
        return futureId;
    }

    public void setFutureId(Integer futureId) {
        this.futureId = futureId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(Integer updateUserId) {
        this.updateUserId = updateUserId;
    }

    public WorkDate getCreateDate() {
        return createDate;
    }

    public void setCreateDate(WorkDate createDate) {
        this.createDate = createDate;
    }

    public WorkDate getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(WorkDate requestDate) {
        this.requestDate = requestDate;
    }

    public WorkDate getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(WorkDate assignedDate) {
        this.assignedDate = assignedDate;
    }

    public WorkDate getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(WorkDate completeDate) {
        this.completeDate = completeDate;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getSignedBy() {
        return signedBy;
    }

    public void setSignedBy(String signedBy) {
        this.signedBy = signedBy;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDamageCause() {
        return damageCause;
    }

    public void setDamageCause(String damageCause) {
        this.damageCause = damageCause;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getChargeTo() {
        return chargeTo;
    }

    public void setChargeTo(String chargeTo) {
        this.chargeTo = chargeTo;
    }

    public double getEstHours() {
        return estHours;
    }

    public void setEstHours(double estHours) {
        this.estHours = estHours;
    }

    public double getActHours() {
        return actHours;
    }

    public void setActHours(double actHours) {
        this.actHours = actHours;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Returns the field itself, not a copy, so adding to or editing the list changes this request
     * directly.
     */
    public List<Comment> getComments() {
        return comments;
    }
}
