/*
 * Turns one client value into DFC values for an attribute of a given DFC data type, either as a
 * single IDfValue or as a list for a repeating attribute. Both entry points first ask isNullValue
 * whether the input counts as empty and, if so, return a per-type default or an empty list.
 * Otherwise each value goes through getResolvedValue, which hands it to the DfcValueValidator
 * method for the type. The value, type and resolved flag are fixed at construction and shared by
 * every step, and each result is traced by logConversion.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Convert the value to a DFC value of the respective data type.
 */
public class DfcValueConverter {
    private final static Log logger = LogFactory.getLog(DfcValueConverter.class);
    private Object value;
    private int dataType;              // data type of the attribute
    /**
     * When true, the validators demand the matching Java type (Boolean, Integer, Double or String)
     * instead of parsing text, and blank boolean or numeric input no longer counts as null.
     */
    private boolean isValueTypeResolved;

    public DfcValueConverter(Object value, int dataType, boolean isValueTypeResolved) {
        this.value = value;
        this.dataType = dataType;
        this.isValueTypeResolved = isValueTypeResolved;
    }

    /**
     * Used for non-repeating attributes
     */
    public IDfValue toSingleValue() throws DfException {
        IDfValue result = null;
        if (isNullValue(false)) {
            // Example: an unresolved integer attribute given " \n" gets the default DfValue "0"
            // instead of a parse failure.
            result = getNullDfValue(dataType);
        } else {
            // a list (XML items) for a single value is checked as resolved, so it is refused as in JSON
            result = getResolvedValue(value, dataType, isValueTypeResolved || value instanceof List);
        }
        logConversion(result);
        return result;
    }

    /**
     * Used for repeating attributes
     */
    public List<IDfValue> toRepeatingValues() throws DfException {
        List<IDfValue> values = null;
        if (isNullValue(true)) {
            values = getNullRepeatingValue();
        } else if (List.class.isAssignableFrom(value.getClass())) {
            values = new ArrayList<IDfValue>();
            List<?> valueList = (List<?>) value;
            for (Object v : valueList) {
                // Elements use the converter's own flag, so an unresolved null element becomes a
                // null DfValue of the type, or the null date for DF_TIME.
                IDfValue resolvedValue = getResolvedValue(v, dataType, isValueTypeResolved);
                values.add(resolvedValue);
            }
        } else {
            // A non-list such as a bare "abc" is refused for a repeating attribute.
            throw DfcValueValidator.newValidationException(MessageBundle.INSTANCE.get("E_REPEATING_PROPERTY_VALUE_ERROR"));
        }
        logConversion(values);
        return values;
    }

    private static IDfValue getResolvedValue(Object value, int dataType, boolean isValueTypeResolved) throws DfException {
        IDfValue resolvedValue = null;
        // DF_TIME ignores the resolved flag; any type not listed raises a bad-data-type
        // DfException.
        switch (dataType) {
            case IDfValue.DF_BOOLEAN:
                resolvedValue = DfcValueValidator.toValidatedBoolean(value, isValueTypeResolved);
                break;
            case IDfValue.DF_DOUBLE:
                resolvedValue = DfcValueValidator.toValidatedDouble(value, isValueTypeResolved);
                break;
            case IDfValue.DF_ID:
                resolvedValue = DfcValueValidator.toValidatedId(value, isValueTypeResolved);
                break;
            case IDfValue.DF_INTEGER:
                resolvedValue = DfcValueValidator.toValidatedInteger(value, isValueTypeResolved);
                break;
            case IDfValue.DF_STRING:
                resolvedValue = DfcValueValidator.toValidatedString(value, isValueTypeResolved);
                break;
            case IDfValue.DF_TIME:
                resolvedValue = DfcValueValidator.toValidatedTime(value);
                break;
            default:
                throw DfException.newBadDataTypeException(dataType);
        }
        return resolvedValue;
    }

    /**
     * Supplies the value used when isNullValue reports empty input: false for booleans, zero for
     * numbers, fixed strings for ids and times, and an empty string for all other types.
     */
    private static IDfValue getNullDfValue(int dataType) {
        Object val = null;
        switch (dataType) {
            case IDfValue.DF_BOOLEAN:
                val = "false";
                break;
            case IDfValue.DF_DOUBLE:
                val = "0";
                break;
            case IDfValue.DF_INTEGER:
                val = "0";
                break;
            case IDfValue.DF_ID:
                val = "0000000000000000";
                break;
            case IDfValue.DF_TIME:
                val = "nulldate";
                break;
            default:
                val = "";
        }

        return new DfValue(val, dataType);
    }

    private boolean isNullValue(boolean isRepeating) {

        if (value == null) {
            return true;
        } else {
            // newline and space characters are ignored when checking for an empty value
            String trimmed = StringUtils.deleteAny(value.toString(), "\n ");
            boolean result = false;

            // whether an empty value counts as null depends on the data type and on
            // whether the client resolved the value type
            switch (dataType) {
                case IDfValue.DF_BOOLEAN:
                case IDfValue.DF_INTEGER:
                case IDfValue.DF_DOUBLE:
                    // Example: an unresolved "" for DF_DOUBLE counts as null, while a resolved ""
                    // does not and then fails the Double type check.
                    result = !isValueTypeResolved && "".equals(trimmed);
                    break;

                case IDfValue.DF_STRING:
                    // A blank single string stays an empty string value; only a blank unresolved
                    // repeating string becomes the empty list.
                    result = isRepeating && !isValueTypeResolved && "".equals(trimmed);
                    break;

                case IDfValue.DF_ID:
                case IDfValue.DF_TIME:
                    // Blank ids and times count as null except in a resolved repeating value,
                    // where a blank non-list is then refused by toRepeatingValues.
                    result = (isValueTypeResolved && isRepeating) ? false : ("".equals(trimmed) ? true : false);
                    break;
                // Other types never count as empty, so a single value reaches getResolvedValue and
                // its bad-data-type error.
                default:
            }
            return result;
        }
    }

    /**
     * The shared immutable empty list, so callers cannot add to the result of a null repeating
     * input.
     */
    private static List<IDfValue> getNullRepeatingValue() {
        return Collections.emptyList();
    }

    private void logConversion(Object result) {
        // Lists on either side are joined with commas so the trace shows each element.
        LogHelper.trace(logger, "[Before Conversion] value=%s, dataType=%s, isValueTypeResolved=%s%n[After Conversion] stringValue=%s",
                (value instanceof List<?>) ? StringUtils.collectionToCommaDelimitedString((List<?>) value) : value,
                dataType, isValueTypeResolved,
                (result instanceof List<?>) ? StringUtils.collectionToCommaDelimitedString((List<?>) result) : result);
    }
}
