package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ValueList class allows a list of values to be specified for a single atomic
 * expression value. This can be used for expressing the "in" operator.
 */
@XmlType(name = "ValueList", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValueList extends ExpressionValue {
    /**
     * Gets the list of values specified in this ValueList.
     * @return the list of values for this ValueList
     */
    public List<String> getValues() {
        // The list is created through setValues, so the getter never returns null and the list it
        // returns is live.
        if (values == null) {
            setValues(new ArrayList<String>());
        }
        return values;
    }

    /**
     * Sets the list of values for this ValueList.
     * @param values
     *            the values in this ValueList
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * Adds a value to the list.
     * @param newValue
     *            the new value to add to this ValueList
     */
    public void addValue(String newValue) {
        // Goes through getValues(), so adding works even after setValues(null). Duplicates and
        // null entries are kept.
        getValues().add(newValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(300);
        buf.append(super.toString());
        List<String> list = getValues();
        // getValues() never returns null here. An empty list prints only the ExpressionValue part,
        // with no brackets.
        if ((list != null) && (list.size() > 0)) {
            buf.append(" [");
            // With values a and b, the buffer ends in " [a, b, " after the loop and " [a, b]"
            // after the replace.
            for (String val : list) {
                buf.append(val);
                buf.append(", ");
            }
            // replace the trailing ", " separator with the closing bracket
            buf.replace(buf.length() - 2, buf.length(), "]");
        }
        return buf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        boolean addedString = super.equals(obj);
        if ((addedString == false) || (!(obj instanceof ValueList))) {
            return false;
        }

        final ValueList expr = (ValueList) obj;
        // The getters make a null list and an empty one compare equal. As a side effect, equals
        // also creates an empty list on both objects.
        final List<String> vals = getValues();
        final List<String> vals2 = expr.getValues();

        return new EqualsBuilder().append(vals, vals2).isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes through the getter, so null and empty lists hash alike, which keeps the hash in
        // step with equals.
        return new HashCodeBuilder(7, 31).append(getValues()).toHashCode();
    }

    /**
     * The list of string values for a property.
     */
    @XmlElement
    private List<String> values;
}
