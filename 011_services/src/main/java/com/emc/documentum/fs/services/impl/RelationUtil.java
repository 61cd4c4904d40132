package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Helpers for cloning relationships and looking them up on data objects.
 */
public class RelationUtil
{
    public static RelationUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * Copy base identity-related properties of ObjectRelationship
     * 
     * @param value
     * e.g. input value
     * @return new instance 
     * e.g. clone of input value
     */
    public ObjectRelationship clone(ObjectRelationship value)
    {
        return new ObjectRelationship(value);
    }

    public ReferenceRelationship clone(ReferenceRelationship value)
    {
        return new ReferenceRelationship(value);
    }

    public Relationship clone(Relationship value) throws CoreServiceException
    {
        if (value instanceof ReferenceRelationship)
        {
            return clone((ReferenceRelationship) value);
        }
        if (value instanceof ObjectRelationship)
        {
            return clone((ObjectRelationship) value);
        }
        throw new CoreServiceException("E_RELATION_TYPE_IS_NOT_KNOWN", value);
    }

    /**
     * Find first relationship in DataObject
     * 
     * @param dataObject non-null data object
     * @param targetRole target connector role
     * @param relationName may be null
     * @return null or first found relationship satisfying to input arguments
     */
    public Relationship findFirstRelation(DataObject dataObject, String targetRole, String relationName)
    {
        Relationship relation = null;
        for (Relationship relationship : dataObject.getRelationships())
        {
            if (StringUtils.equals(relationship.getName(), relationName)
                && StringUtils.equals(targetRole, relationship.getTargetRole()))
            {
                relation = relationship;
                break;
            }
        }
        return relation;
    }

    /**
     * The method returns first existed relation between the <tt>whole</tt> and the <tt>target</tt> objects with
     * the corresponding <tt>name</tt> and <tt>targetRole</tt>
     * 
     * @return null or the found <tt>RelationShip</tt>
     */
    public Relationship findFirstRelation(DataObject whole, DataObject target, String targetRole, String name)
    {
        Relationship firstRelationship = null;
        for (Relationship relationship : whole.getRelationships())
        {
            final boolean hasSameName = StringUtils.equals(relationship.getName(), name);
            final boolean hasSameTargetRole = StringUtils.equals(targetRole, relationship.getTargetRole());
            if (hasSameName && hasSameTargetRole)
            {
                if (relationship instanceof ObjectRelationship)
                {
                    final DataObject relationTarget = ((ObjectRelationship) relationship).getTarget();
                    final boolean hasSameTarget = ObjectUtils.equals(relationTarget, target);
                    if (hasSameTarget)
                    {
                        firstRelationship = relationship;
                        break;
                    }
                }
            }
        }
        return firstRelationship;
    }

    /**
     * Checks whether <tt>whole</tt> has an object relationship with the given <tt>name</tt> to <tt>target</tt>,
     * regardless of the target role.
     */
    public boolean hasReference(DataObject whole, DataObject target, String name)
    {
        boolean result = false;
        for (Relationship relationship : whole.getRelationships())
        {
            final boolean hasSameName = StringUtils.equals(relationship.getName(), name);
            if (hasSameName)
            {
                if (relationship instanceof ObjectRelationship)
                {
                    final DataObject relationTarget = ((ObjectRelationship) relationship).getTarget();
                    final boolean hasSameTarget = ObjectUtils.equals(relationTarget, target);
                    if (hasSameTarget)
                    {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Obtain ObjectIdentity of target-side of the relationship.
     * 
     * @param relation {@link Relationship}
     * @return {@link ObjectIdentity}
     * @throws InputValidationException when unknown relation type received
     */
    public ObjectIdentity getTargetIdentity(Relationship relation) throws InputValidationException
    {
        final ObjectIdentity result;

        if (relation instanceof ObjectRelationship)
        {
            final ObjectRelationship objectRelation = (ObjectRelationship) relation;
            result = objectRelation.getTarget().getIdentity();
        }
        else if (relation instanceof ReferenceRelationship)
        {
            final ReferenceRelationship referenceRelation = (ReferenceRelationship) relation;
            result = referenceRelation.getTarget();
        }
        else
        {
            throw new InputValidationException("E_RELATION_TYPE_IS_NOT_KNOWN", relation);
        }
        return result;
    }

    /**
     * Obtain unique target identity of relation independent to the relation type.
     * 
     * @param relation {@link Relationship}
     * @param session {@link IDfSession}
     * @return {@link IDfId}
     */
    public IDfId getTargetId(Relationship relation, IDfSession session) throws DfcOperationException
    {
        return com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil.getId(relation, session);
    }

    /**
     * Forbid to construct instances of this class
     */
    private RelationUtil()
    {
    }

    private static final RelationUtil INSTANCE = new RelationUtil();
}
