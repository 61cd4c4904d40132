/*
 * Copies each attribute of a REST model object onto a DFC persistent object, converting each value
 * to the target's declared data type. Data type and repetition come from the target, not the
 * model, and DfcValueConverter turns the model value into one IDfValue or a list of them.
 * Attributes are applied in list order, so a failure partway leaves the earlier ones already set
 * on the target.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

public final class AttributesCopier {
    /**
     * copy attributes from source object to the target object
     * @param sourceObject
     * @param targetObject
     * @return
     * @throws com.documentum.fc.common.DfException
     */
    public static IDfPersistentObject copy(PersistentObject sourceObject, IDfPersistentObject targetObject)
            throws DfException {

        List<Attribute<?>> attrs = sourceObject.getAttributes();
        for (Attribute<?> attr : attrs) {
            // First obtain attr details
            String attrName = attr.getName();
            Object attrValue = attr.getValue();
            // The model's resolved-type flag is passed to the converter as its conversion switch.
            boolean needtoConvert = attr.isDataTypeResolved();
            
            // Repository should be able to tell correct value and throw
            // exception if any.
            int attrType = targetObject.getAttrDataType(attrName);
            boolean isRepeating = targetObject.isAttrRepeating(attrName);

            // setValue or setRepeatingValue accordingly.
            if (isRepeating) {
                List<IDfValue> values = new DfcValueConverter(attrValue, attrType, needtoConvert).toRepeatingValues();
                setRepeatingValues(attrName, values, targetObject);
            } else {
                IDfValue value = new DfcValueConverter(attrValue, attrType, needtoConvert).toSingleValue();
                targetObject.setValue(attrName, value);
            }
        }

        return targetObject;
    }

    private static void setRepeatingValues(String attrName, List<IDfValue> values, IDfPersistentObject object)
            throws DfException {
        // Existing values are cleared first, so the target ends with exactly the converted values;
        // an empty list leaves the attribute with no values.
        object.removeAll(attrName);
        for (int k = 0; k < values.size(); k++) {
            object.setRepeatingValue(attrName, k, values.get(k));
        }
    }

}
