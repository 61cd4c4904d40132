/*
 * Abstract base for one side of a batch operation. It holds a list of headers, the entity body as
 * a string, and attachments, which come either as a deprecated single attachment or as a list.
 * getHeadersAsMap turns the header list into Spring HttpHeaders. Equality rests on headers, entity
 * and the deprecated single attachment, and the hash on headers alone.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SanitizeConfig;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.util.MultiValueMap;

@SerializableType(fieldOrder = { "headers", "entity", "attachments", "attachment" })
public abstract class BatchOperationItem {

    // Written as repeated elements with no wrapping list element.
    @SerializableField4XmlList(unwrap = true)
	private List<BatchOperationHeader> headers;

	@SanitizeConfig(skipSanitize = true)
	private String entity;

	/**
	 * @deprecated use {@link #attachments} instead.
	 */
	@Deprecated
	private BatchOperationAttachment attachment;

    // Each list element is written under the item name "attachment".
    @SerializableField4XmlList(itemName = "attachment")
	private List<BatchOperationAttachment> attachments;

	public List<BatchOperationHeader> getHeaders() {
		return headers;
	}

	public void setHeaders(List<BatchOperationHeader> headers) {
		this.headers = headers;
	}

	public MultiValueMap<String, String> getHeadersAsMap() {
		// Builds a new HttpHeaders on every call, so changes to the returned map do not reach the
		// stored list. A null list yields an empty map. Repeated names become one key with several
		// values: two Accept entries "a" and "b" give Accept -> [a, b].
		HttpHeaders headers = new HttpHeaders();
		if (this.headers != null) {
			for (BatchOperationHeader h : this.headers) {
				headers.add(h.getName(), h.getValue());
			}
		}
		return headers;
	}

	public void addHeader(String name, String value) {
		// Creates the list on first use. A repeated name is appended as another entry rather than
		// replacing the earlier one.
		if (headers == null) {
			headers = new ArrayList<BatchOperationHeader>();
		}
		BatchOperationHeader h = new BatchOperationHeader();
		h.setName(name);
		h.setValue(value);
		headers.add(h);
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	/**
	 * @deprecated use {@link #getAttachments()} instead.
	 */
	@Deprecated
	public BatchOperationAttachment getAttachment() {
		return this.attachment;
	}

	/**
	 * @deprecated use {@link #setAttachments(List)} instead.
	 */
	@Deprecated
	public void setAttachment(BatchOperationAttachment attachment) {
		this.attachment = attachment;
	}

	/**
	 * @deprecated use {@link #hasAttachments()} instead.
	 */
	@Deprecated
	public boolean hasAttachment() {
    	// True only when the single attachment and its Include are both set.
    	return this.attachment != null && this.attachment.getInclude() != null;
    }

	public boolean hasAttachments() {
		// An empty list counts as no attachments. The Include of each element is not checked, and
		// the deprecated single attachment is not considered.
		return this.attachments != null && !attachments.isEmpty();
	}

	public List<BatchOperationAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<BatchOperationAttachment> attachments) {
		this.attachments = attachments;
	}

	@Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BatchOperationItem)) {
            return false;
        }
        // Casts after the instanceof check, so objects of different subclasses with matching
        // fields compare equal.
        return Objects.equal(headers, ((BatchOperationItem) obj).headers) &&
               Objects.equal(entity, ((BatchOperationItem) obj).entity) &&
               Objects.equal(attachment, ((BatchOperationItem) obj).attachment);
    }

    @Override
    public int hashCode() {
        // Only headers feed the hash; with no headers, every instance hashes to the same code.
        return (headers == null) ? 0 : headers.hashCode();
    }
}
