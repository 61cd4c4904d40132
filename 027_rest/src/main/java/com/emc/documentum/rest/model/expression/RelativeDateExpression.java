/*
 * Compares a named date property, through an operator, against an integer amount of a TimeUnit,
 * e.g. operator GREATER_THAN, value 3, timeUnit DAY. It inherits the repeating flag from
 * AbstractExpression. Equality needs the same class, the same flag and the same four fields.
 * accept routes to visit(RelativeDateExpression).
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(value = "relative-date",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlValueField = "value",
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class RelativeDateExpression extends AbstractExpression {

    @SerializableField(value = "name", xmlAsAttribute = true)
    private String property;

    /**
     * Count of timeUnit units; as an int it defaults to 0, and nothing here stops it from being
     * negative.
     */
    @SerializableField
    private int value;

    @SerializableField(value = "time-unit", xmlAsAttribute = true)
    private TimeUnit timeUnit;

    @SerializableField(xmlAsAttribute = true)
    private RelativeDateOperator operator;

    /**
     * Sets all four fields directly; the repeating flag keeps its default of false.
     */
    public RelativeDateExpression(String property, RelativeDateOperator operator, TimeUnit timeUnit, int value) {
        this.property = property;
        this.operator = operator;
        this.timeUnit = timeUnit;
        this.value = value;
    }

    /**
     * Leaves property, operator and timeUnit null and value 0 until the setters fill them.
     */
    public RelativeDateExpression() {
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public RelativeDateOperator getOperator() {
        return operator;
    }

    public void setOperator(RelativeDateOperator operator) {
        this.operator = operator;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        // Overload resolution on the static type of this selects visit(RelativeDateExpression); a
        // null visitor throws NullPointerException.
        exprVisitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Adds the repeating-flag comparison; the class checks above have already passed, so this
        // only compares that flag.
        if (!super.equals(o)) return false;
        RelativeDateExpression that = (RelativeDateExpression) o;
        return Objects.equal(this.property, that.property) &&
                Objects.equal(this.operator, that.operator) &&
                Objects.equal(this.value, that.value) &&
                Objects.equal(this.timeUnit, that.timeUnit);
    }

    @Override
    public int hashCode() {
        // Leaves out the repeating flag, which equals also checks; objects that are equal still
        // hash alike.
        return Objects.hashCode(property, operator, timeUnit, value);
    }

    @Override
    public String toString() {
        // Example output: RelativeDateExpression{{isRepeated=false}, modified, GREATER_THAN, 3,
        // DAY}.
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .addValue(this.property)
                .addValue(this.operator)
                .addValue(this.value)
                .addValue(this.timeUnit)
                .toString();
    }
}
