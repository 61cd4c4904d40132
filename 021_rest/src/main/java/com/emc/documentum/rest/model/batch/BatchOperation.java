/*
 * Models one operation inside a batch: an id written as an XML attribute, a description, a state,
 * start and finish times, and its request and response. The attachment checks hand off to the
 * request and answer false when there is none. Equality covers every field, while the hash uses
 * only id.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.model.task.RestTaskStatus;
import com.google.common.base.Objects;

import java.util.Date;

@SerializableType(value = "operation", fieldOrder = { "id", "description", "state", "started", "finished", "request", "response" })
public class BatchOperation {

    // Written as an XML attribute of the operation element rather than as a child element.
    @SerializableField(xmlAsAttribute = true) private String id;

    private String description;

    private RestTaskStatus state;

    private Date   started;

    private Date   finished;

    private BatchOperationRequest  request;

    private BatchOperationResponse response;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RestTaskStatus getState() {
        return state;
    }

    public void setState(RestTaskStatus state) {
        this.state = state;
    }

    // Hands out a copy of the stored time; the setter keeps the caller's own Date instance.
    public Date getStarted() {
        return started == null ? null : new Date(started.getTime());
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    public Date getFinished() {
        return finished == null ? null : new Date(finished.getTime());
    }

    public void setFinished(Date finished) {
        this.finished = finished;
    }

    public BatchOperationRequest getRequest() {
        return request;
    }

    public void setRequest(BatchOperationRequest request) {
        this.request = request;
    }

    public BatchOperationResponse getResponse() {
        return response;
    }

    public void setResponse(BatchOperationResponse response) {
        this.response = response;
    }

    @Deprecated
    public boolean hasRequestAttachment() {
    	// Delegates to the request's single legacy attachment check; false when no request is set.
    	return this.request != null && this.request.hasAttachment();
    }

    public boolean hasRequestAttachments() {
    	// Checks the request for a non-empty attachment list; false when no request is set.
    	return this.request != null && this.request.hasAttachments();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BatchOperation) {
            BatchOperation that = (BatchOperation) obj;
            // Request and response compare through their own equals methods.
            return Objects.equal(id, that.id)
                    && Objects.equal(description, that.description)
                    && Objects.equal(state, that.state)
                    && Objects.equal(started, that.started)
                    && Objects.equal(finished, that.finished)
                    && Objects.equal(request, that.request)
                    && Objects.equal(response, that.response);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal operations always share an id, so hashing on id alone stays consistent with
        // equals.
        return (id == null) ? 0 : id.hashCode();
    }
}
