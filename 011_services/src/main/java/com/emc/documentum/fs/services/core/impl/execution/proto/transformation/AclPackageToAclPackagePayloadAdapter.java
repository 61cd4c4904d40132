/*
 * Unpacks an AclPackage into its ACL list, runs the list action on it and packs the results into a
 * new AclPackage. Unlike the identity-list adapter, it copies null results too.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class AclPackageToAclPackagePayloadAdapter<E extends Exception> implements IPayloadAction<AclPackage, AclPackage, E> {
    private final IPayloadAction<List<Acl>, List<Acl>, E> action;

    public AclPackageToAclPackagePayloadAdapter(IPayloadAction<List<Acl>, List<Acl>, E> action) {
        this.action = action;
    }

    @Override
    public AclPackage execute(AclPackage parameter) throws E, IncompletePayloadException {
        List<Acl> acls = action.execute(parameter.getAcls());
        // A fresh package is built, so the input package is not touched by this step.
        AclPackage result = new AclPackage();
        for (Acl acl : acls) {
           result.getAcls().add(acl);
        }
        return result;
    }
}
