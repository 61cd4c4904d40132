/*
 * Runs an optional parent action and then reloads a DataObject's properties, type and aspects from
 * the repository object that its identity points to. The inner filter chooses which property names
 * the adapter keeps. It records the names already present on the incoming object that pass the
 * property profile in the operation options. The profile's mode then selects include, exclude,
 * non-system, all or none. If the identity belongs to an external repository, the object is
 * returned exactly as the parent action left it.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.emc.documentum.fs.datamodel.core.Aspect;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.ValueAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PropertiesLoader implements IServiceAction<DataObject, DataObject, DfcOperationException> {
    /**
     * May be null; when it is set, it runs first, and its returned DataObject is the one that gets
     * loaded.
     */
    IServiceAction<DataObject, DataObject, DfcOperationException> m_parentAction;
    OperationOptions m_options;
    private IDfSession m_session;

    public PropertiesLoader(IServiceAction<DataObject, DataObject, DfcOperationException> parentAction, IDfSession m_session,
            OperationOptions options) {
        m_parentAction = parentAction;
        this.m_session = m_session;
        this.m_options = options;
    }

    @Override
    public DataObject execute(DataObject parameter) throws DfcOperationException {

        // The parent runs before loading, so the object populated here is whatever the parent
        // returned, which may be a different instance from the one passed in.
        if (m_parentAction != null) {
            parameter = m_parentAction.execute(parameter);
        }

        process(parameter);
        return parameter;
    }

    /**
     * Loads properties onto DataObject instance.
     * 
     * @param parameter
     * @throws DfcOperationException
     */
    private void process(DataObject parameter) throws DfcOperationException {

        // For external identities nothing is loaded, and the object keeps only what the parent
        // action set.
        if (DataObjectUtil.isExternalRepository(parameter.getIdentity())) {
            return;
        }

        // The filter must be built before setProperties runs, because its constructor reads the
        // caller's original property names.
        PropertyFilter filter = new PropertyFilter(parameter);
        String docbase = parameter.getIdentity().getRepositoryName();
        // The identity is resolved to a persistent object through the session held by this action.
        DataObjectAdapter adapter = new DataObjectAdapter(docbase, GetIdUtil.getPersistentObject(parameter.getIdentity(), m_session), null,
                filter);
        PropertySet propertySet = adapter.getProperties();
        // This replaces the whole property set, so only the names that the filter allowed survive.
        parameter.setProperties(propertySet);
        parameter.setType(adapter.getType());
        // The aspects are copied into a new ArrayList, so the DataObject holds its own list.
        parameter.setAspects(new ArrayList<Aspect>(adapter.getAspects()));
    }

    /**
     * In this file, this inner class takes the name PropertyFilter, in place of the package-level
     * class of the same name. It reads the outer action's options to get its profile.
     */
    public class PropertyFilter implements DataObjectAdapter.IListener {
        DataObject dataObject;
        /**
         * Holds the names from the incoming object that the profile keeps, each listed once.
         * getIncludedExtraProperties uses it to avoid listing a name twice.
         */
        List<String> properties = new ArrayList<String>();
        PropertyProfile m_propertyProfile;

        public PropertyFilter(DataObject dataObject) {
            this.dataObject = dataObject;
            Iterator<Property> iter = dataObject.getProperties().iterator();
            while (iter.hasNext()) {
                Property property = iter.next();

                // array properties with value actions set are skipped
                if (property instanceof ArrayProperty) {
                    ArrayProperty arrayProperty = (ArrayProperty) property;
                    ValueAction[] actions = arrayProperty.getValueActions();
                    if (actions != null && actions.length > 0) {
                        continue;
                    }
                }
                // A false return from filter means keep. The contains check stops a name that
                // appears twice on the object from being added twice.
                if (!filter(property.getName())) {
                    if (!properties.contains(property.getName())) {
                        properties.add(property.getName());
                    }
                }
            }
        }

        @Override
        public boolean filter(String propertyName) {
            return filterPropertyName(propertyName);
        }

        @Override
        public List<String> getIncludedExtraProperties() {
            PropertyProfile propertyProfile = getPropertyProfile();
            List<String> extraProperties = new ArrayList<String>();
            // Extra names come only from include mode. They are the included names not already on
            // the incoming object. Example: include [title, subject] and the object carries title
            // gives [subject]. Every other mode returns an empty list.
            if (PropertyFilterMode.SPECIFIED_BY_INCLUDE.equals(propertyProfile.getFilterMode())) {
                for (String propertyName : propertyProfile.getIncludeProperties()) {
                    if (!properties.contains(propertyName)) {
                        extraProperties.add(propertyName);
                    }
                }
                return extraProperties;
            }
            return extraProperties;
        }

        public boolean filterPropertyName(String propertyName) {
            PropertyProfile profile = getPropertyProfile();
            // A profile with no mode is treated as NONE, which drops every name.
            PropertyFilterMode mode = (profile.getFilterMode() != null) ? profile.getFilterMode() : PropertyFilterMode.NONE;
            switch (mode) {
                case SPECIFIED_BY_INCLUDE:
                    // Include mode keeps only the listed names, so a name that is not in the
                    // include list returns true.
                    return profile.getIncludeProperties().contains(propertyName) ? false : true;
                case SPECIFIED_BY_EXCLUDE:
                    return profile.getExcludeProperties().contains(propertyName) ? true : false;
                case ALL_NON_SYSTEM:
                    // Names beginning with r_ or i_ are dropped; for example, r_object_id is
                    // dropped and title is kept.
                    if (propertyName.startsWith("r_") || propertyName.startsWith("i_")) {
                        return true;
                    } else {
                        return false;
                    }
                case ALL:
                    return false;
                case NONE:
                default:
                    return true;
            }
        }

        /**
         * The profile is read from the outer options on the first call and cached. When the
         * options carry no profile, a default PropertyProfile is used. m_options must not be null
         * at that point.
         */
        private PropertyProfile getPropertyProfile() {
            if (m_propertyProfile != null) {
                return m_propertyProfile;
            }
            m_propertyProfile = m_options.getPropertyProfile();
            if (m_propertyProfile == null) {
                m_propertyProfile = new PropertyProfile();
            }
            return m_propertyProfile;
        }
    }

}
