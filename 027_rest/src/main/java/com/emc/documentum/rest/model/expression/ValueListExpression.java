/*
 * Tests a named property against a list of string values with IN or NOT_IN, and inherits the
 * repeating flag from AbstractExpression. List entries are serialized with the item name "value".
 * The no-argument constructor starts with an empty list, while the three-argument one keeps
 * whatever list it receives, including null. getValues hands back that same list object for
 * callers to fill or read.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

@SerializableType(value = "property-list",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class ValueListExpression extends AbstractExpression {

    @SerializableField(value = "name", xmlAsAttribute = true)
    private String property;

    @SerializableField(value = "operator", xmlAsAttribute = true)
    private ListOperator operator;

    @SerializableField(xmlListItemName = "value")
    private List<String> values;

    /**
     * Stores the list reference itself, so changes the caller makes afterwards show up in this
     * expression.
     */
    public ValueListExpression(String property, ListOperator operator, List<String> values) {
        this.property = property;
        this.operator = operator;
        this.values = values;
    }

    /**
     * An empty list lets callers append values through getValues() without a null check.
     */
    public ValueListExpression() {
        values = new ArrayList<String>();
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public ListOperator getOperator() {
        return operator;
    }

    public void setOperator(ListOperator operator) {
        this.operator = operator;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        exprVisitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the repeating flag; the class checks just above mean the cast below cannot
        // fail.
        if (!super.equals(o)) return false;
        ValueListExpression that = (ValueListExpression) o;
        // Lists compare element by element in order, so [a, b] and [b, a] differ.
        return Objects.equal(this.property, that.property) &&
                Objects.equal(this.operator, that.operator)
                && Objects.equal(this.values, that.values);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(property, operator, values);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .addValue(this.property)
                .addValue(this.operator)
                .addValue(this.values)
                .toString();
    }
}
