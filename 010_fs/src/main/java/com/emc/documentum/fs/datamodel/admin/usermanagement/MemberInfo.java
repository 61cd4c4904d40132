package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One entry of a membership change. Because each entry carries its own OperationType, a single
 * list can mix additions and removals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemberInfo", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
/**
 * This class represents a member that needs to be added to or removed from a
 * group.
 */
public class MemberInfo
{
	/**
	 * Used by ObjectFactory and by JAXB when reading. All three fields start out null.
	 */
	public MemberInfo()
	{
	}

	/**
	 * Returns The member Name.
	 * 
	 * @return The member Name
	 */
	public String getMemberName()
	{
		return memberName;
	}

	/**
	 * Set The member Name.
	 * 
	 * @param memberName
	 *            The member Name
	 */
	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	/**
	 * Returns The member Type.
	 * 
	 * @return The member Type.
	 */
	public MemberType getMemberType()
	{
		return memberType;
	}

	/**
	 * Set The member Type.
	 * 
	 * @param memberType
	 *            The member Type.
	 */
	public void setMemberType(MemberType memberType)
	{
		this.memberType = memberType;
	}

	/**
	 * Returns The member Operation Type.
	 * 
	 * @return The member Operation Type.
	 */
	public OperationType getOperationType()
	{
		return operationType;
	}

	/**
	 * Set The member Operation Type.
	 * 
	 * @param operationType
	 *            The member Operation Type.
	 */
	public void setOperationType(OperationType operationType)
	{
		this.operationType = operationType;
	}

	@XmlAttribute(name = "MemberName")
	private String memberName;

	/**
	 * Enum attributes are written by constant name. A null type or operation is omitted from the
	 * XML.
	 */
	@XmlAttribute(name = "MemberType")
	private MemberType memberType;

	@XmlAttribute(name = "OperationType")
	private OperationType operationType;
}
