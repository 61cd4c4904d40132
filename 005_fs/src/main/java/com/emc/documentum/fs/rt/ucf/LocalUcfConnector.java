/*
 * Drives the installer and launcher classes directly to report a client ID, check for updates and
 * install. Each connector lazily builds and caches one installer service, which is configured with
 * the session cookie and a config URL derived from the server URL. getUcfId also builds a launcher
 * context and starts a runtime once, reusing both on later calls. updateRequired and install reach
 * their installer methods by reflection.
 */
package com.emc.documentum.fs.rt.ucf;

import com.documentum.ucf.client.install.LauncherFactory;
import com.documentum.ucf.client.install.installer.IInstallerContext;
import com.documentum.ucf.client.install.installer.IInstallerService;
import com.documentum.ucf.client.install.launcher.ILauncherContext;
import com.documentum.ucf.client.install.launcher.IUCFRuntime;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * UCF connector impl that directly accesses UCF supplied classes.
 */
class LocalUcfConnector implements IUcfConnector {

    LocalUcfConnector(URL ucfServer, String cookiesHeader) {
        m_ucfServerUrl = ucfServer;
        m_cookiesHeader = cookiesHeader;
    }

    public String getUcfId()
        throws UcfException {

        // After the first success the stored context is reused, and initUcfRuntime returns its
        // cached runtime without relaunching.
        ILauncherContext context = m_launcherContext != null ? m_launcherContext : getLauncherContext();
        initUcfRuntime(context);
        return context.getUID();
    }

    public boolean updateRequired()
        throws UcfException {

        try {
            IInstallerService installer = getInstallerService();
            // Called by name, so an installer lacking isNeedUpdate, like any other failure here,
            // falls into the catch.
            return (Boolean)installer.getClass().getMethod("isNeedUpdate").invoke(installer);
        } catch (Throwable e) {
            // Any failure is treated as needing an update, which makes the caller reload and
            // install.
            return true;
        }
    }

    public void install()
        throws UcfException {

        try {
            IInstallerService installer = getInstallerService();
            installer.getClass().getMethod("install").invoke(installer);
        } catch (Throwable e) {
            throw new UcfException(e.getMessage(), e);
        }
    }

    private IInstallerService getInstallerService()
        throws UcfException {

        if (m_installerService != null) {
            return m_installerService;
        }
        IInstallerContext installerContext = LauncherFactory.newInstallerContext();
        try {
            //
            // setCookie is only called when the installer context provides it
            //
            if (installerContext.getClass().getMethod("setCookie", String.class) != null) {
                installerContext.setCookie(m_cookiesHeader);
            }
        } catch (NoSuchMethodException e) {}
        try {
            // Plain string concatenation, so the server URL must end with a slash: a base ending
            // in "/ucf/" gives ".../ucf/ucf.installer.config.xml".
            URL url = new URL(m_ucfServerUrl + "ucf.installer.config.xml");
            installerContext.setInstallerConfigURL(url);
            m_installerService = LauncherFactory.newInstallerService(installerContext);
            return m_installerService;
        } catch (MalformedURLException ex) {
            throw new UcfException(ex.getMessage(), ex);
        }
    }

    private ILauncherContext getLauncherContext() {
        // The context starts with UID "-1"; getUcfId returns whatever UID it holds once the
        // runtime's connection is initialized.
        ILauncherContext context = LauncherFactory.newLauncherContext(2);
        context.setServerHostAppPath(m_ucfServerUrl + "servlet");
        context.setConnectionType("Gair");
        context.setCookie(m_cookiesHeader);
        context.setIsSuspend(true);
        context.setUID("-1");
        return context;
    }

    private IUCFRuntime initUcfRuntime(ILauncherContext context)
        throws UcfException {

        if (m_runtime != null) {
            return m_runtime;
        }
        try {
            IInstallerService installerSrv = getInstallerService();
            IUCFRuntime runtime = LauncherFactory.newLauncherService(installerSrv, context).launchRuntime();
            runtime.initConnection();
            // The context and runtime are stored only after initConnection succeeds, so a failed
            // launch is retried on the next call.
            m_launcherContext = context;
            m_runtime = runtime;
            return m_runtime;
        } catch (Exception e) {
            throw new UcfException(e.getMessage(), e);
        }
    }

    private final URL m_ucfServerUrl;
    private final String m_cookiesHeader;
    private IUCFRuntime m_runtime;
    private ILauncherContext m_launcherContext;
    /**
     * Cached by getInstallerService and shared by updateRequired, install and runtime launch.
     */
    private IInstallerService m_installerService;
    
}
