/*
 * Converts user data between the service's User beans and repository user objects. In one
 * direction getPropertySet writes the bean's non-null fields into a PropertySet, turning the
 * enum-based capability, privilege, state and authentication settings into the integers that
 * UserAttributesUtil gives. In the other direction getUserObject reads an IDfUser into a new User.
 * When a type name is given it builds a CustomUser instead, and that user also carries the
 * attributes that a CustomPropertyFilter accepts, each read through the value adapters.
 * DfExceptions on that path are wrapped in DfcOperationException.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters;

import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.admin.usermanagement.ClientCapabilities;
import com.emc.documentum.fs.datamodel.admin.usermanagement.CustomUser;
import com.emc.documentum.fs.datamodel.admin.usermanagement.ExtendedPrivileges;
import com.emc.documentum.fs.datamodel.admin.usermanagement.FailedAuthenticationFeature;
import com.emc.documentum.fs.datamodel.admin.usermanagement.User;
import com.emc.documentum.fs.datamodel.admin.usermanagement.UserPrivileges;
import com.emc.documentum.fs.datamodel.admin.usermanagement.UserStates;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.utils.UserAttributesUtil;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfValueAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfValueArrayAdapter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Adapter to handle User object
 * 
 */
public class UserObjectAdapter {

	/**
	 * User object
	 */
	private User m_userObject;

	/**
	 * Documentum DFC user object
	 */
	private IDfUser m_dfUser;
	
	/**
	 * Type name for a custom user; null or empty makes getUserObject return a plain User.
	 */
	private String m_userType;
	
	/**
	 * Decides which attributes go into a custom user's property set; with no filter that set is
	 * null.
	 */
	private CustomPropertyFilter m_customPropertyFilter;
	
	
	/**
	 * Constructor to handle User object
	 */
	public UserObjectAdapter(User userObject) {
		m_userObject = userObject;
	}

	/**
	 * Constructor to handle User object
	 */
	public UserObjectAdapter(IDfUser dfuser) {
		m_dfUser = dfuser;
	}
	
	/**
	 * Constructor to handle User object
	 */
	public UserObjectAdapter(IDfUser dfuser,String type,CustomPropertyFilter customPropertyFilter) {
		m_dfUser = dfuser;
		m_userType = type;
		m_customPropertyFilter = customPropertyFilter;
	}
	

