/*
 * Creates and fills an instance of the given class from the converter's data.
 */
package com.emc.documentum.rest.representation.converter;

public interface DataConverter<T> {
    T convert(Class<T> clazz);
}
