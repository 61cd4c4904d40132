/*
 * Maps the eight basic permission levels to the integer codes 0 to 7, declared in ascending code
 * order. It offers lookups from a code back to the constant's name or to the constant itself.
 */
package com.emc.documentum.rest.model;

public enum BasicPermission {
    Null(0),
    None(1),
    Browse(2),
    Read(3),
    Relate(4),
    Version(5),
    Write(6),
    Delete(7),;

    private final int basic;

    BasicPermission(int basic) {
        this.basic = basic;
    }

    public int getBasic() {
        return basic;
    }

    public static String getBasicStr(int basic) {
        for (BasicPermission permission : BasicPermission.values()) {
            if (permission.getBasic() == basic) {
                return permission.name();
            }
        }
        return null;
    }

    /**
     * Resolves through the name. For example, 6 gives "Write" and then the Write constant.
     */
    public static BasicPermission getPermission(int basic) {
        String basicStr = getBasicStr(basic);
        return BasicPermission.valueOf(basicStr);
    }
}
