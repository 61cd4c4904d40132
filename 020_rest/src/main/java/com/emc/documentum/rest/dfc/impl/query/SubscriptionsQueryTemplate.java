/*
 * Lists, through PagedQueryTemplate, the sysobjects a given user subscribed to, sorted by
 * object_name. The user ID fixed at construction is substituted into a subquery over dm_relation.
 * The qualification then keeps only objects that appear as parent_id of a matching relation.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.common.AttributeList;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The objects a user subscribed to: the sysobjects that are the parent of a dm_subscription
 * relation whose child is the user, as SubscriptionManagerImpl keeps them.
 */
public class SubscriptionsQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(SysObject.DEFAULT_FIELDS, SysObject.MANDATORY_FIELDS);

    private final String userId;

    public SubscriptionsQueryTemplate(@Nonnull String userId) {
        this.userId = userId;
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        // The '%s' placeholder takes userId. An object with several dm_subscription relations to
        // the same user still appears once, because IN tests membership rather than joining rows.
        return new QualificationBuilder().condition(
                "r_object_id IN (SELECT parent_id FROM dm_relation WHERE relation_name = 'dm_subscription' AND child_id = '%s')",
                userId).build();
    }

    @Override
    protected String from() {
        return "dm_sysobject";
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
