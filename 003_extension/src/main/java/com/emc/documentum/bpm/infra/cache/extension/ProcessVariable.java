/*
 * Value holder for a process variable's object name, SDT name and type id, set only through the
 * constructor since it has no setters.
 */
package com.emc.documentum.bpm.infra.cache.extension;

public class ProcessVariable
{
	String m_objectName;
	String m_sdtName;
	String m_typeId;

	public ProcessVariable( String objectName, String sdtName, String typeId)
	{
		this.m_objectName = objectName;
		this.m_sdtName = sdtName;
		this.m_typeId = typeId;
	}

	public String getObjectName()
	{
		return this.m_objectName;
	}

	public String getSDTName()
	{
		return this.m_sdtName;
	}

	public String getTypeId()
	{
		return this.m_typeId;
	}
}
