package com.emc.documentum.rest.dfc.conversion;

import static com.emc.documentum.rest.dfc.constant.CoreAttributes.I_VSTAMP;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Attributes Excluder for non-updatable attributes;
 */
public class AttributesFilter {
    /**
     * remove the skipped attributes, unknown attributes, unmodified attributes from object.
     * just when object is no dirty, the unmodified will be checked.
     *
     * @param object
     * @param idfObject
     * @param skippedAttributes setting the skipped attributes list.
     * @param strictMode        throw on unknown attributes instead of removing them
     * @param <T>
     * @return object
     * @throws DfException
     */
    public static <T extends PersistentObject> T filter(
            T object,
            IDfPersistentObject idfObject,
            List<String> skippedAttributes,
            boolean strictMode) throws DfException {
        // This overload never checks for unmodified values; strictMode becomes validateUnknown.
        return filter(object, idfObject, skippedAttributes, strictMode, false);
    }

    public static <T extends PersistentObject> T filter(
            T persistentObject,
            IDfPersistentObject targetObject,
            List<String> skippedAttributes,
            boolean validateUnknown, boolean checkUnmodified) throws DfException {
        // A null or empty object is returned as is, and targetObject is never consulted.
        if (persistentObject == null || persistentObject.getAttributes().isEmpty()) {
            return persistentObject;
        }
        //remove ignorable properties.
        for (Attribute<?> attr : persistentObject.getAttributes()) {
            String attrName = attr.getName();
            // The checks short-circuit. A skipped name is removed before the strict unknown check,
            // so it never throws.
            if (skippable(attrName, skippedAttributes)
                || ignorableForUnknown(attrName, targetObject, validateUnknown)
                || ignorableForUnmodified(attr, targetObject, checkUnmodified)) {
                persistentObject.removeAttributeIfExisted(attrName);
            }
        }

        return persistentObject;
    }

    /**
     * checks whether the attribute is in the skipped list.
     *
     * @param attrName         attribute name.
     * @param list             ignored attribute list.
     * @return
     */
    protected static boolean skippable(String attrName, List<String> list) {
        if (list == null) {
            return false;
        }
        return (list.contains(attrName));
    }

    /**
     * In strict mode an unknown name throws DM_API_E_BADATTRNAME; otherwise it is reported as
     * removable.
     */
    protected static boolean ignorableForUnknown(String attrName, IDfPersistentObject targetObject, boolean isStrictMode)
            throws DfException {
        boolean isUnknown = !targetObject.hasAttr(attrName);
        if (isStrictMode && isUnknown) {
            throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attrName});
        }
        return (isUnknown && !isStrictMode);
    }

    protected static boolean ignorableForUnmodified(Attribute<?> attr, IDfPersistentObject object, boolean isStrictMode)
            throws DfException {
        String attrName = attr.getName();
        // Only runs when checkUnmodified is set and the target is not dirty. A dirty target keeps
        // all attributes.
        if (isStrictMode && !object.isDirty()) {
            if (I_VSTAMP.equals(attrName)) {
                Object attrV = attr.getValue();
                int vStamp = object.getVStamp();
                //strict optimistic write check. so that removing the i_vstamp attr
                if (!String.valueOf(vStamp).equals(String.valueOf(attrV))) {
                    throw new DfException("DM_SYSOBJECT_E_VERSION_MISMATCH", new Object[]{attrV});
                }
                return true;
            }

            EqualsBuilder eb = new EqualsBuilder();
            DfcValueConverter vc = new DfcValueConverter(attr.getValue(), object.getAttrDataType(attrName), attr.isDataTypeResolved());
            boolean multiValued = object.isAttrRepeating(attrName);
            if (multiValued) {
                List<IDfValue> repeatingV = vc.toRepeatingValues();
                // Sizes are compared first. The loop checks before each append, so an early
                // mismatch returns at once. For example, [a,b] against [a,b,c] returns false at
                // k=0, and a mismatch in the last value is caught by the final isEquals.
                eb.append(repeatingV.size(), object.getValueCount(attrName));
                for (int k = 0; k < repeatingV.size(); k++) {
                    if (!eb.isEquals()) {
                        return false;
                    }
                    eb.append(repeatingV.get(k), object.getRepeatingValue(attrName, k));
                }
            } else {
                IDfValue singleV = vc.toSingleValue();
                eb.append(singleV, object.getValue(attrName));
            }
            return eb.isEquals();
        }

        return false;
    }

}
