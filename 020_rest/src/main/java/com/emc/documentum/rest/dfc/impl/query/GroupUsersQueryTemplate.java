/*
 * Builds a paged DQL query over dm_user that returns the users of one group. Non-recursive mode
 * returns the direct users; recursive mode also returns the users of its subgroups. The
 * constructor rejects a missing group name, and qualification() selects which dm_group user list
 * the subquery reads.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_user [qualification]
 * When the query is a recursive one, return all users of the group including those of its sub groups,
 * otherwise return the direct users in the group.
 */
public class GroupUsersQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(UserObject.DEFAULT_FIELDS, UserObject.MANDATORY_FIELDS);

    private final String groupName;
    private final boolean recursive;

    public GroupUsersQueryTemplate(String groupName, boolean recursive) {
        this.groupName = groupName;
        this.recursive = recursive;
        // Only null is rejected, with BAD_REQUEST at construction; an empty name still builds a
        // query.
        if(groupName == null){
            throw new RestClientErrorException("E_MISSING_GROUP_NAME_IN_QUERY", null, HttpStatus.BAD_REQUEST, null);
        }
    }

    @Override
    protected String qualification(){
        QualificationBuilder qualification = new QualificationBuilder();
        // Recursive mode reads i_all_users_names, which includes subgroup members. For "g1",
        // non-recursive mode gives user_name IN (SELECT users_names FROM dm_group WHERE group_name
        // = 'g1').
        String usersAttribute = recursive ? "i_all_users_names" : "users_names";
        qualification.condition("user_name IN (SELECT %s FROM dm_group WHERE group_name = '%s')", usersAttribute, groupName);
        return qualification.build();
    }

    @Override
    protected String from() {
        return "dm_user";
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
        return Collections.singletonList(new SortOrder("user_name"));
    }
}
