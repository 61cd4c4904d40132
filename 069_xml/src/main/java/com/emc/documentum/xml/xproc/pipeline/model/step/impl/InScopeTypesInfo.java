/*
 * Holds a collection of step type descriptions that are in scope; the collection is stored as
 * passed and returned as is.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import java.util.Collection;

public class InScopeTypesInfo {
    private final Collection<TypeInfo> inScopeStepTypes;

    public InScopeTypesInfo(Collection<TypeInfo> inScopeStepTypes) {
	this.inScopeStepTypes = inScopeStepTypes;
    }

    public Collection<TypeInfo> getInScopeStepTypes() {
	return inScopeStepTypes;
    }
}
