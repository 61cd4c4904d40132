/*
 * Wraps a single XOP Include element for an operation attachment. Two attachments are equal
 * exactly when their Include objects are equal, which comes down to comparing href values.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType("attachment")
public class BatchOperationAttachment {

	/**
	 * Null until setInclude is called; BatchOperationItem.hasAttachment treats a null Include the
	 * same as no attachment.
	 */
	private BatchOperationAttachmentInclude Include;

	public BatchOperationAttachmentInclude getInclude() {
		return Include;
	}

	public void setInclude(BatchOperationAttachmentInclude include) {
		Include = include;
	}

	@Override
    public boolean equals(Object obj) {
    	return obj != null
    			&& obj instanceof BatchOperationAttachment
    			&& Objects.equal(this.Include, ((BatchOperationAttachment) obj).Include);
    }

    @Override
    public int hashCode() {
    	// With no Include, every instance hashes to the same code.
    	return (this.Include == null) ? 0 : this.Include.hashCode();
    }

}
