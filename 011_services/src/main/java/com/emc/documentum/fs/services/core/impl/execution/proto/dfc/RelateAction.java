/*
 * Applies a list of relationship requests to the source object carried in a RelatablePackage and
 * returns the same package. execute walks each Relationship: one named "light_object" goes to
 * processLightObjectRelation, which reparents, dematerializes or materializes the light object.
 * Every other name resolves a target id through getId and is related or unrelated through
 * IDfRelatable, with processProperties building the attribute map for relate. A relation is marked
 * dirty on the package only when a DFC change is attempted. Any DfException stops the loop and is
 * rethrown as DfcOperationException.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.client.relationship.impl.VersionIdentity;
import com.documentum.fc.common.DfDocbaseConstants;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfProperties;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.RelationshipIntentModifier;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.vdm.CopyBehaviorMode;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.RelatablePackage;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfPropertiesAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Service execution to create a new relationship between source and target.
 * The package also contains the source persistent object.
 */
public class RelateAction implements
        IServiceAction<RelatablePackage, RelatablePackage, DfcOperationException>
{

    public RelateAction()
    {
    }

    /**
     * Create or remove relationships between source and resolved targets
     * 
     * @throws DfcOperationException
     *             if service fails
     */
    public RelatablePackage execute(RelatablePackage relatablePackage)
            throws DfcOperationException
    {
        // Start time feeds the duration in every event logged by this call.
        long startTime = System.currentTimeMillis();
        List<Relationship> solvedRelations = relatablePackage.getRelationships();

        // A null or empty list makes no DFC call; the package comes back unchanged after a debug
        // event.
        if (solvedRelations == null || solvedRelations.isEmpty())
        {
            DfsEventLogger.logDebugEvent("RelateAction", DfsUtil.getEventData(State.END,
                    "Solved Relations Is Null Or EMPTY"), null, null, null, DfsUtil.getDuration(startTime));
            return relatablePackage;
        }

        try
        {
            // The source object is read once and shared by all relations in the loop; the
            // non-light branch casts it to IDfRelatable, which throws ClassCastException if it
            // does not implement that interface.
            IDfPersistentObject dfcSourceObject = relatablePackage.getPersistentObject();

            for (Relationship relation : solvedRelations)
            {
                // This name does not create a relation object; it changes the sharing parent of
                // the source, which must be a light object.
                if ("light_object".equals(relation.getName()))
                {
                    processLightObjectRelation(relatablePackage, relation);
                }
                else
                {
                    // Resolved per relation: a "virtual_document" relation yields a
                    // VersionIdentity, and a relation without a target identity throws
                    // InputValidationException before anything is changed.
                    IDfId target = getId(relation, relatablePackage.getSession());

                    IDfRelatable relatableObj = (IDfRelatable) dfcSourceObject;

                    // Only REMOVE unrelates; every other intent modifier, including null, goes to
                    // the relate path.
                    if (RelationshipIntentModifier.REMOVE.equals(relation.getIntentModifier()))
                    {
                        // Marked dirty before unrelate runs, so the relation stays marked even if
                        // unrelate throws.
                        relatablePackage.setDirty(relation);
                        relatableObj.unrelate(relation.getName(), target, relation.getTargetRole());

                    }
                    else
                    {
                        // If any relation already exists and is not marked to
                        // be removed, we do nothing.
                        if (!relatableObj.isRelated(relation.getName(), target, relation.getTargetRole()))
                        {
                            relatablePackage.setDirty(relation);
                            relatableObj.relate(relation.getName(), target, relation.getTargetRole(),
                                    processProperties(relation));
                        }
                    }
                }
            }
        }
        catch (DfException e)
        {
            // Relations handled earlier in the loop are not undone here; the first failure ends
            // the loop and the rest are skipped.
            DfsEventLogger.logErrorEvent("RelateAction", DfsUtil.getEventData(State.FAIL, e.getMessage()), null,
                    null, null, DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_FAILED_TO_HANDLE_OBJECT_RELATIONS", e);
        }
        DfsEventLogger.logDebugEvent("RelateAction", DfsUtil.getEventData(State.SUCCESS),
                DfsUtil.getDuration(startTime));
        return relatablePackage;
    }

    /**
     * Changes the sharing parent of the package's light object according to the relation's intent
     * modifier; a target identity is optional here, unlike in getId.
     */
    private void processLightObjectRelation(RelatablePackage relatablePackage, Relationship lightObjectRelation)
            throws DfcOperationException, DfException
    {
        long startTime = System.currentTimeMillis();
        IDfPersistentObject document = relatablePackage.getPersistentObject();

        // Rejects a non-light source before any change, naming its type and the requested modifier
        // in the error.
        if (!(document instanceof IDfLightObject))
        {
            throw new InputValidationException("E_LIGHT_OBJECT_EXPECTED", document.getType().getName(),
                    lightObjectRelation.getIntentModifier());
        }

        IDfLightObject lightObject = (IDfLightObject) document;

        // A null modifier is treated like ADD.
        if (lightObjectRelation.getIntentModifier() == null
                || RelationshipIntentModifier.ADD.equals(lightObjectRelation.getIntentModifier()))
        {
            IDfId sharingParent = getNullableTargetId(lightObjectRelation, relatablePackage.getSession());

            // With no target identity, adding means calling dematerialize on the light object.
            if (sharingParent == null)
            {
                lightObject.dematerialize();
            }
            else if (!sharingParent.getId().equals(lightObject.getSharingParent().getId()))
            {
                // The document is saved before reparent is called, so its pending changes are
                // persisted first.
                document.save();

                lightObject.reparent(sharingParent);
            }
        }
        else if (RelationshipIntentModifier.REMOVE.equals(lightObjectRelation.getIntentModifier()))
        {
            IDfId sharingParent = getNullableTargetId(lightObjectRelation, relatablePackage.getSession());

            // REMOVE materializes only when no parent is named or the named one is the current
            // parent; naming a different parent leaves the object untouched.
            if (sharingParent == null || sharingParent.getId().equals(lightObject.getSharingParent().getId()))
            {
                lightObject.materialize();
            }
        }
        else
        {
            // Any other modifier is rejected, logged as a failure and thrown.
            InputValidationException inputValidationException = new InputValidationException(
                    "E_ILLEGAL_RELATION_FOR_OBJECT", lightObjectRelation.getName(),
                    lightObjectRelation.getIntentModifier());
            DfsEventLogger.logErrorEvent("ProcessLighObjRel", DfsUtil.getEventData(State.FAIL, inputValidationException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw inputValidationException;
        }
        DfsEventLogger.logDebugEvent("ProcessLighObjRel", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getDuration(startTime));
    }
    /**
     * This method takes property set of a relation. Based on relation type it
     * makes the respective map.
     * 
     * e.g. in case of virtual document relation, it makes a special kind of map
     * which is used while creating a virtual document relationship. In case of
     * other relations, we create a normal property map
     * 
     * @param relation
     * @return map of properties
     */
    private Map<String, Object> processProperties(Relationship relation) throws DfException, DfcOperationException
    {

        // Virtual document relations get a map keyed by DfDocbaseConstants names rather than by
        // property names.
        if ("virtual_document".equals(relation.getName()))
        {
            Map<String, Object> attributes = new HashMap<String, Object>();

            PropertySet properties = relation.getRelationshipProperties();

            // copy_behavior
            Object copyBehaviorVal = getValue(properties.get("copy_behavior"));
            // Always set: a missing copy_behavior becomes UNSPECIFIED, i.e. 0; a value that is not
            // a String fails the cast.
            attributes.put(DfDocbaseConstants.COPY_CHILD, transformCopyBehavior((String) copyBehaviorVal));

            // set or not, follow assembly
            Object followAssemblyVal = getValue(properties.get("follow_assembly"));
            // follow_assembly is passed as-is and only when present.
            if (followAssemblyVal != null)
            {
                attributes.put(DfDocbaseConstants.FOLLOW_ASSEMBLY, followAssemblyVal);
            }

            // override late binding
            Object overrideLateBindingVal = getValue(properties.get("overide_late_binding"));
            // The value read under "overide_late_binding" is stored as USE_NODE_VER_LABEL, again
            // only when present.
            if (overrideLateBindingVal != null)
            {
                attributes.put(DfDocbaseConstants.USE_NODE_VER_LABEL, overrideLateBindingVal);
            }
            return attributes;
        }
        // All other relations pass every relationship property, converted by
        // convertPropertySetToMap.
        return convertPropertySetToMap(relation.getRelationshipProperties());
    }

    private Object getValue(Property property)
    {
        // A missing property reads as null, which the callers treat as not set.
        return (property == null) ? null : property.getValueAsObject();
    }

    /**
     * Maps a copy behavior name to the integer stored for COPY_CHILD: UNSPECIFIED 0, REFERENCE 1,
     * COPY 2.
     */
    private int transformCopyBehavior(String prop) throws InputValidationException
    {
        CopyBehaviorMode copyBehaviorMode = null;
        try
        {
            // valueOf matches the exact constant name, so "COPY" gives 2 while "copy" throws and
            // is reported as an unknown mode.
            copyBehaviorMode = CopyBehaviorMode.valueOf(prop == null ? "UNSPECIFIED" : prop);
        }
        catch (IllegalArgumentException e)
        {
            throw new InputValidationException("E_UNKNOWN_COPY_BEHAVIOR_MODE", prop, e);
        }

        switch (copyBehaviorMode)
        {

            case UNSPECIFIED:
                return 0;
            case REFERENCE:
                return 1;
            case COPY:
                return 2;
            default:
                // Reached only by a CopyBehaviorMode constant not listed above.
                throw new InputValidationException("E_UNKNOWN_COPY_BEHAVIOR_MODE", copyBehaviorMode);
        }
    }

    private Map<String, Object> convertPropertySetToMap(PropertySet propertySet) throws DfException
    {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        //we are using this class to get the value from property,
        //otherwise it will need more switch based on property type
        IDfProperties properties = new IDfPropertiesAdapter(propertySet);

        // A null set yields an empty map; both returns give the same map.
        if (propertySet != null)
        {
            for (Iterator iterator = propertySet.iterator(); iterator.hasNext();)
            {
                Property prop = (Property) iterator.next();
                // Properties with the same name overwrite each other; the last one read wins.
                resultMap.put(prop.getName(), getValueForRelateMap(prop, properties));
            }
            return resultMap;
        }

        return resultMap;
    }

    /**
     * Following block of code checks what kind of property is it and based on
     * that convert it into applicable value types such that it can be passed as
     * map to DFC relate method.
     */
    private Object getValueForRelateMap(Property property, IDfProperties properties) throws DfException
    {
        // Array properties become a List; scalars are read through the adapter.
        if (property instanceof ArrayProperty)
        {
            List<Object> retVal = new ArrayList<Object>();
            // Each date becomes a DfTime, keeping its date type.
            if (property instanceof DateArrayProperty)
            {
                for (Date value : ((DateArrayProperty) (property)).getValuesAsList())
                {
                    retVal.add(new DfTime(value));
                }

                return retVal;
            }

            // Other arrays keep only each element's string form, wrapped in a DfValue.
            Iterator value = ((ArrayProperty) (property)).iterateValuesAsStrings();
            while (value.hasNext())
            {
                retVal.add(new DfValue(value.next().toString()));
            }

            return retVal;
        }
        else
        {
            return properties.getValue(property.getName());
        }
    }

    /**
     * Resolves the relate target; the target identity is checked first so a missing one fails with
     * a clear error.
     */
    private IDfId getId(Relationship relation, IDfSession session) throws DfcOperationException
    {
        ObjectIdentity targetObjectIdentity = getCheckedTargetIdentity(relation);

        if ("virtual_document".equals(relation.getName()))
        {
            Property property = relation.getRelationshipProperties().get("binding_string");
            // binding_string is optional; absent it gives a null binding.
            String bindingString = property == null ? null : ((String) property.getValueAsObject());
            // Virtual document children are addressed by chronicle id plus binding string instead
            // of a plain object id.
            return new VersionIdentity(GetIdUtil.getChronicalId(targetObjectIdentity, session), bindingString);
        }

        // Every other relation is resolved by GetIdUtil from the whole relation.
        return GetIdUtil.getId(relation, session);
    }

    private ObjectIdentity getCheckedTargetIdentity(Relationship relation) throws InputValidationException
    {
        ObjectIdentity result = GetIdUtil.getTargetObjectIdentity(relation);
        if (result != null)
        {
            return result;
        }

        // Thrown when the relation names no target object.
        throw new InputValidationException("E_CANT_LINK_IDENTITY_MISSING", relation);
    }

    private IDfId getNullableTargetId(Relationship relation, IDfSession session) throws DfcOperationException
    {
        ObjectIdentity objectIdentity = GetIdUtil.getTargetObjectIdentity(relation);
        // Null when the relation names no target, which processLightObjectRelation reads as no
        // parent.
        return objectIdentity == null ? null : GetIdUtil.getId(relation, session);
    }
}
