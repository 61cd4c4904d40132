/*
 * Reads a named attribute as a List: getAttributeByName is tried first, and getMandatoryAttribute
 * is used when that value is absent or not a List. The result is null if neither gives a List.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

public class RepeatingAttrNormalizer {

    private RepeatingAttrNormalizer() {
    }

    public static List get(PersistentObject object, String attrName) {
        List result = normalize(object.getAttributeByName(attrName));
        if (result == null) {
            result = normalize(object.getMandatoryAttribute(attrName));
        }

        return result;
    }

    private static List normalize(Object attr) {
        return attr != null && attr instanceof List ? (List) attr : null;
    }
}
