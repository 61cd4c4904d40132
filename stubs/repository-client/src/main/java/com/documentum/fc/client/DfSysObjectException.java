// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfSysObjectException extends DfException {
    public DfSysObjectException() {
        super();
    }

    public DfSysObjectException(String message) {
        super(message);
    }

    public DfSysObjectException(String messageId, Object[] args) {
        super(messageId, args);
    }

    private static String name(IDfSysObject object) {
        try {
            return object == null ? "" : object.getObjectName();
        } catch (DfException e) {
            return "";
        }
    }

    public static DfSysObjectException newCantVersionLockedException(IDfSysObject object, String lockOwner) {
        return new DfSysObjectException("DM_SYSOBJECT_E_CANT_VERSION_LOCKED", new Object[]{name(object), lockOwner});
    }

    public static DfSysObjectException newInvalidPageNumberException(IDfSysObject object, int page) {
        return new DfSysObjectException("DM_SYSOBJECT_E_INVALID_PAGE_NUM", new Object[]{name(object), page});
    }

    public static DfSysObjectException newNotCheckedOutException(IDfSysObject object) {
        return new DfSysObjectException("DM_SYSOBJECT_E_NOT_LOCKED", new Object[]{name(object)});
    }
}
