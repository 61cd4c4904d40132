// Stand-in for the repository client library: the in-memory repository behind it.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfPermit;
import com.documentum.fc.client.DormantStatus;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

/**
 * One repository held in memory: its types, its objects (by id) and their content. Every read hands out a
 * copy and every write replaces the stored record, so an object fetched by one session changes only when
 * saved. All access is synchronized on the repository.
 */
public final class Repository {
    /**
     * Every repository reports this one fixed server version in its dm_server_config, whatever the
     * settings say; a real Content Server reports the build it actually runs.
     */
    public static final String SERVER_VERSION = "7.3.0000.0001  Linux64.Oracle";

    private static final Map<String, Repository> REPOSITORIES = new LinkedHashMap<String, Repository>();

    private final String m_name;
    private final int m_id;
    private final String m_description;
    private final String m_server;
    private DormantStatus m_dormancy = DormantStatus.ACTIVE;
    /** Private parents of materialized lightweight objects: copy id -> id of the parent it was copied from. */
    final Map<String, String> m_privateParents = new HashMap<String, String>();
    private final Map<String, TypeDef> m_types = new LinkedHashMap<String, TypeDef>();
    private final Map<String, Rec> m_objects = new LinkedHashMap<String, Rec>();
    private final Map<String, String> m_tickets = new HashMap<String, String>();
    private final Map<String, String> m_contentIds = new HashMap<String, String>();
    /** Per open transaction (its session or session manager): each record it changed as it was before, null if new. */
    private final Map<Object, Map<String, Rec>> m_undo = new HashMap<Object, Map<String, Rec>>();
    private final SecureRandom m_random = new SecureRandom();
    private long m_nextId = 0x100;

    /** One stored object: its type, attribute values (lists; single attributes hold one value) and content. */
    public static final class Rec {
        public final String id;
        public String type;
        public final LinkedHashMap<String, List<Object>> values;
        public final List<Content> contents;

        Rec(String id, String type, LinkedHashMap<String, List<Object>> values, List<Content> contents) {
            this.id = id;
            this.type = type;
            this.values = values;
            this.contents = contents;
        }

        public Rec copy() {
            LinkedHashMap<String, List<Object>> v = new LinkedHashMap<String, List<Object>>();
            for (Map.Entry<String, List<Object>> e : values.entrySet()) {
                v.put(e.getKey(), new ArrayList<Object>(e.getValue()));
            }
            List<Content> c = new ArrayList<Content>();
            for (Content x : contents) {
                c.add(x.copy());
            }
            return new Rec(id, type, v, c);
        }

        public Object first(String attr) {
            List<Object> l = values.get(attr);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        public String str(String attr) {
            Object o = first(attr);
            return o == null ? "" : o instanceof IDfId ? ((IDfId) o).getId() : o.toString();
        }

        public void set(String attr, Object value) {
            List<Object> l = new ArrayList<Object>();
            l.add(value);
            values.put(attr, l);
        }
    }

    /** One content page or rendition of a sysobject. */
    public static final class Content {
        public String format;
        public int page;
        public String modifier;
        public boolean rendition;
        public byte[] data;

        public Content(String format, int page, String modifier, boolean rendition, byte[] data) {
            this.format = format;
            this.page = page;
            this.modifier = modifier == null ? "" : modifier;
            this.rendition = rendition;
            this.data = data;
        }

        Content copy() {
            return new Content(format, page, modifier, rendition, data);
        }
    }

    private Repository(String name, int id, String description, String server) {
        m_name = name;
        m_id = id;
        m_description = description;
        m_server = server;
        Types.define(this);
        bootstrap();
    }

    /** The repository of that name from the settings file, or null. */
    public static synchronized Repository get(String name) {
        if (name == null) {
            return null;
        }
        if (REPOSITORIES.isEmpty()) {
            for (Settings.Docbase d : Settings.get().getDocbases().values()) {
                REPOSITORIES.put(d.name.toLowerCase(), new Repository(d.name, d.id, d.description, d.server));
            }
        }
        // Only the part before the first dot names the repository, and the server named after the
        // dot is ignored; DFC uses a "docbase.server" name to reach that particular server.
        String n = name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
        return REPOSITORIES.get(n.toLowerCase());
    }

