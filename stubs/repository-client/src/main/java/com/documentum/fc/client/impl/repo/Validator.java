// Stand-in for the repository client library: the validation rules and value assistance of a type.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfValidationException;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules of a type: each attribute named must be one of the type's, an attribute the type marks required
 * needs a non-empty value, and an attribute with a value list in the settings ("values.TYPE.ATTRIBUTE", given to
 * the type or one of its super types) takes only values of that list. The value list is also the attribute's
 * (complete) value assistance, labelled by the settings' "labels.TYPE.ATTRIBUTE" list where one is given; no
 * assistance depends on other attributes.
 */
final class Validator implements IDfValidator {
    private final TypeDef m_type;

    Validator(TypeDef type) {
        m_type = type;
    }

    /** The value list the settings give the attribute on this type or its nearest super type, or null. */
    private List<String> valueList(String attrName) {
        for (TypeDef t = m_type; t != null; t = t.superType) {
            List<String> values = Settings.get().getValueList(t.name, attrName);
            if (values != null) {
                return values;
            }
        }
        return null;
    }

    /** The display labels the settings give the attribute on this type or its nearest super type, or null. */
    private List<String> labelList(String attrName) {
        for (TypeDef t = m_type; t != null; t = t.superType) {
            List<String> labels = Settings.get().getLabelList(t.name, attrName);
            if (labels != null) {
                return labels;
            }
        }
        return null;
    }

    public IDfValueAssistance getValueAssistance(final String attrName, Object dependencies) {
        final List<String> values = m_type.attr(attrName) == null ? null : valueList(attrName);
        if (values == null) {
            return null;
        }
        return new IDfValueAssistance() {
            public IDfList getActualValues() {
                return new DfList(values);
            }

            /** One label per actual value: the configured label at its place, else the value itself. */
            public IDfList getDisplayValues() {
                List<String> labels = labelList(attrName);
                List<String> out = new ArrayList<String>();
                for (int i = 0; i < values.size(); i++) {
                    out.add(labels != null && i < labels.size() ? labels.get(i) : values.get(i));
                }
                return new DfList(out);
            }

            public boolean isListComplete() {
                return true;
            }
        };
    }

    public IDfProperties getValueAssistanceDependencies(String attrName) {
        return null;
    }

    /** Checks every property; the failures come as one DfValidationException per attribute, chained. */
    public void validateAll(IDfProperties properties, boolean ignored) throws DfException {
        List<DfValidationException> failures = new ArrayList<DfValidationException>();
        IDfList names = properties.getProperties();
        for (int i = 0; i < names.getCount(); i++) {
            String name = names.getString(i);
            AttrDef a = m_type.attr(name);
            if (a == null) {
                failures.add(new DfValidationException("DM_API_E_BADATTRNAME", new Object[]{name, m_type.name}, name));
                continue;
            }
            List<String> values = new ArrayList<String>();
            Object v = properties.get(name);
            if (v instanceof IDfList) {
                for (int k = 0; k < ((IDfList) v).getCount(); k++) {
                    values.add(Values.text(((IDfList) v).get(k)));
                }
            } else if (v != null) {
                values.add(Values.text(v));
            }
            List<String> allowed = valueList(a.name);
            boolean empty = true;
            for (String value : values) {
                empty &= value.length() == 0;
                if (value.length() > 0 && allowed != null && !allowed.contains(value)) {
                    failures.add(new DfValidationException("DM_VALIDATION_E_VALUE_NOT_IN_LIST",
                            new Object[]{value, a.name, allowed}, a.name));
                }
            }
            if (a.required && empty) {
                failures.add(new DfValidationException("DM_VALIDATION_E_REQUIRED", new Object[]{a.name}, a.name));
            }
        }
        for (int i = failures.size() - 1; i > 0; i--) {
            failures.get(i - 1).setNextException(failures.get(i));
        }
        if (!failures.isEmpty()) {
            throw failures.get(0);
        }
    }
}
