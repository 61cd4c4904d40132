/*
 * Turns a SysObject's permissions and mandatory attributes into yes/no answers about what may be
 * done with it. The lock state from r_lock_owner blocks delete and write. It also decides whether
 * the current user, as lock owner, may still edit. Other checks read version, snapshot,
 * immutability and virtual-document attributes, with null attributes treated as false.
 */
package com.emc.documentum.rest.utils;

import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.util.DataTypeUtil;
import com.google.common.base.Strings;

import org.apache.commons.lang.StringUtils;

public class SysObjectChecker {
    SysObject sysObject;

    public SysObjectChecker(SysObject sysObject) {
        this.sysObject = sysObject;
    }

    private SysObject getDataInternal() {
        return sysObject;
    }

    /**
     * Either the delete permission or the extended delete-object permission is enough, but any
     * lock blocks it, even one held by the current user.
     */
    public boolean isAllowDelete() {
        boolean locked = isLocked();
        boolean allowDelete = getDataInternal().getPermissions().allowDelete()
                || getDataInternal().getPermissions().allowXDeleteObject();
        return !locked && allowDelete;
    }

    public boolean isAllowWrite() {
        boolean locked = isLocked();
        return !locked && getDataInternal().getPermissions().allowWrite();
    }

    /**
     * A null or empty owner means unlocked. A non-String value fails the cast.
     */
    public boolean isLocked() {
        String lockOwner = (String) getDataInternal().getMandatoryAttribute("r_lock_owner"); //$NON-NLS-1$
        return StringUtils.isNotEmpty(lockOwner);
    }

    /**
     * The reverse of isAllowWrite's lock rule: this needs the lock to be held by the current user,
     * plus write permission.
     */
    public boolean isLockOwnerEditable() {
        boolean locked = isLocked();
        boolean isLockOwner = isLockOwner();
        return locked && isLockOwner && getDataInternal().getPermissions().allowWrite();
    }

    public boolean isHasAntecedent() {
        return !new DfId((String) getDataInternal().getMandatoryAttribute("i_antecedent_id"))
                .isNull();
    }

    public boolean isLockOwner() {
        boolean locked = isLocked();
        String lockOwner = (String) getDataInternal().getMandatoryAttribute("r_lock_owner"); //$NON-NLS-1$
        // The lock check runs first, so equals is never called on a null owner. The comparison is
        // case-sensitive.
        return locked && lockOwner.equals(RepositoryContextHolder.getUserName());
    }

    /**
     * Uses the lock state the caller supplies instead of reading r_lock_owner.
     */
    public boolean isAllowVersion(boolean locked) {
        return !locked && getDataInternal().getPermissions().allowVersion();
    }

    public boolean isImmutable() {
        Object isImmutable = getDataInternal().getMandatoryAttribute("r_immutable_flag"); //$NON-NLS-1$
        if (isImmutable == null) {
            return false;
        }
        return DataTypeUtil.convertToBoolean(String.valueOf(isImmutable));
    }

    public boolean isSnapshot() {
        String assembledFromId = (String) getDataInternal().getMandatoryAttribute(
                "r_assembled_from_id"); //$NON-NLS-1$
        // The empty check runs first, so DfId is only built from a non-empty id.
        return !Strings.isNullOrEmpty(assembledFromId) && !new DfId(assembledFromId).isNull();
    }

    public boolean isVirtualDocument() {
        SysObject object = getDataInternal();
        BasicType basicType = BasicType.ofType(object.getType());
        // folders and cabinets are never virtual documents
        if (BasicType.FOLDER.equals(basicType) || BasicType.CABINET.equals(basicType)) {
            return false;
        } else if ((object.getMandatoryAttribute("r_is_virtual_doc") != null && DataTypeUtil.convertToBoolean(String.valueOf(object.getMandatoryAttribute("r_is_virtual_doc")))) //$NON-NLS-1$ //$NON-NLS-2$
                || (object.getMandatoryAttribute("r_link_cnt") != null && DataTypeUtil.convertToInt(String.valueOf(object.getMandatoryAttribute("r_link_cnt"))) > 0)) { //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        }
        return false;
    }

    public boolean isRelateAllowed() {
        return getDataInternal().getPermissions().allowRelate();
    }
}
