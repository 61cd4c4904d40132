/*
 * Converts request text to a constant of a given enum type for Spring binding. setAsText compares
 * the text with each constant's name, ignoring case and treating hyphens as underscores, and
 * stores the first match; unmatched non-null text throws IllegalArgumentException naming the field
 * and the enum's simple name.
 */
package com.emc.documentum.rest.validation.binding;

import com.emc.documentum.rest.config.MessageBundle;

import java.beans.PropertyEditorSupport;

public class EnumTypeNameValueEditor<T extends Enum<T>> extends PropertyEditorSupport {
    private final Class<T> clazz;

    private final String field;

    public EnumTypeNameValueEditor(Class<T> clazz, String field) {
        this.clazz = clazz;
        this.field = field;
    }

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        // Null text binds to null without any check.
        if (text == null) {
            setValue(null);
        } else {
            boolean illegal = true;
            T[] constants = clazz.getEnumConstants();
            if (constants != null) {
                for (T t : constants) {
                    // A constant FOO_BAR matches "foo_bar" and "Foo-Bar".
                    if (t.name().equalsIgnoreCase(text) || t.name().equalsIgnoreCase(text.replaceAll("-", "_"))) {
                        setValue(t);
                        illegal = false;
                        break;
                    }
                }
            }
            if (illegal) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_ILLEGAL_ENUM_TEXT",
                        new Object[] {field, clazz.getSimpleName()}));
            }
        }
    }
}
