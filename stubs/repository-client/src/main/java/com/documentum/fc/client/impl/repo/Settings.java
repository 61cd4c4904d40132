// Stand-in for the repository client library: the settings of the in-memory repository behind it.
package com.documentum.fc.client.impl.repo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the settings file: the file named by the system property "repository.settings", else
 * "repository.properties" on the class path. It names the repositories (name, id, description, server), the users
 * (password, groups, privilege), extra types ("types=NAME,...", "type.NAME.super", "type.NAME.attributes",
 * optional "type.NAME.tag" and "type.NAME.lightweight"), value lists and their display labels
 * ("values.TYPE.ATTRIBUTE=VALUE,...", "labels.TYPE.ATTRIBUTE=LABEL,..."), client preferences ("preference.NAME=VALUE") and the sign-ins trusted without a
 * password ("trusted.logins": sign-in plug-in names such as dm_netegrity, dm_rsa, dm_cas, and "kerberos").
 */
public final class Settings {
    public static final String PROPERTY = "repository.settings";
    public static final String RESOURCE = "repository.properties";

    public static final class User {
        public final String name;
        public final String password;
        public final List<String> groups;
        public final int privilege;
        public final String address;

        User(String name, String password, List<String> groups, int privilege, String address) {
            this.name = name;
            this.password = password;
            this.groups = groups;
            this.privilege = privilege;
            this.address = address;
        }
    }

    public static final class Docbase {
        public final String name;
        public final int id;
        public final String description;
        public final String server;

        Docbase(String name, int id, String description, String server) {
            this.name = name;
            this.id = id;
            this.description = description;
            this.server = server;
        }
    }

    private static Settings s_instance;

    private final Map<String, Docbase> m_docbases = new LinkedHashMap<String, Docbase>();
    private final Map<String, User> m_users = new LinkedHashMap<String, User>();
    private final Map<String, String> m_preferences = new LinkedHashMap<String, String>();
    private final List<String[]> m_types = new ArrayList<String[]>();
    private final List<String> m_lightweightTypes = new ArrayList<String>();
    private final Map<String, List<String>> m_valueLists = new LinkedHashMap<String, List<String>>();
    private final Map<String, List<String>> m_labelLists = new LinkedHashMap<String, List<String>>();
    private final List<String> m_trustedLogins;
    private final String m_source;

    private Settings(Properties p, String source) {
        m_source = source;
        m_trustedLogins = list(p.getProperty("trusted.logins", ""));
        for (String name : list(p.getProperty("repositories", ""))) {
            int id = Integer.parseInt(p.getProperty("repository." + name + ".id", String.valueOf(m_docbases.size() + 1)).trim(), 16);
            m_docbases.put(name, new Docbase(name, id, p.getProperty("repository." + name + ".description", name),
                    p.getProperty("repository." + name + ".server", name).trim()));
        }
        for (String name : list(p.getProperty("users", ""))) {
            String prefix = "user." + name + ".";
            m_users.put(name.toLowerCase(), new User(name, p.getProperty(prefix + "password", ""),
                    list(p.getProperty(prefix + "groups", "")),
                    Integer.parseInt(p.getProperty(prefix + "privilege", "0").trim()),
                    p.getProperty(prefix + "address", name + "@localhost")));
        }
        for (String name : list(p.getProperty("types", ""))) {
            String prefix = "type." + name + ".";
            m_types.add(new String[]{name.toLowerCase(), p.getProperty(prefix + "super", "dm_sysobject").trim().toLowerCase(),
                    p.getProperty(prefix + "tag", "").trim(), p.getProperty(prefix + "attributes", "").trim()});
            if (Boolean.parseBoolean(p.getProperty(prefix + "lightweight", "false").trim())) {
                m_lightweightTypes.add(name.toLowerCase());
            }
        }
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("preference.")) {
                m_preferences.put(key.substring("preference.".length()), p.getProperty(key).trim());
            } else if (key.startsWith("values.")) {
                m_valueLists.put(key.substring("values.".length()).toLowerCase(), list(p.getProperty(key)));
            } else if (key.startsWith("labels.")) {
                m_labelLists.put(key.substring("labels.".length()).toLowerCase(), list(p.getProperty(key)));
            }
        }
    }

    private static List<String> list(String value) {
        List<String> out = new ArrayList<String>();
        for (String s : Arrays.asList(value.split(","))) {
            if (s.trim().length() > 0) {
                out.add(s.trim());
            }
        }
        return out;
    }

    public static synchronized Settings get() {
        if (s_instance == null) {
            s_instance = load();
        }
        return s_instance;
    }

    /** Reads the settings again (tests and programs that point the system property elsewhere). */
    public static synchronized void reload() {
        s_instance = load();
        Repository.reset();
    }

    private static Settings load() {
        Properties p = new Properties();
        String file = System.getProperty(PROPERTY);
        try {
            if (file != null && file.length() > 0) {
                InputStream in = new FileInputStream(new File(file));
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                return new Settings(p, file);
            }
            InputStream in = Settings.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in == null) {
                in = Thread.currentThread().getContextClassLoader() == null ? null
                        : Thread.currentThread().getContextClassLoader().getResourceAsStream(RESOURCE);
            }
            if (in != null) {
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                return new Settings(p, RESOURCE);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read repository settings " + (file != null ? file : RESOURCE), e);
        }
        return new Settings(p, "(none)");
    }

    public Map<String, Docbase> getDocbases() {
        return Collections.unmodifiableMap(m_docbases);
    }

    public User getUser(String name) {
        return name == null ? null : m_users.get(name.toLowerCase());
    }

    public Map<String, User> getUsers() {
        return Collections.unmodifiableMap(m_users);
    }

    /** Extra types: name, super type, id tag (hex, may be empty) and attributes as in the built-in definitions. */
    public List<String[]> getTypes() {
        return Collections.unmodifiableList(m_types);
    }

    /** The sign-in plug-ins (and "kerberos") whose logins are accepted for a configured user without a password. */
    public List<String> getTrustedLogins() {
        return m_trustedLogins;
    }

    /** The extra types that are lightweight ("type.NAME.lightweight=true"): their objects share one of the super type. */
    public List<String> getLightweightTypes() {
        return Collections.unmodifiableList(m_lightweightTypes);
    }

    /** The value list of a type's attribute ("values.TYPE.ATTRIBUTE=VALUE,..."), or null. */
    public List<String> getValueList(String typeName, String attrName) {
        return m_valueLists.get((typeName + "." + attrName).toLowerCase());
    }

    /** The display labels of a type's value list ("labels.TYPE.ATTRIBUTE=LABEL,...", in the list's order), or null. */
    public List<String> getLabelList(String typeName, String attrName) {
        return m_labelLists.get((typeName + "." + attrName).toLowerCase());
    }

    public Map<String, String> getPreferences() {
        return Collections.unmodifiableMap(m_preferences);
    }

    public String getSource() {
        return m_source;
    }
}
