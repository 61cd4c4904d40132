package com.emc.documentum.fs.datamodel.admin.usermanagement;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectId;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a group in the Documentum repository. This class
 * extends {@link Principal}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Group", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
public class Group extends Principal
{
	/**
	 * Default constructor for creating a Group instance
	 */
	public Group () {}

	/**
	 * Constructs a Group Object 
	 * @param identity The {@link AdminObjectIdentity} type object.
	 */
	public Group(AdminObjectIdentity identity)
	{
		// Only the inherited identity is set. Strings and ObjectIds stay null and all flags stay
		// false.
		this.setIdentity(identity);
	}
	/**
	 * Returns the Group name.
	 * 
	 * @return The group Name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the Group name.
	 * 
	 * @param name
	 *            The group Name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns The Group Display Name.
	 * 
	 * @return The Group Display Name
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Sets The Group Display Name.
	 * 
	 * @param displayName
	 *            The Group Display Name
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * Returns The Group Description.
	 * 
	 * @return The Group Description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets The Group Description.
	 * 
	 * @param description
	 *            The Group Description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Returns The Group Address.
	 * 
	 * @return The Group Address
	 */
	public String getAddress()
	{
		return address;
	}

	/**
	 * Sets The Group Address.
	 * 
	 * @param address
	 *            The Group Address
	 */
	public void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * Returns The Group Owner Name.
	 * 
	 * @return The Group Owner Name
	 */
	public String getOwnerName()
	{
		return ownerName;
	}

	/**
	 * Sets The Group Owner Name.
	 * 
	 * @param ownerName
	 *            The Group Owner Name
	 */
	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	/**
	 * Returns The Group Class.
	 * 
	 * @return The Group Class
	 */
	public String getGroupClass()
	{
		return groupClass;
	}

	/**
	 * Sets The Group Class.
	 * 
	 * @param groupClass
	 *            The Group Class
	 */
	public void setGroupClass(String groupClass)
	{
		this.groupClass = groupClass;
	}

	/**
	 * Returns The Group Admin Name
	 * 
	 * @return The Group Admin Name
	 */
	public String getAdminName()
	{
		return adminName;
	}

