/*
 * Builds a DFS ObjectIdentity from a search result entry, using the entry's source as the
 * repository name. Repository objects get an ObjectId taken from their r_object_id. Other entries
 * get a dm_document CompositeObjectId whose property set holds the entry key and, when present,
 * its content descriptor as external_ref. equals compares repository names first, then compares
 * composite ids only by their key.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfModifiableResultEntry;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.common.DfDocbaseConstants;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.CompositeObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;
import com.emc.documentum.fs.rt.ServiceException;

public class ObjectIdentityResultEntryAdapter extends ObjectIdentity {

	public ObjectIdentityResultEntryAdapter(IDfResultEntry entry) throws ServiceException {
		init(entry);
	}

	public static final String OBJECT_ID_ATTR_NAME = DfDocbaseConstants.R_OBJECT_ID;


	private void init(IDfResultEntry entry) throws ServiceException {

		String  repositoryName = entry.getSource();

		if (entry.isRepositoryObject()) {
			// An entry that lacks the object id attribute yields an ObjectId built from an empty
			// string.
			String objectId = getDocbaseObjectId(entry);
			setValue(new ObjectId(objectId));
			setRepositoryName(repositoryName);
		} else {
			PropertySet props = new PropertySet();

			props.set(new Property[]{new StringProperty("key", entry.getKey())});

			String contentDesc = getContentDesc(entry);
			if (contentDesc != null) {
				props.set(new Property[]{new StringProperty("external_ref", contentDesc)});
			}

			CompositeObjectId compositeObjectId = new CompositeObjectId();
			compositeObjectId.setPropertySet(props);
			compositeObjectId.setObjectType("dm_document");

			setValue(compositeObjectId);
			setRepositoryName(repositoryName);
		}
	}

	private String getContentDesc(IDfResultEntry entry) throws ServiceException {
		String contentDesc;
		try {
			// Non-repository entries must be IDfModifiableResultEntry or this cast fails. DFC
			// errors are rethrown wrapped in ServiceException.
			contentDesc = ((IDfModifiableResultEntry) entry)
					.getContentDescriptor();
		} catch (DfException e) {
			throw new ServiceException(e);
		}
		return contentDesc;
	}

	private String getDocbaseObjectId(IDfResultEntry entry) {
		String objectId = "";
		if (entry.hasAttr(OBJECT_ID_ATTR_NAME)) {
			objectId = entry.getId(OBJECT_ID_ATTR_NAME).getId();
		}
		return objectId;
	}

	/**
	 * We will assume that the object type of the composite objectIds are the same
	 * and out of the scope of this comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof ObjectIdentity)) {
			return false;
		}

		ObjectIdentity that = (ObjectIdentity) o;
		// An identity with no value or no repository name equals nothing except itself, which the
		// identity check above covers.
		if (this.getValue() == null || this.getRepositoryName() == null) {
			return false;
		}
		if (!this.getRepositoryName().equals(that.getRepositoryName())) {
			return false;
		}

		Object value1 = this.getValue();
		Object value2 = that.getValue();

		// For example, two composite ids in one repository, both with key "k", are equal even if
		// their external_ref or object type differ. A null key makes them unequal.
		if (value1 instanceof CompositeObjectId) {
			if (! (value2 instanceof CompositeObjectId) ) {
				return false;
			}
			String key1 = getKey((CompositeObjectId) value1);
			String key2 = getKey((CompositeObjectId) value2);

			if ( key1 != null && key1.equals(key2)) {
				return true;
			} else {
				return false;
			}
		}
		// Plain ObjectId values fall back to their own equals.
		return value1.equals(value2);
	}

	private String getKey(CompositeObjectId value1) {
		// Reads the "key" property that init stores for non-repository entries.
		return value1.getPropertySet().get("key").getValueAsString();
	}

}
