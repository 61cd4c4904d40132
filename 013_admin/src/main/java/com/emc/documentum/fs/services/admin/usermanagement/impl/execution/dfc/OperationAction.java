package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.dfc;

import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Group;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Principal;
import com.emc.documentum.fs.datamodel.admin.usermanagement.User;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters.CustomPropertyFilter;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters.GroupObjectAdapter;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters.UserObjectAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.adapters.dfc.TypedObjectAdapterPropertyVisitor;

import java.util.Iterator;

/**
 * This class implements the abstract base class for all supported operations
 *
 *
 */
public abstract class OperationAction {

	/**
	 * The constructor for the OperationAction.
	 * 
	 * 
	 * @param options
	 */
	public OperationAction(OperationOptions options) {
		// options may be null, in which case getPropertyFilter never builds a filter.
		this.options = options;
	}

	/**
	 * This method converts the PersistentOject into its
	 *  Principal instance using the object adapters.
	 *  
	 *  
	 * @param perObject
	 * @param dfSession
	 * @return
	 * @throws DfcOperationException
	 */
	protected Principal getPrincipal(
			IDfPersistentObject perObject,
			IDfSession dfSession)
					throws DfcOperationException {
		// Dispatch is on the exact type name. A dm_user or dm_group object is converted directly.
		// Any other type name is treated as a user subtype: it is cast to IDfUser and its extra
		// properties pass through the profile filter. A DfException is rethrown as
		// DfcOperationException.
		try {
			Principal principal
			= null;
			// Get the docbase type of the object
			String docbaseType = perObject.getType().getName();
			if (docbaseType.equals("dm_user")) {
				// If it is a user object
				UserObjectAdapter userObjectAdapter = new UserObjectAdapter((IDfUser)perObject);
				// Get the user object from the user adapter
				principal = userObjectAdapter.getUserObject();
			} else if (docbaseType.equals("dm_group")) {
				// If it is a group object
				GroupObjectAdapter groupObjectAdapter = new GroupObjectAdapter((IDfGroup)perObject);
				// Get the group object from the group adapter
				principal = groupObjectAdapter.getGroupObject();
			} else {
				// If the type is other than the user and group type
				// Get the property filter
				m_customPropertyFilter = this.getPropertyFilter(dfSession);
				// Generate all the properties for the subtype
				UserObjectAdapter userObjectAdapter = new UserObjectAdapter((IDfUser)perObject, 
						docbaseType,
						m_customPropertyFilter);
				// Get the user object from the user adapter
				principal = userObjectAdapter.getUserObject();
			}
			return principal;
		} catch (DfException e) {
			throw new DfcOperationException(e);
		}
	}

	/**
	 * This method sets the property for the DfPersistentObject
	 * 
	 * 
	 * @param persistentObject
	 * @param principal
	 * @throws DfcOperationException
	 */
	protected void setProperty(
			IDfPersistentObject persistentObject,
			Principal principal) throws DfcOperationException {
		// Non-transient properties are written through the visitor. Transient ones are membership
		// edits applied through the group methods. A DfException stops the loop, and properties
		// already applied stay on the object. A null property set from the adapter means nothing
		// is applied.
		Iterator<Property> propertiesIterator;
		// Get the property set from the UserObject
		PropertySet propertySet = this.getPropertySet(principal);
		// Check for null
		if (propertySet == null)
			return;
		propertiesIterator = propertySet.iterator();
		// Get the typed object adapter	
		TypedObjectAdapterPropertyVisitor visitor
		= new TypedObjectAdapterPropertyVisitor(persistentObject, null);
		// Iterate through the properties iterator
		while (propertiesIterator.hasNext()) {
			try {
				// Get the property
				Property property = propertiesIterator.next();
				// Check if the property is transient
				if (property.isTransient()) {
					// If property is transient
					// Process the transient properties
					this.processTransientProperty(persistentObject, property);
				} else {
					// If it is not transient, apply the property through the visitor
					property.accept((IPropertyVisitor)visitor);
				}
			} catch (DfException de) {
				throw new DfcOperationException(de);
			}
		}
	}

	/**
	 * This method gets the PropertySet from the Group Or User Principal
	 * 
	 * 
	 * @param principal
	 * @return
	 */
	private PropertySet getPropertySet(Principal principal) {
		// A principal that is neither a User nor a Group, or is null, yields this empty set, so
		// setProperty applies nothing.
		PropertySet propertySet = new PropertySet();
		UserObjectAdapter userObjectAdapter;
		GroupObjectAdapter groupObjectAdapter;
		if (principal instanceof User) {
			userObjectAdapter = new UserObjectAdapter((User)principal);
			propertySet = userObjectAdapter.getPropertySet();
		} else if (principal instanceof Group) {
			groupObjectAdapter
			= new GroupObjectAdapter((Group)principal);
			propertySet = groupObjectAdapter.getPropertySet();
		}
		return propertySet;
	}

