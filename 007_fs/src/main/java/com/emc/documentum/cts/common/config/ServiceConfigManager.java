package com.emc.documentum.cts.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Settings of the transformation services and of the transformation load balancer, read once from
 * a properties file: the file named by the system property "cts.service.config", else the
 * resource "cts-service.properties" on the class path. Repositories are given as
 * "repository.NAME.KEY = VALUE" (keys such as userName, domain, passwordFile,
 * maxConnectionRetries); the other keys are the getter names below. A missing file gives the
 * defaults and no repositories.
 */
public class ServiceConfigManager {

    private static final String CONFIG_PROPERTY = "cts.service.config";
    private static final String CONFIG_RESOURCE = "cts-service.properties";
    private static final String REPOSITORY_PREFIX = "repository.";

    private static ServiceConfigManager s_instance;

    private final Properties m_props;
    private final HashMap<String, Properties> m_repos = new HashMap<String, Properties>();

    public static synchronized ServiceConfigManager getInstance() {
        if (s_instance == null) {
            s_instance = new ServiceConfigManager(load());
        }
        return s_instance;
    }

    private ServiceConfigManager(Properties props) {
        m_props = props;
        for (String key : props.stringPropertyNames()) {
            if (!key.startsWith(REPOSITORY_PREFIX)) {
                continue;
            }
            String rest = key.substring(REPOSITORY_PREFIX.length());
            int dot = rest.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String repo = rest.substring(0, dot);
            Properties repoProps = m_repos.get(repo);
            if (repoProps == null) {
                repoProps = new Properties();
                m_repos.put(repo, repoProps);
            }
            repoProps.setProperty(rest.substring(dot + 1), props.getProperty(key));
        }
    }

    private static Properties load() {
        Properties props = new Properties();
        String path = System.getProperty(CONFIG_PROPERTY);
        InputStream in = null;
        try {
            if (path != null) {
                in = new FileInputStream(path);
            } else {
                in = ServiceConfigManager.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE);
            }
            if (in != null) {
                props.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the service configuration " + (path != null ? path : CONFIG_RESOURCE), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return props;
    }

    private int getInt(String key, int defaultValue) {
        String value = m_props.getProperty(key);
        return value == null || value.trim().length() == 0 ? defaultValue : Integer.parseInt(value.trim());
    }

    /** Folder for the files of transformation jobs. */
    public String getCache() {
        return m_props.getProperty("cache", System.getProperty("java.io.tmpdir") + File.separator + "cts-cache");
    }

    /** Whether results may be handed back as URLs instead of bytes. */
    public boolean isAllowDirectTransfer() {
        return Boolean.parseBoolean(m_props.getProperty("allowDirectTransfer", "false"));
    }

    /** Class name of the load balancer's instance selector. */
    public String getInstanceSelector() {
        return m_props.getProperty("instanceSelector");
    }

    /** How many times a failed request is sent to another instance. */
    public int getNoRetries() {
        return getInt("noRetries", 3);
    }

    /** Seconds to wait before a failed request is sent again. */
    public int getWaitFailover() {
        return getInt("waitFailover", 5);
    }

    /** How many times a repository session is tried. */
    public int getConnectionRetries() {
        return getInt("connectionRetries", 3);
    }

    public int getAvailabilityRetries() {
        return getInt("availabilityRetries", 3);
    }

    public int getAvailabilityWait() {
        return getInt("availabilityWait", 1000);
    }

    /** Seconds between two occupancy polls of the instances. */
    public int getOccPollingInterval() {
        return getInt("occPollingInterval", 30);
    }

    /** Seconds between two pings of the instances and refreshes of the repositories. */
    public int getCtsPingInterval() {
        return getInt("ctsPingInterval", 60);
    }

    /** Host names of instances to leave out, from the comma-separated "ctsSkipList". */
    public Set<String> getCtsSkipList() {
        Set<String> result = new LinkedHashSet<String>();
        String value = m_props.getProperty("ctsSkipList");
        if (value != null) {
            for (String host : value.split(",")) {
                if (host.trim().length() > 0) {
                    result.add(host.trim());
                }
            }
        }
        return result;
    }

    /** Path of the key file that decrypts password files, if any. */
    public String getAekFilePathAttrib() {
        return m_props.getProperty("aekFilePath");
    }

    /** The configured repositories, each with its own settings. */
    public HashMap<String, Properties> getConfiguredRepos() {
        return m_repos;
    }
}
