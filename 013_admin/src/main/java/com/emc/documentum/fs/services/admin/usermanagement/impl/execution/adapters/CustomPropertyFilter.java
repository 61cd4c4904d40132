/*
 * Decides which attributes of a user object a caller asked for, based on the filter mode and
 * include or exclude list in the operation's property profile. The constructor picks the list for
 * the mode and then loads the standard attribute names from the given typed object's attr_name
 * values. isPropertyRequired first requires a name to be custom, meaning absent from that standard
 * list, and then applies the mode. Both lists are fixed after construction, so one filter can be
 * reused for every attribute of an object.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Custom property filter to identify
 * set of attributes requests by the user.
 * 
 *
 */
public class CustomPropertyFilter
{
	/**
	 * Source of the standard attribute names; read only once, by loadAttributes during
	 * construction.
	 */
	private IDfTypedObject m_dfTypedObject;
	
	private PropertyFilterMode m_propertyFilterMode;
	
	/**
	 * Include or exclude list from the profile; stays null for modes other than the two
	 * SPECIFIED_BY ones.
	 */
	private List<String> m_attributeList;
	
	private List<String> m_dmuserAttributesList;
	
	public CustomPropertyFilter(IDfTypedObject dfTypedObject,OperationOptions operationOptions) throws DfcOperationException{
		m_dfTypedObject = dfTypedObject;
		m_dmuserAttributesList = new ArrayList<String>();
		m_propertyFilterMode = operationOptions.getPropertyProfile().getFilterMode();
		// The list must be chosen before any isPropertyRequired call, since the SPECIFIED_BY cases
		// read it.
		populateAttributeList(operationOptions);
		loadAttributes();
	}
	
	private void loadAttributes() throws DfcOperationException {
		try
		{
			// The repeating attr_name values are joined with commas and split back, so each value
			// becomes one entry, e.g. values user_name and user_os_name give the list [user_name,
			// user_os_name].
			m_dmuserAttributesList.addAll(Arrays.asList(m_dfTypedObject.getAllRepeatingStrings("attr_name", ",").split(",")));
		}
		catch (DfException de)
		{
			throw new DfcOperationException(de);
		}

	}

	/**
	 * Returns true for any name missing from the standard list, so a name never loaded counts as
	 * custom.
	 */
	public boolean isCustomAttribute(String attrName){
		if(!m_dmuserAttributesList.contains(attrName)){
			return true;
		}
		return false;
	}
	
	/**
	 * For example, with SPECIFIED_BY_EXCLUDE and exclude list [a], custom name a is rejected and
	 * custom name b is kept; a standard name is rejected in every mode.
	 */
	public boolean isPropertyRequired(String property){
		switch (m_propertyFilterMode)
		{
			case SPECIFIED_BY_INCLUDE:
			{
				if(isCustomAttribute(property) && m_attributeList.contains(property))
				{
					return true;
				}
				
				break;
			}
			case SPECIFIED_BY_EXCLUDE:
			{
				if(isCustomAttribute(property) && !m_attributeList.contains(property))
				{
					return true;
				}
				
				break;
			}
			case ALL_NON_SYSTEM:
			case ALL:
			{
				return isCustomAttribute(property);
			}
			// Any other filter mode falls through to false, so no attribute is returned.
			default:
				break;
		}
		
		return false;
	}
	private void populateAttributeList(OperationOptions operationOptions)
	{
		// Keeps a list that is already set instead of replacing it.
		if (m_attributeList != null)
		{
			return;
		}

		switch (m_propertyFilterMode)
		{
			case SPECIFIED_BY_INCLUDE:
			{
				m_attributeList = operationOptions.getPropertyProfile().getIncludeProperties();
				break;
			}
			case SPECIFIED_BY_EXCLUDE:
			{
				m_attributeList = operationOptions
						.getPropertyProfile().getExcludeProperties();
				
				break;
			}
			default:
				break;
		}
	}

}
