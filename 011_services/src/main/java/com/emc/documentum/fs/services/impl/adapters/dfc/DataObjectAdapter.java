package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.aspect.IDfAspects;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfValue;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextAttributes;
import com.documentum.services.richtext.IRichTextManager;
import com.emc.documentum.fs.datamodel.core.Aspect;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RichTextProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.richtext.RichTextOutputFilter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A DataObject filled eagerly in the constructor from a DFC typed object: properties, type,
 * aspects and identity.
 */
public class DataObjectAdapter extends DataObject {

    private static final IDfsLogger LOG = DfsLogger.getLogger(DataObjectAdapter.class);

    /**
     * Optional. When set, it excludes attributes and supplies the extra property names, and the
     * PropertyProfile include list is then ignored.
     */
    IListener m_Listener = null;

    public DataObjectAdapter(String repositoryName, IDfTypedObject persistentObject) throws AdapterInitException {
        this(repositoryName, persistentObject, null);
    }

    public DataObjectAdapter(String repositoryName, IDfTypedObject persistentObject, String typeName) throws AdapterInitException {
        this(repositoryName, persistentObject, typeName, null);
    }

    public DataObjectAdapter(String repositoryName, IDfTypedObject persistentObject, String typeName, IListener listener) throws AdapterInitException {
        // Identity, type and properties start empty and are filled by initialize.
        super(null, null);
        // Rejected up front so that initialize can use the object without null checks.
        if (persistentObject == null) {
            throw new AdapterInitException("E_VALUE_CANT_BE_NULL", "persistentObject");
        }
        m_Listener = listener;
        initialize(repositoryName, persistentObject, typeName);
    }

    public static String getObjectType(DataObject dataObject, IDfTypedObject typedObject) throws AdapterInitException {
        // A DfException while reading r_object_type yields "UNDEFINED" instead of an exception.
        String type = "UNDEFINED";
        try {
            type = typedObject.getString("r_object_type");
            return type;
        } catch (DfException e) {
        }
        return type;
    }

    private void initialize(String repositoryName, IDfTypedObject object, String customType) throws AdapterInitException {

        if (LOG.isDebugEnabled()) {
            LOG.debug("initialize: object->" + object);
            LOG.debug("initialize: customType->" + customType);
        }
        String objectId = null;
        try {
            boolean isPersistentObj = object instanceof IDfPersistentObject;

            //determine object type
            String typeName = getObjectType(isPersistentObj, object, customType);

            //determine object identity
            objectId = setAttributes(object);
            // setAttributes must run first because it fills the properties. Persistent objects
            // then take their id from getObjectId; other objects keep the r_object_id value found
            // among their attributes, which is null if that attribute was not enumerated.
            objectId = isPersistentObj ? object.getObjectId().getId() : objectId;
            setType(typeName);

            List<Aspect> aspects = getObjectAspects(object);
            setAspects(aspects);

            if (repositoryName == null) {
                // With no repository given, the name comes from the object's session docbase.
                repositoryName = object.getSession().getDocbaseName();
            }
            setIdentity(new ObjectIdentity(new ObjectId(objectId), repositoryName));

        } catch (DfException e) {
            // objectId is still null if the failure came before it was read.
            throw new AdapterInitException("E_INITIALIZATION_FAILED", e, new Object[]{repositoryName, objectId, customType});
        }
    }

    public static final String R_OBJECT_ID_ATTR = "r_object_id";

