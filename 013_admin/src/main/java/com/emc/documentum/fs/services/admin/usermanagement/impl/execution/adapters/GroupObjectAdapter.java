/*
 * Converts group data in both directions between the service's Group bean and a repository group
 * object. One constructor wraps a Group and supports getPropertySet, which copies the non-null
 * fields into a PropertySet and turns the member list into four transient add and remove string
 * arrays. The other constructor wraps an IDfGroup and supports getGroupObject, which reads its
 * attributes and its group and user name lists back into a Group. Each adapter is built for one
 * direction only, because the field for the other direction stays null.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.adapters;

import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Group;
import com.emc.documentum.fs.datamodel.admin.usermanagement.MemberInfo;
import com.emc.documentum.fs.datamodel.admin.usermanagement.MemberType;
import com.emc.documentum.fs.datamodel.admin.usermanagement.OperationType;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to handle Group object
 * 
 */
public class GroupObjectAdapter {

	/**
	 * Group object
	 */
	private Group m_groupObject;

	/**
	 * Documentum DFC group object
	 */
	private IDfGroup m_dfGroup;
	
	/**
	 * Member change properties, recreated by initializeProperty on each getPropertySet call that
	 * has members, so names from earlier calls are not carried over.
	 */
	private StringArrayProperty m_addGroupProperty;
	
	private StringArrayProperty m_removeGroupProperty;
	
	private StringArrayProperty m_addUserProperty;
	
	private StringArrayProperty m_removeUserProperty;
	
	/**
	 * Constructor to handle Group object
	 */
	public GroupObjectAdapter(Group groupObject) {
		m_groupObject = groupObject;
	}

	/**
	 * Constructor to handle Group object
	 */
	public GroupObjectAdapter(IDfGroup dfGroup) {
		m_dfGroup = dfGroup;
	}

	/**
	 * Returns Property set object
	 * 
	 * @return PropertySet object
	 */
	public PropertySet getPropertySet() {

		// Text fields are only added when non-null, so a missing value leaves the property out
		// rather than writing null; the boolean flags further down are always written.
		PropertySet propertySet = new PropertySet();

		if (m_groupObject.getName() != null) {
			propertySet.set("group_name", m_groupObject.getName());
		}

		if (m_groupObject.getDisplayName() != null) {
			propertySet.set("group_display_name", m_groupObject.getDisplayName());
		}

		if (m_groupObject.getDescription() != null) {
			propertySet.set("description", m_groupObject.getDescription());
		}

		if (m_groupObject.getAddress() != null) {
			propertySet.set("group_address", m_groupObject.getAddress());
		}
		
		if (m_groupObject.getGlobalUniqueId() != null) {
			propertySet.set("group_global_unique_id", m_groupObject.getGlobalUniqueId());
		}
		
		if (m_groupObject.getAdminName() != null) {
			propertySet.set("group_admin", m_groupObject.getAdminName());
		}
		
		if (m_groupObject.getOwnerName() != null) {
			propertySet.set("owner_name", m_groupObject.getOwnerName());
		}
		
		if (m_groupObject.getGroupClass() != null) {
			propertySet.set("group_class", m_groupObject.getGroupClass());
		}
		
		if (m_groupObject.getNativeRoomId() != null) {
			propertySet.set("group_native_room_id", m_groupObject.getNativeRoomId());
		}
		
		if (m_groupObject.getAliasSetId() != null) {
			propertySet.set("alias_set_id", m_groupObject.getAliasSetId());
		}
		
		if (m_groupObject.getGroupSource() != null) {
			propertySet.set("group_source", m_groupObject.getGroupSource());
		}
		
		propertySet.set("is_dynamic", m_groupObject.isDynamic());
		propertySet.set("is_dynamic_default", m_groupObject.isDynamicDefault());
		propertySet.set("is_protected", m_groupObject.isProtected());
		propertySet.set("is_private", m_groupObject.isPrivate());
		propertySet.set("is_module_only", m_groupObject.isModuleOnly());
		propertySet.set("globally_managed", m_groupObject.isGloballyManaged());
		
		// Member properties are only added when the bean has a member list; with an empty list all
		// four are still added, with no values.
		if(m_groupObject.getMembers()!= null) {
			updateMembers(m_groupObject.getMembers(),propertySet);
		}

		return propertySet;
	}

