/*
 * Serves read-only schema lookups against a repository: repository details, a schema, the types in
 * a schema, one type, one property, dynamic value-assist values and a value-assist snapshot. Every
 * public method follows the same sequence: note the start time, set the SCHEMA event category, log
 * a START event, fill in default options when needed, call one facade, loader or action, then log
 * END with the elapsed time. If the delegate throws CoreServiceException, the method logs a FAIL
 * event carrying the exception message and elapsed time and rethrows it. The class holds no
 * fields, so the only state the calls share is what they set on the static DfsEventLogger.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo;
import com.emc.documentum.fs.datamodel.core.schema.SchemaInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeFilter;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssist;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.schema.PropertyInfoFacade;
import com.emc.documentum.fs.services.core.impl.schema.RepositoryInfoFacade;
import com.emc.documentum.fs.services.core.impl.schema.SchemaInfoFacade;
import com.emc.documentum.fs.services.core.impl.schema.TypeInfoFacade;
import com.emc.documentum.fs.services.core.impl.schema.TypesLoader;
import com.emc.documentum.fs.services.core.impl.schema.ValueAssistSnapshotAction;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.List;

/**
 * The annotation publishes the class as a DFS POJO service under the given target namespace, with
 * the deprecated exception model flag turned on; each method declares the checked
 * CoreServiceException.
 */
@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/", useDeprecatedExceptionModel = true)
public class SchemaService {
    /**
     * Returns whatever RepositoryInfoFacade produces for the named repository; its START event
     * passes the repository name in the argument slot that most sibling START events leave out.
     */
    public RepositoryInfo getRepositoryInfo(String repositoryName, OperationOptions options)
            throws CoreServiceException {
        // The start time is read before any logging, so every duration reported through
        // DfsUtil.getDuration also counts the START logging cost.
        long startTime = System.currentTimeMillis();
        // The category is set on the static logger at the start of each call, before the first
        // event, so that the START, FAIL and END events of this call are all recorded under
        // SCHEMA.
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        DfsEventLogger.logInfoEvent("GetRepoInfoOperation",
                DfsUtil.getEventData(EventData.State.START), null, null,
                repositoryName, 0L);

        // Starts as null only because the assignment happens inside try; the catch always
        // rethrows, so a failure never returns this null.
        RepositoryInfo repositoryInfo = null;

        // A null options argument becomes a new OperationOptionsAdapter, so the delegate always
        // gets an object; this reassigns only the local parameter, not the caller's reference.
        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            repositoryInfo = RepositoryInfoFacade.getInstance().getResultInfo(repositoryName, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetRepoInfoOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            // The same exception object is rethrown, so callers see its original type and message.
            // Only CoreServiceException is caught, so a runtime exception leaves the method with
            // no FAIL event logged.
            throw exception;
        }

        // END is reached only when the delegate returns normally; this overload records the
        // duration but not the repository name.
        DfsEventLogger.logInfoEvent("GetRepoInfoOperation",
                DfsUtil.getEventData(EventData.State.END),
                DfsUtil.getDuration(startTime));

        return repositoryInfo;
    }

