/*
 * Holds the repeating flag, serialized as "repeating", that RelativeDateExpression,
 * ValueListExpression and ValueRangeExpression share. Its equals requires the exact same runtime
 * class and then compares only that flag. Subclasses call it before checking their own fields and
 * nest its toString in their own text.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        fieldVisibility = SerializableType.FieldVisibility.NONE)
public abstract class AbstractExpression extends Expression {

    @SerializableField(value = "repeating", xmlAsAttribute = true)
    private boolean isRepeated;

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractExpression that = (AbstractExpression) o;
        return Objects.equal(this.isRepeated, that.isRepeated);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isRepeated);
    }

    @Override
    public String toString() {
        // An empty class name makes Guava print just the braces, e.g. {isRepeated=true}, which
        // subclasses embed in their own text.
        return Objects.toStringHelper("")
                .add("isRepeated", this.isRepeated)
                .toString();
    }
}