    public static synchronized List<Repository> all() {
        get("");
        return new ArrayList<Repository>(REPOSITORIES.values());
    }

    public static synchronized Repository byId(int docbaseId) {
        for (Repository r : all()) {
            if (r.m_id == docbaseId) {
                return r;
            }
        }
        return null;
    }

    /** Forgets every repository; the next use builds them again from the settings. */
    public static synchronized void reset() {
        REPOSITORIES.clear();
    }

    public String getName() {
        return m_name;
    }

    public int getId() {
        return m_id;
    }

    public String getIdString() {
        return String.valueOf(m_id);
    }

    public String getDescription() {
        return m_description;
    }

    /** The name of the repository's one server (settings "repository.NAME.server", by default the repository's name). */
    public String getServerName() {
        return m_server;
    }

    /** Dormancy belongs to the repository (and its one server), whichever session asks or changes it. */
    public synchronized DormantStatus getDormancy() {
        return m_dormancy;
    }

    public synchronized void setDormancy(DormantStatus status) {
        m_dormancy = status;
    }

    /** A type of the settings marked lightweight: its objects share an object of its super type. */
    public boolean isLightweight(TypeDef t) {
        return t != null && Settings.get().getLightweightTypes().contains(t.name);
    }

    // ---- types

    void addType(TypeDef t) {
        m_types.put(t.name, t);
    }

    public synchronized TypeDef type(String name) {
        return name == null ? null : m_types.get(name.toLowerCase());
    }

    public synchronized List<TypeDef> types() {
        return new ArrayList<TypeDef>(m_types.values());
    }

    public TypeDef requireType(String name) throws DfException {
        TypeDef t = type(name);
        if (t == null) {
            throw new DfException("DM_API_E_BADTYPE", new Object[]{name});
        }
        return t;
    }

    // ---- objects

    public synchronized String newId(String typeName) {
        TypeDef t = type(typeName);
        int tag = t == null ? 0x08 : t.tag;
        return String.format("%02x%06x%08x", tag, m_id, m_nextId++);
    }

    /** Every attribute of the type at its default: no value for a repeating one. */
    static LinkedHashMap<String, List<Object>> defaults(TypeDef t) {
        LinkedHashMap<String, List<Object>> v = new LinkedHashMap<String, List<Object>>();
        for (AttrDef a : t.allAttrs()) {
            List<Object> l = new ArrayList<Object>();
            if (!a.repeating) {
                l.add(a.defaultValue());
            }
            v.put(a.name, l);
        }
        return v;
    }

    /** A new record of that type with every attribute at its default. */
    public synchronized Rec create(String typeName) throws DfException {
        TypeDef t = requireType(typeName);
        String id = newId(t.name);
        Rec r = new Rec(id, t.name, defaults(t), new ArrayList<Content>());
        r.set("r_object_id", new DfId(id));
        r.set("r_object_type", t.name);
        if (t.isTypeOf("dm_sysobject")) {
            r.set("i_chronicle_id", new DfId(id));
            r.set("r_creation_date", new DfTime());
            r.set("r_modify_date", new DfTime());
            r.set("i_has_folder", Boolean.TRUE);
            r.set("i_latest_flag", Boolean.TRUE);
        }
        return r;
    }

    public synchronized Rec fetch(String id) {
        Rec r = m_objects.get(id == null ? null : id.toLowerCase());
        if (r == null && id != null && id.startsWith("06")) {
            for (Rec c : contentRecs()) {
                if (c.id.equalsIgnoreCase(id)) {
                    return c;
                }
            }
        }
        return r == null ? null : r.copy();
    }

