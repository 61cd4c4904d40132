/*
 * Contract for per-action state keyed by input DataObject: the DFC persistent and typed objects
 * loaded for an input, an exception raised while handling it, and its result DataObject. Results
 * can be removed per input, while the other stores offer only get and set.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;

public interface IActionContext
{
	public IDfPersistentObject getPersistentObject(final DataObject dataObject);
	public void setPersistentObject(final DataObject dataObject,final IDfPersistentObject obj);
	
	public IDfTypedObject getTypedObject(final DataObject dataObject);
	public void setTypedObject(final DataObject dataObject,final IDfTypedObject tpo);
	
	public Exception getException(final DataObject dataObject);
	public void setException(final DataObject dataObject, final Exception e);
	
	public DataObject getResult(final DataObject dataObject);
	public void removeFromResult(final DataObject dataObject);
	public void setResult(final DataObject dataObject, final DataObject result);

}
