/*
 * Checks a raw value against one DFC data type and wraps it in a DfValue of that type, throwing a
 * DfValidationException when it does not fit. With the resolved flag set, the boolean, numeric, id
 * and string checks first demand the matching Java type; otherwise the value's text is parsed, and
 * null becomes a null DfValue of the type.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.DfValidationException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.rest.format.date.DateFormatter;

public class DfcValueValidator {

    public static IDfValue toValidatedBoolean(Object value, boolean isValueTypeResolved) throws DfException {
        // A resolved value must be a Boolean, so a resolved null fails too; any non-null value
        // must read "true" or "false" ignoring case, so "Yes" fails and "TRUE" is kept as written.
        if ((isValueTypeResolved && !(value instanceof Boolean))
                || (value != null && !Boolean.TRUE.toString().equalsIgnoreCase(value.toString())
                && !Boolean.FALSE.toString().equalsIgnoreCase(value.toString()))) {
            throw newValidationException("(Boolean) " + value);
        }
        return (value == null) ?
                new DfValue((Object) null, IDfValue.DF_BOOLEAN) :
                new DfValue(String.valueOf(value), IDfValue.DF_BOOLEAN);
    }

    public static IDfValue toValidatedInteger(Object value, boolean isValueTypeResolved) throws DfException {
        if ((isValueTypeResolved && !(value instanceof Integer))) {
            throw newValidationException("(Integer) " + value);
        }
        try {
            return (value == null) ?
                    new DfValue((Object) null, IDfValue.DF_INTEGER) :
                    new DfValue(String.valueOf(Integer.parseInt(value.toString())), IDfValue.DF_INTEGER);
        } catch (NumberFormatException nfe) {
            throw newValidationException("(Integer) " + value);
        }
    }

    public static IDfValue toValidatedDouble(Object value, boolean isValueTypeResolved) throws DfException {
        if (isValueTypeResolved && !(value instanceof Double)) {
            throw newValidationException("(Double) " + value);
        }
        try {
            return (value == null) ?
                    new DfValue((Object) null, IDfValue.DF_DOUBLE) :
                    new DfValue(String.valueOf(Double.parseDouble(value.toString())), IDfValue.DF_DOUBLE);
        } catch (NumberFormatException nfe) {
            throw newValidationException("(Double) " + value);
        }
    }

    public static IDfValue toValidatedId(Object value, boolean isValueTypeResolved) throws DfException {
        // Only the Java type is checked; the id text goes to DfValue as given.
        if (isValueTypeResolved && !(value instanceof String)) {
            throw newValidationException("(ID) " + value);
        }
        return (value == null) ? new DfValue((Object) null, IDfValue.DF_ID) : new DfValue(value.toString(), IDfValue.DF_ID);
    }

    public static IDfValue toValidatedString(Object value, boolean isValueTypeResolved) throws DfException {
        if (isValueTypeResolved && !(value instanceof String)) {
            throw newValidationException("(String) " + value);
        }
        return (value == null) ? new DfValue((String) null, IDfValue.DF_STRING) : new DfValue(value.toString(), IDfValue.DF_STRING);
    }

    public static IDfValue toValidatedTime(Object value) throws DfException {
        try {
            return (value == null) ?
                    new DfValue(DfTime.DF_NULLDATE) :
                    new DfValue(new DfTime(DateFormatter.parse(value.toString())), IDfValue.DF_TIME);
        } catch (IllegalArgumentException iae) {
            throw newValidationException("(Date) " + String.valueOf(value));
        }
    }

    /**
     * Returns rather than throws, so callers put throw in front; the argument is the only message
     * argument.
     */
    public static DfException newValidationException(String arg) {
        return new DfValidationException("DM_VALIDATION_E_DATATYPE", new String[]{arg});
    }
}
