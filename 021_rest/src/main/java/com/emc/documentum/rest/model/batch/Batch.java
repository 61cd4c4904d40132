/*
 * Models a batch request and its progress as a serializable "batch" resource. It holds the
 * execution flags, the lifecycle status and timestamps, the owner, and an ordered list of
 * BatchOperation entries. Unless a setter replaces them, transactional and sequential default to
 * true, onError to FAIL and returnRequest to false. The timestamp getters hand out copies.
 * Operations come either as a whole list through setOperations or one at a time through
 * addOperation. Equality covers every field, but the hash uses only id.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.model.task.RestTaskOnError;
import com.emc.documentum.rest.model.task.RestTaskStatus;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SerializableType(value = "batch",
                  fieldVisibility = SerializableType.FieldVisibility.NONE,
                  fieldOrder = { "description", "transactional", "sequential", "on-error", "return-request", "state", "substate", "submitted", "started", "finished", "owner", "operations" },
                  xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Batch {

    // Not in fieldOrder and carries no serialization annotation, yet it takes part in equals and
    // is the only input to hashCode.
    private String id;
    @SerializableField
    private String  description;
    @SerializableField
    private boolean transactional = true;
    @SerializableField
    private boolean sequential    = true;
    @SerializableField("on-error")
    private RestTaskOnError onError = RestTaskOnError.FAIL;
    @SerializableField("return-request")
    private boolean returnRequest = false;
    @SerializableField
    private RestTaskStatus      state;
    @SerializableField
    private RestTaskStatus      substate;
    @SerializableField
    private Date         submitted;
    @SerializableField
    private Date         started;
    @SerializableField
    private Date         finished;
    @SerializableField
    private String       owner;

    // Stays null until setOperations or the first addOperation call, so readers of getOperations
    // must handle null.
    @SerializableField(xmlListItemName = "operation")
    private List<BatchOperation> operations;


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

	// A batch is always reported as synchronous.
    public boolean isSynchronous() {
        return true;
    }

    public boolean isTransactional() {
        return transactional;
    }

    public void setTransactional(boolean transactional) {
        this.transactional = transactional;
    }

    public boolean isSequential() {
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public RestTaskOnError getOnError() {
        return onError;
    }

    public void setOnError(RestTaskOnError onError) {
        this.onError = onError;
    }

    public boolean isReturnRequest() {
        return returnRequest;
    }

    public void setReturnRequest(boolean returnRequest) {
        this.returnRequest = returnRequest;
    }

    public RestTaskStatus getState() {
        return state;
    }

    public void setState(RestTaskStatus state) {
        this.state = state;
    }

    public RestTaskStatus getSubstate() {
        return substate;
    }

    public void setSubstate(RestTaskStatus substate) {
        this.substate = substate;
    }

    // Returns a new Date so a caller cannot shift the stored time through the result. The setter
    // keeps the caller's own instance, so changes made to that Date after setSubmitted do show
    // here.
    public Date getSubmitted() {
        return submitted == null ? null : new Date(submitted.getTime());
    }

    public void setSubmitted(Date submitted) {
        this.submitted = submitted;
    }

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    // Returns the stored list itself, not a copy, so adding to it changes this batch; null when no
    // operations were ever set or added.
    public List<BatchOperation> getOperations() {
        return operations;
    }

    public void setOperations(List<BatchOperation> operations) {
        this.operations = operations;
    }

    public void addOperation(BatchOperation operation) {
        // Creates the list on first use with room for 1000 entries before it must grow; a null
        // operation is still appended as an element.
        if (operations == null)
            operations = new ArrayList<BatchOperation>(1000);
        operations.add(operation);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test already rejects null, and subclasses of Batch pass it as well.
        if (obj != null && obj instanceof Batch) {
            Batch that = (Batch) obj;
            // Lists compare element by element through BatchOperation.equals, and Dates compare to
            // the millisecond. This stays consistent with hashCode because equal batches always
            // share the same id.
            return Objects.equal(id, that.id) &&
                    Objects.equal(description, that.description) &&
                    Objects.equal(transactional, that.transactional) &&
                    Objects.equal(sequential, that.sequential) &&
                    Objects.equal(onError, that.onError) &&
                    Objects.equal(returnRequest, that.returnRequest) &&
                    Objects.equal(state, that.state) &&
                    Objects.equal(substate, that.substate) &&
                    Objects.equal(submitted, that.submitted) &&
                    Objects.equal(started, that.started) &&
                    Objects.equal(finished, that.finished) &&
                    Objects.equal(owner, that.owner) &&
                    Objects.equal(operations, that.operations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash; with no id, every instance hashes to the same code.
        return (id == null) ? 0 : id.hashCode();
    }
}
