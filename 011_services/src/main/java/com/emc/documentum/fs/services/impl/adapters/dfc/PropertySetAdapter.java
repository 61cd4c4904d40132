package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Adapter for converting IDfProperties to com.emc.documentum.fs.datamodel.core.properties.PropertySet
 * 
 */
public class PropertySetAdapter extends PropertySet {

    /**
     * Class-wide logger; every debug message is guarded by isDebugEnabled so the string
     * concatenation is skipped when debug is off.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(PropertySetAdapter.class);

    /**
     * Initializes a new instance of the <code>PropertySetAdapter</code> class.
     * 
     * @param properties the DFC property set to convert
     * @throws ServiceException
     *             if there is no property to adapt.
     */
    public PropertySetAdapter(IDfProperties properties) throws ServiceException {
        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug("init: properties->" + properties);
            }
            // A null map fails fast with E_INVALID_PROPERTY_VALUE instead of a
            // NullPointerException further down.
            if (properties == null) {
                // no properties can be set because the property map doesn't exist
                throw new CoreServiceException("E_INVALID_PROPERTY_VALUE", "null");
            }
           
            // Properties are copied in the order DFC lists their names, one set() call per name.
            IDfList iDfList = properties.getProperties();
            int cnt = iDfList.getCount();
            for (int i = 0; i < cnt; i++) {
                String name = iDfList.getString(i);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("init: name->" + name);
                }
                Object value = getValue(properties, name);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("init: value->" + value);
                }
                this.set(name, value);
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("init: finished");
            }
        } catch (DfException e) {
            LOG.debug("init: exception", e);
            throw new ServiceException(e);
        }
    }

    /**
     * Converts an {@link IDfValue} to a primitive Java object value
     * 
     * @param value
     *            the value to convert
     * @return a primitive Java object value
     * @throws DfException
     */
    protected Object getValueFromIDfValue(IDfValue value) throws DfException {
        // DF_ID becomes an ObjectId and DF_TIME a java.util.Date, so callers never receive DFC
        // value types.
        switch (value.getDataType()) {
        case IDfValue.DF_BOOLEAN:
            return value.asBoolean();
        case IDfValue.DF_INTEGER:
            return value.asInteger();
        case IDfValue.DF_STRING:
            return value.asString();
        case IDfValue.DF_ID:
            return new ObjectId(value.asString());
        case IDfValue.DF_TIME:
            return value.asTime().getDate();
        case IDfValue.DF_DOUBLE:
            return value.asDouble();
        default:
            // The checked CoreServiceException is wrapped in an unchecked exception so this method
            // only has to declare DfException. A single unsupported value aborts the whole
            // conversion.
            throw new UnsupportedOperationException(
                    new CoreServiceException("E_UNSUPPORTED_VALUE_TYPE", "IDfValue", value.getDataType()));
        }
    }

    /**
     * Converts a DFC list to an array. The element type is taken from the
     * first element of the list. Currently supported are: DF_BOOLEAN,
     * DF_INTEGER, DF_STRING, DF_ID, DF_TIME, DF_DOUBLE.
     * 
     * @param list
     *            the DFC list to convert
     * @return an array of the list values
     * @throws DfException
     */
    protected Object getValueFromIDfList(IDfList list) throws DfException {
        Object[] array = null;
        IDfListCallback callback = null;
        if (LOG.isDebugEnabled()) {
            LOG.debug("getValueFromIDfList: list->" + list);
        }

        // no data, value array is empty
        if (list.getCount() == 0) {
        	return new String[0];
        }
        
        // fill the item array
        int type = list.getElementTypeAt(0);
		List retval = new ArrayList();

        
        
        // Each case sets both the typed empty array and the matching getter. Both are needed
        // below.
        switch (type) {
        case IDfType.DF_BOOLEAN:
        	array = new Boolean[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return Boolean.valueOf(list.getBoolean(pos));
				}
            };
            break;
        case IDfType.DF_INTEGER:
            array = new Integer[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return Integer.valueOf(list.getInt(pos));
				}
            };
            break;
        case IDfType.DF_STRING:
        	array = new String[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return list.getString(pos);
				}
            };
            break;
        case IDfType.DF_ID:
            array = new ObjectId[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return new ObjectId(list.getId(pos).getId());
				}
            };
            break;
        case IDfType.DF_TIME:
            array = new Date[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return list.getTime(pos).getDate();
				}
            };
            break;
        case IDfType.DF_DOUBLE:
        	array = new Double[0];
            callback = new IDfListCallback() {
				@Override
				public Object get(IDfList list, int pos) throws DfException {
					return Double.valueOf(list.getDouble(pos));
				}
            };
            break;
        default:
            throw new UnsupportedOperationException(new CoreServiceException("E_UNSUPPORTED_ELEMENT_TYPE", type));
        }
        
        // getCount() is read again on every pass, which is fine because the list is not changed
        // while it is being read.
        for (int i=0; i<list.getCount();i++){
        	retval.add(callback.get(list, i));
        	
        }
        
        // toArray with a typed zero-length array returns an array of that runtime type, and the
        // instanceof checks depend on that type. For example, integer elements 3 and 5 become
        // Integer[]{3, 5} and then int[]{3, 5}.
        return convertNumberOrBooleanArray(retval.toArray(array));
    }

	/**
	 * Lets the element getter be chosen once, outside the read loop.
	 */
	private interface IDfListCallback{
		public Object get(IDfList list, int pos) throws DfException;
	}
    
    /**
     * Gets the value of the property with this type and name. If the type is no scalar value or IDfList object then an exception
     * will be thrown.
     * 
     * @param pvalue
     *            the property set holding the value
     * @param pname
     *            the name of the property
     * @return the primitive object
     * @throws DfException
     */
    protected Object getValue(IDfProperties pvalue, String pname) throws DfException {
        // Types not listed here, including any other numeric code, throw
        // UnsupportedOperationException.
        int type;

        type = pvalue.getPropertyType(pname);
        switch (type) {
        case IDfType.DF_BOOLEAN:
            return pvalue.getBoolean(pname);
        case IDfType.DF_INTEGER:
            return pvalue.getInt(pname);
        case IDfType.DF_STRING:
            return pvalue.getString(pname);
        case IDfType.DF_ID:
            return new ObjectId(pvalue.getId(pname).getId());
        case IDfType.DF_TIME:
            return pvalue.getTime(pname).getDate();
        case IDfType.DF_DOUBLE:
            return pvalue.getDouble(pname);
        case 1025:
            return getValueFromIDfValue(pvalue.getValue(pname));
        case 4096:
            return getValueFromIDfList(pvalue.getList(pname));
        default:
            throw new UnsupportedOperationException(new CoreServiceException("E_UNSUPPORTED_PROPERTY_TYPE", type));
        }
    }
    
	/**
	 * Wrapper arrays are turned into primitive arrays. String, ObjectId and Date arrays are
	 * returned unchanged.
	 */
	private Object convertNumberOrBooleanArray(Object[] array) {
    	if (array instanceof Boolean[]){
    		return ArrayUtils.toPrimitive((Boolean[])array);
    	}
    	if (array instanceof Byte[]){
    		return ArrayUtils.toPrimitive((Byte[])array);
    	}
    	if (array instanceof Short[]){
    		return ArrayUtils.toPrimitive((Short[])array);
    	}
    	if (array instanceof Integer[]){
    		return ArrayUtils.toPrimitive((Integer[])array);
    	}
    	if (array instanceof Long[]){
    		return ArrayUtils.toPrimitive((Long[])array);
    	}
    	if (array instanceof Float[]){
    		return ArrayUtils.toPrimitive((Float[])array);
    	}
    	if (array instanceof Double[]){
    		return ArrayUtils.toPrimitive((Double[])array);
    	}
    	return array;
	}
}