	/**
	 * Sorts each member by its type and operation into one of the four arrays, e.g. a USER with
	 * ADD_MEMBERS goes to add_user and a GROUP with REMOVE_MEMBERS goes to remove_group. A member
	 * matching none of the four combinations adds nothing.
	 */
	private void updateMembers(List<MemberInfo> members, PropertySet propertySet) {
		// Must run before the loop because the appends go to the fields it creates.
		initializeProperty();
		
		for (MemberInfo member : members) {

			String memberName   = member.getMemberName();
			MemberType type     = member.getMemberType();
			OperationType opera = member.getOperationType();
			
			/*
			 * Group addition
			 */
			if(type.equals(MemberType.GROUP) && opera.equals(OperationType.ADD_MEMBERS)){
				m_addGroupProperty.addAppendPropertySequence(memberName);
			}
			/*
			 * Group removal
			 */
			if(type.equals(MemberType.GROUP) && opera.equals(OperationType.REMOVE_MEMBERS)){
				m_removeGroupProperty.addAppendPropertySequence(memberName);
			}
			/*
			 * User addition
			 */
			if(type.equals(MemberType.USER) && opera.equals(OperationType.ADD_MEMBERS)){
				m_addUserProperty.addAppendPropertySequence(memberName);
			}
			/*
			 * User removal
			 */
			if(type.equals(MemberType.USER) && opera.equals(OperationType.REMOVE_MEMBERS)){
				m_removeUserProperty.addAppendPropertySequence(memberName);
			}
			
		}
		
		// All four properties are set even when empty, so the set always carries add_group,
		// remove_group, add_user and remove_user.
		propertySet.set(new Property[] {m_addGroupProperty});
		propertySet.set(new Property[] {m_removeGroupProperty});
		propertySet.set(new Property[] {m_addUserProperty});
		propertySet.set(new Property[] {m_removeUserProperty});
		
	}

	/**
	 * Creates the transient member add/remove properties
	 */
	private void initializeProperty() {

		// Each property is marked transient, and its name says which list of member changes it
		// carries.
		m_addGroupProperty = new StringArrayProperty();
		m_addGroupProperty.setName("add_group");
		m_addGroupProperty.setTransient(true);

		m_removeGroupProperty = new StringArrayProperty();
		m_removeGroupProperty.setName("remove_group");
		m_removeGroupProperty.setTransient(true);

		m_addUserProperty = new StringArrayProperty();
		m_addUserProperty.setName("add_user");
		m_addUserProperty.setTransient(true);

		m_removeUserProperty = new StringArrayProperty();
		m_removeUserProperty.setName("remove_user");
		m_removeUserProperty.setTransient(true);
		
	}

	/**
	 * @throws DfException 
	 * 
	 */
	public Group getGroupObject() throws DfException{
		
		Group group = new Group();
		
		group.setName(m_dfGroup.getGroupName());
		group.setDisplayName(m_dfGroup.getGroupDisplayName());
		group.setDescription(m_dfGroup.getDescription());
		group.setAddress(m_dfGroup.getGroupAddress());
		group.setAdminName(m_dfGroup.getGroupAdmin());
		group.setOwnerName(m_dfGroup.getOwnerName());
		group.setGroupClass(m_dfGroup.getGroupClass());
		group.setGlobalUniqueId(m_dfGroup.getGroupGlobalUniqueId());
		group.setDynamic(m_dfGroup.getDynamic());
		group.setDynamicDefault(m_dfGroup.getDynamicDefault());
		group.setPrivate(m_dfGroup.isPrivate());
		// These two flags are read by attribute name rather than through a typed getter.
		group.setProtected(m_dfGroup.getBoolean("is_protected"));
		group.setModuleOnly(m_dfGroup.getBoolean("is_module_only"));
		group.setGloballyManaged(m_dfGroup.isGloballyManaged());
		group.setGroupSource(m_dfGroup.getGroupSource());
		
		// Each ID is copied into an ObjectId through its string form.
		group.setAliasSetId(new ObjectId(m_dfGroup.getAliasSetId().getId()));
		group.setNativeRoomId(new ObjectId(m_dfGroup.getGroupNativeRoomId().getId()));
		group.setDirectoryId(new ObjectId(m_dfGroup.getGroupDirectoryId().getId()));
		
		// Fills the members from the repository's stored lists; the operation type of these
		// entries is left unset.
		group.setMembers(getMembers());
		
		return group;
	}

	/**
	 * @return List<MemberInfo> object
	 * @throws DfException
	 */
	private List<MemberInfo> getMembers() throws DfException {

		// Group members come first in the result, followed by user members.
		List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>(getList("groups_names"));
		memberInfoList.addAll(getList("users_names"));
		
		return memberInfoList;
	}

	/**
	 * @param attrib
	 * @return List<MemberInfo> object
	 * @throws DfException
	 */
	private List<MemberInfo> getList(String attrib) throws DfException {
		
		List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>();
		
		// The number of values in the repeating attribute sets the loop bound; with zero values
		// the list is empty.
		int repeatingCount = m_dfGroup.getValueCount(attrib);
		
		for(int i=0;i<repeatingCount;i++){
			
			MemberInfo memberInfo = new MemberInfo();
			
			memberInfo.setMemberName(m_dfGroup.getRepeatingString(attrib, i));
			// The member type comes from which attribute is being read: groups_names gives GROUP
			// and any other name gives USER.
			if(attrib.equals("groups_names")){
				memberInfo.setMemberType(MemberType.GROUP);
			}
			else{
				memberInfo.setMemberType(MemberType.USER);
			}
			
			memberInfoList.add(memberInfo);
			
		}
		
		return memberInfoList;
	}

}
