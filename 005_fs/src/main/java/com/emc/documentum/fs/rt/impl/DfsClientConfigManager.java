package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.ServiceRegistrationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton class to manage the DfsClientConfig object that is initialized
 * from the dfs-client.xml file. Provides for access to dfs-client.xml 
 * configuration file information such as module information, default/registry provider module
 * and the DfsClientProperty(s).
 */
public class DfsClientConfigManager 
{
    public static DfsClientConfigManager getInstance()
    {
        return m_Instance;
    }

    /**
     * Returns the module information according to the moduleName in the parameter.
     * @param moduleName
     * @return ModuleInfo
     */
    public ModuleInfo getModuleInfo(String moduleName) throws ServiceRegistrationException
    {
        // Removes at most one slash from each end, so "/core/" becomes "core" but "//core" becomes
        // "/core".
        moduleName = StringUtils.removeStart(StringUtils.removeEnd(moduleName, "/"), "/"); // Take off leading and trailing slashes
        // This check must stay first: with no config the map is empty but not null, and would
        // otherwise report a missing module.
        if (m_dfsClientConfig==null) throw new ServiceRegistrationException("E_MISSING_DFS_CONFIG_FILE");
        if (m_moduleInfoMap==null) throw new ServiceRegistrationException("E_INVALID_DFS_CONFIG_FILE");
        if (StringUtils.isEmpty(moduleName)) throw new ServiceRegistrationException("E_MODULE_NAME_MISSING");
        ModuleInfo moduleInfo= m_moduleInfoMap.get(moduleName);
        if (moduleInfo==null) throw new ServiceRegistrationException("E_MISSING_MODULE_IN_DFS_CONFIG_FILE", moduleName);
        return moduleInfo;
    }
    
    /**
     * Returns the default module information.
     * @return ModuleInfo
     */
    public ModuleInfo getDefaultModuleInfo() throws ServiceRegistrationException
    {
        if (m_dfsClientConfig == null) throw new ServiceRegistrationException("E_MISSING_DFS_CONFIG_FILE");
        // A blank default module name fails with E_MODULE_NAME_MISSING.
        return getModuleInfo(m_dfsClientConfig.getDefaultModuleName());
    }
    
    /**
     * Returns the registry provider module information.
     * @return ModuleInfo
     */
    public ModuleInfo getRegistryProviderModuleInfo() throws ServiceRegistrationException
    {
        if (m_dfsClientConfig == null) throw new ServiceRegistrationException("E_MISSING_DFS_CONFIG_FILE");
        return getModuleInfo(m_dfsClientConfig.getRegistryProviderModuleName());        
    }
    
    /**
     * Returns the loaded DfsClientConfig object, or null if none was loaded.
     * @return DfsClientConfig
     */
    public DfsClientConfig getDfsClientConfig()
    {
        return m_dfsClientConfig;
    }
    
    /**
     * Returns the value of the DfsClientProperty element matching the name
     * parameter passed into the method. Returns null if no configuration was loaded.
     * @param name
     * @return String
     */
    public String getProperty(String name) throws ServiceRegistrationException
    {
        return m_dfsClientConfig==null ? null : m_dfsClientConfig.getProperty(name);
    }
    
    /**
     * The map is built from the parsed configuration, so loading must come first. The map field is
     * initialised before this body runs, so it is never null on entry.
     */
    private DfsClientConfigManager()
    {
        loadModuleInfoConfiguration();
        establishModuleInfoMap();
    }
    
    private void loadModuleInfoConfiguration()
    {
        InputStream stream = null;
        // The first resource found wins, in this order: config/dfs-client-development.xml,
        // config/dfs-client.xml, dfs-client-development.xml, dfs-client.xml.
        try
        {
            // first, check for a dfs-client-development.xml
            stream = SafeContextClassLoader.getInstance().getResourceAsStream(
                    DFS_DEVELOPMENT_CLIENT_CONFIG);
            if(stream == null)
            {
                stream = SafeContextClassLoader.getInstance().getResourceAsStream(
                        DFS_CLIENT_CONFIG);
            }
            if(stream == null)
            {
                stream = SafeContextClassLoader.getInstance().getResourceAsStream(
                        DFS_DEVELOPMENT_CLIENT_CONFIG_NEW);
            }

            if(stream == null)
            {
                stream = SafeContextClassLoader.getInstance().getResourceAsStream(DFS_CLIENT_CONFIG_NEW);
            }
            

            if (stream != null)
            {
                JAXBContext jc = JAXBContext.newInstance(DfsClientConfig.class);
                Unmarshaller um = jc.createUnmarshaller();
                m_dfsClientConfig = (DfsClientConfig) um.unmarshal(stream);
            }

        }
        catch (JAXBException je)
        {
            // A parse failure leaves m_dfsClientConfig null, so later lookups report
            // E_MISSING_DFS_CONFIG_FILE.
            je.printStackTrace();
        }
        finally
        {
            if (stream != null)
            {
                safeClose(stream);
            }
        }
    }
    
    private void establishModuleInfoMap()
    {
        if (m_dfsClientConfig == null) return;
        List moduleInfos = m_dfsClientConfig.getModules();
        Iterator iter = moduleInfos.iterator();
        while (iter.hasNext())
        {
            ModuleInfo moduleInfo = (ModuleInfo) iter.next();
            String name = moduleInfo.getName();
            // a duplicate module name marks the configuration as invalid
            if (m_moduleInfoMap.get(name)!=null) { m_moduleInfoMap = null; return; }
            m_moduleInfoMap.put(name, moduleInfo);
        }
    }
    
    /**
     * A close failure is ignored so it cannot replace the load outcome.
     */
    private void safeClose(InputStream stream)
    {
        try { stream.close(); }
        catch (IOException ioe) {}
    }

    private HashMap<String, ModuleInfo> m_moduleInfoMap = new HashMap<String, ModuleInfo>();
    private DfsClientConfig m_dfsClientConfig;
    private static final String DFS_CLIENT_CONFIG_NEW = "dfs-client.xml";
    private static final String DFS_DEVELOPMENT_CLIENT_CONFIG_NEW = "dfs-client-development.xml";
    private static final String DFS_CLIENT_CONFIG = "config/dfs-client.xml";
    private static final String DFS_DEVELOPMENT_CLIENT_CONFIG = "config/dfs-client-development.xml";
    /**
     * Static fields initialise in textual order, so this runs the constructor during class
     * initialisation, after the path constants above are set. Any config load failure therefore
     * surfaces only through the getters.
     */
    private static final DfsClientConfigManager m_Instance = new DfsClientConfigManager();
}
