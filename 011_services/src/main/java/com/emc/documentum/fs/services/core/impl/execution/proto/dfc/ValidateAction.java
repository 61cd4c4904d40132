/*
 * Checks a DataObject's properties against repository rules and returns any failures as a
 * ValidationInfo instead of throwing them. For an object with no identity value, execute validates
 * against the type, after giving required attributes that have no default an empty value (a DQL
 * query finds them). For an existing object, it validates against the loaded object. A
 * DfValidationException becomes one issue per attribute across its whole chain; other DFC failures
 * are logged and rethrown as DfcOperationException. The session is released in the finally block.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfValidationException;
import com.documentum.fc.common.IDfProperties;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ValidationInfo;
import com.emc.documentum.fs.datamodel.core.ValidationIssue;
import com.emc.documentum.fs.datamodel.core.ValidationIssueType;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.PropertySetValidationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidateAction implements IServiceAction<ValidationInfo,DataObject,DfcOperationException> {

	/**
	 * Returns null when validation passes and a ValidationInfo when it fails; it throws for
	 * external objects and DFC errors. The start time feeds the duration of every log event.
	 */
	public ValidationInfo execute(DataObject parameter) throws DfcOperationException {
        long start = System.currentTimeMillis();

        // External objects are refused before a session is requested, so nothing needs releasing
        // on this path.
        if (DataObjectUtil.isExternalRepository(parameter.getIdentity())) {
            UnsupportedOperationException e = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
            DfsEventLogger.logErrorEvent("ValidateAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(parameter),
                    null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(start));
            throw e;
        }

        IDfSession session = null;
        try {
            session = GetIdUtil.getSession(parameter);
            try 
            {
            	// A null identity value means there is no stored object to ask for a validator, so
            	// the type supplies both the validator and the persistent object.
            	if(parameter.getIdentity().getValue()==null){
            		IDfType type = session.getType(parameter.getType());
            		IDfValidator validator = type.getTypeValidator(null, null);
            		IDfPersistentObject obj = type;
            		PropertySetValidationAdapter validationAdapter = new PropertySetValidationAdapter(parameter.getProperties(),obj);
            		IDfProperties validationReadyProperties = validationAdapter.getIDfProperties();
            		
            		  // Required attributes missing from the input get an empty value so the validator reports them
            		  DfList list = new DfList(2);
                      // The same single-entry list instance is put for every missing attribute.
                      list.append("");
                      List<String> nonnullProperties = getNonnullableProperties(session, parameter.getType());
                      for (String p : nonnullProperties) {
                          // Only attributes the input returns null for are padded; supplied values
                          // are validated as given.
                          if (parameter.getProperties().get(p) == null) {
                              validationReadyProperties.put(p, list);
                          }
                      }
            		
            		validator.validateAll(validationReadyProperties, true);
            		
            		
            	}
            	else { 
            		// An existing object uses its own validator, and no padding is done on this
            		// branch.
            		IDfPersistentObject obj = GetIdUtil.getPersistentObject(parameter.getIdentity(), session);
            		IDfValidator validator = obj.getValidator();
            		PropertySetValidationAdapter validationAdapter = new PropertySetValidationAdapter(parameter.getProperties(),obj);
            		IDfProperties validationReadyProperties = validationAdapter.getIDfProperties();
            		validator.validateAll(validationReadyProperties, true);
            	}
            	
                DfsEventLogger.logDebugEvent("ValidateAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(parameter), 
                                session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(start));
                
            }catch (DfValidationException e) {
        
                    // The caller's DataObject loses its content in place before it is attached to
                    // the result, so the returned object carries properties only.
                    parameter.getContents().clear();
                    ValidationInfo validationInfo = constructValidationInfo(parameter,e);
                    // A validation failure is an expected outcome here, so it is logged as a
                    // successful debug event.
                    DfsEventLogger.logDebugEvent("ValidateAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(parameter), 
                                    session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(start));
                    return validationInfo;
                }	
                
        
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("ValidateAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(parameter),
                            DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(start));
            throw new DfcOperationException("E_VALIDATE_ACTION_FAILED", e);    
        } finally {
            // Runs on every path after the session request; session is still null if getSession
            // threw.
            GetIdUtil.releaseSession(session);
            
        }

            // Reached only when validation found no issues; the null lets the validation-set
            // adapter leave this object out.
            return null;
    }


/**
 * Follows getNextException until the chain ends, adding an ERROR issue for each attribute. An
 * exception with a non-empty attribute name gives one issue; one with a null or empty name gives
 * one issue per entry in its attribute-name list. For example, a chain whose first exception names
 * title and whose second lists subject and keywords produces three issues.
 */
private ValidationInfo constructValidationInfo(DataObject originalDataObject, DfValidationException validationException) throws DfcOperationException {
    long start = System.currentTimeMillis();

    try {
        ValidationInfo info = new ValidationInfo();
        info.setDataObject(originalDataObject);
        ValidationIssue issue;
        DfValidationException exc = validationException;
        do {
            if (exc.getAttrName() == null || exc.getAttrName().length() <= 0) {
                for (int i = 0; i < exc.getAttrsNames().getCount(); i++) {
                    issue = new ValidationIssue(ValidationIssueType.ERROR, (String)exc.getAttrsNames().get(i), exc.getMessageId(), exc.getMessage());
                    info.addValidationIssue(issue);
                }
            } else {
                issue = new ValidationIssue(ValidationIssueType.ERROR, exc.getAttrName(), exc.getMessageId(), exc.getMessage());
                info.addValidationIssue(issue);
            }
            exc = (DfValidationException)exc.getNextException();
        } while (exc != null);

        DfsEventLogger.logDebugEvent("ConstructValidationInfo", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(originalDataObject),
                        null, DfsUtil.getRepositoryName(originalDataObject), DfsUtil.getDuration(start));
        return info;
    } catch (DfException e) {
        DfsEventLogger.logErrorEvent("ConstructValidationInfo", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(originalDataObject),
                        null, DfsUtil.getRepositoryName(originalDataObject), DfsUtil.getDuration(start));
        throw new DfcOperationException(e.getMessage(), e);
    }
}

/**
 * Lists the type's attributes that the data dictionary marks not-null or required and that have no
 * default value. Any failure yields an empty list, and validation then runs with no padding.
 */
private List<String> getNonnullableProperties(IDfSession session, String type) {
    try {
        List<String> list = new ArrayList<String>();

        IDfQuery query = CLIENTX.getQuery();
        // Single quotes are doubled so the name stays inside the DQL literal; for example, o'x
        // becomes o''x.
        query.setDQL(String.format(DQL, type == null ? null : type.replace("'", "''")));

        IDfCollection collection = query.execute(session, 0);
        try {
            while (collection.next()) {
                list.add(collection.getTypedObject().getString("attr_name"));
            }
        } finally {
            // Closing in finally frees the collection even if reading a row throws.
            collection.close();
        }

        return list;
    } catch (Throwable e) {
        return Collections.emptyList();
    }
}

private static final IDfClientX CLIENTX = new DfClientX();
/**
 * The last clause keeps only attributes that have no default value set.
 */
private static final String DQL = "select attr_name from dmi_dd_attr_info where type_name='%s' and (not_null=1 or is_required=1) and not any default_value is not null";


}
