package com.emc.documentum.fs.services.impl;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.DepthFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfoFilter;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

/**
 * Utility class for handling <code>OperationOptions</code> generically.
 */
public class OperationOptionsUtil
{
    /**
     * Name of the property holding the Mac resource fork option.
     */
    private static String MAC_RESOURCE_FORK_OPTION = "MacResourceForkOption";

    /**
     * Set only if <code>filterMode</code> is not set or is set to IMPLIED.
     * 
     * @param operationOptions
     * @param filterMode
     */
    public static void setFilterModeIfUndefined(OperationOptions operationOptions, PropertyFilterMode filterMode) throws CoreServiceException
    {
        ensurePropertyProfileExistence(operationOptions);

        // set if not previously set or is set to implied.
        if (operationOptions.getPropertyProfile().getFilterMode() == null || 
            operationOptions.getPropertyProfile().getFilterMode() == PropertyFilterMode.IMPLIED)
        {
            operationOptions.getPropertyProfile().setFilterMode(filterMode);
        }
    }

    /**
     * Retrieves the Mac resource fork option from the operation options properties.
     * Returns the numeric value if it is set, otherwise 0.
     */
    public static int retrieveMacResourceForkOption(OperationOptions operationOptions)
    {
        Property macResourceForkOption = operationOptions.getProperties().get(MAC_RESOURCE_FORK_OPTION);
        if (macResourceForkOption != null && (macResourceForkOption instanceof NumberProperty))
        {
            Number resourceForkOption = (Number) macResourceForkOption.getValueAsObject();
            return resourceForkOption.intValue();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Retrieves the Mac resource fork option from the runtime properties of the service context.
     * Returns the numeric value if it is set, otherwise 0.
     */
    public static int retrieveMacResourceForkOption(ServiceContextAdapter serviceContextAdapter)
    {
        Property macResourceForkOption = serviceContextAdapter.getRuntimeProperty(MAC_RESOURCE_FORK_OPTION);
        if (macResourceForkOption != null && (macResourceForkOption instanceof NumberProperty))
        {
            Number resourceForkOption = (Number) macResourceForkOption.getValueAsObject();
            return resourceForkOption.intValue();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Overriding filter mode set by user.
     */
    public static void overrideFilterMode(OperationOptions operationOptions, PropertyFilterMode filterMode) throws CoreServiceException
    {
        ensurePropertyProfileExistence(operationOptions);

        operationOptions.getPropertyProfile().setFilterMode(filterMode);
    }

    /**
     * Ensures the operation options have a PropertyProfile, creating an empty one if missing.
     * 
     * @param operationOptions operation options to check
     * @throws CoreServiceException if operationOptions are not specified
     */
    private static void ensurePropertyProfileExistence(OperationOptions operationOptions) throws CoreServiceException
    {
        if (operationOptions == null)
        {
            throw new CoreServiceException("E_INVALID_OPERATION_CONTEXT", "null");
        }
        if (operationOptions.getPropertyProfile() == null)
        {
            operationOptions.setPropertyProfile(new PropertyProfile());
        }
    }

    /**
     * Initialize <code>OperationOptionsAdapter</code> with predefined default options which is used to return
     * relationship of the retrieved object (virtual document).
     * 
     * @param operationOptions {@link OperationOptions} to check and initialize.
     * @return never null {@link OperationOptions} with defaults set for relationships.
     * @see PropertyProfile
     * @see RelationshipProfile
     * @see TargetRoleFilter
     * @see RelationshipNameFilter
     * @see DepthFilter
     * @see ResultDataMode
     * @see PropertyFilterMode
     */
    public static OperationOptions ensureVdmRetrieveOptions(OperationOptions operationOptions)
    {
        if (operationOptions == null)
        {
            operationOptions = new OperationOptionsAdapter();
        }
        RelationshipProfile relationshipProfile = (RelationshipProfile) operationOptions.getProfile(RelationshipProfile.class);
        if (relationshipProfile == null)
        {
            RelationshipProfile defaultRelationshipProfile = new RelationshipProfile();
            defaultRelationshipProfile.setTargetRoleFilter(TargetRoleFilter.SPECIFIED);
            defaultRelationshipProfile.setTargetRole("child");
            defaultRelationshipProfile.setResultDataMode(ResultDataMode.REFERENCE);
            defaultRelationshipProfile.setNameFilter(RelationshipNameFilter.SPECIFIED);
            defaultRelationshipProfile.setRelationName("virtual_document");
            defaultRelationshipProfile.setDepthFilter(DepthFilter.SINGLE);

            // set it to return all properties
            defaultRelationshipProfile.setPropertyProfile(new PropertyProfile(PropertyFilterMode.ALL));

            operationOptions.setProfile(defaultRelationshipProfile);
        }
        return operationOptions;
    }

    /**
     * Initialize <code>OperationOptionsAdapter</code> with predefined default options which is used to CRUD snapshot
     * and to perform value assistance.<br/>
     * 
     * @param operationOptions {@link OperationOptions} to check and initialize.
     * @return never null {@link OperationOptions} with a default schema profile set.
     * @see SchemaProfile
     */
    public static OperationOptions ensureValueAssistSnapshotDefaults(OperationOptions operationOptions)
    {
        if (operationOptions == null)
        {
            operationOptions = new OperationOptionsAdapter();
        }
        SchemaProfile schemaProfile = (SchemaProfile) operationOptions.getProfile(SchemaProfile.class);
        if (schemaProfile == null)
        {
            SchemaProfile schemaProfile2 = new SchemaProfile();
            schemaProfile2.setPropertyFilter(PropertyInfoFilter.ALL);
            operationOptions.setProfile(schemaProfile2);
        }

        return operationOptions;
    }
}
