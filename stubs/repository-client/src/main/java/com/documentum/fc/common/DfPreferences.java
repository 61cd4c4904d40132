// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.util.HashMap;
import java.util.Map;

/** Client preferences (names such as dfc.client.should_use_eventhub), first taken from the settings file. */
public class DfPreferences {
    private static final DfPreferences INSTANCE = new DfPreferences();

    private final Map<String, String> m_values = new HashMap<String, String>();

    /**
     * The library reads its preferences from dfc.properties; this stub copies them once from
     * Settings, so later changes there are not seen.
     */
    private DfPreferences() {
        m_values.putAll(com.documentum.fc.client.impl.repo.Settings.get().getPreferences());
    }

    public static DfPreferences getInstance() {
        return INSTANCE;
    }

    public synchronized String getString(String name) throws DfException {
        return m_values.get(name);
    }

    public synchronized void setString(String name, String value) {
        m_values.put(name, value);
    }

    public synchronized boolean isTrustedLoginAllowed() {
        return !"F".equalsIgnoreCase(String.valueOf(m_values.get("dfc.session.allow_trusted_login")))
                && !"false".equalsIgnoreCase(String.valueOf(m_values.get("dfc.session.allow_trusted_login")));
    }

    public synchronized boolean isTrustedLoginDefaulted() {
        return !m_values.containsKey("dfc.session.allow_trusted_login");
    }

    public synchronized void setAllowTrustedLogin(boolean allow) {
        m_values.put("dfc.session.allow_trusted_login", allow ? "T" : "F");
    }
}
