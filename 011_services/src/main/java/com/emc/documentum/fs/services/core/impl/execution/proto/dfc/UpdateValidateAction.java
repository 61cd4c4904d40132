/*
 * Guards another DataObject action: it runs only when the object's identity carries a value,
 * otherwise InputValidationException is thrown, and the wrapped action's result is returned
 * unchanged.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class UpdateValidateAction implements IServiceAction<DataObject, DataObject, DfcOperationException>
{
	

	public UpdateValidateAction( IServiceAction<DataObject, DataObject, DfcOperationException> action){
	    	this.action = action;
	  
	}

	@Override
	public DataObject execute(DataObject dataObject) throws DfcOperationException {
		ObjectIdentity identity = dataObject.getIdentity();
        Object id = identity.getValue();

	    // An identity with a null value is rejected here, so the wrapped action never gets an
	    // update target without an id.
	    if( id == null ){
	      throw new InputValidationException("E_UPDATE_FAILED_ROOT_OBJECT_HAVE_NO_ID");
	    } else {
            return action.execute(dataObject);
           }
	}
	
	private IServiceAction<DataObject, DataObject, DfcOperationException> action;
	
}