	/**
	 * Returns Property set object
	 * 
	 * @return PropertySet object
	 */
	public PropertySet getPropertySet() {

		PropertySet propertySet = new PropertySet();

		// A CustomUser's own property set is used as the target, so its custom properties travel
		// with the standard fields written below.
		if (m_userObject instanceof CustomUser)
		{
			propertySet = ((CustomUser) m_userObject).getProperties();
		}

		// Each text field is only written when non-null, so an unset field leaves its property
		// out.
		if (m_userObject.getName() != null) {
			propertySet.set("user_name", m_userObject.getName());
		}

		if (m_userObject.getLoginName() != null) {
			propertySet.set("user_login_name", m_userObject.getLoginName());
		}

		if (m_userObject.getLoginDomain() != null) {
			propertySet.set("user_login_domain", m_userObject.getLoginDomain());
		}

		if (m_userObject.getOSName() != null) {
			propertySet.set("user_os_name", m_userObject.getOSName());
		}

		if (m_userObject.getOSDomain() != null) {
			propertySet.set("user_os_domain", m_userObject.getOSDomain());
		}


		if (m_userObject.getAddress() != null) {
			propertySet.set("user_address", m_userObject.getAddress());
		}

		if (m_userObject.getDescription() != null) {
			propertySet.set("description", m_userObject.getDescription());
		}

		if (m_userObject.getDefaultGroupName() != null) {
			propertySet.set("user_group_name", m_userObject.getDefaultGroupName());
		}



		if (m_userObject.getAclName() != null) {
			propertySet.set("acl_name", m_userObject.getAclName());
		}

		if (m_userObject.getAliasSetId() != null) {
			propertySet.set("alias_set_id", m_userObject.getAliasSetId());
		}

		if (m_userObject.getDbName() != null) {
			propertySet.set("user_db_name", m_userObject.getDbName());
		}

		if (m_userObject.getDefaultFolderPath() != null) {
			propertySet.set("default_folder", m_userObject.getDefaultFolderPath());
		}

		if (m_userObject.getHomeDocbase() != null) {
			propertySet.set("home_docbase", m_userObject.getHomeDocbase());
		}

		if (m_userObject.getRestrictedFolderIds() != null) {
			propertySet.set("restricted_folder_ids", m_userObject.getRestrictedFolderIds());
		}

		if (m_userObject.getClientCapabilities() != null)
		{
			ClientCapabilities clientCapability = m_userObject.getClientCapabilities();
			// Enum-valued settings are stored as integers, with UserAttributesUtil doing the
			// conversion in both directions.
			int value = UserAttributesUtil.getClientCabilityAsInt(clientCapability);
			propertySet.set("client_capability", value);
		}

		if (m_userObject.getUserPrivilege() != null)
		{
			UserPrivileges privileges = m_userObject.getUserPrivilege();
			int value = UserAttributesUtil.getUserPrivilegeAsInt(privileges);
			propertySet.set("user_privileges", value);
		}

		if (m_userObject.getUserSource() != null)
		{
			propertySet.set("user_source", m_userObject.getUserSource());
		}
		
		
		if (m_userObject.getExtendedPrivilege() != null)
		{
			ExtendedPrivileges extdPrivileges = m_userObject.getExtendedPrivilege();
			int value = UserAttributesUtil.getXPrivilegesAsInt(extdPrivileges);
			propertySet.set("user_xprivileges", value);
		}
		
		
		if (m_userObject.getFailedAuthenticationFeature() != null)
		{
			FailedAuthenticationFeature failedAuthenticationFeature = m_userObject.getFailedAuthenticationFeature();
			int value = UserAttributesUtil.getFailedAuthenticationFeatureAsInt(failedAuthenticationFeature);
			propertySet.set("failed_auth_attempt", value);
		}
		

		if (m_userObject.getUserState() != null)
		{
			UserStates userState = m_userObject.getUserState();
			int value = UserAttributesUtil.getUserStateAsInt(userState);
			propertySet.set("user_state", value);
		}

		if (m_userObject.getAliasSetId() != null)
		{
			propertySet.set("alias_set_id", m_userObject.getAliasSetId());
		}

		if (m_userObject.getAdminName() != null)
		{
			propertySet.set("user_admin", m_userObject.getAdminName());
		}

		if (m_userObject.getPassword() != null)
		{
			propertySet.set("user_password", m_userObject.getPassword());
		}

		// These two booleans are always written, whatever their value.
		propertySet.set("globally_managed", m_userObject.isGloballyManaged());
		propertySet.set("workflow_disabled", m_userObject.isWorkflowDisabled());
		
		return propertySet;
	}

	/**
	 * @throws DfcOperationException 
	 * 
	 */
	public User getUserObject() throws DfcOperationException {
		
		// The bean is created first so that, for a custom type, its filtered properties are loaded
		// before the standard fields are filled in.
		User user = getUserBean();
		
	
		try{
			user.setName(m_dfUser.getUserName());
			user.setLoginName(m_dfUser.getUserLoginName());
			user.setLoginDomain(m_dfUser.getString("user_login_domain"));
			user.setOSName(m_dfUser.getUserOSName());
			user.setOSDomain(m_dfUser.getUserOSDomain());
			user.setHomeDocbase(m_dfUser.getHomeDocbase());
			user.setDescription(m_dfUser.getDescription());
			user.setAclName(m_dfUser.getACLName());
			user.setDbName(m_dfUser.getUserDBName());
			user.setDefaultGroupName(m_dfUser.getUserGroupName());
			user.setAdminName(m_dfUser.getString("user_admin"));
			user.setAliasSetId(new ObjectId(m_dfUser.getAliasSetId().getId()));
			user.setGloballyManaged(m_dfUser.isGloballyManaged());
			user.setWorkflowDisabled(m_dfUser.isWorkflowDisabled());
			user.setUserSource(m_dfUser.getUserSourceAsString());

			user.setRestrictedFolderIds(getRestrictedFolderIds());

			user.setAddress(m_dfUser.getUserAddress());
			// The default folder is wrapped as an ObjectPath, while restricted folders above
			// become a list of ObjectIds.
			user.setDefaultFolderPath(new ObjectPath(m_dfUser.getDefaultFolder()));


			// Each integer attribute is turned back into its enum form by the matching
			// UserAttributesUtil method.
			int clientCapabilities = m_dfUser.getClientCapability();
			user.setClientCapabilities(UserAttributesUtil
					.getClientCapabilityAsEnum(clientCapabilities));


			int userPrivileges = m_dfUser.getUserPrivileges();
			user.setUserPrivilege(UserAttributesUtil
					.getUserPrivilegesAsEnum(userPrivileges));

			int userState = m_dfUser.getUserState();
			user.setUserState(UserAttributesUtil.getUserStateAsEnum(userState));

			int xPrivileges = m_dfUser.getUserXPrivileges();
			user.setExtendedPrivilege(UserAttributesUtil.getXPrivilegesAsEnum(xPrivileges));

			int failedAuthAttempts = m_dfUser.getFailedAuthenticationAttempts();
			user.setFailedAuthenticationFeature(UserAttributesUtil
					.getFailedAuthenticationFeatureAsEnum(failedAuthAttempts));

		} catch(DfException de){
			// Wraps the DFC exception so that callers only need to handle DfcOperationException.
			throw new DfcOperationException(de);
		}
		return user;
	}

