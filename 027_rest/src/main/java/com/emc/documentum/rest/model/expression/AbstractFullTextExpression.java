/*
 * Holds the fuzzy and case-sensitive flags shared by FullTextExpression and SimpleValueExpression,
 * serialized as "fuzzy" and "case-sensitive". Both flags start false here, and both subclasses set
 * case sensitivity to true in their constructors. Its equals gates subclass equality: it returns
 * false for null or a different runtime class, so a subclass can cast once it succeeds.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        fieldVisibility = SerializableType.FieldVisibility.NONE)
public abstract class AbstractFullTextExpression extends Expression {
    @SerializableField(value = "fuzzy", xmlAsAttribute = true)
    private boolean isFuzzy;

    @SerializableField(value = "case-sensitive", xmlAsAttribute = true)
    private boolean isCaseSensitive;

    public boolean isFuzzy() {
        return isFuzzy;
    }

    public void setFuzzy(boolean fuzzy) {
        isFuzzy = fuzzy;
    }

    public boolean isCaseSensitive() {
        return isCaseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        isCaseSensitive = caseSensitive;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractFullTextExpression that = (AbstractFullTextExpression) o;
        // Two expressions of one class that differ only in fuzziness, e.g. fuzzy true versus
        // false, are unequal.
        return Objects.equal(this.isFuzzy, that.isFuzzy) &&
                Objects.equal(this.isCaseSensitive, that.isCaseSensitive);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isFuzzy, isCaseSensitive);
    }

    @Override
    public String toString() {
        // The empty class name yields e.g. {isFuzzy=false, isCaseSensitive=true} for nesting in
        // subclass output.
        return Objects.toStringHelper("")
                .add("isFuzzy", this.isFuzzy)
                .add("isCaseSensitive", this.isCaseSensitive)
                .toString();
    }
}
