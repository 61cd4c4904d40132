/*
 * Wraps a list action over ACL identities so its result comes back as an AclPackage. Null entries
 * are dropped, so one ACL and one null give a package of one ACL.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class AclIdentityListToAclPackagePayloadAdapter<E extends Exception> implements IPayloadAction<AclPackage, List<AclIdentity>, E> {
    private final IPayloadAction<List<Acl>, List<AclIdentity>, E> action;

    public AclIdentityListToAclPackagePayloadAdapter(IPayloadAction<List<Acl>, List<AclIdentity>, E> action) {
        this.action = action;
    }

    @Override
    public AclPackage execute(List<AclIdentity> parameter) throws E, IncompletePayloadException {
        // Exceptions, IncompletePayloadException included, pass through unchanged and no package
        // is built.
        List<Acl> acls = action.execute(parameter);
        AclPackage result = new AclPackage();
        for (Acl acl : acls) {
            if (acl != null) {
                result.getAcls().add(acl);
            }
        }
        return result;
    }
}
