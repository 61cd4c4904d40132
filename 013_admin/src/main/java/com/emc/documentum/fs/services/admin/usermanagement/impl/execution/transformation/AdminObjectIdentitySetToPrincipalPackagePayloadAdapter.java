/*
 * Adapts a list-based principal fetch to the package form. execute hands the set's identity list
 * to the wrapped action and wraps the returned principals in a new PrincipalPackage. Exceptions
 * from the wrapped action pass through unchanged.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.transformation;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Principal;
import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;
import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;

import java.util.List;

public class AdminObjectIdentitySetToPrincipalPackagePayloadAdapter<E extends Exception>
        implements IPayloadAction<PrincipalPackage, AdminObjectIdentitySet, E> {
    private final IPayloadAction<List<Principal>, List<AdminObjectIdentity>, E > action;

    public AdminObjectIdentitySetToPrincipalPackagePayloadAdapter(final IPayloadAction<List<Principal>, List<AdminObjectIdentity>, E> action) {
        this.action = action;
    }

    public PrincipalPackage execute(final AdminObjectIdentitySet parameter) throws E, IncompletePayloadException {
        // The set itself is not checked, so a null parameter fails at this call.
        final List<Principal> principals = action.execute(parameter.getIdentities());

        final PrincipalPackage result = new PrincipalPackage();
        // A null result still yields a package, only with its principal list never set.
        if (principals != null) {
            result.setPrincipals(principals);
        }

        return result;
    }
}
