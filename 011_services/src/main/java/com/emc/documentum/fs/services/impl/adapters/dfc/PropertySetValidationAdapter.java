/*
 * Builds a DFC property map from a property set so that DFC can validate the values against a
 * persistent object or type. getIDfProperties converts on its first call and caches the map in
 * m_dfProperties, so later changes to the property set are not seen. Each non-transient property
 * becomes a list of strings. Date properties use DFC formatting, and other strings aimed at time
 * attributes are reparsed into one fixed time format.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfProperties;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.DfValidationException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for converting the Property elements in a <code>PropertySet</code> to
 * string attribute values within an {@link IDfProperties}
 * object, for use with DFC property validation.
 * <p>
 * Note: Transient properties are not included.
 */
public class PropertySetValidationAdapter {
	private PropertySet m_propertySet;
	private IDfProperties m_dfProperties;
	/**
	 * Object or type whose attribute data types decide which strings get the time reformatting.
	 */
	private IDfPersistentObject m_object;
	
	public PropertySetValidationAdapter(PropertySet propertySet, IDfPersistentObject object) throws DfException{
		m_propertySet = propertySet;
		m_object = object;
	}
	
	public IDfProperties getIDfProperties() throws DfException{
		// Conversion runs only while the cache is empty, so repeated calls return the same map.
		if (m_dfProperties == null){
			convert(m_propertySet);
		}
		return m_dfProperties;
	}
	
	private void convert(PropertySet propertySet) throws DfException{
		m_dfProperties = new DfProperties();
		 for (Iterator iterator = propertySet.iterator(); iterator.hasNext();) {
			Property property = (Property) iterator.next();
			if (shouldValidate(property)){
				// Every value is stored as a string list, so a single value becomes a one-element
				// list.
				IDfList validationValues = new DfList(IDfValue.DF_STRING);
				if (property instanceof ArrayProperty){
					Iterator stringValues;
					if (property instanceof DateArrayProperty){
						stringValues = ((DateArrayProperty)property).iterateToDfcFormattedStrings();
					}else{
						stringValues = ((ArrayProperty)property).iterateValuesAsStrings();
					}
					while (stringValues.hasNext()){
						 String value = (String)stringValues.next();
						 validationValues.appendString(convertDateStringIfRequired(property, value));
						 // The put runs for each element and stores the same list again. An empty
						 // array property never reaches it, so it is left out of the map.
						 m_dfProperties.put(property.getName(), validationValues);
					 }
				}else{
					 String value;
					 if (property instanceof DateProperty){
						value = ((DateProperty)property).toDfcFormattedString();
					 }else{
						value = property.getValueAsString();
					 }
					validationValues.appendString(convertDateStringIfRequired(property, value));
					m_dfProperties.put(property.getName(), validationValues);
				  }
			}
		 }
	}
	
	private boolean shouldValidate(Property property) {
		return !property.isTransient();
    }
    
	/**
     * If the target attribute is a time attribute but the property is not a date property,
     * parses the value with DfTime and reformats it as "yyyy/mm/dd hh:mi:ss".
     * Empty values and "null" become an empty string.
     */
    private String convertDateStringIfRequired(Property property, String value) throws DfException {
		// -1 stands for an unknown attribute type, which skips the time reformatting below.
		int attrType = -1;
		// A type gives its declared attribute type by name, while an instance finds the attribute
		// by index first.
		if (m_object instanceof IDfType){
			IDfType type = (IDfType)m_object;
			attrType = type.getTypeAttrDataType(property.getName());
		}else{
			int attrIndex = m_object.findAttrIndex(property.getName());
			if (attrIndex != -1){
				IDfAttr attr = m_object.getAttr(attrIndex);
				attrType = attr.getDataType();
			}
		}
    	// Date properties are skipped here because they were already formatted for DFC before this
    	// call.
    	if (!(property instanceof DateProperty) && !(property instanceof DateArrayProperty) && attrType ==IDfType.DF_TIME){
    		try {
    			// An empty value or the literal "null" becomes "" instead of being parsed.
    			if (StringUtils.isNotEmpty(value) && !"null".equals(value)){
    				IDfTime dfTime = new DfTime(value);
    				value = dfTime.asString("yyyy/mm/dd hh:mi:ss");
    			}else{
    				value="";
    			}
    		} catch (IllegalArgumentException e) {
    			// A parse failure reported as IllegalArgumentException becomes a DFC validation
    			// error that names the property.
    			throw new DfValidationException("DFC_VALEXPR_INVALID_TIME_STRING", property.getName(), null, value);
    		}
    	}
		return value;
	}
}
