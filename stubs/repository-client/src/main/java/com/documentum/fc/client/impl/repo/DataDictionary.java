// Stand-in for the repository client library: the data dictionary of the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data dictionary in the repository's one locale ("en"), filled from the types it defines: a
 * dmi_dd_type_info per type and a dmi_dd_attr_info per attribute of a type (its inherited ones too). Labels are
 * the names; an attribute marked required in its type needs a value (is_required, not_null); attributes whose
 * names start with "r_" are read-only. No attribute has a default value, so dm_literal_expr and dm_builtin_expr
 * hold no objects. Type descriptions (IDfSession.getTypeDescription) are these objects.
 */
final class DataDictionary {
    static final String LOCALE = "en";

    /** Search operators by data type: equal, not equal, the comparisons or the text ones, in, not in, null, not null. */
    private static final List<Object> TEXT_OPS = Arrays.<Object>asList(1, 2, 7, 8, 9, 10, 11, 12, 14, 15);
    private static final List<Object> VALUE_OPS = Arrays.<Object>asList(1, 2, 3, 4, 5, 6, 11, 12, 13, 14, 15);

    private DataDictionary() {
    }

    /** Stores the data dictionary objects of every type. */
    static void fill(Repository repo) throws DfException {
        for (TypeDef t : repo.types()) {
            store(repo, typeInfo(repo, t));
            for (AttrDef a : t.allAttrs()) {
                store(repo, attrInfo(repo, t, a));
            }
        }
    }

    private static void store(Repository repo, Repository.Rec info) throws DfException {
        Repository.Rec r = repo.create(info.type);
        for (String name : info.values.keySet()) {
            if (!name.equals("r_object_id") && !name.equals("r_object_type")) {
                r.values.put(name, info.values.get(name));
            }
        }
        repo.store(r);
    }

    /** The description of a type, or of one of its attributes (an unknown attribute name fails). */
    static TypedObject describe(Session session, TypeDef t, String attrName) throws DfException {
        Repository repo = session.repository();
        if (attrName == null) {
            return new TypedObject(session, typeInfo(repo, t), repo.type("dmi_dd_type_info"));
        }
        AttrDef a = t.attr(attrName);
        if (a == null) {
            throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attrName});
        }
        return new TypedObject(session, attrInfo(repo, t, a), repo.type("dmi_dd_attr_info"));
    }

    private static Repository.Rec typeInfo(Repository repo, TypeDef t) {
        Repository.Rec r = blank(repo, "dmi_dd_type_info");
        r.set("type_name", t.name);
        r.set("nls_key", LOCALE);
        r.set("label_text", t.name);
        r.set("super_name", t.superType == null ? "" : t.superType.name);
        r.set("start_pos", t.superType == null ? 0 : t.superType.allAttrs().size());
        List<Object> names = r.values.get("attr_name");
        for (AttrDef a : t.allAttrs()) {
            names.add(a.name);
        }
        return r;
    }

    private static Repository.Rec attrInfo(Repository repo, TypeDef t, AttrDef a) {
        Repository.Rec r = blank(repo, "dmi_dd_attr_info");
        r.set("type_name", t.name);
        r.set("attr_name", a.name);
        r.set("nls_key", LOCALE);
        r.set("label_text", a.name);
        r.set("domain_type", a.type);
        r.set("is_required", a.required);
        r.set("not_null", a.required);
        r.set("read_only", a.name.startsWith("r_"));
        r.set("is_searchable", Boolean.TRUE);
        r.set("default_search_op", 1);
        r.values.put("allowed_search_ops", new ArrayList<Object>(a.type == IDfValue.DF_STRING ? TEXT_OPS : VALUE_OPS));
        return r;
    }

    /** A record of that type with every attribute at its default, not stored and without an id. */
    private static Repository.Rec blank(Repository repo, String typeName) {
        Repository.Rec r = new Repository.Rec("", typeName, Repository.defaults(repo.type(typeName)),
                new ArrayList<Repository.Content>());
        r.set("r_object_type", typeName);
        return r;
    }
}
