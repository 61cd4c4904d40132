/*
 * Builds a paged DQL query listing the objects filed in one folder, newest modification first.
 * Options restrict the list to given subtypes, include non-current versions and hide objects that
 * act as sharing parents. The constructors fix these options, then qualification() and from() read
 * them to produce the filter and the source type. The field list comes from the SysObject model.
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

import javax.annotation.Nonnull;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM [type] [(ALL)] [qualifications] order by r_modify_date desc
 */
public class FolderChildrenQueryTemplate extends PagedQueryTemplate{
    /**
     * Computed once at class load from the SysObject default and mandatory field lists.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(SysObject.DEFAULT_FIELDS, SysObject.MANDATORY_FIELDS);

    private final String folderId;
    private final boolean includeAllVersions;
    private final String baseType;
    /**
     * Holds varargs subtype names. It is empty when none are passed and null only when a caller
     * passes an explicit null array.
     */
    private final String[] filteredSubTypes;
    private final boolean hideSharedParent;

    /**
     * Leaves hideSharedParent false, so sharing parents stay in the listing.
     */
    public FolderChildrenQueryTemplate(@Nonnull String folderId,
                                       String baseType,
                                       boolean includeAllVersions,
                                       String... filteredSubTypes) {
        this.folderId = folderId;
        this.baseType = baseType;
        this.includeAllVersions = includeAllVersions;
        this.filteredSubTypes = filteredSubTypes;
        this.hideSharedParent = false;
    }

    public FolderChildrenQueryTemplate(@Nonnull String folderId, String baseType, boolean includeAllVersions,
                                       boolean hideSharedParent, String... filteredSubTypes) {
        this.folderId = folderId;
        this.baseType = baseType;
        this.includeAllVersions = includeAllVersions;
        this.filteredSubTypes = filteredSubTypes;
        this.hideSharedParent = hideSharedParent;
    }
    
    @Override
    protected String qualification(){
        QualificationBuilder qualification = new QualificationBuilder();

        qualification.condition("ANY i_folder_id='%s'", folderId);
        // The subtype filter is added only for a non-null, non-empty array. Each name becomes one
        // TYPE(name) test, these are ORed in a group, and the group is ANDed to the folder
        // condition. For {"dm_document", "dm_folder"} an object passes if it is of either type.
        if(filteredSubTypes != null && filteredSubTypes.length > 0 ){
            qualification.and().p().or("TYPE(%s)", Arrays.asList(filteredSubTypes)).q();
        }
        if (hideSharedParent) {
            // Drops any object whose id appears as some sysobject's i_sharing_parent, found
            // through a subquery.
            qualification.and("NOT r_object_id IN (SELECT i_sharing_parent FROM dm_sysobject WHERE i_sharing_parent IS NOT NULLID)");
        }
        return qualification.build();
    }

    @Override
    protected String from() {
        // A null base type falls back to dm_sysobject. For example, baseType null with
        // includeAllVersions true yields "dm_sysobject (ALL)".
        String base =  baseType == null ? "dm_sysobject" : baseType;
        return  includeAllVersions ? base + " (ALL)" : base;
    }

    @Override
    protected List<String> defaultFields(){
        return DEFAULT_FIELDS;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        // The false flag gives the descending r_modify_date order named in the class comment.
        return Collections.singletonList(new SortOrder("r_modify_date", false));
    }
}
