// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

/** A user's credentials for one repository: name and password, or a login ticket as the password. */
public class DfLoginInfo implements IDfLoginInfo {
    private String m_user;
    private String m_password;
    private String m_domain;
    private Object m_binaryCredential;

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

    public void setBinaryCredential(Object credential) {
        m_binaryCredential = credential;
    }

    public void setDomain(String domain) {
        m_domain = domain;
    }

    /** Not kept by the stand-in. */
    public void setForceAuthentication(boolean force) {
    }

    public void setPassword(String password) {
        m_password = password;
    }

    /** Not kept by the stand-in. */
    public void setPeriodicAuthentication(boolean periodic) {
    }

    /** Not kept by the stand-in. */
    public void setPrincipalMode(boolean principalMode) {
    }

    public void setUser(String user) {
        m_user = user;
    }

    /** Not kept by the stand-in. */
    public void setUserArg1(String arg) {
    }
}
