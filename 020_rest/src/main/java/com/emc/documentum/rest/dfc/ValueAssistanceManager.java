package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.ValueAssistances;

import java.util.List;
import java.util.Map;

/**
 * Value assistance (allowed values) of a type's attributes.
 */
public interface ValueAssistanceManager {

    /**
     * @param includedAttributes the attributes to report, or null for all
     * @param inputs the values of the attributes that conditional assistance depends on
     * @param lifecycleId with lifecycleState, the lifecycle scope of the assistance (may be null)
     */
    ValueAssistances getTypeValueAssistances(String typeName, List<String> includedAttributes,
            Map<String, List<Object>> inputs, String lifecycleId, String lifecycleState) throws DfException;
}
