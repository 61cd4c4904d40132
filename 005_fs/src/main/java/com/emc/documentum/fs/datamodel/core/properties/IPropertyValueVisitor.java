package com.emc.documentum.fs.datamodel.core.properties;

/**
 * Turns a plain Java value into a property: visit the value, then read the property from getResult.
 *
 * @param <T> the kind of property built
 */
public interface IPropertyValueVisitor<T> {
	void visit(Object paramToVisit);

	T getResult();
}
