/*
 * Converts request text into a constant of the given enum type, matching constant names without
 * regard to case and reading hyphens as underscores. Null text sets a null value, and unmatched
 * text throws IllegalArgumentException naming the field and the enum.
 */
package com.emc.documentum.rest.validation.binding;

import com.emc.documentum.rest.config.MessageBundle;

import java.beans.PropertyEditorSupport;

/**
 * Implementation of {@link  java.beans.PropertyEditor}
 * supporting binding string text value to the {@link Enum} types.
 *
 * @see PropertyEditorSupport
 */
public class EnumTypeNameValueEditor<T extends Enum<T>> extends PropertyEditorSupport {

    private final Class<T> clazz;
    private final String field;

    public EnumTypeNameValueEditor(Class<T> clazz, String field) {
        this.clazz = clazz;
        this.field = field;
    }

    @Override
    public void setAsText(String text) {
        if (text == null) {
            setValue(null);
        } else {
            processEnumTypeText(text);
        }
    }

    private void processEnumTypeText(String text) {
        boolean illegal = true;
        T[] constants = clazz.getEnumConstants();
        // getEnumConstants returns null when clazz is not an enum; illegal then stays true and the
        // method throws.
        if (constants != null) {
            for (T t : constants) {
                // For example, "read-only" and "READ_ONLY" both match a constant named READ_ONLY;
                // the first match ends the search.
                if (t.name().equalsIgnoreCase(text) || t.name().equalsIgnoreCase(text.replaceAll("-", "_"))) {
                    setValue(t);
                    illegal = false;
                    break;
                }
            }
        }

        if (illegal) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_ILLEGAL_ENUM_TEXT", field, clazz.getSimpleName()));
        }
    }
}
