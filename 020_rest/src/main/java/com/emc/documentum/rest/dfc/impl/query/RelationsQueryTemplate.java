/*
 * Builds a paged DQL query over dm_relation filtered by an optional relation name and an optional
 * related object id. The role decides whether the id must appear as parent, as child, or as
 * either. qualification() adds each condition only when its value is non-empty, so with neither
 * value every relation is listed.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.constant.RelationRole;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.RelationObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_relation [qualifications]
 */
public final class RelationsQueryTemplate extends PagedQueryTemplate {
	private static final List<String> DEFAULT_FIELDS = AttributeList.merge(
        RelationObject.DEFAULT_FIELDS, RelationObject.MANDATORY_FIELDS);

	/**
	 * The id may be matched against parent_id, child_id or both, depending on relationRole.
	 */
	private final String relatedObjectId;
    private final RelationRole relationRole;
	private final String relationName;

	public RelationsQueryTemplate(String relatedObjectId, String relationName, RelationRole relationRole) {
		this.relatedObjectId = relatedObjectId;
        this.relationName = relationName;
        this.relationRole = relationRole;
	}

    @Override
    protected String qualification() {
        QualificationBuilder qualification = new QualificationBuilder();
        // The name filter is added only when the name is neither null nor empty.
        if(StringUtils.isNotEmpty(relationName)) {
            qualification.condition("relation_name = '%s'", relationName);
        }
        if(StringUtils.isNotEmpty(relatedObjectId)) {

            // relationRole must be non-null whenever relatedObjectId is non-empty, because
            // switching on a null enum throws NullPointerException.
            switch (relationRole){
                case PARENT:
                    // initialOrAndCondition is used in each role case because the relation-name
                    // condition before it may or may not have been added.
                    qualification.initialOrAndCondition("parent_id = '%s'", relatedObjectId);
                    break;
                case CHILD:
                    qualification.initialOrAndCondition("child_id = '%s'", relatedObjectId);
                    break;
                default:
                    // Any role other than PARENT or CHILD matches the id on either side. For id
                    // "x" this gives (parent_id = 'x' OR child_id = 'x'), and the parentheses stop
                    // the OR from mixing with the relation-name condition.
                    qualification.initialOrAndCondition("(parent_id = '%s' OR child_id = '%s')", relatedObjectId, relatedObjectId);
            }
        }

        return qualification.build();
    }

    @Override
	protected String from() {
		return "dm_relation";
	}
	

    @Override
    protected List<String> defaultFields() {
    	return DEFAULT_FIELDS;
	}

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("relation_name"));
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return false;
    }
}
