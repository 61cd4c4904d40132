// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

/** A user's credentials for one repository: name and password, or a login ticket as the password. */
public class DfLoginInfo implements IDfLoginInfo {
    private String m_user;
    private String m_password;
    private String m_domain;
    private String m_userArg1;
    private Object m_binaryCredential;
    private boolean m_forceAuthentication = true;
    private boolean m_periodicAuthentication;
    private boolean m_principalMode;

    public DfLoginInfo() {
    }

    public DfLoginInfo(String user, String password) {
        m_user = user;
        m_password = password;
    }

    public Object getBinaryCredential() {
        return m_binaryCredential;
    }

    public String getDomain() {
        return m_domain;
    }

    public String getPassword() {
        return m_password;
    }

    public String getUser() {
        return m_user;
    }

    public String getUserArg1() {
        return m_userArg1;
    }

    public boolean getForceAuthentication() {
        return m_forceAuthentication;
    }

    public boolean getPeriodicAuthentication() {
        return m_periodicAuthentication;
    }

    public boolean isPrincipalMode() {
        return m_principalMode;
    }

    public void setBinaryCredential(Object credential) {
        m_binaryCredential = credential;
    }

    public void setDomain(String domain) {
        m_domain = domain;
    }

    public void setForceAuthentication(boolean force) {
        m_forceAuthentication = force;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    public void setPeriodicAuthentication(boolean periodic) {
        m_periodicAuthentication = periodic;
    }

    public void setPrincipalMode(boolean principalMode) {
        m_principalMode = principalMode;
    }

    public void setUser(String user) {
        m_user = user;
    }

    public void setUserArg1(String arg) {
        m_userArg1 = arg;
    }
}
