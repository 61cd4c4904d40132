// Stand-in for the repository client library: a type of the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.DfException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TypeDef {
    public final String name;
    public final TypeDef superType;
    public final int tag;
    private final Map<String, AttrDef> m_own = new LinkedHashMap<String, AttrDef>();

    public TypeDef(String name, TypeDef superType, int tag) {
        this.name = name;
        this.superType = superType;
        this.tag = tag;
    }

    void add(AttrDef a) {
        m_own.put(a.name, a);
    }

    public List<AttrDef> ownAttrs() {
        return new ArrayList<AttrDef>(m_own.values());
    }

    /** Inherited attributes first, then this type's own. */
    public List<AttrDef> allAttrs() {
        List<AttrDef> out = superType == null ? new ArrayList<AttrDef>() : superType.allAttrs();
        out.addAll(m_own.values());
        return out;
    }

    public AttrDef attr(String attrName) {
        if (attrName == null) {
            return null;
        }
        AttrDef a = m_own.get(attrName.toLowerCase());
        return a != null ? a : superType == null ? null : superType.attr(attrName);
    }

    public boolean isTypeOf(String typeName) {
        for (TypeDef t = this; t != null; t = t.superType) {
            if (t.name.equalsIgnoreCase(typeName)) {
                return true;
            }
        }
        return false;
    }

    /** The dm_type object that describes this type. */
    Repository.Rec toRec(Repository repo) throws DfException {
        Repository.Rec r = repo.create("dm_type");
        r.set("name", name);
        r.set("super_name", superType == null ? "" : superType.name);
        List<AttrDef> attrs = allAttrs();
        r.set("attr_count", attrs.size());
        r.set("start_pos", superType == null ? 0 : superType.allAttrs().size());
        List<Object> names = new ArrayList<Object>();
        List<Object> types = new ArrayList<Object>();
        List<Object> repeating = new ArrayList<Object>();
        List<Object> lengths = new ArrayList<Object>();
        for (AttrDef a : attrs) {
            names.add(a.name);
            types.add(a.type);
            repeating.add(a.repeating);
            lengths.add(a.length);
        }
        r.values.put("attr_name", names);
        r.values.put("attr_type", types);
        r.values.put("attr_repeating", repeating);
        r.values.put("attr_length", lengths);
        r.set("type_category", 0);
        return r;
    }
}
