package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.rt.ServiceException;

import java.util.List;

/**
 * 
 * Adapts a IDfResultsSet (DFC) to a ObjectIdentitySet (DFS). It is
 * not thread safe.
 * 
 */
public class ObjectIdentitySetResultsSetAdapter extends ObjectIdentitySet {

	/**
	 * Creates an identity for each entry of the given results set.
	 * 
	 * @param set results set to adapt, may be null
	 * @throws ServiceException 
	 */
	public ObjectIdentitySetResultsSetAdapter(IDfResultsSet set) throws ServiceException {

		init(set);
	}

	/**
	 * Adds straight into the superclass list, so identities land in this set in results-set order.
	 * A null set leaves it empty.
	 */
	private void init(IDfResultsSet set) throws ServiceException {
		List<ObjectIdentity> identities = super.getIdentities();
		if (set != null) {

			set.reset();
			for (int i=0;i<set.size();i++) {
				IDfResultEntry entry = set.getResultAt(i);
				identities.add(new ObjectIdentityResultEntryAdapter(entry));
			}
		}
	}

}
