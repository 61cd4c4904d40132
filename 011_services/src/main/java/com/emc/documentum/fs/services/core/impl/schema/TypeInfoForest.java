/*
 * Holds the root nodes of a type tree; getRootNodes creates the list on first access.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import java.util.ArrayList;
import java.util.List;

public class TypeInfoForest {
    public List<TypeInfoNode> getRootNodes() {
        if (m_roots == null) {
            m_roots = new ArrayList<TypeInfoNode>();
        }
        return m_roots;
    }

    private List<TypeInfoNode> m_roots;
}