	/**
	 * This method process the transient properties from the 
	 * property and put the corresponding property in the DfPersistentObject
	 * 
	 * 
	 * @param persistentObject
	 * @param property
	 * @throws DfException
	 */
	private void processTransientProperty(IDfPersistentObject persistentObject,
			Property property) throws DfException {
		// Get the name from the give property
		String propertyName = property.getName();
		// Transient properties are only handled on a group object with string-array values, and
		// both casts assume this.
		IDfGroup groupObject = (IDfGroup)persistentObject;
		//Get the property values
		String[] values = ((StringArrayProperty)property).getValues();
		// Names are matched exactly. Any transient name other than the three constants falls
		// through to removing users.
		if (propertyName.equals(_ADD_GROUP_)) {
			// If the name is ADD_GROUP, add the groups to the group persistent object
			this.addMember(groupObject, values, GROUP);
		} else if (propertyName.equals(_REMOVE_GROUP_)) {
			// If the name is REMOVE_GROUP, remove the groups from the group persistent object
			this.removeMember(groupObject, values, GROUP);
		} else if (propertyName.equals(_ADD_USER_)) {
			// If the name is ADD_USER, add the users to the group persistent object
			this.addMember(groupObject, values, USER);
		} else {
			// Otherwise, remove the users from the group persistent object
			this.removeMember(groupObject, values, USER);
		}
	}

	/**
	 * This method adds the given members to the group.
	 * 
	 * @param group
	 * @param values
	 * @param strType
	 * @throws DfException
	 */
	private void addMember(IDfGroup group, String[] values , String strType) throws DfException {
		// Values are applied in array order. An empty array changes nothing, and a failure on one
		// name leaves the earlier ones applied.
		for (int idx = 0; idx < values.length; idx++) {
			// Check  if the type is of group, then add the groups accordingly
			if (strType.equals(GROUP))
				group.addGroup(values[idx]);
			else
				// If it is of user, then add the users accordingly
				group.addUser(values[idx]);
		}
	}

	/**
	 * This method removes the given members from the group.
	 * 
	 * 
	 * @param group
	 * @param values
	 * @param strType
	 * @throws DfException
	 */
	private void removeMember(IDfGroup group, String[] values , String strType) throws DfException {
		for (int idx = 0; idx < values.length; idx++) {
			// Any type other than GROUP is treated as a user.
			if (strType.equals(GROUP))
				// If type is group then remove the groups
				group.removeGroup(values[idx]);
			else
				// If type is user then remove the users
				group.removeUser(values[idx]);
		}
	}

	/**
	 * This method gets the CustomPropertyFilter based on the propertyProfile
	 * 
	 * 
	 * @param session
	 * @return
	 * @throws DfcOperationException
	 */
	private CustomPropertyFilter getPropertyFilter(IDfSession session)
			throws DfcOperationException {
		// The filter is built only when a property profile is set, and then only once per action;
		// later calls reuse the cached one. Without a profile the field is returned unchanged,
		// possibly null.
		if (options != null 
				&& options.getPropertyProfile() != null) {
			// If Property Profile is not null
			if (m_customPropertyFilter == null) {
				IDfTypedObject typedObject;
				try {
					// The description is always taken from dm_user, not from the subtype being
					// converted.
					typedObject = session.getTypeDescription("dm_user",null, null, null);
					m_customPropertyFilter 
					= new CustomPropertyFilter(typedObject, options);
				} catch (DfException de) {
					throw new DfcOperationException(de);
				}
			}
		}
		return m_customPropertyFilter;
	}
	/**
	 * The options references the operation parameters.
	 */
	protected OperationOptions options;

	/**
	 * The m_customPropertyFilter references the custom filter based
	 * on the Property Profile.
	 */
	protected CustomPropertyFilter m_customPropertyFilter;

	/**
	 * The constant _ADD_GROUP_
	 */
	private static  final String _ADD_GROUP_ = "add_group";

	/**
	 * The constant _REMOVE_GROUP_
	 */
	private static  final String _REMOVE_GROUP_ = "remove_group";

	/**
	 * The constant _ADD_USER_
	 */
	private static  final String _ADD_USER_ = "add_user";

	/**
	 * The string GROUP.
	 */
	private static String GROUP = "group";

	/**
	 * The string USER.
	 */
	private static String USER = "user";



}
