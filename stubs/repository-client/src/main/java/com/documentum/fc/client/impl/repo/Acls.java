// Stand-in for the repository client library: ACL evaluation in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfPermit;
import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ACLs hold one row per permit: r_accessor_name, r_permit_type, r_accessor_permit (access level 1-7),
 * r_accessor_xpermit (extended permit bits) and r_application_permit. dm_owner stands for the object's
 * owner and dm_world for everyone. Superusers get DELETE on everything.
 */
public final class Acls {
    public static final int NONE = 1;
    public static final int BROWSE = 2;
    public static final int READ = 3;
    public static final int RELATE = 4;
    public static final int VERSION = 5;
    public static final int WRITE = 6;
    public static final int DELETE = 7;

    static final List<String> LEVELS = Arrays.asList("", "NONE", "BROWSE", "READ", "RELATE", "VERSION", "WRITE", "DELETE");
    static final List<String> XPERMITS = Arrays.asList("EXECUTE_PROC", "CHANGE_LOCATION", "CHANGE_STATE", "CHANGE_PERMIT",
            "CHANGE_OWNER", "DELETE_OBJECT", "CHANGE_FOLDER_LINKS");
    /** The extended permits that DELETE access brings. */
    static final List<String> DEFAULT_XPERMITS = Arrays.asList("CHANGE_LOCATION", "CHANGE_STATE", "CHANGE_PERMIT",
            "CHANGE_OWNER", "EXECUTE_PROC");

    private Acls() {
    }

    static Repository.Rec acl(Repository repo, String domain, String name) {
        for (Repository.Rec r : repo.all("dm_acl")) {
            if (r.str("object_name").equals(name) && (domain == null || domain.length() == 0
                    || r.str("owner_name").equalsIgnoreCase(domain))) {
                return r;
            }
        }
        return null;
    }

    /** The access level (NONE..DELETE) of the session's user on a sysobject. */
    static int permit(Session session, Repository.Rec object) throws DfException {
        return evaluate(session.repository(), session.getLoginUserName(), session.groups(), object)[0];
    }

    /** The access level (NONE..DELETE) of a named accessor, a user or a group, on a sysobject. */
    static int permit(Repository repo, String accessor, Repository.Rec object) throws DfException {
        return evaluate(repo, accessor, groups(repo, accessor), object)[0];
    }

    /**
     * The extended permits of the session's user (accessor null) or of a named accessor: DELETE access brings
     * the default ones, extended permit entries add theirs and extended restrictions take theirs away.
     */
    static String xpermitNames(Session session, String accessor, Repository.Rec object) throws DfException {
        Repository repo = session.repository();
        int[] permit = accessor == null ? evaluate(repo, session.getLoginUserName(), session.groups(), object)
                : evaluate(repo, accessor, groups(repo, accessor), object);
        List<String> names = new ArrayList<String>();
        if (permit[0] >= DELETE) {
            names.addAll(DEFAULT_XPERMITS);
        }
        for (int k = 0; k < XPERMITS.size(); k++) {
            if ((permit[1] & (1 << k)) != 0 && !names.contains(XPERMITS.get(k))) {
                names.add(XPERMITS.get(k));
            }
            if ((permit[2] & (1 << k)) != 0) {
                names.remove(XPERMITS.get(k));
            }
        }
        StringBuilder b = new StringBuilder();
        for (String name : names) {
            b.append(b.length() == 0 ? "" : ",").append(name);
        }
        return b.toString();
    }

    private static List<String> groups(Repository repo, String accessor) {
        return Session.groups(repo, accessor, repo.findOne("dm_group", "group_name", accessor) != null);
    }

