/*
 * Mutable holder for a skill's id, type, operator and list of user skill values.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import java.util.List;

public class SkillInfo 
{
	String m_id;
	int m_type;
	int m_operator;
	List m_userSkillValues;

	/**
	 * Leaves the value list null, so addSkillsValues needs the four-argument constructor or it
	 * throws NullPointerException.
	 */
	public SkillInfo( String id, int type, int operator)
	{ 
		this.m_id = id;
		this.m_type = type;
		this.m_operator = operator;
	}

	/**
	 * Keeps the caller's list itself, so values added through addSkillsValues also appear in the
	 * caller's list.
	 */
	public SkillInfo( String id, int type, int operator, List userSkillValues)
	{
		this.m_id = id;
		this.m_type = type;
		this.m_operator = operator;
		this.m_userSkillValues = userSkillValues;
	}

	public void setId( String id)
	{
		this.m_id = id;
	}

	public void setType( int type)
	{
		this.m_type = type;
	}
	
	public void setOperator( int operator)
	{
		this.m_operator = operator;
	}

	public int getOperator()
	{
		return this.m_operator;
	}

	public String getId()
	{
		return this.m_id;
	}

	public int getType()
	{
		return this.m_type;
	}

	public void addSkillsValues(List skillValues)
	{
		this.m_userSkillValues.addAll(skillValues);
	}

	public List getUserSkillValues()
	{
		return this.m_userSkillValues;
	}
}
