// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.client.install;

import com.documentum.ucf.client.install.installer.IInstallerContext;
import com.documentum.ucf.client.install.installer.IInstallerService;
import com.documentum.ucf.client.install.launcher.ILauncherContext;
import com.documentum.ucf.client.install.launcher.ILauncherService;
import com.documentum.ucf.client.install.launcher.IUCFRuntime;
import com.documentum.ucf.common.UCFException;

import java.net.URL;

/**
 * Makes the installer and launcher of the content-transfer client. No client can be installed or
 * started here: the installer reports nothing to install and launching fails with a UCFException.
 */
public final class LauncherFactory {
    private LauncherFactory() {
    }

    public static IInstallerContext newInstallerContext() {
        return new InstallerContext();
    }

    public static IInstallerService newInstallerService(IInstallerContext context) {
        return new IInstallerService() {
            public boolean isNeedUpdate() {
                return false;
            }

            public void install() throws UCFException {
                throw new UCFException("no content-transfer client can be installed on this machine");
            }
        };
    }

    public static ILauncherContext newLauncherContext(int version) {
        return new LauncherContext();
    }

    public static ILauncherService newLauncherService(IInstallerService installer, ILauncherContext context) {
        return new ILauncherService() {
            public IUCFRuntime launchRuntime() throws UCFException {
                throw new UCFException("no content-transfer client is available to connect to");
            }
        };
    }

    // No client is installed or launched here, so the contexts keep only what is read back.
    private static final class InstallerContext implements IInstallerContext {
        public void setCookie(String cookie) {
        }

        public void setInstallerConfigURL(URL url) {
        }
    }

    private static final class LauncherContext implements ILauncherContext {
        private String uid;

        public String getUID() {
            return uid;
        }

        public void setUID(String uid) {
            this.uid = uid;
        }

        public void setServerHostAppPath(String path) {
        }

        public void setConnectionType(String type) {
        }

        public void setCookie(String cookie) {
        }

        public void setIsSuspend(boolean suspend) {
        }
    }
}
