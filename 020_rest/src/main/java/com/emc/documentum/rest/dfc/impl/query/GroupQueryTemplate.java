/*
 * Builds a paged DQL query over dm_group filtered either by a user's memberships or by a group's
 * parent groups, with the recursive flag widening either one to indirect links. The constructor
 * refuses both filters at once. qualification() then adds the user condition, the group condition,
 * or nothing, in which case every group is listed.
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

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpStatus;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_group [qualification]
 * There are two types of query: one is against the user name, the other one is against the group name.
 * Both types cannot be combined; "recursive" also includes indirect memberships.
 */
public class GroupQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(GroupObject.DEFAULT_FIELDS, GroupObject.MANDATORY_FIELDS);

    private final String username;
    private final String groupname;
    private final boolean recursive;

    public GroupQueryTemplate(String username, String groupname, boolean recursive) {
        this.username = username;
        this.groupname = groupname;
        this.recursive = recursive;
        // Only the case where both are non-empty fails, with BAD_REQUEST; one filter or none is
        // accepted.
        if(StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(groupname)){
            throw new RestClientErrorException("E_GET_GROUP_CONFLICT_PARAMETERS", null, HttpStatus.BAD_REQUEST, null);
        }
    }

    @Override
    protected String qualification(){
        QualificationBuilder qualification = new QualificationBuilder();

        if(StringUtils.isNotEmpty(username)){
            // Recursive mode uses i_all_users_names, which counts indirect membership. For user
            // "u1", recursive gives ANY i_all_users_names = 'u1', while non-recursive gives ANY
            // users_names = 'u1'.
            String usersAttribute = recursive ? "i_all_users_names" : "users_names";
            qualification.condition("ANY %s = '%s'", usersAttribute, username);
        }

        if(StringUtils.isNotEmpty(groupname)){
            if(recursive){
                // Because the constructor never lets both names be set, this is in practice the
                // first condition added. Recursive mode returns the supergroups of groupname and
                // excludes groupname itself.
                qualification.initialOrAndCondition("group_name IN (SELECT i_supergroups_names FROM dm_group WHERE group_name = '%s')", groupname)
                            .and("group_name != '%s'", groupname);
            }else{
                // Non-recursive mode returns the groups that list groupname directly in their
                // groups_names.
                qualification.initialOrAndCondition("ANY groups_names = '%s'", groupname);
            }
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
