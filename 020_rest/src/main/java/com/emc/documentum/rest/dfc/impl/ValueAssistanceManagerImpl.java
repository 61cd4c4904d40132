/*
 * Builds the value-assistance lists for a type's attributes. The single public method resolves the
 * type and asks it for a validator, optionally scoped to a lifecycle and state. It then turns the
 * caller's input map into DfProperties that select conditional assistance, and walks either the
 * requested attributes or every attr_name entry of the type. Each attribute that has assistance
 * becomes an AssistanceItem of actual and display value pairs. The session comes from
 * getSession(false) and is released in finally.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfProperties;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.ValueAssistanceManager;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.AssistanceItem;
import com.emc.documentum.rest.model.ValueAssistances;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The value assistance of a type's attributes from the type's validator, in the scope of a
 * lifecycle state when one is given; the input values select conditional assistance.
 */
public class ValueAssistanceManagerImpl extends SessionAwareAbstractManager implements ValueAssistanceManager {

    @Override
    public ValueAssistances getTypeValueAssistances(String typeName, List<String> includedAttributes,
            Map<String, List<Object>> inputs, String lifecycleId, String lifecycleState) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfType type = session.getType(typeName);
            if (type == null) {
                // An unknown type name is reported as a bad-type exception rather than as an empty
                // result.
                throw DfException.newBadTypeException(typeName);
            }
            ValueAssistances assistances = new ValueAssistances();
            // A null lifecycle id is passed on as null, so the validator is requested without
            // lifecycle scope. A given id is wrapped in DfId.
            IDfValidator validator = type.getTypeValidator(lifecycleId == null ? null : new DfId(lifecycleId),
                    lifecycleState);
            // a type without validation rules has no value assistance
            if (validator == null) {
                return assistances;
            }
            DfProperties values = new DfProperties();
            if (inputs != null) {
                for (Map.Entry<String, List<Object>> input : inputs.entrySet()) {
                    // Only the first value of each input is used, as a string: {"a_status":
                    // ["draft", "final"]} gives a_status=draft. Inputs with empty lists are
                    // skipped.
                    if (!input.getValue().isEmpty()) {
                        values.putString(input.getKey(), String.valueOf(input.getValue().get(0)));
                    }
                }
            }
            // A null list means every attribute the type declares. A given list is used as is and
            // in its order, duplicates included.
            for (String attribute : includedAttributes == null ? attributeNames(type) : includedAttributes) {
                IDfValueAssistance assistance = validator.getValueAssistance(attribute, values);
                // Attributes for which the validator has no assistance are left out, so the result
                // can hold fewer items than attributes asked for.
                if (assistance == null) {
                    continue;
                }
                AssistanceItem item = new AssistanceItem();
                item.setAttributeName(attribute);
                item.setComplete(assistance.isListComplete());
                IDfList actual = assistance.getActualValues();
                IDfList display = assistance.getDisplayValues();
                // Display values are paired with actual values by index. Where the display list is
                // missing or shorter, the actual value serves as its own label: actual [A, B, C]
                // with display [x, y] gives A/x, B/y and C/C.
                for (int i = 0; actual != null && i < actual.getCount(); i++) {
                    item.addValue(actual.get(i), String.valueOf(
                            display != null && i < display.getCount() ? display.get(i) : actual.get(i)));
                }
                assistances.addValueAssistance(item);
            }
            return assistances;
        } finally {
            DfcSessions.release(session);
        }
    }

    private static List<String> attributeNames(IDfType type) throws DfException {
        List<String> names = new ArrayList<>();
        // A type without an attr_name attribute gives an empty list, so a null includedAttributes
        // then produces no items.
        for (int i = 0; type.hasAttr("attr_name") && i < type.getValueCount("attr_name"); i++) {
            names.add(type.getRepeatingString("attr_name", i));
        }
        return names;
    }
}
