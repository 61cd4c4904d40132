/*
 * Maps one business policy row or object onto a Lifecycle. It works either as a Guava Function,
 * for transforming lists of rows, or through convert for callers that handle DfException
 * themselves.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.Lifecycle;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a lifecycle from a business policy (dm_policy) row: id, name, subject, owner, dates
 * and the included types.
 */
public class LifecycleConverter implements Function<IDfTypedObject, Lifecycle> {

    @Override
    public Lifecycle apply(IDfTypedObject policy) {
        // Function.apply cannot throw a checked exception, so a DfException is wrapped in an
        // IllegalStateException and reaches callers unchecked.
        try {
            return convert(policy);
        } catch (DfException e) {
            throw new IllegalStateException(e);
        }
    }

    public Lifecycle convert(IDfTypedObject policy) throws DfException {
        Lifecycle lifecycle = new Lifecycle();
        lifecycle.setId(policy.getString("r_object_id"));
        lifecycle.setName(policy.getString("object_name"));
        lifecycle.setSubject(policy.getString("subject"));
        lifecycle.setOwner(policy.getString("owner_name"));
        // Dates and type inclusions are read only when the row has those attributes, so a query
        // selecting fewer columns still converts; the four string fields above are read in every
        // case.
        if (policy.hasAttr("r_creation_date")) {
            lifecycle.setCreated(policy.getTime("r_creation_date").getDate());
        }
        if (policy.hasAttr("r_modify_date")) {
            lifecycle.setModified(policy.getTime("r_modify_date").getDate());
        }
        if (policy.hasAttr("included_type")) {
            List<Lifecycle.TypeInclusion> inclusions = new ArrayList<Lifecycle.TypeInclusion>();
            int count = policy.getValueCount("included_type");
            boolean hasSubtypeFlags = policy.hasAttr("include_subtypes");
            for (int i = 0; i < count; i++) {
                // include_subtypes is paired with included_type by index. A missing flag
                // attribute, or a flag list shorter than the type list, counts as false: with two
                // types and one flag, the second type gets false.
                boolean subtypes = hasSubtypeFlags && i < policy.getValueCount("include_subtypes")
                        && policy.getRepeatingBoolean("include_subtypes", i);
                inclusions.add(new Lifecycle.TypeInclusion(policy.getRepeatingString("included_type", i), subtypes));
            }
            lifecycle.setTypeInclusions(inclusions);
        }
        return lifecycle;
    }
}
