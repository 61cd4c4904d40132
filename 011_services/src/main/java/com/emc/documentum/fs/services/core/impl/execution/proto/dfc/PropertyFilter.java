/*
 * Builds PropertySets from a DFC typed object according to a PropertyProfile, and adds
 * virtual-document node settings to a relationship's properties. Both entry points first normalise
 * the profile: a null profile or a null mode becomes NONE. They then switch on the mode. Include
 * reads the listed names, exclude and non-system enumerate the object's attributes and skip some
 * names, and ALL takes every attribute. Every attribute value is read through processProperty,
 * which picks a single-value or repeating-value adapter. DFC failures are wrapped in
 * DfcOperationException with an error code.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfValueAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfValueArrayAdapter;

import java.util.Enumeration;

/**
 * Utility class to filter properties using property profiles
 * 
 * @see PropertyProfile
 */
public class PropertyFilter {

    // MEMBER DECLARATIONS
    IDfTypedObject m_typedObject;

    /**
     * The object may be null; getFilteredProperties then returns an empty set without looking at
     * the profile.
     */
    public PropertyFilter(IDfTypedObject object) {
        m_typedObject = object;
    }

    /**
     * Returns filtered property set for properties on the DFC typed object which is given in the class constructor.
     * 
     * @param propertyProfile
     * @return filtered property set for properties on the typed object
     * @throws DfcOperationException
     */
    public PropertySet getFilteredProperties(PropertyProfile propertyProfile) throws DfcOperationException {
        if (m_typedObject == null) {
            return new PropertySet();
        }

        // initPropertyProfile sets the mode on the caller's own profile object when that mode is
        // null.
        propertyProfile = initPropertyProfile(propertyProfile);
        return runPropertyFiltering(propertyProfile);
    }

    /**
     * Adds filtered relationship properties for properties on the DFC virtual document node.
     * 
     * @param virtualDocumentNode
     *            where properties are from
     * @param relationship
     *            on which the properties are set
     * @param propertyProfile
     * @throws DfcOperationException
     */
    public static void addVdmProperties(IDfVirtualDocumentNode virtualDocumentNode, Relationship relationship,
            PropertyProfile propertyProfile) throws DfcOperationException {
        try {
            // The mode is never null after this call, so the switch below cannot fail on a null
            // mode.
            propertyProfile = initPropertyProfile(propertyProfile);
            PropertyFilterMode mode = propertyProfile.getFilterMode();
            // NONE has no case here, so the relationship is left unchanged. None of the four node
            // setting names begins with r_ or i_, so non-system behaves the same as ALL.
            switch (mode) {
                case SPECIFIED_BY_INCLUDE:
                case SPECIFIED_BY_EXCLUDE:
                    getSpecifiedProperties(virtualDocumentNode, propertyProfile, relationship);
                    break;
                case ALL_NON_SYSTEM:
                case ALL:
                    addAllVdmProperties(virtualDocumentNode, relationship);
                    break;
            }
        } catch (DfException e) {
            throw new DfcOperationException("E_FAILED_TO_ADD_VDM_PROPERTIES", e);
        }
    }

    // INTERFACE PRIVATE METHODS
    private Property processProperty(String name) throws DfcOperationException {
        try {
            // check if not repeating
            if (m_typedObject.isAttrRepeating(name) == false) {
                IDfValue value = m_typedObject.getValue(name);
                IDfValueAdapter adapter = new IDfValueAdapter(name, value, value.getDataType());
                return adapter.getUnderlyingProperty();
            }

            // if here then it is array/repeating
            int cnt = m_typedObject.getValueCount(name);
            // Every index is read into the array, so the array length equals the value count.
            IDfValue[] list = cnt > 0 ? new IDfValue[cnt] : new IDfValue[0];
            for (int i = 0; i < cnt; i++) {
                list[i] = m_typedObject.getRepeatingValue(name, i);
            }

            // The type comes from the first value when there is one. An empty repeating attribute
            // falls back to its declared attribute type, so it still becomes a typed array
            // property with no elements.
            int attrType = cnt > 0 ? list[0].getDataType() : m_typedObject.getAttrDataType(name);
            IDfValueArrayAdapter adapter = new IDfValueArrayAdapter(name, list, attrType);
            return adapter.getUnderlyingProperty();
        } catch (DfException e) {
            // The attribute name is passed with the error code, so the failure identifies which
            // attribute could not be read.
            throw new DfcOperationException("E_FAILED_TO_LOAD_PROPERTY", e, name);
        }
    }

    /**
     * Returns the same object it was given, changed in place, unless the profile was null.
     */
    private static PropertyProfile initPropertyProfile(PropertyProfile propertyProfile) {
        if (propertyProfile == null) {
            propertyProfile = new PropertyProfile();
        }
        if (propertyProfile.getFilterMode() == null) {
            propertyProfile.setFilterMode(PropertyFilterMode.NONE);
        }
        return propertyProfile;
    }

    private PropertySet runPropertyFiltering(PropertyProfile propertyProfile) throws DfcOperationException {
        try {
            PropertyFilterMode mode = propertyProfile.getFilterMode();
            switch (mode) {
                case SPECIFIED_BY_INCLUDE:
                    return getIncludedProperties(propertyProfile);
                case SPECIFIED_BY_EXCLUDE:
                    return getNonExcludedProperties(propertyProfile);
                case ALL_NON_SYSTEM:
                    return getNonSystemProperties();
                case ALL:
                    return getAllProperties();
                case NONE:
                default:
                    // NONE and any unlisted mode give an empty set, not null.
                    return new PropertySet();
            }
        } catch (DfException e) {
            throw new DfcOperationException("E_FAILED_TO_FILTER_PROPERTIES", e);
        }
    }

