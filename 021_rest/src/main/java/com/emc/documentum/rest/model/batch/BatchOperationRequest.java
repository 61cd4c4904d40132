/*
 * Adds method and uri, both marked xmlAsAttribute, to BatchOperationItem. The values are stored as
 * given, with no check of the verb or the URI. fieldOrder also names headers, entity, attachments
 * and attachment, which are not declared here.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

/**
 * The HTTP request of one batch operation: method, URI, headers, entity and attachments.
 */
@SerializableType(value = "request", inheritValue = true, fieldOrder = { "method", "uri", "headers", "entity", "attachments", "attachment" })
public class BatchOperationRequest extends BatchOperationItem {
	@SerializableField(xmlAsAttribute = true)
	private String method;

	@SerializableField(xmlAsAttribute = true)
	private String uri;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
