/*
 * Builds a DQL query over dm_type that lists the types derived from a given type, either direct
 * children only or every descendant. Through overrides it hands the paged query superclass its
 * source type, filter condition, default fields and a default sort on name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TypeQueryTemplate extends PagedQueryTemplate {
    /**
     * Merged once when the class loads and shared by every instance.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(TypeObject.DEFAULT_FIELDS, TypeObject.MANDATORY_FIELDS);
    private final String type;
    private final boolean recursive;

    public TypeQueryTemplate(String type, boolean recursive) {
        this.type = type;
        this.recursive = recursive;
    }

    @Override
    protected String qualification() {
        QualificationBuilder qualification = new QualificationBuilder();
        // A null or empty type adds no condition, so no parent filter applies.
        if (StringUtils.isNotEmpty(type)) {
            // quote-escape the type name before placing it into the DQL literal
            String escapedType = type.replace("'", "''");
            if (recursive) {
                // Matches every type whose supertype chain contains the given type, then excludes
                // the given type itself.
                qualification.condition("name in (select distinct r_type_name from dmi_type_info where any r_supertype='%s') and name!='%s'",
                        new Object[]{escapedType, escapedType});
            } else {
                // Matches only types whose immediate supertype is the given type.
                qualification.condition("super_name='%s'", new Object[]{escapedType});
            }
        }
        return qualification.build();
    }

    @Override
    protected String from() {
        return "dm_type";
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("name"));
    }

}
