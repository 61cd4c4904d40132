// Stand-in for the repository client library: the relationship schema read from dm_relation_type.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.relationship.DfRelationshipDegree;
import com.documentum.fc.client.relationship.IDfRelationshipInfo;
import com.documentum.fc.client.relationship.IDfRelationshipRolePair;
import com.documentum.fc.client.relationship.IDfRelationshipSchema;
import com.documentum.fc.common.DfException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each dm_relation_type is a many-to-many relationship from parent_type (source, role parent_label or
 * "parent") to child_type (target, role child_label or "child"). A type qualifies for a role when it is
 * the named type or a subtype of it. The relations "folder" and "virtual_document" are no dm_relation_type: a
 * folder (parent) holds sysobjects (child), a virtual document (parent) its components (child).
 */
public final class RelationshipSchema implements IDfRelationshipSchema {
    private final Repository m_repo;

    public RelationshipSchema(IDfSession session) {
        m_repo = ((Session) session).repository();
    }

    private static final class Info implements IDfRelationshipInfo {
        final Repository.Rec r;

        Info(Repository.Rec r) {
            this.r = r;
        }

        public DfRelationshipDegree getDegree() {
            return DfRelationshipDegree.MANY_TO_MANY;
        }

        public String getDescription() {
            return r.str("description");
        }

        public String getName() {
            return r.str("relation_name");
        }

        public String getSourceRole() {
            return r.str("parent_label").length() == 0 ? "parent" : r.str("parent_label");
        }

        public String getSourceType() {
            return r.str("parent_type");
        }

        public String getTargetRole() {
            return r.str("child_label").length() == 0 ? "child" : r.str("child_label");
        }

        public String getTargetType() {
            return r.str("child_type");
        }
    }

    private static IDfRelationshipRolePair pair(final Info info, final boolean asSource) {
        return new IDfRelationshipRolePair() {
            public String getLocalRole() {
                return asSource ? info.getSourceRole() : info.getTargetRole();
            }

            public String getPeerRole() {
                return asSource ? info.getTargetRole() : info.getSourceRole();
            }

            public IDfRelationshipInfo getRelationshipInfo() {
                return info;
            }

            public String getRelationshipName() {
                return info.getName();
            }
        };
    }

    private List<Repository.Rec> relationTypes() {
        List<Repository.Rec> out = m_repo.all("dm_relation_type");
        for (String[] builtIn : new String[][]{{"folder", "dm_folder"}, {"virtual_document", "dm_sysobject"}}) {
            Repository.Rec r = new Repository.Rec(null, "dm_relation_type", new LinkedHashMap<String, List<Object>>(),
                    new ArrayList<Repository.Content>());
            r.set("relation_name", builtIn[0]);
            r.set("parent_type", builtIn[1]);
            r.set("child_type", "dm_sysobject");
            out.add(r);
        }
        return out;
    }

    public Map<String, IDfRelationshipInfo> getAllRelationships() {
        Map<String, IDfRelationshipInfo> out = new LinkedHashMap<String, IDfRelationshipInfo>();
        for (Repository.Rec r : relationTypes()) {
            out.put(r.str("relation_name"), new Info(r));
        }
        return out;
    }

    public List<IDfRelationshipRolePair> getQualifiedRoles(String typeName) throws DfException {
        return roles(m_repo.requireType(typeName), null);
    }

    public List<IDfRelationshipRolePair> getQualifiedRoles(IDfPersistentObject object) throws DfException {
        return roles(m_repo.requireType(object.getType().getName()), null);
    }

    public List<IDfRelationshipRolePair> getQualifiedRoles(IDfPersistentObject object, String relationName) throws DfException {
        return roles(m_repo.requireType(object.getType().getName()), relationName);
    }

    private List<IDfRelationshipRolePair> roles(TypeDef type, String relationName) {
        List<IDfRelationshipRolePair> out = new ArrayList<IDfRelationshipRolePair>();
        for (Repository.Rec r : relationTypes()) {
            if (relationName != null && !relationName.equals(r.str("relation_name"))) {
                continue;
            }
            Info info = new Info(r);
            if (r.str("parent_type").length() == 0 || type.isTypeOf(r.str("parent_type"))) {
                out.add(pair(info, true));
            }
            if (r.str("child_type").length() == 0 || type.isTypeOf(r.str("child_type"))) {
                out.add(pair(info, false));
            }
        }
        return out;
    }
}
