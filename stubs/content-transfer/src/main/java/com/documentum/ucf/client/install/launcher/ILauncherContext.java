// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.client.install.launcher;

public interface ILauncherContext {
    String getUID();
    void setUID(String uid);
    void setServerHostAppPath(String path);
    void setConnectionType(String type);
    void setCookie(String cookie);
    void setIsSuspend(boolean suspend);
}