    /**
     * The content pages and renditions of all sysobjects as dmr_content records (rendition 0 for primary
     * content, 2 (a client's) for renditions); each keeps its id for as long as the content exists.
     */
    private List<Rec> contentRecs() {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec r : m_objects.values()) {
            for (Content c : r.contents) {
                String key = r.id + "/" + c.page + "/" + c.format + "/" + c.modifier + "/" + c.rendition;
                String id = m_contentIds.get(key);
                if (id == null) {
                    id = newId("dmr_content");
                    m_contentIds.put(key, id);
                }
                Rec f = findOne("dm_format", "name", c.format);
                Rec x = new Rec(id, "dmr_content", defaults(type("dmr_content")), new ArrayList<Content>());
                x.set("r_object_id", new DfId(id));
                x.set("r_object_type", "dmr_content");
                x.values.get("parent_id").add(new DfId(r.id));
                x.values.get("page").add(c.page);
                x.values.get("page_modifier").add(c.modifier);
                x.set("parent_count", 1);
                // Every rendition gets 2 here, even one a server would have generated; a Content
                // Server sets 1 on renditions it generates itself.
                x.set("rendition", c.rendition ? 2 : 0);
                x.set("full_format", c.format);
                x.set("format", f == null ? DfId.DF_NULLID : new DfId(f.id));
                x.set("content_size", c.data.length);
                x.set("full_content_size", (double) c.data.length);
                x.set("set_time", r.first("r_modify_date"));
                out.add(x);
            }
        }
        return out;
    }

    public synchronized boolean exists(String id) {
        return id != null && m_objects.containsKey(id.toLowerCase());
    }

    /** Stores the record (a new object or a change); bumps i_vstamp. */
    public synchronized void store(Rec r) {
        // The new i_vstamp is always one past the stored one, whatever the saved copy held, so a
        // save from a stale copy still goes through and replaces newer changes; a Content Server
        // refuses a save whose i_vstamp no longer matches the stored object.
        Rec old = m_objects.get(r.id);
        int vstamp = old == null ? 0 : ((Number) old.first("i_vstamp")).intValue() + 1;
        if (r.values.containsKey("i_vstamp")) {
            r.set("i_vstamp", vstamp);
        }
        m_objects.put(r.id, r.copy());
        if (type(r.type) != null && type(r.type).isTypeOf("dm_group")) {
            computeGroupUsers();
        }
    }

    /** Stores the record within the transaction tx (null for none), which keeps what it replaces. */
    synchronized void store(Rec r, Object tx) {
        keep(tx, r.id);
        store(r);
    }

    synchronized void remove(String id, Object tx) {
        keep(tx, id);
        remove(id);
    }

    private void keep(Object tx, String id) {
        if (tx != null && !m_undo.containsKey(tx)) {
            m_undo.put(tx, new HashMap<String, Rec>());
        }
        if (tx != null && !m_undo.get(tx).containsKey(id)) {
            m_undo.get(tx).put(id, m_objects.get(id));
        }
    }

    /** Ends the transaction tx; an abort puts back every record it changed. */
    public synchronized void endTransaction(Object tx, boolean abort) {
        Map<String, Rec> undo = m_undo.remove(tx);
        if (abort && undo != null) {
            for (Map.Entry<String, Rec> e : undo.entrySet()) {
                if (e.getValue() == null) {
                    m_objects.remove(e.getKey());
                } else {
                    m_objects.put(e.getKey(), e.getValue());
                }
            }
            computeGroupUsers();
        }
    }

    public synchronized void remove(String id) {
        Rec old = m_objects.remove(id);
        if (old != null && type(old.type) != null && type(old.type).isTypeOf("dm_group")) {
            computeGroupUsers();
        }
    }

    /** Sets each group's i_all_users_names: its users and those of its member groups, all the way down. */
    private void computeGroupUsers() {
        Map<String, Rec> groups = new HashMap<String, Rec>();
        for (Rec r : m_objects.values()) {
            if (type(r.type) != null && type(r.type).isTypeOf("dm_group")) {
                groups.put(r.str("group_name").toLowerCase(), r);
            }
        }
        for (Rec g : groups.values()) {
            Set<Object> users = new LinkedHashSet<Object>();
            addGroupUsers(groups, g.str("group_name").toLowerCase(), users, new HashSet<String>());
            g.values.put("i_all_users_names", new ArrayList<Object>(users));
        }
    }

    private static void addGroupUsers(Map<String, Rec> groups, String name, Set<Object> users, Set<String> seen) {
        Rec g = groups.get(name);
        if (g == null || !seen.add(name)) {
            return;
        }
        users.addAll(g.values.get("users_names"));
        for (Object sub : g.values.get("groups_names")) {
            addGroupUsers(groups, String.valueOf(sub).toLowerCase(), users, seen);
        }
    }