    /** {access level, extended permit bits, extended restriction bits} of an accessor on a sysobject. */
    private static int[] evaluate(Repository repo, String user, List<String> groups, Repository.Rec object)
            throws DfException {
        Settings.User u = repo.user(user);
        if (u != null && u.privilege >= 16) {
            return new int[]{DELETE, 0, 0};
        }
        boolean owner = user.equalsIgnoreCase(object.str("owner_name"));
        Repository.Rec acl = acl(repo, object.str("acl_domain"), object.str("acl_name"));
        if (acl == null) {
            return new int[]{owner ? DELETE : READ, 0, 0};
        }
        int best = owner ? BROWSE : NONE;
        int restriction = DELETE;
        int xpermits = 0;
        int xrestrictions = 0;
        List<Object> names = acl.values.get("r_accessor_name");
        for (int i = 0; i < names.size(); i++) {
            String accessor = String.valueOf(names.get(i));
            boolean applies = "dm_world".equals(accessor) || (owner && "dm_owner".equals(accessor))
                    || accessor.equalsIgnoreCase(user) || groups.contains(accessor.toLowerCase());
            if (!applies) {
                continue;
            }
            // Entries of any other permit type, such as application permits or required groups,
            // are skipped, so they never change the result here; Content Server instead keeps a
            // user who is outside a required group from the access the ACL grants.
            int type = permitType(acl, i);
            int level = ((Number) acl.values.get("r_accessor_permit").get(i)).intValue();
            if (type == DfPermit.DF_ACCESS_PERMIT) {
                best = Math.max(best, level);
            } else if (type == DfPermit.DF_ACCESS_RESTRICTION) {
                restriction = Math.min(restriction, level);
            } else if (type == DfPermit.DF_EXTENDED_PERMIT) {
                xpermits |= ((Number) acl.values.get("r_accessor_xpermit").get(i)).intValue();
            } else if (type == DfPermit.DF_EXTENDED_RESTRICTION) {
                xrestrictions |= ((Number) acl.values.get("r_accessor_xpermit").get(i)).intValue();
            }
        }
        return new int[]{Math.min(best, restriction), xpermits, xrestrictions};
    }

    /** The permit type of an entry; an entry without one is a basic access permit (0). */
    static int permitType(Repository.Rec acl, int i) {
        List<Object> types = acl.values.get("r_permit_type");
        return i < types.size() ? ((Number) types.get(i)).intValue() : DfPermit.DF_ACCESS_PERMIT;
    }

    static IDfList permissions(Session session, String domain, String name) {
        DfList out = new DfList();
        Repository.Rec acl = acl(session.repository(), domain, name);
        if (acl != null) {
            for (IDfPermit p : permits(acl)) {
                out.append(p);
            }
        }
        return out;
    }

    static List<IDfPermit> permits(Repository.Rec acl) {
        List<IDfPermit> out = new ArrayList<IDfPermit>();
        List<Object> names = acl.values.get("r_accessor_name");
        for (int i = 0; i < names.size(); i++) {
            int type = permitType(acl, i);
            String value;
            if (type == DfPermit.DF_ACCESS_PERMIT || type == DfPermit.DF_ACCESS_RESTRICTION) {
                value = LEVELS.get(((Number) acl.values.get("r_accessor_permit").get(i)).intValue());
            } else if (type == DfPermit.DF_EXTENDED_PERMIT || type == DfPermit.DF_EXTENDED_RESTRICTION) {
                int bits = ((Number) acl.values.get("r_accessor_xpermit").get(i)).intValue();
                StringBuilder b = new StringBuilder();
                for (int k = 0; k < XPERMITS.size(); k++) {
                    if ((bits & (1 << k)) != 0) {
                        b.append(b.length() == 0 ? "" : ",").append(XPERMITS.get(k));
                    }
                }
                value = b.toString();
            } else {
                value = String.valueOf(acl.values.get("r_application_permit").get(i));
            }
            out.add(new DfPermit(String.valueOf(names.get(i)), type, value));
        }
        return out;
    }

    /** Level of a basic permit value such as "WRITE" (or "6"). */
    static int level(String value) throws DfException {
        String v = value == null ? "" : value.trim().toUpperCase();
        if (v.matches("[1-7]")) {
            return Integer.parseInt(v);
        }
        int i = LEVELS.indexOf(v);
        if (i <= 0) {
            throw new DfException("DM_ACL_E_BAD_PERMIT", new Object[]{value});
        }
        return i;
    }

    static int xbits(String value) throws DfException {
        int bits = 0;
        for (String s : (value == null ? "" : value).split(",")) {
            if (s.trim().length() == 0) {
                continue;
            }
            int i = XPERMITS.indexOf(s.trim().toUpperCase());
            if (i < 0) {
                throw new DfException("DM_ACL_E_BAD_XPERMIT", new Object[]{s});
            }
            bits |= 1 << i;
        }
        return bits;
    }
}
