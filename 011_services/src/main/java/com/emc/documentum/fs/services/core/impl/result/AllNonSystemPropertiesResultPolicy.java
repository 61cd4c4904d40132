/*
 * Runs the optional parent processor first, then looks up the action context's result object for
 * the input data object and strips system properties from that result in place. Nothing is
 * returned; callers see the change through the shared result object.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;

import java.util.Iterator;

public class AllNonSystemPropertiesResultPolicy implements IActionDataProcessor {
    
    /**
     * Optional processor that runs before this one; null means none.
     */
    IActionDataProcessor m_parentResuPolicy;
    IActionContext m_context;
    
    public AllNonSystemPropertiesResultPolicy(IActionDataProcessor parentResultPolicy,
            IActionContext context) {
        m_parentResuPolicy = parentResultPolicy;
        m_context = context;        
    }

    @Override
    public void process(IActionData data) throws CoreServiceException,
            ServiceInvocationException {
        if(m_parentResuPolicy != null) {
            m_parentResuPolicy.process(data);
        }
        
        // The parent has already run, even when the context, data or data object is null and
        // filtering is skipped.
        if(m_context==null||data == null || data.getDataObject() == null) return;
        
        DataObject origInputDO = data.getDataObject();
        // Filters the result the context maps to the input object, not the input object itself.
        filterDataObject(m_context.getResult(origInputDO));        
    }
    
    private void filterDataObject(DataObject dataObject) {

        if (dataObject == null)
            return;
        PropertySet properties = dataObject.getProperties();
        if (properties == null)
            return;

        // Drop system properties, identified by the "r_" and "i_" name prefixes
        Iterator<Property> iter = properties.iterator();
        while (iter.hasNext()) {
            Property property = iter.next();
            // For example, "r_object_id" is removed while "title" stays.
            if (property.getName().startsWith("r_")
                    || property.getName().startsWith("i_")) {
                iter.remove();
            }
        }
    }

}
