// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.client.install.installer;

import java.net.URL;

public interface IInstallerContext {
    void setCookie(String cookie);
    void setInstallerConfigURL(URL url);
}
