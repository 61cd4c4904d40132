/*
 * Builds a paged DQL query over dm_group that lists the groups belonging to one named group.
 * Non-recursive mode returns only its direct member groups; recursive mode returns every group
 * that has it among its supergroups. The constructor rejects a missing name, and qualification()
 * chooses between the two conditions.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_group [qualification]
 */
public class GroupGroupsQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(GroupObject.DEFAULT_FIELDS, GroupObject.MANDATORY_FIELDS);

    private final String groupName;
    private final boolean recursive;

    public GroupGroupsQueryTemplate(String groupName, boolean recursive) {
        this.groupName = groupName;
        this.recursive = recursive;
        // Only null is rejected here, with a BAD_REQUEST client error at construction time; an
        // empty name still builds a query.
        if(groupName == null){
            throw new RestClientErrorException("E_MISSING_GROUP_NAME_IN_QUERY", null, HttpStatus.BAD_REQUEST, null);
        }
    }

    @Override
    protected String qualification(){
        QualificationBuilder qualification = new QualificationBuilder();

        if(recursive){
            // Recursive mode keeps any group whose i_supergroups_names contains the name and
            // excludes the named group itself. For "g1" this gives group_name != 'g1' AND ANY
            // i_supergroups_names = 'g1'.
            qualification.condition("group_name != '%s'", groupName)
                    .and("ANY i_supergroups_names = '%s'", groupName);
        }else{
            // Non-recursive mode reads the named group's own groups_names list through a subquery,
            // so only its direct member groups are returned.
            qualification.condition("group_name IN (SELECT groups_names FROM dm_group WHERE group_name = '%s')", groupName);
        }

        return qualification.build();
    }

    @Override
    protected String from() {
        return "dm_group";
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
        return Collections.singletonList(new SortOrder("group_name"));
    }
}