    /** Copies of every stored object whose type is the given type or a subtype of it. */
    public synchronized List<Rec> all(String typeName) {
        List<Rec> out = new ArrayList<Rec>();
        TypeDef wanted = type(typeName);
        if (typeName == null || (wanted != null && type("dmr_content").isTypeOf(wanted.name))) {
            out.addAll(contentRecs());
        }
        for (Rec r : m_objects.values()) {
            TypeDef t = type(r.type);
            if (typeName == null || (t != null && t.isTypeOf(typeName))) {
                out.add(r.copy());
            }
        }
        return out;
    }

    public synchronized Rec findOne(String typeName, String attr, Object value) {
        for (Rec r : m_objects.values()) {
            TypeDef t = type(r.type);
            if (t != null && t.isTypeOf(typeName) && r.values.containsKey(attr)) {
                for (Object o : r.values.get(attr)) {
                    if (o != null && Values.text(o).equalsIgnoreCase(Values.text(value))) {
                        return r.copy();
                    }
                }
            }
        }
        return null;
    }

    /** The folder (or cabinet) at that path, e.g. "/Temp/reports". */
    public synchronized Rec folderByPath(String path) {
        if (path == null) {
            return null;
        }
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (Rec r : m_objects.values()) {
            TypeDef t = type(r.type);
            if (t != null && t.isTypeOf("dm_folder")) {
                for (Object o : r.values.get("r_folder_path")) {
                    if (p.equalsIgnoreCase(String.valueOf(o))) {
                        return r.copy();
                    }
                }
            }
        }
        return null;
    }

    /** Whether the object is linked into the folder or, with descend, into a folder below it. */
    public boolean isInFolder(Rec r, String folderId, boolean descend) {
        List<Object> parents = r.values.get("i_folder_id");
        if (parents == null) {
            return false;
        }
        for (Object p : parents) {
            String pid = Values.text(p);
            if (pid.equalsIgnoreCase(folderId)) {
                return true;
            }
            Rec parent = descend ? fetch(pid) : null;
            if (parent != null && parent.values.get("i_ancestor_id").contains(new DfId(folderId))) {
                return true;
            }
        }
        return false;
    }

    /** Recomputes r_folder_path and i_ancestor_id of a folder from its parents. */
    public synchronized void computeFolderPaths(Rec folder) {
        List<Object> paths = new ArrayList<Object>();
        List<Object> ancestors = new ArrayList<Object>();
        List<Object> parents = folder.values.get("i_folder_id");
        String name = folder.str("object_name");
        if (parents == null || parents.isEmpty()) {
            paths.add("/" + name);
        } else {
            for (Object pid : parents) {
                Rec parent = m_objects.get(Values.text(pid).toLowerCase());
                if (parent == null) {
                    continue;
                }
                for (Object pp : parent.values.get("r_folder_path")) {
                    paths.add(pp + "/" + name);
                }
                ancestors.add(new DfId(parent.id));
                for (Object a : parent.values.get("i_ancestor_id")) {
                    if (!ancestors.contains(a)) {
                        ancestors.add(a);
                    }
                }
            }
        }
        ancestors.add(0, new DfId(folder.id));
        folder.values.put("r_folder_path", paths);
        folder.values.put("i_ancestor_id", ancestors);
    }

    /** The paths of an object: for a folder its own paths, else its parent folders' paths plus its name. */
    public synchronized List<String> pathsOf(Rec r) {
        List<String> out = new ArrayList<String>();
        TypeDef t = type(r.type);
        if (t != null && t.isTypeOf("dm_folder")) {
            for (Object o : r.values.get("r_folder_path")) {
                out.add(String.valueOf(o));
            }
            return out;
        }
        List<Object> parents = r.values.get("i_folder_id");
        if (parents != null) {
            for (Object pid : parents) {
                Rec parent = m_objects.get(Values.text(pid).toLowerCase());
                if (parent != null) {
                    for (Object pp : parent.values.get("r_folder_path")) {
                        out.add(pp + "/" + r.str("object_name"));
                    }
                }
            }
        }
        return out;
    }

