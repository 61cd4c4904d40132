/*
 * Maps repository type names to the REST model class and the DFC interface used for them, with
 * UNKNOWN as the fallback. A static map built from values() gives exact-name lookup in fromValue.
 * ofType adds an ancestor walk through ObjectType and returns the first ancestor that has a known
 * entry, so a custom subtype of dm_document resolves to DOCUMENT.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfFormat;
import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfRelationType;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.internal.client.IDfNetworkLocation;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.model.CabinetObject;
import com.emc.documentum.rest.model.DocumentObject;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.model.Format;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.model.NetworkLocation;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.RelationObject;
import com.emc.documentum.rest.model.RelationTypeObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.model.UserObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum BasicType {

    UNKNOWN("unknown", PersistentObject.class, IDfPersistentObject.class),

    /**
     * Shares the IDfFolder interface with FOLDER; only the model class differs.
     */
    CABINET("dm_cabinet", CabinetObject.class, IDfFolder.class),

    DOCUMENT("dm_document", DocumentObject.class, IDfDocument.class),

    FOLDER("dm_folder", FolderObject.class, IDfFolder.class),

    SYS_OBJECT("dm_sysobject", SysObject.class, IDfSysObject.class),

    RELATION("dm_relation", RelationObject.class, IDfRelation.class),

    RELATION_TYPE("dm_relation_type", RelationTypeObject.class, IDfRelationType.class),

    FORMAT("dm_format", Format.class, IDfFormat.class),

    NETWORK_LOCATION("dm_network_location_map", NetworkLocation.class, IDfNetworkLocation.class),

    USER("dm_user", UserObject.class, IDfUser.class),

    GROUP("dm_group", GroupObject.class, IDfGroup.class),

    ACL("dm_acl", AclObject.class, IDfACL.class);

    private String value;

    private Class<? extends PersistentObject> clazz4Model;

    private Class<? extends IDfPersistentObject> clazz4Dfc;

    private final static Map<String, BasicType> BasicTypeMap;

    static {
        // Filled once at class initialization. All names are distinct, so no entry overwrites
        // another.
        BasicTypeMap = new HashMap<String, BasicType>();

        for (BasicType value : BasicType.values()) {
            BasicTypeMap.put(value.value(), value);
        }
    }

    /**
     * The name of the resource of objects of this type, e.g. "document" or "object".
     */
    public String modelName() {
        switch (this) {
            case UNKNOWN:
            case SYS_OBJECT:
                return "object";
            // Listed explicitly because the default rule would give network-location-map.
            case NETWORK_LOCATION:
                return "network-location";
            default:
                // Drops everything up to the first underscore and turns the remaining underscores
                // into hyphens. So dm_relation_type gives relation-type and dm_acl gives acl.
                return value.substring(value.indexOf('_') + 1).replace('_', '-');
        }
    }

    public static BasicType ofType(String type) {
        BasicType knownBasicType = BasicType.fromValue(type);

        // fromValue returns UNKNOWN rather than null for an unmapped name, so only a known exact
        // name skips the ancestor walk.
        if (knownBasicType == null || BasicType.UNKNOWN == knownBasicType) {
            knownBasicType = BasicType.ofBasicType(type);
        }

        return knownBasicType;
    }

    private static BasicType ofBasicType(String type) {

        // A null root walks the whole chain. The list starts with the type itself, then its
        // nearest parent, and so on. A DFC failure surfaces as IllegalStateException.
        List<String> ancestorTypes = new ObjectType(type).findTypeAncestors(null);
        BasicType predicated;

        for (String current : ancestorTypes) {
            predicated = BasicType.fromValue(current);

            // The first match wins, so the nearest mapped ancestor decides over any mapped type
            // further up the chain.
            if (BasicType.UNKNOWN != predicated) {
                return predicated;
            }
        }

        return BasicType.UNKNOWN;
    }

    BasicType(String value, Class<? extends PersistentObject> clazz4Model, Class<? extends IDfPersistentObject> clazz4Dfc) {
        this.value = value;
        this.clazz4Model = clazz4Model;
        this.clazz4Dfc = clazz4Dfc;
    }

    public String value() {

        return value;
    }

    public Class<? extends PersistentObject> modelClassType() {
        return clazz4Model;
    }

    public Class<? extends IDfPersistentObject> dfcClassType() {
        return clazz4Dfc;
    }

    /**
     * Exact, case-sensitive lookup. An unmapped name, or null, gives UNKNOWN.
     */
    public static BasicType fromValue(String type) {
        BasicType basicType = BasicTypeMap.get(type);

        if (basicType == null) {
            basicType = UNKNOWN;
        }

        return basicType;
    }
}