	private User getUserBean() throws DfcOperationException {
		User user;
		try
		{
			// An empty string is treated like null and also gives a plain User.
			if (m_userType == null || m_userType.equals(""))
			{
				user = new User();
			} else
			{
				user = new CustomUser();
				((CustomUser) user).setType(m_userType);
				
				PropertySet propertySet = loadProperties();
				((CustomUser) user).setProperties(propertySet);
			}
		} catch (DfException de)
		{
			throw new DfcOperationException(de);
		}

		return user;
	}
	
	@SuppressWarnings("unchecked")
	private PropertySet loadProperties() throws DfException
	{
		PropertySet propertySet = null;

		if (m_customPropertyFilter == null)
		{
			return propertySet;
		}

		propertySet = new PropertySet();
		
		for (Enumeration enumAttrs = m_dfUser.enumAttrs(); enumAttrs .hasMoreElements();)
		{
            IDfAttr attr = (IDfAttr)enumAttrs.nextElement();
            String attrName = attr.getName();
            
			if (!m_customPropertyFilter.isPropertyRequired(attrName))
			{
				continue;
			}

			processProperty(attr, propertySet);
        }
		
		return propertySet;
	}

	/**
	 * Turns one attribute into a Property that keeps its DFC data type; repeating attributes
	 * become an array property and single ones a single-valued property.
	 */
	private void processProperty(IDfAttr dfAttr,PropertySet propertySet) throws DfException
	{
		String attributeName = dfAttr.getName();
		int dataType = dfAttr.getDataType();
		
		if (dfAttr.isRepeating())
		{
			int count = m_dfUser.getValueCount(dfAttr.getName());
			// With zero values an empty array is used, so the array property is still added, just
			// with no values.
			IDfValue[] values = count > 0 ? new IDfValue[count]	: new IDfValue[] {};

			for (int ix = 0; ix < count; ix++)
			{
				values[ix] = m_dfUser.getRepeatingValue(attributeName, ix);
			}

			IDfValueArrayAdapter dfValueArrayAdapter = new IDfValueArrayAdapter(attributeName, values, dataType);
			propertySet.set(new Property[] {dfValueArrayAdapter.getUnderlyingProperty()});
		} else
		{
			IDfValue value = m_dfUser.getValue(attributeName);
			IDfValueAdapter dfValueAdapter = new IDfValueAdapter(attributeName,	value, dataType);
			propertySet.set(new Property[] {dfValueAdapter.getUnderlyingProperty()});
		}
	}

	/**
	 * @throws DfException 
	 */
	private List<ObjectId> getRestrictedFolderIds() throws DfException {
		
		String attribute = "restricted_folder_ids";
		
		int repeatingCount = m_dfUser.getValueCount(attribute);
		
		// The list is sized to the value count, so adding the values never needs it to grow.
		List<ObjectId> restrictedFolderIdList = new ArrayList<ObjectId>(repeatingCount);
		
		for(int i=0;i<repeatingCount;i++){
			
			restrictedFolderIdList.add(new ObjectId(m_dfUser.getRepeatingId(attribute, i).getId()));
			
		}
		
		return restrictedFolderIdList;
	}

}
