/*
 * Compares one named property with a single string value through a SimpleValueOperator, e.g. name
 * EQUAL "report". Extending AbstractFullTextExpression gives it the fuzzy and case-sensitive
 * flags, and it adds its own exact-match and repeating flags. Its repeating flag is a separate
 * field, not the one in AbstractExpression. New instances are case sensitive, and every
 * constructor chains to the no-argument one to keep that default.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(value = "property",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlValueField = "value",
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class SimpleValueExpression extends AbstractFullTextExpression {

    @SerializableField(value = "name", xmlAsAttribute = true)
    private String property;

    @SerializableField(value = "operator", xmlAsAttribute = true)
    private SimpleValueOperator simpleValueOperator;

    @SerializableField("value")
    private String value;

    @SerializableField(value = "exact-match", xmlAsAttribute = true)
    private boolean isExactMatch;

    /**
     * Serialized under the same "repeating" name that AbstractExpression uses, since this class
     * does not extend it.
     */
    @SerializableField(value = "repeating", xmlAsAttribute = true)
    private boolean isRepeated;

    public SimpleValueExpression() {
        setCaseSensitive(true);
    }

    /**
     * Sets only the property; operator and value stay null until they are set.
     */
    public SimpleValueExpression(String property) {
        this();
        this.property = property;
    }

    /**
     * Goes through the setters after this(), so the case-sensitive default is already applied.
     */
    public SimpleValueExpression(String property, SimpleValueOperator operator, String value) {
        this();
        setProperty(property);
        setOperator(operator);
        setValue(value);
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * The accessor names differ from the field simpleValueOperator, which is serialized as
     * "operator".
     */
    public SimpleValueOperator getOperator() {
        return simpleValueOperator;
    }

    public void setOperator(SimpleValueOperator simpleValueOperator) {
        this.simpleValueOperator = simpleValueOperator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isExactMatch() {
        return isExactMatch;
    }

    public void setExactMatch(boolean exactMatch) {
        isExactMatch = exactMatch;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        exprVisitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Superclass equals rejects null and other classes and compares fuzzy and case-sensitive,
        // so the cast cannot fail; e.g. two expressions that differ only in isExactMatch are
        // unequal.
        if (!super.equals(o)) return false;
        SimpleValueExpression that = (SimpleValueExpression) o;
        return Objects.equal(this.property, that.property) &&
                Objects.equal(this.simpleValueOperator, that.simpleValueOperator) &&
                Objects.equal(this.value, that.value) &&
                Objects.equal(this.isRepeated, that.isRepeated) &&
                Objects.equal(this.isExactMatch, that.isExactMatch);
    }

    @Override
    public int hashCode() {
        // Omits the fuzzy and case-sensitive flags; objects that are equal under equals still hash
        // alike.
        return Objects.hashCode(property, simpleValueOperator, value, isExactMatch, isRepeated);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .addValue(this.property)
                .addValue(this.simpleValueOperator)
                .addValue(this.value)
                .add("isRepeated", this.isRepeated)
                .add("exactMatch", this.isExactMatch)
                .toString();
    }
}
