package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.Iterator;

/**
 * Responsible for filtering properties data when the property profile is set to exclude a certain list of properties.
 */
class PropertyProfileExcludeFilter implements IActionDataProcessor {
    /**
     * Embedded processor to be invoked before this instance filters the properties.
     */
    IActionDataProcessor m_parentProcessor;
    /**
     * Property Profile that specifies which properties to exclude from the result data object.
     */
    PropertyProfile m_propertyProfile;
    /**
     * Action context to be used to fetch the DFC persistent object.
     */
    IActionContext m_context;

    /**
     * Instantiates a new property profile exclude filter.
     * 
     * @param parentProcessor Next processor in the chain
     * @param propertyProfile Lists the properties to be excluded from the output
     * @param context The action context used to get the PO from
     */
    public PropertyProfileExcludeFilter(final IActionDataProcessor parentProcessor,
        final PropertyProfile propertyProfile, final IActionContext context) {
        m_parentProcessor = parentProcessor;
        m_propertyProfile = propertyProfile;
        m_context = context;
    }

    /** {@inheritDoc} */
    public void process(final IActionData data) throws CoreServiceException {
        try {
            if (log.isDebugEnabled()) {
                log.debug("process: data->" + data);
                log.debug("process: m_parentProcessor->" + m_parentProcessor);
            }
            if (m_parentProcessor != null) {
                // The parent runs first, but the result set below is rebuilt from the persistent
                // object, so any result the parent stored is replaced.
                m_parentProcessor.process(data);
            }

            final IDfTypedObject persistentObject = m_context.getTypedObject(data.getDataObject());
            if (log.isDebugEnabled()) {
                log.debug("process: persistentObject->" + persistentObject);
            }
            // Without a persistent object, the result is left as the parent set it.
            if (persistentObject == null) {
                return;
            }

            String repositoryName = null;
            // With no identity, the adapter is built with a null repository name.
            if (data.getDataObject().getIdentity() != null) {
                repositoryName = data.getDataObject().getIdentity().getRepositoryName();
            }
            if (log.isDebugEnabled()) {
                log.debug("process: repositoryName->" + repositoryName);
            }
            final DataObject dataObject = new DataObjectAdapter(repositoryName, persistentObject);
            dataObject.setType(data.getDataObject().getType());

            // Each excluded name removes at most one property, the first with that exact name.
            // Names that are absent are ignored.
            for (final String property : m_propertyProfile.getExcludeProperties()) {
                removeProperty(dataObject.getProperties(), property);
            }

            // This replaces the type set before filtering, so the stored result carries the type
            // from getObjectType.
            dataObject.setType(DataObjectAdapter.getObjectType(data.getDataObject(), persistentObject));
            m_context.setResult(data.getDataObject(), dataObject);

            if (log.isDebugEnabled()) {
                log.debug("process: have finished...");
            }

        } catch (final Exception e) {
            log.debug("process: exception", e);
            // Runtime and service exceptions are rethrown as they are, and other checked
            // exceptions are wrapped. They are logged only at debug level.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else if (e instanceof CoreServiceException) {
                throw (CoreServiceException)e;
            } else {
                throw new CoreServiceException(e);
            }
        }
    }

    private void removeProperty(final PropertySet properties, final String name) {
        final Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            final Property property = (Property)iter.next();
            if (name.equals(property.getName())) {
                iter.remove();
                if (log.isDebugEnabled()) {
                    log.debug("removeProperty: property " + property.getName() + " was removed");
                }
                // Stops after the first match, so a second property with the same name would
                // remain.
                break;
            }
        }
    }

    private static final IDfsLogger log = DfsLogger.getLogger(PropertyProfileExcludeFilter.class);
}
