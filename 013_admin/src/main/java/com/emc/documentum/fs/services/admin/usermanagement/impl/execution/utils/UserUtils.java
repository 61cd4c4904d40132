/*
 * Static checks that throw DfcOperationException, carrying an error key and sometimes the
 * offending value, when a principal, its identity or a fetched repository object is unacceptable.
 * The Principal overload checks for null and then delegates to the identity check.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.utils;

import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfUser;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentityType;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Principal;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

import org.apache.commons.lang3.StringUtils;

public class UserUtils {
    public static void validate(AdminObjectIdentity principalIdentity) throws DfcOperationException {
        // A null, empty or whitespace-only repository name fails here, before the identity type is
        // looked at.
        if (StringUtils.isBlank(principalIdentity.getRepositoryName())) {
            throw new DfcOperationException("E_REPOSITORY_NAME_IS_BLANK", new Object[] { principalIdentity });
        }

        AdminObjectIdentityType type = principalIdentity.getType();
        // Only object-id, qualification and object-key identities pass; any other type is reported
        // back in the exception.
        if (!type.equals(AdminObjectIdentityType.OBJECT_ID)
            && !type.equals(AdminObjectIdentityType.QUALIFICATION)
            && !type.equals(AdminObjectIdentityType.OBJECT_KEY)) {
            throw new DfcOperationException("E_UNSUPPORTED_OBJECT_TYPE", new Object[] { type });
        }
    }

    public static void validate(Principal principal) throws DfcOperationException {
        if (principal == null) {
            throw new DfcOperationException("E_PRINCIPAL_NULL");
        }
        // The null check must come first, because dereferencing a null principal here would fail.
        validate(principal.getIdentity());
    }

    public static void validate(IDfPersistentObject persistentObject) throws DfcOperationException {
        // Since instanceof is false for null, a null object is also rejected with this error.
        if (!(persistentObject instanceof IDfUser) && !(persistentObject instanceof IDfGroup)) {
            throw new DfcOperationException("E_NOT_A_VALID_USER_OR_GROUP", new Object[]{persistentObject});
        }
    }
}
