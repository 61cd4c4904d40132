/*
 * Enum singleton for core REST defaults: relation role and type are read from the shared
 * application environment with built-in fallbacks, and the locale comes from persistence
 * configuration.
 */
package com.emc.documentum.rest.config;

import com.emc.documentum.rest.constant.RelationRole;

public enum CoreConfig {
    INSTANCE;

    CoreConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-core-config.properties");
    }

    public RelationRole defaultRelationRole() {
        // The role is stored as an integer and mapped back through RelationRole.valueOf,
        // defaulting to ANY's value.
        return RelationRole.valueOf(AppEnvironment.INSTANCE.get("rest.relations.r.role", Integer.class, RelationRole.ANY.value()));
    }

    public String defaultRelationType() {
        return AppEnvironment.INSTANCE.get("rest.relation.c.type", String.class, "dm_relation");
    }

    public String defaultLocale() {
        return PersistenceConfig.INSTANCE.defaultLocale();
    }
}
