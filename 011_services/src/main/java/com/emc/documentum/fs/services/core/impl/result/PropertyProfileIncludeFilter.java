/*
 * Narrows a result data object down to the properties named in the property profile's include
 * list. process first runs the wrapped parent processor. It then rebuilds the result from the
 * repository object held in the shared action context and stores it back with setResult. Any
 * result the parent stored for the same data object is therefore replaced by this fresh, filtered
 * copy.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.Iterator;
import java.util.List;

class PropertyProfileIncludeFilter implements IActionDataProcessor {
    /**
     * Runs first for each item. It may be null, in which case only the filtering happens.
     */
    IActionDataProcessor m_parentProcessor;
    PropertyProfile m_propertyProfile;
    IActionContext m_context;

    public PropertyProfileIncludeFilter(final IActionDataProcessor parentProcessor,
        final PropertyProfile propertyProfile, final IActionContext context) {
        m_parentProcessor = parentProcessor;
        m_propertyProfile = propertyProfile;
        m_context = context;
    }

    public void process(final IActionData data) throws CoreServiceException {
        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug("process: data->" + data);
                LOG.debug("process: m_parentProcessor->" + m_parentProcessor);
            }
            if (m_parentProcessor != null) {
                m_parentProcessor.process(data);
            }
            final IDfTypedObject persistentObject = m_context.getTypedObject(data.getDataObject());
            if (LOG.isDebugEnabled()) {
                LOG.debug("process: persistentObject->" + persistentObject);
            }
            // With no repository object nothing is filtered, and the result stays as the parent
            // left it.
            if (persistentObject == null) {
                return;
            }

            // Without an identity, the adapter is built with a null repository name.
            String repositoryName = null;
            if (data.getDataObject().getIdentity() != null) {
                repositoryName = data.getDataObject().getIdentity().getRepositoryName();
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("process: repositoryName->" + repositoryName);
            }
            final DataObject dataObject = new DataObjectAdapter(repositoryName, persistentObject);
            dataObject.setType(DataObjectAdapter.getObjectType(data.getDataObject(), persistentObject));

            final Iterator iter = dataObject.getProperties().iterator();
            final List<String> properties = m_propertyProfile.getIncludeProperties();
            if (LOG.isDebugEnabled()) {
                LOG.debug("process: m_propertyProfile.getIncludeProperties().size()->" +
                        m_propertyProfile.getIncludeProperties().size());
            }
            // Removal goes through the iterator, so properties can be dropped while the set is
            // being walked.
            while (iter.hasNext()) {
                final Property property = (Property)iter.next();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("process: handle property " + property.getName());
                }
                // Matching uses List.contains, so it is exact and case-sensitive. An empty include
                // list removes every property.
                if (!properties.contains(property.getName())) {
                    iter.remove();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("process: property " + property.getName() + " was removed");
                    }
                }
            }
            m_context.setResult(data.getDataObject(), dataObject);

            if (LOG.isDebugEnabled()) {
                LOG.debug("process: have finished...");
            }

        } catch (final Exception e) {
            LOG.debug("process: exception", e);
            // Unchecked and service exceptions pass through unchanged, and any other checked
            // exception is wrapped in a CoreServiceException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else if (e instanceof CoreServiceException) {
                throw (CoreServiceException)e;
            } else {
                throw new CoreServiceException(e);
            }
        }

    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(PropertyProfileIncludeFilter.class);
}
