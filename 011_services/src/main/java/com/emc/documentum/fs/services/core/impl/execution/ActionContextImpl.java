/*
 * Keeps per-action state keyed by DataObject: the DFC object loaded for each input, any exception
 * it raised, its result DataObject and a content URL enumeration. Lookups use DataObject equals
 * and hashCode through plain HashMaps, and every getter returns null for an unknown key.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;

import java.util.HashMap;
import java.util.Map;

class ActionContextImpl implements IActionContext
{
	/**
	 * Typed and persistent objects share m_tbo. This returns null both when nothing is stored and
	 * when the stored value was set through setTypedObject with a non-persistent object.
	 */
	public IDfPersistentObject getPersistentObject(DataObject dataObject)
	{
		IDfTypedObject tbo = m_tbo.get(dataObject);
		if (tbo instanceof IDfPersistentObject)
		{
			return (IDfPersistentObject) tbo;
		}
		else
		{
			return null;
		}
	}
	
	public void setPersistentObject(DataObject dataObject,IDfPersistentObject obj)
	{		
		m_tbo.put(dataObject, obj);	
	}
	
	public IDfTypedObject getTypedObject(DataObject dataObject)
	{		
		return m_tbo.get(dataObject);
	}
	
	public void setTypedObject(DataObject dataObject,IDfTypedObject tpo)
	{		
		m_tbo.put(dataObject, tpo);	
	}
	
	public Exception getException(DataObject dataObject)
	{
		return m_exception.get(dataObject);
	}

	public void setException(DataObject dataObject, Exception e)
	{
		m_exception.put(dataObject, e);
	}

	public DataObject getResult(DataObject dataObject)
	{
		return m_result.get(dataObject);
	}

	public void removeFromResult(DataObject dataObject)
	{
		m_result.remove(dataObject);
	}

	public void setResult(DataObject dataObject, DataObject result)
	{
		m_result.put(dataObject,result);
	}

    /**
     * The URL accessors exist on this class only, not on IActionContext, so callers need the
     * concrete type to reach them.
     */
    public IDfEnumeration getContentUrl(DataObject dataObject)
    {
        return m_urlResult.get(dataObject);
    }

    public void setContentUrl(DataObject dataObject, IDfEnumeration result)
    {
        m_urlResult.put(dataObject,result);
    }

	private final Map<DataObject,IDfTypedObject> m_tbo = new HashMap<DataObject,IDfTypedObject>();
	private final Map<DataObject,Exception> m_exception = new HashMap<DataObject,Exception>();
	private final Map<DataObject,DataObject> m_result = new HashMap<DataObject,DataObject>();
    private final Map<DataObject,IDfEnumeration> m_urlResult = new HashMap<DataObject, IDfEnumeration>();
}
