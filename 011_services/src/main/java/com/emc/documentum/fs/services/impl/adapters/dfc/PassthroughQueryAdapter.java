/*
 * Copies a DFC pass-through query into the DFS PassthroughQuery form. The query string is copied
 * directly, and the repository list is built from the names of the query's selected search
 * sources, in the order the source enumeration returns them.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.IDfPassThroughQuery;
import com.documentum.fc.client.search.IDfSearchSource;
import com.documentum.fc.client.search.IDfSearchSourceContainer;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.ArrayList;
import java.util.List;

public class PassthroughQueryAdapter extends PassthroughQuery {

	public PassthroughQueryAdapter(IDfPassThroughQuery passthrough) throws ServiceException {
		setQueryString(passthrough.getQueryString());
		List<String> repositories = listSourcesName(passthrough);
		setRepositories(repositories);

		setTypeAlias("//TODO: PassthroughQueryAdapter to implement."); //TODO: Implement
	}

	/**
	 * Gather a list of repository names (sources names) on which this search is executed.
	 */
	private List<String>  listSourcesName(IDfSearchSourceContainer passthrough) {
		// Takes the container interface, so any IDfSearchSourceContainer works here. Each
		// enumerated element must be an IDfSearchSource, or the cast below fails.
		IDfEnumeration selectedSources = passthrough.getSelectedSources();

		List<String> repositories = new ArrayList<String>();
		while(selectedSources.hasMoreElements()) {
			IDfSearchSource source = (IDfSearchSource) selectedSources.nextElement();
			repositories.add(source.getName());
		}
		return repositories;
	}

	private static final IDfsLogger LOG = DfsLogger
			.getLogger(PassthroughQueryAdapter.class);

}
