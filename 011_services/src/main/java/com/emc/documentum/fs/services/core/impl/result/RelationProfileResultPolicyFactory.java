/*
 * An eagerly created singleton that hands out relationship result policies. Each getRelationPolicy
 * call builds a new RelationshipProfileResultPolicy from the given options and context, so nothing
 * is cached or shared between calls.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;

public class RelationProfileResultPolicyFactory {

    private static RelationProfileResultPolicyFactory ourInstance = new RelationProfileResultPolicyFactory();

    public static RelationProfileResultPolicyFactory getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the factory.
     */
    private RelationProfileResultPolicyFactory() {
    }

    public RelationshipProfileResultPolicy getRelationPolicy(final OperationOptions operationOptions,
        final IActionContext operationContext) {
        return new RelationshipProfileResultPolicy(operationOptions, operationContext);

    }

}
