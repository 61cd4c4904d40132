package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Helper factory class for generate identity classes in namespace
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Creates the principal package.
	 * 
	 * @return the principal package
	 */
	public PrincipalPackage createPrincipalPackage()
	{
		// Each method returns a new, empty instance for JAXB to fill. Principal is abstract, so it
		// has no factory method of its own.
		return new PrincipalPackage();
	}

	/**
	 * Creates the group.
	 * 
	 * @return the group
	 */
	public Group createGroup()
	{
		return new Group();
	}

	/**
	 * Creates the member info.
	 * 
	 * @return the member info
	 */
	public MemberInfo createMemberInfo()
	{
		return new MemberInfo();
	}

	/**
	 * Creates the user.
	 * 
	 * @return the user
	 */
	public User createUser()
	{
		return new User();
	}

	/**
	 * Creates the custom user.
	 * 
	 * @return the custom user
	 */
	public CustomUser createCustomUser()
	{
		return new CustomUser();
	}
}
