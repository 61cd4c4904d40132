/*
 * Declares one visit overload per concrete property class, scalar and array. Each class's accept
 * passes this, so overload resolution picks the matching method without any casts.
 */
package com.emc.documentum.fs.datamodel.core.properties;

/**
 * Visitor over the concrete property types; Property.accept calls the matching overload.
 */
public interface IPropertyVisitor {
	void visit(StringProperty property);

	void visit(NumberProperty property);

	void visit(BooleanProperty property);

	void visit(DateProperty property);

	void visit(ObjectIdProperty property);

	void visit(RichTextProperty property);

	void visit(StringArrayProperty property);

	void visit(NumberArrayProperty property);

	void visit(BooleanArrayProperty property);

	void visit(DateArrayProperty property);

	void visit(ObjectIdArrayProperty property);
}
