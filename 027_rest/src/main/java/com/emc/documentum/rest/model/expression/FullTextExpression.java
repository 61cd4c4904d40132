/*
 * Free-text search term that inherits the fuzzy and case-sensitive flags from
 * AbstractFullTextExpression. New instances are case sensitive by default. The one-argument
 * constructor chains to the no-argument one, so that default holds there too.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(value = "fulltext",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlValueField = "value",
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class FullTextExpression extends AbstractFullTextExpression {

    @SerializableField("value")
    private String value;

    public FullTextExpression() {
        setCaseSensitive(true);
    }

    public FullTextExpression(String value) {
        this();
        setValue(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        exprVisitor.visit(this);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .addValue(this.value)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        // The superclass check rejects null and other classes, so the cast below cannot fail; it
        // also compares the two flags.
        if (!super.equals(o)) return false;
        FullTextExpression that = (FullTextExpression) o;
        return Objects.equal(this.value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes only the text; objects that are equal share it, so the hash stays consistent with
        // equals.
        return Objects.hashCode(value);
    }
}
