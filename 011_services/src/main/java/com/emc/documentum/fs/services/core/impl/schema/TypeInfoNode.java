/*
 * Holds one type's name and super name, its child nodes and the TypeInfo loaded for it, forming
 * the trees that TypeInfoLoader builds and walks.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class TypeInfoNode {
	private TypeInfo m_typeInfo;
	private List<TypeInfoNode> m_children;
	private String m_name;
	private String m_superName;

	public TypeInfoNode(String name, String superName) {
		super();
		m_name = name;
		m_superName = superName;
	}

	public String getName() {
		return m_name;
	}

	public String getSuperName() {
		return m_superName;
	}

	/**
	 * Creates the list on first use, so callers can add children without checking for null.
	 */
	public List<TypeInfoNode> getChildren() {
		if (m_children == null) {
			m_children = new ArrayList<TypeInfoNode>();
		}
		return m_children;
	}

	public void setTypeInfo(TypeInfo typeInfo) {
		m_typeInfo = typeInfo;
	}

	public TypeInfo getTypeInfo() {
		return m_typeInfo;
	}
}