	/**
	 * Sets The Group Admin Name
	 * 
	 * @param adminName
	 *            The Group Admin Name
	 */
	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}

	/**
	 * Returns The Group Globally Unique Identifier.
	 * 
	 * @return The Group Globally Unique Identifier.
	 */
	public String getGlobalUniqueId()
	{
		return globalUniqueId;
	}

	/**
	 * Sets The Group Globally Unique Identifier.
	 * 
	 * @param globalUniqueId
	 *            The Group Globally Unique Identifier.
	 */
	public void setGlobalUniqueId(String globalUniqueId)
	{
		this.globalUniqueId = globalUniqueId;
	}

	/**
	 * Returns If the group is private.
	 * @return if the group is private
	 */
	public boolean isPrivate()
	{
		return isPrivate;
	}

	/**
	 * Sets if the group is private.
	 * @param aPrivate if the group is private
	 */
	public void setPrivate(boolean aPrivate)
	{
		isPrivate = aPrivate;
	}

	/**
	 * Returns If the group is protected.
	 * @return if the group is protected
	 */
	public boolean isProtected()
	{
		return isProtected;
	}

	/**
	 * Sets if the group is protected.
	 * @param aProtected if the group is protected
	 */
	public void setProtected(boolean aProtected)
	{
		isProtected = aProtected;
	}

	/**
	 * Returns If the group is dynamic or not.
	 * @return if the group is Dynamic
	 */
	public boolean isDynamic()
	{
		return isDynamic;
	}

	/**
	 * Sets if the group is dynamic or not
	 * @param dynamic if the group is dynamic
	 */
	public void setDynamic(boolean dynamic)
	{
		isDynamic = dynamic;
	}

	/**
	 * Returns If the group is dynamic default or not.
	 * @return if the group is Dynamic default
	 */
	public boolean isDynamicDefault()
	{
		return isDynamicDefault;
	}

	/**
	 * Sets if the group is dynamic default or not
	 * @param dynamicDefault if the group is dynamic default
	 */
	public void setDynamicDefault(boolean dynamicDefault)
	{
		isDynamicDefault = dynamicDefault;
	}

	/**
	 * Returns If the group is Globally Managed of not.
	 * @return if the group is Globally Managed of not.
	 */
	public boolean isGloballyManaged()
	{
		return isGloballyManaged;
	}

	/**
	 * Sets if the group is Globally Managed of not.
	 * @param globallyManaged if the group is Globally Managed of not.
	 */
	public void setGloballyManaged(boolean globallyManaged)
	{
		isGloballyManaged = globallyManaged;
	}

	/**
	 * Returns if the group is for module only or not.
	 * @return if the group is for module only or not.
	 */
	public boolean isModuleOnly()
	{
		return isModuleOnly;
	}

	/**
	 * Sets if the group is for module only or not.
	 * @param moduleOnly if the group is for module only or not.
	 */
	public void setModuleOnly(boolean moduleOnly)
	{
		isModuleOnly = moduleOnly;
	}

	/**
	 * Returns the Group Source.
	 * @return the Group Source.
	 */
	public String getGroupSource()
	{
		return groupSource;
	}

	/**
	 * Sets the Group Source.
	 * @param groupSource the Group Source.
	 */
	public void setGroupSource(String groupSource)
	{
		this.groupSource = groupSource;
	}

	/**
	 * Returns the Group Alias Set ID.
	 * @return the Group Alias Set ID.
	 */
	public ObjectId getAliasSetId()
	{
		return aliasSetId;
	}

	/**
	 * Sets the Group Alias Set ID.
	 * @param aliasSetId the Group Alias Set ID.
	 */
	public void setAliasSetId(ObjectId aliasSetId)
	{
		this.aliasSetId = aliasSetId;
	}

	/**
	 * Returns the Group Native Room ID.
	 * @return the Group Native Room ID.
	 */
	public ObjectId getNativeRoomId()
	{
		return nativeRoomId;
	}

	/**
	 * Sets the Group Native Room ID.
	 * @param nativeRoomId the Group Native Room ID.
	 */
	public void setNativeRoomId(ObjectId nativeRoomId)
	{
		this.nativeRoomId = nativeRoomId;
	}

	/**
	 * Returns the Group Directory ID.
	 * @return the Group Directory ID.
	 */
	public ObjectId getDirectoryId()
	{
		return directoryId;
	}

	/**
	 * Sets the Group Directory ID.
	 * @param directoryId the Group Directory ID.
	 */
	public void setDirectoryId(ObjectId directoryId)
	{
		this.directoryId = directoryId;
	}

	/**
	 * Returns the Members(includes Users and Groups)
	 * 
	 * @return The Users and Groups
	 */
	public List<MemberInfo> getMembers()
	{
		// Returns the stored list itself, which stays null until setMembers is called. Unlike
		// AdminObjectIdentitySet, this class never creates the list lazily.
		return memberInfos;
	}

	/**
	 * Sets the Members name(includes Users and Groups)
	 * 
	 * @param memberInfos
	 *            The Users and Groups
	 */
	public void setMembers(List<MemberInfo> memberInfos)
	{
		// Keeps the caller's list without copying, so later changes to it show up in this group.
		this.memberInfos = memberInfos;
	}

	/**
	 * The explicit names fix the XML attribute names, so a field can be renamed without changing
	 * the XML, but changing a name value does change it.
	 */
	@XmlAttribute(name = "Name")
	private String name;

	@XmlAttribute(name = "DisplayName")
	private String displayName;

	@XmlAttribute(name = "Description")
	private String description;

	@XmlAttribute(name = "Address")
	private String address;

	@XmlAttribute(name = "OwnerName")
	private String ownerName;

	@XmlAttribute(name = "GroupClass")
	private String groupClass;

	@XmlAttribute(name = "AdminName")
	private String adminName;

	@XmlAttribute(name = "GlobalUniqueId")
	private String globalUniqueId;

	/**
	 * The flags are primitive. An absent attribute reads as false, so unset and false cannot be
	 * told apart.
	 */
	@XmlAttribute(name = "IsPrivate")
	private boolean isPrivate;

	@XmlAttribute(name = "IsProtected")
	private boolean isProtected;

	@XmlAttribute(name = "IsDynamic")
	private boolean isDynamic;

	@XmlAttribute(name = "IsDynamicDefault")
	private boolean isDynamicDefault;

	@XmlAttribute(name = "IsGloballyManaged")
	private boolean isGloballyManaged;

	@XmlAttribute(name = "IsModuleOnly")
	private boolean isModuleOnly;

	@XmlAttribute(name = "GroupSource")
	private String groupSource;

	/**
	 * Written as child elements, unlike the string fields. Null ones are omitted.
	 */
	@XmlElement(name = "AliasSetId")
	private ObjectId aliasSetId;

	@XmlElement(name = "NativeRoomId")
	private ObjectId nativeRoomId;

	@XmlElement(name = "DirectoryId")
	private ObjectId directoryId;

	/**
	 * Each member is written as its own MemberInfos element, with no element wrapping the list.
	 */
	@XmlElement(name = "MemberInfos")
	private List<MemberInfo> memberInfos;
}
