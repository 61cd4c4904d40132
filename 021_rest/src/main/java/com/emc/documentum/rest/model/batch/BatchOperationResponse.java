/*
 * Adds a status, marked xmlAsAttribute, to BatchOperationItem. As a primitive int it reads 0 until
 * set, and no range check is made. fieldOrder also names headers, entity and attachments.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

/**
 * The HTTP response of one batch operation: status, headers and entity.
 */
@SerializableType(value = "response", inheritValue = true, fieldOrder = { "status", "headers", "entity", "attachments", "attachment" })
public class BatchOperationResponse extends BatchOperationItem {
	@SerializableField(xmlAsAttribute = true)
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
