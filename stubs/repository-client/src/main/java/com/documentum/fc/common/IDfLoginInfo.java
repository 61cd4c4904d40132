// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfLoginInfo {
    Object getBinaryCredential();

    String getDomain();

    String getPassword();

    String getUser();

    void setBinaryCredential(Object credential);

    void setDomain(String domain);

    void setForceAuthentication(boolean force);

    void setPassword(String password);

    void setPeriodicAuthentication(boolean periodic);

    void setPrincipalMode(boolean principalMode);

    void setUser(String user);

    void setUserArg1(String arg);
}