    private String setAttributes(IDfTypedObject object) throws DfException {
        PropertySet resultAttributes = super.getProperties();
        String objectId = null;
        //add attributes
        Enumeration e = object.enumAttrs();
        while (e.hasMoreElements()) {
            IDfAttr attr = (IDfAttr) e.nextElement();
            if (attr == null) {
                continue;
            }
            String attrName = attr.getName();
            // The id is read before the filter check, so filtering r_object_id out of the
            // properties still leaves the identity intact.
            if (R_OBJECT_ID_ATTR.equals(attrName)) {
                objectId = object.getString(R_OBJECT_ID_ATTR);
            }
            if (m_Listener != null && m_Listener.filter(attrName)) {
                continue;
            }
            processProperty(attrName, object, resultAttributes, attr.isRepeating());
        }

        // include r_object_id even if it was not enumerated, unless it is filtered
        if (object.hasAttr("r_object_id") && resultAttributes.get(R_OBJECT_ID_ATTR) == null) {
            if (m_Listener == null || !m_Listener.filter(R_OBJECT_ID_ATTR)) {
                processProperty(R_OBJECT_ID_ATTR, object, resultAttributes, false);
            }
        }

        // add rich text property if profile exists
        RichTextProfile richTextProfile = ContextFactory.getInstance().getContext().getProfile(RichTextProfile.class);
        // Rich text is added only when the context carries a RichTextProfile.
        if (richTextProfile != null) {
            addRichTextProperty(object, resultAttributes);
        }

        // detect and process extra properties
        addExtraProperties(object, resultAttributes);

        if (LOG.isDebugEnabled()) {
            LOG.debug("objectId->" + objectId);
            LOG.debug("resultAttributes->" + resultAttributes);
        }
        return objectId;
    }

