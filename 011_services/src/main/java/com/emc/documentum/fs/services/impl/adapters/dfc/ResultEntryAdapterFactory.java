/*
 * Builds a DFC modifiable result entry for a DFS DataObject, using the identity's string value as
 * the entry id. For a composite object id, the external_ref property becomes the content
 * descriptor and the repository name becomes a string attribute r_source; each is skipped when
 * null. Other identity types give an entry with only the id.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.DfResultEntryFactory;
import com.documentum.fc.client.search.IDfModifiableResultEntry;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.CompositeObjectId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

/**
 * Creates search result entries from objects.
 *
 */
public class ResultEntryAdapterFactory {

    public static IDfModifiableResultEntry createExternalEntry(DataObject object) throws DfException {
        DfResultEntryFactory factory = new DfResultEntryFactory();
        IDfModifiableResultEntry entry = factory.newEntry(object.getIdentity().getValueAsString());

        // a composite object id may carry the content descriptor and the repository name
        if (object.getIdentity().getType() == ObjectIdentityType.COMPOSITE_OBJECT_ID) {
            // Reached only for COMPOSITE_OBJECT_ID, so the identity's value holds a
            // CompositeObjectId with its property set.
            ObjectIdentity<CompositeObjectId> identity = object.getIdentity();
            PropertySet properties = identity.getValue().getPropertySet();
            Property contentDesc = properties.get("external_ref");
            if (contentDesc != null) {
                entry.setContentDescriptor(contentDesc.getValueAsString());
            }

            String strSource = identity.getRepositoryName();
            if (strSource != null) {
                entry.addAttribute("r_source", IDfValue.DF_STRING, strSource);
            }
        }

        return entry;
    }
}
