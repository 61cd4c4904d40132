/*
 * Builds a DataObject from one search result entry: the entry's object type, aspect names, every
 * attribute and its matching terms are copied into the object, and the entry is wrapped as its
 * identity. The constructor starts from an empty parent and then runs initializeObject. That
 * method sets type and aspects only when the entry carries those attributes, then fills the shared
 * PropertySet from getProperties(), first with one Property per attribute and then with the
 * matching_terms property.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.common.DfDocbaseConstants;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.Aspect;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.ArrayList;
import java.util.List;

public class DataObjectResultEntryAdapter extends DataObject
{
	private static final IDfsLogger LOG = DfsLogger.getLogger(DataObjectResultEntryAdapter.class);

	private static final String TYPE_ATTR_NAME = DfDocbaseConstants.R_OBJECT_TYPE;
	private static final String ASPECT_ATTR_NAME = DfDocbaseConstants.R_ASPECT_NAME;
	
	/**
	 * Calls the parent with two nulls; every value the object ends up with is set afterwards from
	 * the entry in initializeObject.
	 */
	public DataObjectResultEntryAdapter(IDfResultEntry entry) throws ServiceException
	{
	  super(null, null);	
	  initializeObject(entry);
	}	
	
	private void initializeObject(IDfResultEntry entry) throws ServiceException {
		
		if (LOG.isDebugEnabled()) LOG.debug("initializeObject: entry->" + entry);
		if (entry.hasAttr(TYPE_ATTR_NAME)) {
		  String typeName = entry.getString(TYPE_ATTR_NAME);
		  setType(typeName);
		}
		
		// Aspects are read only when the repeating aspect attribute exists and has at least one
		// value; each value becomes one Aspect, so three aspect names give a list of three.
		if (entry.hasAttr(ASPECT_ATTR_NAME) && entry.getValueCount(ASPECT_ATTR_NAME) > 0) {
		  List<Aspect> aspects = new ArrayList<Aspect>();
		  int limit = entry.getValueCount(ASPECT_ATTR_NAME);
		  for (int i=0;i<limit;i++) {
			aspects.add(new Aspect(entry.getRepeatingString(ASPECT_ATTR_NAME, i)));
		  }	
		  setAspects(aspects);
		}
	    setAttributes(entry);
	    
	    setMatchingTerms(entry);
	    setIdentity(new ObjectIdentityResultEntryAdapter(entry));
	}

	// Matching terms are stored as a virtual 'matching_terms' property.
	private void setMatchingTerms(IDfResultEntry entry) {
	  PropertySet resultAttributes = super.getProperties();
	  IDfEnumeration terms = entry.getMatchingTerms();
	  StringArrayProperty prop = new StringArrayProperty();
	  prop.setName("matching_terms");
	  List<String> values = prop.getValuesAsList();
	  values.clear();
	  
	  while (terms.hasMoreElements()) {
		String value = (String)terms.nextElement();
		values.add(value);
	  } 
	  resultAttributes.set(new Property[]{prop});
	}

	/**
	 * Walks every attribute the entry enumerates and adds one built Property for each non-null
	 * attribute to the object's own property set.
	 */
	private void setAttributes(IDfResultEntry object) {
	  PropertySet resultAttributes = super.getProperties();
	  IDfEnumeration attributesEnum = object.enumAttrs();
	  
	  while (attributesEnum.hasMoreElements()) {
	    IDfAttr iDfAttr = (IDfAttr) attributesEnum.nextElement();
		if (iDfAttr != null) {
		  Property property = buildProperty(iDfAttr, object);		  
		  resultAttributes.set(new Property[]{property});
		}
	  }
	  if (LOG.isDebugEnabled()) LOG.debug("resultAttributes->" + resultAttributes);
	}

	/**
	 * Chooses the adapter by whether the attribute repeats: a single value goes to
	 * IDfValueAdapter, while a repeating one is read index by index into an array for
	 * IDfValueArrayAdapter. Both are given the attribute's name and data type, and the adapter's
	 * underlying property is returned.
	 */
	private Property buildProperty(IDfAttr iDfAttr, IDfResultEntry object) {
	  Property property;
	  if (!iDfAttr.isRepeating()) {
		IDfValue value = object.getValue(iDfAttr.getName());
		IDfValueAdapter adapter = new IDfValueAdapter(iDfAttr.getName(), value, iDfAttr.getDataType());
		property = adapter.getUnderlyingProperty();
	  } else {
		int cnt = object.getValueCount(iDfAttr.getName());
		// A value count of zero gives an empty array, so a repeating attribute with no values
		// still becomes a property.
		IDfValue[] list = cnt > 0 ? (new IDfValue[cnt]) : (new IDfValue[0]);
		for (int i = 0; i < cnt; i++) {
		  list[i] = object.getRepeatingValue(iDfAttr.getName(), i);
		}

		IDfValueArrayAdapter adapter = new IDfValueArrayAdapter(iDfAttr.getName(), list, iDfAttr.getDataType());
		property = adapter.getUnderlyingProperty();
	  }

	  return property;
	}

}
