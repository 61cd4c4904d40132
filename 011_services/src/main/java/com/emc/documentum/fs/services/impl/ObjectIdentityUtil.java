package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

/**
 * Some operations will return a transformed identity as a result.
 * This class provides a common mechanism for performing this transformation and getting back usable/understandable
 * data.
 */
public class ObjectIdentityUtil
{
    public static ObjectIdentityUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * Copy base identity-related properties of ObjectIdentity
     * 
     * @param value
     * e.g. input value
     * @return new instance 
     * e.g. clone of input value
     */
    public <T> ObjectIdentity<T> clone(ObjectIdentity<T> value)
    {
        return new ObjectIdentity(value.getValue(), value.getRepositoryName());
    }

    /**
     * Create NEW instance of identity
     */
    public ObjectIdentity createObjectIdentity(IDfId value, String repositoryName)
    {
        return new ObjectIdentity<ObjectId>(new ObjectId(value.getId()), repositoryName);
    }

    /**
     * Create NEW instance of identity
     */
    public ObjectIdentity createObjectIdentity(IDfTypedObject typedObject, String repositoryName)
            throws DfException
    {
        final IDfId objectId = typedObject.getObjectId();
        return createObjectIdentity(objectId, repositoryName);
    }

    /**
     * Forbid to construct instances of this class
     */
    private ObjectIdentityUtil()
    {
    }

    private static final ObjectIdentityUtil INSTANCE = new ObjectIdentityUtil();
}
