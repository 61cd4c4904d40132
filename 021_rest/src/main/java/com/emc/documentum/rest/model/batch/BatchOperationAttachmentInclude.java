/*
 * Models an XOP Include element that points at a multipart part through a "cid:" href. setHref
 * adds the prefix when it is missing, and getHrefWithoutCid strips it again to get the bare
 * content id. The attached content lives in a separate field that takes no part in equals or
 * hashCode.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Objects;

import org.apache.commons.lang.StringUtils;

@SerializableType(value = "Include", fieldVisibility = SerializableType.FieldVisibility.NONE,
                  xmlNS = "http://www.w3.org/2004/08/xop/include", xmlNSPrefix = "xop")
public class BatchOperationAttachmentInclude {

	/**
	 * Prefix that marks a content-id reference; it is 4 characters long, which is the length that
	 * getHrefWithoutCid strips.
	 */
	private static final String CID = "cid:";
	
	@SerializableField(xmlAsAttribute = true)
	private String href;
	
	/**
	 * Not marked for serialization, and ignored by equals and hashCode.
	 */
	private BatchOperationAttachable attachment;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		// "part1" is stored as "cid:part1" and "cid:part1" is stored as given. Null and empty
		// strings are stored without the prefix.
		if (!StringUtils.isEmpty(href) && !href.startsWith(CID)) {
			href = CID + href;
		}
		this.href = href;
	}

	public String getHrefWithoutCid() {
		// Rejects null, an empty string, a bare "cid:" with nothing after it, and anything without
		// the prefix. For example, "cid:part1" yields "part1".
		if (href == null 
				|| href.length() <= CID.length() 
				|| !href.startsWith(CID)) {
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_INVALID_CID_HREF", new Object[] {href}));
		}
		return href.substring(CID.length());
	}
	
	public BatchOperationAttachable getAttachment() {
		return attachment;
	}

	public void setAttachment(BatchOperationAttachable attachment) {
		this.attachment = attachment;
	}

	@Override
    public boolean equals(Object obj) {
    	return obj != null 
    			&& obj instanceof BatchOperationAttachmentInclude 
    			&& Objects.equal(this.href, ((BatchOperationAttachmentInclude) obj).href);
    }

    @Override
    public int hashCode() {
    	return (href == null) ? 0 : href.hashCode();
    }
}
