package com.emc.documentum.rest.config;

/**
 * The extended (audit) privileges of a repository user, from the user's user_xprivileges bits:
 * 8 config audit, 32 view audit.
 */
public final class UserExtendedPrivileges {
    public static final int CONFIG_AUDIT = 8;
    public static final int VIEW_AUDIT = 32;

    private final int bits;

    public UserExtendedPrivileges(int bits) {
        this.bits = bits;
    }

    public boolean canConfig() {
        return (bits & CONFIG_AUDIT) != 0;
    }

    public boolean canView() {
        return (bits & VIEW_AUDIT) != 0;
    }
}
