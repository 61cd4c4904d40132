/*
 * Builds the paged DQL listing of dm_policy objects for PagedQueryTemplate. Callers configure it
 * with chained calls. includeAllVersions switches the source between current versions and all
 * versions. attachableTo sets the types that switch on the installed-and-includes-type condition.
 * The page, order and filter overrides call the base method and return this, so a chain keeps this
 * class as its type. State lives in two mutable fields, so one instance describes one query.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The business policies (lifecycles), all versions or the current ones; optionally only those
 * that can be attached to objects of given types (installed policies that include one of them).
 */
public class LifecycleQueryTemplate extends PagedQueryTemplate {
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "object_name", "subject",
            "owner_name", "r_creation_date", "r_modify_date", "included_type", "include_subtypes", "state_name",
            "r_definition_state", "i_position");

    /** r_definition_state of an installed policy */
    private static final int INSTALLED = 2;

    private boolean includeAllVersions;
    /**
     * An empty list, the default, means no restriction at all, not that nothing is attachable; see
     * qualification().
     */
    private List<String> attachableTypes = Collections.emptyList();

    public LifecycleQueryTemplate includeAllVersions(boolean includeAllVersions) {
        this.includeAllVersions = includeAllVersions;
        return this;
    }

    /**
     * Keeps only the installed policies whose included types contain one of the given types.
     */
    public LifecycleQueryTemplate attachableTo(@Nonnull List<String> types) {
        // The list is kept as given, not copied. It must not be null, because qualification()
        // calls isEmpty on it.
        this.attachableTypes = types;
        return this;
    }

    @Override
    public LifecycleQueryTemplate page(int page, int itemsPerPage) {
        super.page(page, itemsPerPage);
        return this;
    }

    @Override
    public LifecycleQueryTemplate order(@Nonnull List<SortOrder> sorts) {
        super.order(sorts);
        return this;
    }

    @Override
    public LifecycleQueryTemplate filter(String filterQualification) {
        super.filter(filterQualification);
        return this;
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        if (attachableTypes.isEmpty()) {
            return "";
        }
        QualificationBuilder qualification = new QualificationBuilder();
        // The installed-state test is joined by and() to an or() over the ANY included_type
        // pattern and the whole type list, placed between p() and q(). ANY is used because
        // included_type is a repeating attribute.
        qualification.condition("r_definition_state = " + INSTALLED);
        qualification.and().p().or("ANY included_type = '%s'", attachableTypes).q();
        return qualification.build();
    }

    @Override
    protected String from() {
        // For example, includeAllVersions(true) gives dm_policy (ALL), which in DQL also selects
        // non-current versions.
        return includeAllVersions ? "dm_policy (ALL)" : "dm_policy";
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("object_name"));
    }
}