    /**
     * Add extra properties.
     */
    private void addExtraProperties(IDfTypedObject object, PropertySet resultAttributes) throws DfException {
        // PropertyProfile from context is used if there is no listener, otherwise, included extra
        // properties cached in listener will be used.
        PropertyProfile profile = ContextFactory.getInstance().getContext().getProfile(PropertyProfile.class);
        List<String> extraProperties = new ArrayList<String>();
        // A listener takes precedence over the profile even when the profile uses include mode.
        if (m_Listener != null) {
            extraProperties = m_Listener.getIncludedExtraProperties();
        } else if (profile != null && PropertyFilterMode.SPECIFIED_BY_INCLUDE.equals(profile.getFilterMode())) {
            extraProperties = profile.getIncludeProperties();
        }

        // process extra properties
        for (String extraProperty : extraProperties) {
            if (resultAttributes.get(extraProperty) == null) {
                try {
                    // Treated as repeating when the attribute itself is repeating, whatever the
                    // number of values present.
                    processProperty(extraProperty, object, resultAttributes, object.isAttrRepeating(extraProperty));
                } catch (DfException e) {
                    // Unknown names are skipped unless a profile asks for them to be processed;
                    // then the DFC error propagates.
                    if (profile == null || !profile.isProcessIncludedUnknown()) {
                        // ignore the unknown property to ensure all requested objects are returned
                    } else {
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Add the rich text property if it exists. Richtext can be represented as content or as a native docbase
     * object. The two cases need to be handled uniquely
     */
    private void addRichTextProperty(IDfTypedObject object, PropertySet resultAttributes) throws DfException {
        // first check if dmc_richtext_aspect exists
        if (!(object instanceof IDfSysObject)) {
            return;
        }
        // findString returns -1 when the aspect is absent from r_aspect_name.
        if (object.findString("r_aspect_name", "dmc_richtext_aspect") == -1) {
            return;
        }

        // if rich text (content), adapt rich text interfaces in the object
        if (object instanceof IRichTextAttributes) {
            createRichTextProperty((IRichTextAttributes) object, resultAttributes);
        } else {
            createRichTextProperty(object, resultAttributes);
        }
    }

    /**
     * Creates a richtext property by querying the richtext from a structured document
     */
    private void createRichTextProperty(IRichTextAttributes object, PropertySet resultAttributes) throws DfException {
        // obtain attribute names
        List<String> rtAttrNames = object.getRichTextAttributeNames();

        // process each attribute name
        for (String attributeName : rtAttrNames) {
            if (m_Listener != null && m_Listener.filter(attributeName)) {
                continue;
            }
            IRichText richtext = object.getRichText(attributeName);
            setRichTextProperty(richtext, attributeName, resultAttributes);
        }
    }

    /**
     * Creates a richtext property from a separate persistent richtext object, using the session manager
     * of the typed object's session.
     */
    private void createRichTextProperty(IDfTypedObject object, PropertySet resultAttributes) throws DfException {
        // get all of the rich text objects associated with the sysobject
        IDfSession session = object.getSession();
        IRichTextManager rtMgr = (IRichTextManager) DfClient.getLocalClient().newService(IRichTextManager.class.getName(),
                session.getSessionManager());
        IDfList list = rtMgr.getRichTextObjects(object.getObjectId());

        // process each rich text object
        for (int i = 0; i < list.getCount(); i++) {
            // Entries that resolve to null are skipped.
            IDfSysObject richTextObject = (IDfSysObject) session.getObject((IDfId) list.get(i));
            if (richTextObject != null) {
                // The rich text object's name becomes the property name, and the listener filter
                // is applied to it.
                String attributeName = richTextObject.getObjectName();
                if (m_Listener != null && m_Listener.filter(attributeName)) {
                    continue;
                }
                IRichText richtext = rtMgr.getRichText(attributeName, object.getObjectId());
                setRichTextProperty(richtext, attributeName, resultAttributes);
            }
        }
    }

    /**
     * Set rich text property in resultAttributes
     */
    private void setRichTextProperty(IRichText richtext, String attributeName, PropertySet resultAttributes) throws DfException {
        // No property is added when the attribute has no rich text.
        if (richtext == null) {
            return;
        }
        // set the output filter on the rich text object with the output doc
        com.emc.documentum.fs.datamodel.core.RichText richtextobject = new com.emc.documentum.fs.datamodel.core.RichText();

        // get content and set it in the output doc
        String content = richtext.getContent(new RichTextOutputFilter(richtextobject));
        richtextobject.setBodyAsString(content);
        richtextobject.setFormat(richtext.getContentType().getName());

        // add property
        Property property = new RichTextProperty(attributeName, richtextobject);
        resultAttributes.set(property);
    }

    /**
     * Add list of repeating properties or one single-valued property to resultAttributes
     */
    private void processProperty(String name, IDfTypedObject object, PropertySet resultAttributes, boolean isRepeating) throws DfException {

        Property property;
        if (isRepeating) {
            int cnt = object.getValueCount(name);
            // A count of zero or below gives an empty array, so the loop below does not run.
            IDfValue[] list = (cnt > 0) ? new IDfValue[cnt] : new IDfValue[0];
            for (int i = 0; i < cnt; i++) {
                list[i] = object.getRepeatingValue(name, i);
            }
            // With values present, the type comes from the first value; with none, it comes from
            // the attribute definition.
            int attrType = (cnt > 0) ? list[0].getDataType() : object.getAttrDataType(name);
            IDfValueArrayAdapter adapter = new IDfValueArrayAdapter(name, list, attrType);
            property = adapter.getUnderlyingProperty();
        } else {
            IDfValue value = object.getValue(name);
            // Assumes getValue returns a value for a single-valued name.
            IDfValueAdapter adapter = new IDfValueAdapter(name, value, value.getDataType());
            property = adapter.getUnderlyingProperty();
        }
        resultAttributes.set(property);
    }

    private String getObjectType(boolean persistentObj, IDfTypedObject object, String customType) throws DfException {
        String typeName = null;
        // Persistent objects always use their DFC type and ignore customType. Other objects use
        // customType only when it is not blank, otherwise null.
        if (persistentObj) {
            typeName = ((IDfPersistentObject) object).getType().getName();
        } else if (StringUtils.isNotBlank(customType)) {
            typeName = customType;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("typeName->" + typeName);
        }
        return typeName;
    }

    public static List<Aspect> getObjectAspects(IDfTypedObject object) throws DfException {
        List<Aspect> result = new ArrayList<Aspect>();
        // Objects that do not implement IDfAspects yield an empty list.
        if (object instanceof IDfAspects) {

            IDfList aspectNames = ((IDfAspects) object).getAspects();
            int limit = aspectNames.getCount();
            for (int i = 0; i < limit; i++) {
                result.add(new Aspect(aspectNames.get(i).toString()));
            }
        }
        return result;
    }

    /**
     * Listener interface for attribute filtering
     */
    public interface IListener {

        /**
         * Filter attributes
         *
         * @param attributeName attribute name
         * @return should this attributes be filtered (excluded) from DataObject?
         */
        boolean filter(String attributeName);

        /**
         * Get names of included extra properties
         *
         * @return list of included extra properties
         */
        List<String> getIncludedExtraProperties();
    }
}
