/*
 * Picks the connector that fetches the UCF id for a service URL and cookie header. The downloaded
 * connector is chosen when installer download is not disabled in runtime configuration and at
 * least one of these holds: the DFS messages resource is visible, the UCF installer class cannot
 * be loaded, or the dot.net.is.invoker system property is "true"; otherwise the local connector is
 * chosen.
 */
package com.emc.documentum.fs.rt.ucf;

import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import java.net.URL;

class UcfIdRetrieverFactory
{
    private static final String UCF_INSTALLER = "com.documentum.ucf.client.install.installer.IInstallerContext";
    private static final String DFS_RUNTIME_MESSAGES = "dfs-messages.properties";

    static IUcfConnector getRetriever(URL serviceUrl, String cookiesHeader) throws UcfException
    {
        if (isInstallerDownloadAllowed() && (isDfsSdkPresent() || !isUcfInstallerInClasspath() || dotNetIsInvoker()))
        {
            return new DownloadedUcfConnector(serviceUrl, cookiesHeader);
        }
        else
        {
            return new LocalUcfConnector(serviceUrl, cookiesHeader);
        }
    }

    private static boolean isInstallerDownloadAllowed()
    {
        // Boolean.TRUE.equals makes a missing (null) setting count as allowed, so only an explicit
        // true disables download.
        return !Boolean.TRUE.equals(ConfigurationBuilder.RUNTIME.getBoolean("disable.ucf.installer.download"));
    }

    private static boolean dotNetIsInvoker()
    {
        return "true".equals(System.getProperty("dot.net.is.invoker"));
    }

    private static boolean isDfsSdkPresent()
    {
        return !(Thread.currentThread().getContextClassLoader() == null) 
                && Thread.currentThread().getContextClassLoader().getResource(DFS_RUNTIME_MESSAGES) != null;
    }

    private static boolean isUcfInstallerInClasspath()
    {
        // With no context class loader the installer counts as absent, which steers getRetriever
        // toward the downloaded connector.
        if (Thread.currentThread().getContextClassLoader() == null)
        {
            return false;
        }
        try
        {
            // Loading the class only tests for its presence; a ClassNotFoundException means it is
            // absent.
            Thread.currentThread().getContextClassLoader().loadClass(UCF_INSTALLER);
            return true;
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }
}
