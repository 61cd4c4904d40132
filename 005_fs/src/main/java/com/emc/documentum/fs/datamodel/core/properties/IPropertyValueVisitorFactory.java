package com.emc.documentum.fs.datamodel.core.properties;

/**
 * Makes a new value visitor for each conversion; the factory class is chosen by configuration (see
 * DefaultPropertyValueVisitorFactory).
 */
public interface IPropertyValueVisitorFactory<T> {
	IPropertyValueVisitor<T> createVisitor();
}
