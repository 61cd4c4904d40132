/*
 * Tests a named property against a range bounded by fromValue and toValue with BETWEEN or
 * NOT_BETWEEN, and inherits the repeating flag from AbstractExpression. Both bounds are kept as
 * strings, serialized as "from" and "to", and nothing here parses or orders them. Equality needs
 * the same class, flag, property, operator and both bounds. accept routes to
 * visit(ValueRangeExpression).
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(value = "property-range",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class ValueRangeExpression extends AbstractExpression {

    @SerializableField(value = "name", xmlAsAttribute = true)
    private String property;

    @SerializableField(value = "operator", xmlAsAttribute = true)
    private RangeOperator operator;

    @SerializableField("from")
    private String fromValue;

    @SerializableField("to")
    private String toValue;

    /**
     * Leaves every field null and the repeating flag false until the setters run.
     */
    public ValueRangeExpression() {
    }

    /**
     * Assigns the bounds as given, with no check that from comes before to.
     */
    public ValueRangeExpression(String property, RangeOperator operator, String fromValue, String toValue) {
        this.property = property;
        this.operator = operator;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public RangeOperator getOperator() {
        return operator;
    }

    public void setOperator(RangeOperator operator) {
        this.operator = operator;
    }

    public String getFromValue() {
        return fromValue;
    }

    public void setFromValue(String fromValue) {
        this.fromValue = fromValue;
    }

    public String getToValue() {
        return toValue;
    }

    public void setToValue(String toValue) {
        this.toValue = toValue;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        exprVisitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Checks the repeating flag first; a difference there returns false before any range field
        // is compared.
        if (!super.equals(o)) return false;
        ValueRangeExpression that = (ValueRangeExpression) o;
        return Objects.equal(this.property, that.property) &&
                Objects.equal(this.operator, that.operator)
                && Objects.equal(this.fromValue, that.fromValue)
                && Objects.equal(this.toValue, that.toValue);
    }

    @Override
    public int hashCode() {
        // Omits the repeating flag; objects that are equal still hash alike, since equals requires
        // matching fields.
        return Objects.hashCode(property, operator, fromValue, toValue);
    }

    @Override
    public String toString() {
        // Example output: ValueRangeExpression{{isRepeated=false}, size, BETWEEN, 10, 20}.
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .addValue(this.property)
                .addValue(this.operator)
                .addValue(this.fromValue)
                .addValue(this.toValue)
                .toString();
    }
}
