/*
 * Paged query template that lists checked-out (locked) sysobjects. The constructor fixes two
 * choices: an optional lock owner and whether to search all versions. qualification turns the
 * owner into an r_lock_owner condition, and from picks dm_sysobject with or without (ALL). Rows
 * carry lock details and version labels and are sorted by object_name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang.StringUtils;

public class CheckedOutObjectsQueryTemplate extends PagedQueryTemplate {
    /**
     * Adds lock owner, date, machine and version labels to the usual SysObject fields, so each row
     * shows who holds the lock.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList
            .merge(AttributeList.merge(SysObject.DEFAULT_FIELDS,
                                       SysObject.MANDATORY_FIELDS),
                    Arrays.asList("r_lock_owner",
                                  "r_lock_date",
                                  "r_lock_machine",
                                  "r_version_label"));

    /**
     * A null or empty value matches any lock owner.
     */
    private final String checkedOutBy;
    private final boolean includeAllVersions;

    public CheckedOutObjectsQueryTemplate(@Nullable String checkedOutBy, boolean includeAllVersions) {
        this.checkedOutBy = checkedOutBy;
        this.includeAllVersions = includeAllVersions;
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        final QualificationBuilder qualification = new QualificationBuilder();

        // Without a given owner, match any object that is locked by someone
        if (StringUtils.isEmpty(this.checkedOutBy)) {
            qualification.condition("r_lock_owner <> ''");
        } else {
            // Single quotes are doubled, so a'b becomes a''b and stays inside the quoted DQL
            // literal.
            qualification.condition("r_lock_owner = '%s'", StringUtils.replace(this.checkedOutBy, "'", "''"));
        }

        return qualification.build();
    }

    @Override
    protected String from() {
        // The DQL (ALL) modifier also includes non-current versions. Without it, only current
        // versions are searched.
        return this.includeAllVersions ? "dm_sysobject (ALL)" : "dm_sysobject";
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