    /**
     * Delegates to the SchemaInfoFacade singleton, passing the schema name through unchanged, and
     * logs that name on START and END.
     */
    public SchemaInfo getSchemaInfo(String repositoryName, String schemaName, OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        // The START message names the schema but not the repository; the repository name appears
        // only in the FAIL event.
        DfsEventLogger.logInfoEvent("GetSchemaInfoOperation",
                DfsUtil.getEventData(EventData.State.START, "Schema Name : " + schemaName),
                0L);

        SchemaInfo schemaInfo = null;

        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            schemaInfo = SchemaInfoFacade.getInstance().getResultInfo(repositoryName, schemaName, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetSchemaInfoOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        DfsEventLogger.logInfoEvent("GetSchemaInfoOperation",
                DfsUtil.getEventData(EventData.State.END, "Schema Name : " + schemaName),
                DfsUtil.getDuration(startTime));

        return schemaInfo;
    }

    /**
     * Returns the list built by TypesLoader for the schema, passing the filter through as given,
     * with no null check or default applied to it.
     */
    public List<TypeInfo> getTypeInfos(String repositoryName,
                                       String schemaName,
                                       TypeFilter filter,
                                       OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        DfsEventLogger.logInfoEvent("GetTypeInfosOperation",
                DfsUtil.getEventData(EventData.State.START, "Schema Name : " + schemaName),
                0L);

        List<TypeInfo> typeInfos = null;

        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            // A new TypesLoader is built for every call, while the other lookups reuse singletons
            // obtained through getInstance.
            typeInfos = new TypesLoader().execute(repositoryName, schemaName, filter, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetTypeInfosOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        // Unlike the other END events, this one also passes the repository name along with null
        // placeholder arguments.
        DfsEventLogger.logInfoEvent("GetTypeInfosOperation",
                DfsUtil.getEventData(EventData.State.END, "Schema Name : " + schemaName), null, null,
                repositoryName, DfsUtil.getDuration(startTime));

        return typeInfos;
    }

    /**
     * Looks up one type by name through the TypeInfoFacade singleton; both the schema and type
     * names go into the START and END messages.
     */
    public TypeInfo getTypeInfo(String repositoryName, String schemaName, String typeName, OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        DfsEventLogger.logInfoEvent("GetTypeInfoOperation",
                DfsUtil.getEventData(EventData.State.START, "Schema Name : " + schemaName + ", Type Name : " + typeName),
                0L);

        TypeInfo typeInfo = null;

        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            typeInfo = TypeInfoFacade.getInstance().getResultInfo(repositoryName, schemaName, typeName, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetTypeInfoOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        DfsEventLogger.logInfoEvent("GetTypeInfoOperation",
                DfsUtil.getEventData(EventData.State.END, "Schema Name : " + schemaName + ", Type Name : " + typeName),
                DfsUtil.getDuration(startTime));

        return typeInfo;
    }

    /**
     * Looks up one property of a type through the PropertyInfoFacade singleton, with the same
     * logging and error handling as the other lookups.
     */
    public PropertyInfo getPropertyInfo(String repositoryName, String schemaName, String typeName, String propertyName, OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        // With schema "s", type "t" and property "p", the concatenation produces "Schema Name : s,
        // Type Name : t, Property Name :p"; the END event builds the identical string.
        DfsEventLogger.logInfoEvent("GetPropertyInfoOperation",
                DfsUtil.getEventData(EventData.State.START, "Schema Name : " + schemaName + ", " + "Type Name : " + typeName + ", " + "Property Name :" + propertyName), 0L);

        PropertyInfo propertyInfo = null;

        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            propertyInfo = PropertyInfoFacade.getInstance().getResultInfo(repositoryName, schemaName, typeName, propertyName, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetPropertyInfoOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        DfsEventLogger.logInfoEvent("GetPropertyInfoOperation",
                DfsUtil.getEventData(EventData.State.END, "Schema Name : " + schemaName + ", " + "Type Name : " + typeName + ", " + "Property Name :" + propertyName),
                DfsUtil.getDuration(startTime));

        return propertyInfo;
    }

    /**
     * Uses the same PropertyInfoFacade as getPropertyInfo but calls getValueInfoList, which also
     * receives the supplied property set, so the returned ValueAssist is computed against those
     * property values.
     */
    public ValueAssist getDynamicAssistValues(String repositoryName, String schemaName, String typeName, String propertyName, PropertySet propertySet, OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        DfsEventLogger.logInfoEvent("GetDynamicAssistValuesOperation",
                DfsUtil.getEventData(EventData.State.START, "Schema Name : " + schemaName + ", " + "Type Name : " + typeName + ", " + "Property Name :" + propertyName), 0L);

        ValueAssist valueAssist = null;

        if (options == null) {
            options = new OperationOptionsAdapter();
        }

        try {
            // The propertySet is passed straight to the facade, so any null handling for it is
            // left to getValueInfoList.
            valueAssist = PropertyInfoFacade.getInstance().getValueInfoList(repositoryName, schemaName, typeName, propertyName, propertySet, options);
        } catch (CoreServiceException exception) {
            DfsEventLogger.logErrorEvent("GetDynamicAssistValuesOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        DfsEventLogger.logInfoEvent("GetDynamicAssistValuesOperation",
                DfsUtil.getEventData(EventData.State.END, "Schema Name : " + schemaName + ", " + "Type Name : " + typeName + ", " + "Property Name :" + propertyName),
                DfsUtil.getDuration(startTime));

        return valueAssist;
    }

    /**
     * Builds a value-assist snapshot from a request plus the properties the caller has changed;
     * the logged events carry no schema, type or repository details.
     */
    public ValueAssistSnapshot getValueAssistSnapshot(ValueAssistRequest request, PropertySet changedProperties, OperationOptions options)
            throws CoreServiceException {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.SCHEMA);
        DfsEventLogger.logInfoEvent("GetValueAssistSnapshotOperation",
                DfsUtil.getEventData(EventData.State.START), 0L);

        ValueAssistSnapshot valueAssistSnapshot = null;

        // This method does not substitute a plain adapter; it always replaces options with the
        // result of ensureValueAssistSnapshotDefaults, whether the argument is null or not.
        options = OperationOptionsUtil.ensureValueAssistSnapshotDefaults(options);

        try {
            // The changed properties and options go into the action's constructor and the request
            // goes to execute, so a new action is created for each call.
            valueAssistSnapshot = new ValueAssistSnapshotAction(changedProperties, options).execute(request);
        } catch (CoreServiceException exception) {
            // The repository slot is null because this method receives no repository name, and
            // only the request carries one.
            DfsEventLogger.logErrorEvent("GetValueAssistSnapshotOperation",
                    DfsUtil.getEventData(EventData.State.FAIL, exception.getMessage()),
                    null, null,
                    null,
                    DfsUtil.getDuration(startTime));
            throw exception;
        }

        DfsEventLogger.logInfoEvent("GetValueAssistSnapshotOperation",
                DfsUtil.getEventData(EventData.State.END),
                DfsUtil.getDuration(startTime));
        return valueAssistSnapshot;
    }
}