    private PropertySet getNonExcludedProperties(PropertyProfile propertyProfile) throws DfException, DfcOperationException {
        PropertySet properties = new PropertySet();

        Enumeration<IDfAttr> enumeration = m_typedObject.enumAttrs();
        while (enumeration.hasMoreElements()) {
            IDfAttr property = enumeration.nextElement();
            String propertyName = property.getName();

            // Example: exclude [a_content_type] keeps every enumerated attribute except
            // a_content_type, including the r_ and i_ system attributes.
            if (propertyProfile.getExcludeProperties().contains(propertyName) == false) {
                properties.set(processProperty(propertyName));
            }
        }
        return properties;
    }

    private PropertySet getNonSystemProperties() throws DfException, DfcOperationException {
        PropertySet properties = new PropertySet();

        Enumeration<IDfAttr> enumeration = m_typedObject.enumAttrs();
        while (enumeration.hasMoreElements()) {
            IDfAttr property = enumeration.nextElement();
            String propertyName = property.getName();

            // Both prefixes are tested; an attribute starting with either one is left out.
            if (propertyName.startsWith("r_") == false && propertyName.startsWith("i_") == false) {
                properties.set(processProperty(propertyName));
            }
        }
        return properties;
    }

    private PropertySet getIncludedProperties(PropertyProfile propertyProfile) throws DfException, DfcOperationException {
        PropertySet properties = new PropertySet();

        for (String propertyName : propertyProfile.getIncludeProperties()) {
            // Names are visited in include-list order. When isProcessIncludedUnknown is true,
            // processProperty is also asked to read names that the object does not report having.
            if (m_typedObject.hasAttr(propertyName) || propertyProfile.isProcessIncludedUnknown()) {
                properties.set(processProperty(propertyName));
            }
        }
        return properties;
    }

    private PropertySet getAllProperties() throws DfException, DfcOperationException {
        PropertySet properties = new PropertySet();

        Enumeration<IDfAttr> enumeration = m_typedObject.enumAttrs();
        while (enumeration.hasMoreElements()) {
            IDfAttr property = enumeration.nextElement();
            properties.set(processProperty(property.getName()));
        }
        return properties;
    }

    private static void getSpecifiedProperties(IDfVirtualDocumentNode virtualDocumentNode, PropertyProfile propertyProfile,
            Relationship relationship) throws DfException, InputValidationException {
        // Each of the four node settings is added only when the profile selects it by its fixed
        // name, spelled as it stands here.
        if (isProcessSpecifiedVdmProperty(propertyProfile, "binding_string")) {
            relationship.getRelationshipProperties().set(new StringProperty("binding_string", virtualDocumentNode.getBinding()));
        }
        if (isProcessSpecifiedVdmProperty(propertyProfile, "overide_late_binding")) {
            relationship.getRelationshipProperties().set(
                    new BooleanProperty("overide_late_binding", virtualDocumentNode.getOverrideLateBindingValue()));
        }
        if (isProcessSpecifiedVdmProperty(propertyProfile, "follow_assembly")) {
            relationship.getRelationshipProperties().set(new BooleanProperty("follow_assembly", virtualDocumentNode.getFollowAssembly()));
        }
        if (isProcessSpecifiedVdmProperty(propertyProfile, "copy_behavior")) {
            relationship.getRelationshipProperties().set(
                    new StringProperty("copy_behavior", getCopyBehavior(virtualDocumentNode.getCopyBehavior())));
        }
    }

    private static boolean isProcessSpecifiedVdmProperty(PropertyProfile propertyProfile, String name) {
        // Returns true in exclude mode when the name is not excluded, and in include mode when the
        // name is listed. In any other mode it returns false.
        if ((PropertyFilterMode.SPECIFIED_BY_EXCLUDE.equals(propertyProfile.getFilterMode()) && propertyProfile.getExcludeProperties()
                .contains(name) == false)
                || (PropertyFilterMode.SPECIFIED_BY_INCLUDE.equals(propertyProfile.getFilterMode()) && propertyProfile
                        .getIncludeProperties().contains(name))) {
            return true;
        }
        return false;
    }

    private static void addAllVdmProperties(IDfVirtualDocumentNode virtualDocumentNode, Relationship relationship) throws DfException,
            InputValidationException {
        // All four values are read before set is called, so an unknown copy behaviour throws
        // before the relationship is touched.
        StringProperty bindingProperty = new StringProperty("binding_string", virtualDocumentNode.getBinding());
        BooleanProperty lateBinding = new BooleanProperty("overide_late_binding", virtualDocumentNode.getOverrideLateBindingValue());
        BooleanProperty followAssembly = new BooleanProperty("follow_assembly", virtualDocumentNode.getFollowAssembly());
        StringProperty copyProperty = new StringProperty("copy_behavior", getCopyBehavior(virtualDocumentNode.getCopyBehavior()));
        relationship.getRelationshipProperties().set(bindingProperty, lateBinding, copyProperty, followAssembly);
    }

    /**
     * Maps the node's copy behaviour: 0 to UNSPECIFIED, 1 to REFERENCE and 2 to COPY. Any other
     * value, such as 3 or -1, throws InputValidationException carrying that value.
     */
    private static String getCopyBehavior(int documentInfo) throws InputValidationException {
        String copyBehaviour;
        switch (documentInfo) {
            case 0:
                copyBehaviour = "UNSPECIFIED";
                break;
            case 1:
                copyBehaviour = "REFERENCE";
                break;
            case 2:
                copyBehaviour = "COPY";
                break;
            default:
                throw new InputValidationException("E_UNKNOWN_COPY_BEHAVIOR_MODE", documentInfo);
        }
        return copyBehaviour;
    }

}
