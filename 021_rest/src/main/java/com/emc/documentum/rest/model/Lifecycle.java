/*
 * A mutable model of a lifecycle: its top-level details, the types it applies to, alias set names
 * and states, with four nested value types. The outer class is a bean with getters and setters for
 * every field. TypeInclusion, EntryCriteria, Procedure and Module each have a no-arg constructor,
 * a constructor taking all fields, and getters only, so their values can be set only when they are
 * built. LifecycleState is used as the element type of the states list.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Date;
import java.util.List;

/**
 * A business policy (lifecycle): its states and the types whose objects it may be attached to.
 */
@SerializableType(value = "lifecycle", ignoreNullFields = true, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        fieldOrder = {"id", "name", "subject", "owner", "created", "modified", "type-inclusions", "alias-sets", "states", "links"})
public class Lifecycle extends AbstractLinkable {
    private String id;

    private String name;

    private String subject;

    private String owner;

    private Date created;

    private Date modified;

    // fieldOrder lists this field as type-inclusions, the name the annotation gives it, and
    // itemName gives type-inclusion as the name of each list item.
    @SerializableField("type-inclusions")
    @SerializableField4XmlList(itemName = "type-inclusion")
    private List<TypeInclusion> typeInclusions;

    // Holds alias set names as plain strings, not alias set objects.
    @SerializableField("alias-sets")
    @SerializableField4XmlList(itemName = "alias-set")
    private List<String> aliasSets;

    // Only the item name is annotated here, and fieldOrder refers to this field as states, the
    // same as the field name.
    @SerializableField4XmlList(itemName = "state")
    private List<LifecycleState> states;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public List<TypeInclusion> getTypeInclusions() {
        return typeInclusions;
    }

    public void setTypeInclusions(List<TypeInclusion> typeInclusions) {
        this.typeInclusions = typeInclusions;
    }

    public List<String> getAliasSets() {
        return aliasSets;
    }

    public void setAliasSets(List<String> aliasSets) {
        this.aliasSets = aliasSets;
    }

    public List<LifecycleState> getStates() {
        return states;
    }

    public void setStates(List<LifecycleState> states) {
        this.states = states;
    }

    /**
     * A type the lifecycle applies to, and whether its subtypes are included.
     */
    @SerializableType(value = "type-inclusion", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class TypeInclusion {
        private String type;

        /**
         * A primitive boolean, so a TypeInclusion made with the no-arg constructor reports false
         * here rather than null.
         */
        @SerializableField("include-subtypes")
        private boolean includeSubtypes;

        /**
         * Leaves type null and includeSubtypes false, and the class has no setters, so such an
         * instance cannot be filled in through its own methods.
         */
        public TypeInclusion() {
        }

        public TypeInclusion(String type, boolean includeSubtypes) {
            this.type = type;
            this.includeSubtypes = includeSubtypes;
        }

        public String getType() {
            return type;
        }

        public boolean isIncludeSubtypes() {
            return includeSubtypes;
        }
    }

    /**
     * The entry criteria of a state: a condition on the object's attributes.
     */
    @SerializableType(value = "entry-criteria", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class EntryCriteria {
        private String expression;

        /**
         * Leaves expression null; the class has no setter, so the value can only be given through
         * the other constructor.
         */
        public EntryCriteria() {
        }

        public EntryCriteria(String expression) {
            this.expression = expression;
        }

        public String getExpression() {
            return expression;
        }
    }

    /**
     * A procedure (dm_procedure) run by a state: its id and name.
     */
    @SerializableType(value = "procedure", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class Procedure {
        /**
         * Procedure keeps both an id and a name, while Module below keeps only a name.
         */
        private String id;

        private String name;

        public Procedure() {
        }

        public Procedure(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A service module (dmc_module) run by a state: its name.
     */
    @SerializableType(value = "module", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class Module {
        private String name;

        public Module() {
        }

        public Module(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
