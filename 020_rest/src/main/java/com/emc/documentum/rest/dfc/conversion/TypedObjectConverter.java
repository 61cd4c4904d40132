/*
 * Builds a REST PersistentObject from a DFC typed object: its id, type, lightweight flags and the
 * attributes chosen by the AttributeView. convert first rebuilds the mandatoryFields map from the
 * object's mandatory and internal field names, then a populate method fills attributes and records
 * any mandatory values it reads, and setMandatoryAttributes finally adds the mandatory fields,
 * reusing recorded values and looking up the rest. An optional second object supplies mandatory
 * fields the first lacks.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TypedObjectConverter {
    private final IDfTypedObject dfcObject;
    private final IDfTypedObject otherObject;
    private final AttributeView attributeView;
    /**
     * Keys are mandatory and internal field names; a value stays null until a populate method
     * reads that attribute, and the map is rebuilt on each convert call.
     */
    private Map<String, Object> mandatoryFields;

    public TypedObjectConverter(IDfTypedObject dfcObject) {
        this(dfcObject, null, AttributeView.NONE);
    }

    public TypedObjectConverter(IDfTypedObject dfcObject, AttributeView attributeView) {
        this(dfcObject, null, attributeView);
    }

    public TypedObjectConverter(IDfTypedObject dfcObject, IDfTypedObject otherObject, AttributeView attributeView) {
        this.dfcObject = dfcObject;
        this.otherObject = otherObject;
        this.attributeView = attributeView;
    }

    public <T extends PersistentObject> T convert(Class<T> clazz) throws DfException {
        T object = null;
        try {
            object = clazz.newInstance();
        } catch (Exception e) {
            throw new DfException(e);
        }

        // Must run before the populate methods, which record mandatory values into the map built
        // here.
        initMandatoryAttributes(object);

        String objectId = dfcObject.getObjectId().getId();
        // A query row can have a null object id yet hold r_object_id as a plain column, so that
        // column value is used instead.
        if (dfcObject.getObjectId().isNull() && dfcObject.hasAttr("r_object_id")) {
            objectId = dfcObject.getString("r_object_id");
        }
        object.setId(objectId);
        if (dfcObject instanceof IDfPersistentObject) {
            object.setType(((IDfPersistentObject) dfcObject).getType().getName());
        }
        // A lightweight object is linked to its sharing parent and its materialization.
        if (dfcObject instanceof IDfLightObject) {
            object.setLightweight(true);
            object.setMaterialized(((IDfLightObject) dfcObject).isMaterialized());
        }

        // A view name other than these three adds no general attributes; mandatory ones are still
        // added below.
        switch (attributeView.name()) {
            case ALL:
                populateAllAttributes(dfcObject, object);
                break;
            case CUSTOM:
                populateSelectedAttributes(dfcObject, object, attributeView.attributes());
                break;
            case DEFAULT:
                populateGivenAttributes(dfcObject, object);
                break;
        }

        // Runs last so values recorded while populating are reused instead of read again.
        setMandatoryAttributes(dfcObject, object);

        return object;
    }

    private void initMandatoryAttributes(PersistentObject object) {
        List<String> mandatoryList = AttributeList.merge(object.getMandatoryFields(), object.getInternalFields());
        mandatoryFields = new HashMap<String, Object>(mandatoryList.size());
        for (String field : mandatoryList) {
            mandatoryFields.put(field, null);
        }
    }

    private void setMandatoryAttributes(IDfTypedObject dfcObject, PersistentObject object) throws DfException {
        for (Map.Entry<String, Object> entry : mandatoryFields.entrySet()) {
            String name = entry.getKey();
            // A null entry means the attribute was not read or its value was null; both cases look
            // it up again.
            if (entry.getValue() == null) {
                if (dfcObject.hasAttr(name)) {
                    object.addMandatoryAttribute(name, AttributeValue.getValue(dfcObject, object.getType(), name, false));
                } else if (otherObject != null && otherObject.hasAttr(name)) {
                    object.addMandatoryAttribute(name, AttributeValue.getValue(otherObject, object.getType(), name, false));
                } else if (name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                    object.addMandatoryAttribute(name, AttributeValue.getValue(dfcObject, object.getType(), name, false));
                }
            } else {
                object.addMandatoryAttribute(name, entry.getValue());
            }
        }
    }

    private void populateAllAttributes(IDfTypedObject dfcObject, PersistentObject object) throws DfException {
        populateGivenAttributes(dfcObject, object);
        // Ensures r_object_id is listed for the ALL view even when the object lacks it, using the
        // id set in convert.
        if (!object.hasAttribute("r_object_id")) {
            object.addAttribute(new Attribute("r_object_id", object.getId()));
        }
    }

    private void populateGivenAttributes(IDfTypedObject dfcObject, PersistentObject object) throws DfException {
        Attribute<Object> attr = null;
        int n = dfcObject.getAttrCount();
        for (int i = 0; i < n; i++) {
            IDfAttr attribute = dfcObject.getAttr(i);
            String name = attribute.getName();
            Object attrValue = null;
            // Mandatory values are read without date conversion so the raw Date is what
            // setMandatoryAttributes adds, while the listed copy is formatted only when
            // convertDate is on.
            if (mandatoryFields.containsKey(name)) {
                attrValue = AttributeValue.getValue(dfcObject, attribute, object.getType(), false);
                mandatoryFields.put(name, attrValue);
                if (object.convertDate() && attrValue instanceof Date) {
                    attrValue = AttributeValue.formatDate((Date) attrValue);
                }
            }
            // Internal fields are recorded above but never listed; a null mandatory value is read
            // again with date conversion.
            if (!object.getInternalFields().contains(name)) {
                if (attrValue == null) {
                    attrValue = AttributeValue.getValue(dfcObject, attribute, object.getType(), object.convertDate());
                }
                attr = new Attribute<Object>(name, attrValue);
                object.addAttribute(attr);
            }
        }
    }

    private void populateSelectedAttributes(IDfTypedObject dfcObject, PersistentObject object,
                                            List<String> selectedAttributes) throws DfException {
        for (String attribute : selectedAttributes) {
            // A requested r_object_id that is not a real attribute is filled from the object id
            // instead of failing.
            if ("r_object_id".equals(attribute) && !dfcObject.hasAttr("r_object_id")) {
                object.addAttribute(new Attribute("r_object_id", dfcObject.getObjectId().getId()));
            } else {
                if (!dfcObject.hasAttr(attribute)) {
                    // Any other requested name the object lacks stops the whole conversion; unlike
                    // populateGivenAttributes, internal fields named here are listed.
                    throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attribute});
                }
                Object attrValue = null;
                if (mandatoryFields.containsKey(attribute)) {
                    attrValue = AttributeValue.getValue(dfcObject, object.getType(), attribute, false);
                    mandatoryFields.put(attribute, attrValue);
                    if (object.convertDate() && attrValue instanceof Date) {
                        attrValue = AttributeValue.formatDate((Date) attrValue);
                    }
                }
                if (attrValue == null) {
                    attrValue = AttributeValue.getValue(dfcObject, object.getType(), attribute, object.convertDate());
                }
                Attribute<Object> attr = new Attribute<Object>(attribute, attrValue);
                object.addAttribute(attr);
            }
        }
    }
}
