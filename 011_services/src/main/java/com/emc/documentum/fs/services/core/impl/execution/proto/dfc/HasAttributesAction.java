/*
 * Reports, for each property name in the set given at construction, whether a repository object
 * has an attribute of that name, returning a PropertySet of name to boolean. execute rejects
 * external repositories first and then opens a session for the identity. It loads the object and
 * requires it to be a sysobject before checking each name. Failures are logged with the session id
 * when one exists, and the session is released in finally on every path.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.Iterator;

public class HasAttributesAction implements IServiceAction<PropertySet, ObjectIdentity, DfcOperationException> {


    /**
     * @param operationOptions the operation options
     * @param propSet the properties whose attribute names are checked
     */
    public HasAttributesAction(OperationOptions operationOptions, PropertySet propSet) {
        m_operationOptions = operationOptions;
        propertySet = propSet;
    }


	@Override
	public PropertySet execute(ObjectIdentity param) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		
		IDfSession dfSession = null;
		PropertySet mapPS = null;
		try {
			// This check sits inside the try. When it throws, finally runs releaseSession with a
			// null session.
			if (DataObjectUtil.isExternalRepository(param)) {
	            UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
	            DfsEventLogger.logErrorEvent("HasAttributesAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), 
	            		DfsUtil.getObjectId(param), null, DfsUtil.getRepositoryName(param), DfsUtil.getDuration(startTime));
	            throw ex;
	        }
			dfSession = GetIdUtil.getSession(param);

			IDfPersistentObject obj = GetIdUtil.getPersistentObject(param, dfSession);
			// A null lookup result also fails instanceof, so a missing object is reported as
			// non-persistable rather than as a DfException.
			if (obj instanceof IDfSysObject) {
				// Only the property names are read, and their values are ignored. For input names
				// a and b, where the object has only a, the result is a=true and b=false. An empty
				// input set gives an empty result.
				Iterator<Property> it = propertySet.iterator();
				mapPS = new PropertySet();
				while (it.hasNext()) {
					Property prop = it.next();
					String attributeName = prop.getName();
					// A name with no matching attribute gives false instead of an exception, so
					// every input name appears in the result.
					if(obj.hasAttr(attributeName))
						mapPS.set(attributeName,true);
					else
						mapPS.set(attributeName, false);
				}
			}
			else
			{
	            UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_NON_PERSISTABLE_OBJECTS");
	            DfsEventLogger.logErrorEvent("HasAttributesAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), DfsUtil.getObjectId(param), DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(param), DfsUtil.getDuration(startTime));
	            throw ex;
			}
            // dfSession is used directly here. Reaching this line means the lookup through it
            // already succeeded.
            DfsEventLogger.logDebugEvent("HasAttributesAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(param), dfSession.getSessionId(), dfSession.getDocbaseName(), DfsUtil.getDuration(startTime));
            return mapPS;
        } catch (DfException ex) {
            DfsEventLogger.logErrorEvent("HasAttributesAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), DfsUtil.getObjectId(param), DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(param), DfsUtil.getDuration(startTime));
            // The DfException message becomes the error code of the wrapped exception, unlike the
            // fixed codes used by the other actions.
            throw new DfcOperationException(ex.getMessage(), ex);
        } finally {
            GetIdUtil.releaseSession(dfSession);
        }

        
    }
		
   

    private static final IDfsLogger LOG = DfsLogger.getLogger(HasAttributesAction.class);
    private final OperationOptions m_operationOptions;
    private final PropertySet propertySet;
}
