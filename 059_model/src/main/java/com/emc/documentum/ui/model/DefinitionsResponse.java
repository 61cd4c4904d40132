/*
 * A bean with one property, serialized as "definitions". The collection is kept by reference and
 * stays null until it is set.
 */
package com.emc.documentum.ui.model;

import com.emc.documentum.ui.model.schema.ModuleType;

import java.util.Collection;

/**
 * The body of definitions.json: <code>{"definitions": [...]}</code>.
 */
public class DefinitionsResponse
{
	public Collection<ModuleType> getDefinitions()
	{
		return m_definitions;
	}

	public void setDefinitions(Collection<ModuleType> definitions)
	{
		m_definitions = definitions;
	}

	private Collection<ModuleType> m_definitions;
}
