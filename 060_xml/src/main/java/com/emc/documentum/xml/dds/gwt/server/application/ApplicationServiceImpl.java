/*
 * Builds a serializable snapshot of the application's data set structure for the GWT client. The
 * snapshot holds the application name, the alias of each data set, and the locale ids and default
 * locale of each locale-aware data set. It also holds the alias of the default data set when one
 * exists.
 */
package com.emc.documentum.xml.dds.gwt.server.application;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.application.StructureManager;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.ApplicationService;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.SerializableApplicationContext;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBException;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.structure.DDSDataSet;
import com.emc.documentum.xml.dds.structure.DDSLocale;

public class ApplicationServiceImpl extends AbstractDDSService implements ApplicationService {

	private static final long serialVersionUID = 1L;

	@Override
	public SerializableApplicationContext getApplicationContext() throws SerializableXDBException {
		Application application = getApplication();
		SerializableApplicationContext context = new SerializableApplicationContext(application
				.getName());
		StructureManager structureManager = getApplication().getStructureManager();
		for (DDSDataSet dataSet : structureManager.getDataSets()) {
			context.addDataSet(dataSet.getAlias());
			// Only locale-aware data sets get locale entries and a default locale; other data sets
			// are added by alias alone.
			if (dataSet.isLocaleAware()) {
				for (DDSLocale locale : structureManager.getLocales(dataSet)) {
					context.addLocale(dataSet.getAlias(), locale.getId());
				}
				context.setDefaultLocale(dataSet.getAlias(), dataSet.getDefaultLocale());
			}
		}
		// The application may have no default data set; the context's default is then left unset.
		if (application.getDefaultDataSet() != null)
			context.setDefaultDataSet(application.getDefaultDataSet().getAlias());
		return context;
	}

}
