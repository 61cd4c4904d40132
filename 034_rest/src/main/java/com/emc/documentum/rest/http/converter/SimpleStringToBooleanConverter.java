package com.emc.documentum.rest.http.converter;

import org.springframework.core.convert.converter.Converter;

/**
 * Converts "true" and "false" in any case to a Boolean; an empty value gives null, any other
 * value is rejected.
 */
public class SimpleStringToBooleanConverter implements Converter<String, Boolean> {

    @Override
    public Boolean convert(String source) {
        String value = source == null ? "" : source.trim();
        if (value.isEmpty()) {
            return null;
        }
        if ("true".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException(source);
    }
}
