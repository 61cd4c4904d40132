/*
 * Static helpers that read values out of a DataObject's properties and build a minimal DataObject
 * from a DFC persistent object. The readers tolerate a null object or a null property set,
 * returning null or an empty map.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataObjectHelper
{
	@Deprecated
	public static String getName(DataObject dataObject)
	{
		if(dataObject == null || dataObject.getProperties() == null)
		{
			return null;
		}
		
		// The property, if present, must be a StringProperty or the cast throws
		// ClassCastException; the same holds in getContentType.
		final StringProperty result = (StringProperty) dataObject.getProperties().get("object_name");
		return  (result == null) ? null : result.getValue();
	}

	public static String getContentType(DataObject dataObject)
	{
		if(dataObject == null || dataObject.getProperties() == null)
		{
			return null;
		}
		
		final StringProperty result = (StringProperty) dataObject.getProperties().get("a_content_type");
		return  (result == null) ? null : result.getValue();
		
	}
	public static Map<String, Object> getAttributes(DataObject dataObject)
	{
		if(dataObject == null || dataObject.getProperties() == null)
		{
			// Collections.emptyMap is immutable, unlike the HashMap returned for a non-null
			// object, so callers must not add to the result in this case.
			return Collections.emptyMap();
		}
		
		final Map<String, Object> result = new HashMap<String, Object>();

		for (Iterator<Property> iterator = dataObject.getProperties().iterator() ; iterator.hasNext();)
		{
			final Property property = iterator.next();
			// Names listed in RESERVED_PROPERTIES are left out. If two properties share a name,
			// the later one overwrites the earlier.
			if(!RESERVED_PROPERTIES.contains(property.getName()))
			{
				result.put(property.getName(), property.getValueAsObject());
			}
		}
		
		return result;
	}
	
	public static DataObject buildFrom(final IDfPersistentObject object)throws CoreServiceException
	{
		if(object == null)
		{
			return null;
		}		
		
		try
		{
			// The identity carries only the object id, with the second constructor argument left
			// null. No properties are copied; only the type name and aspects are set.
			final ObjectIdentity identity = new ObjectIdentity(new ObjectId(object.getObjectId().getId()), null);
			return new DataObject(identity, object.getType().getName(), DataObjectAdapter.getObjectAspects(object));
		}
		catch(DfException e)
		{
			throw new CoreServiceException(e); 
		}
		
	}

	private static final List RESERVED_PROPERTIES = Arrays.asList(new String[]{"r_object_name", "a_content_type"});
}