    /** The sysobject at a path: a folder path, or a folder path plus an object name. */
    public synchronized Rec objectByPath(String path) {
        Rec f = folderByPath(path);
        if (f != null) {
            return f;
        }
        int slash = path == null ? -1 : path.lastIndexOf('/');
        if (slash <= 0) {
            return null;
        }
        Rec parent = folderByPath(path.substring(0, slash));
        if (parent == null) {
            return null;
        }
        String name = path.substring(slash + 1);
        for (Rec r : m_objects.values()) {
            TypeDef t = type(r.type);
            if (t != null && t.isTypeOf("dm_sysobject") && name.equals(r.str("object_name"))
                    && Boolean.TRUE.equals(r.first("i_has_folder"))) {
                for (Object pid : r.values.get("i_folder_id")) {
                    if (parent.id.equalsIgnoreCase(Values.text(pid))) {
                        return r.copy();
                    }
                }
            }
        }
        return null;
    }

    // ---- users and tickets

    public Settings.User user(String name) {
        return Settings.get().getUser(name);
    }

    /** Checks a password or a login ticket this repository issued for the user's name as configured (same case); returns it. */
    public synchronized String authenticate(String userName, String password) {
        return authenticate(userName, password, null);
    }

    /**
     * As above, and the sign-ins that the settings trust ("trusted.logins"): a plug-in password
     * "DM_PLUGIN=plugin/token" with a token (the sign-in server vouched for the user), or a Kerberos
     * credential (the binary credential) whose principal, without its realm, is the user.
     */
    public synchronized String authenticate(String userName, String password, Object credential) {
        Settings.User u = user(userName);
        List<String> trusted = Settings.get().getTrustedLogins();
        if (u != null && credential instanceof GSSCredential && trusted.contains("kerberos")) {
            try {
                String principal = ((GSSCredential) credential).getName().toString();
                return principal.replaceFirst("@.*", "").equalsIgnoreCase(u.name) ? u.name : null;
            } catch (GSSException e) {
                return null;
            }
        }
        if (u == null || password == null || !u.name.equals(userName)) {
            return null;
        }
        if (password.startsWith("DM_PLUGIN=")) {
            int slash = password.indexOf('/');
            // Only the plug-in name between "DM_PLUGIN=" and the slash is checked against the
            // trusted list, and the token after the slash only has to be non-empty; a Content
            // Server hands the token to the authentication plug-in to validate.
            return slash > 0 && slash < password.length() - 1
                    && trusted.contains(password.substring("DM_PLUGIN=".length(), slash)) ? u.name : null;
        }
        if (password.startsWith("DM_TICKET=")) {
            String owner = m_tickets.get(password.substring("DM_TICKET=".length()));
            return owner != null && owner.equalsIgnoreCase(u.name) ? u.name : null;
        }
        return password.equals(u.password) ? u.name : null;
    }

    /**
     * A new login ticket for the user; it is accepted in place of the password until the repository is reset.
     * As the server's, it is "DM_TICKET=" and Base64 of text (clients decode and encode it again).
     */
    public synchronized String issueTicket(String userName) {
        byte[] b = new byte[18];
        m_random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        String ticket = java.util.Base64.getEncoder().encodeToString(
                s.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // A ticket stays valid with no time limit and may be used any number of times until reset;
        // a Content Server's login ticket is accepted only until its configured timeout.
        m_tickets.put(ticket, userName);
        return "DM_TICKET=" + ticket;
    }

    // ---- start-up content

    private Rec make(String type, Object... attrValues) throws DfException {
        Rec r = create(type);
        for (int i = 0; i < attrValues.length; i += 2) {
            Object v = attrValues[i + 1];
            if (v instanceof List) {
                r.values.put((String) attrValues[i], new ArrayList<Object>((List<?>) v));
            } else {
                r.set((String) attrValues[i], v);
            }
        }
        return r;
    }

    private Rec cabinet(String name, String owner) throws DfException {
        Rec c = make("dm_cabinet", "object_name", name, "owner_name", owner, "acl_name", "dm_acl_default",
                "acl_domain", "dm_dbo", "r_version_label", list("1.0", "CURRENT"));
        computeFolderPaths(c);
        store(c);
        return c;
    }

    private static List<Object> list(Object... values) {
        List<Object> l = new ArrayList<Object>();
        for (Object o : values) {
            l.add(o);
        }
        return l;
    }

    private void bootstrap() {
        try {
            store(make("dm_docbase_config", "object_name", m_name, "title", m_description, "r_docbase_id", m_id,
                    "security_mode", "acl", "dd_locales", list("en")));
            store(make("dm_server_config", "object_name", m_name, "r_server_version", SERVER_VERSION));
            store(make("dm_acl", "object_name", "dm_acl_default", "owner_name", "dm_dbo", "acl_class", 3,
                    "description", "Default ACL", "r_accessor_name", list("dm_world", "dm_owner"),
                    "r_accessor_permit", list(Acls.READ, Acls.DELETE), "r_accessor_xpermit", list(0, 0),
                    "r_is_group", list(Boolean.FALSE, Boolean.FALSE),
                    "r_permit_type", list(DfPermit.DF_ACCESS_PERMIT, DfPermit.DF_ACCESS_PERMIT)));
            for (String[] f : new String[][]{{"crtext", "Text document (Windows)", "txt", "text/plain"},
                    {"text", "ASCII text", "txt", "text/plain"}, {"pdf", "Acrobat PDF", "pdf", "application/pdf"},
                    {"msw8", "Microsoft Word Document 97-2003", "doc", "application/msword"},
                    {"msw12", "Microsoft Word Document", "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                    {"xml", "XML Document", "xml", "text/xml"}, {"html", "HTML document", "htm", "text/html"},
                    {"jpeg", "JPEG image", "jpg", "image/jpeg"}, {"gif", "GIF image", "gif", "image/gif"},
                    {"png", "PNG image", "png", "image/png"}, {"zip", "Zip archive", "zip", "application/zip"},
                    {"binary", "Binary file", "bin", "application/octet-stream"}}) {
                store(make("dm_format", "name", f[0], "description", f[1], "dos_extension", f[2], "mime_type", f[3],
                        "can_index", Boolean.TRUE));
            }
            for (String rel : new String[]{"dm_annotation", "dm_translation_of", "dm_derived_from", "dm_relation_ref"}) {
                store(make("dm_relation_type", "relation_name", rel, "parent_type", "dm_sysobject", "child_type",
                        "dm_sysobject", "description", rel, "security_type", "SYSTEM", "parent_label", "parent",
                        "child_label", "child"));
            }
            // subscriptions: an object (parent) and a user who follows it (child)
            store(make("dm_relation_type", "relation_name", "dm_subscription", "parent_type", "dm_sysobject", "child_type",
                    "dm_user", "description", "dm_subscription", "security_type", "SYSTEM", "parent_label", "object",
                    "child_label", "subscriber"));
            // read marks of comments: a comment (parent) and a user who has read it (child)
            store(make("dm_relation_type", "relation_name", "dmc_comment_read", "parent_type", "dmc_comment", "child_type",
                    "dm_user", "description", "dmc_comment_read", "security_type", "NONE", "parent_label", "comment",
                    "child_label", "reader"));
            Map<String, List<Object>> members = new LinkedHashMap<String, List<Object>>();
            for (Settings.User u : Settings.get().getUsers().values()) {
                store(make("dm_user", "user_name", u.name, "user_os_name", u.name, "user_login_name", u.name,
                        "user_address", u.address, "user_privileges", u.privilege, "default_folder", "/" + u.name,
                        "home_docbase", m_name, "acl_name", "dm_acl_default", "acl_domain", "dm_dbo",
                        "user_group_name", u.groups.isEmpty() ? "" : u.groups.get(0), "user_source", "inline password",
                        "client_capability", u.privilege >= 8 ? 8 : 2));
                for (String g : u.groups) {
                    if (!members.containsKey(g)) {
                        members.put(g, new ArrayList<Object>());
                    }
                    members.get(g).add(u.name);
                }
                cabinet(u.name, u.name);
            }
            for (Map.Entry<String, List<Object>> g : members.entrySet()) {
                store(make("dm_group", "group_name", g.getKey(), "users_names", g.getValue(), "owner_name", "dm_dbo",
                        "group_class", "group", "description", g.getKey()));
            }
            cabinet("System", "dm_dbo");
            cabinet("Temp", "dm_dbo");
            cabinet("Resources", "dm_dbo");
            for (TypeDef t : types()) {
                Rec type = t.toRec(this);
                if (isLightweight(t)) {
                    type.set("shared_parent_name", t.superType.name);
                }
                store(type);
            }
            DataDictionary.fill(this);
        } catch (DfException e) {
            throw new IllegalStateException("Cannot build repository " + m_name, e);
        }
    }

    public static Date now() {
        return new Date();
    }
}
