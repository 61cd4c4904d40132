package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.IServiceRegistry;
import com.emc.documentum.fs.registry.PublishedClassification;
import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.ServiceRegistryAuthenticationException;
import com.emc.documentum.fs.registry.ServiceRegistryConfigurationException;
import com.emc.documentum.fs.registry.ServiceRegistryConnectionException;
import com.emc.documentum.fs.registry.ServiceRegistryException;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;

import org.apache.commons.lang3.StringUtils;

/**
 * JAXR service registry implementation
 */
public class ServiceRegistry implements IServiceRegistry
{
    private Connection m_connection = null;
    private boolean m_authenticated = false;
    private BusinessQueryManager m_bqm;
    private BusinessLifeCycleManager m_blcm;
    private ClassificationSchemeFinder m_classificationSchemeFinder;

    private static final String QUERY_URL_PROPERTY = "com.emc.documentum.fs.registry.query.url";
    private static final String PUBLISH_URL_PROPERTY = "com.emc.documentum.fs.registry.publish.url";
    private static final String USERNAME_PROPERTY = "com.emc.documentum.fs.registry.username";
    private static final String PASSWORD_PROPERTY = "com.emc.documentum.fs.registry.password";
    
    private static final String JAXR_QUERY_URL_PROPERTY = "javax.xml.registry.queryManagerURL";
    private static final String JAXR_LIFECYCLE_MANAGER_URL_PROPERTY = "javax.xml.registry.lifeCycleManagerURL";

    /**
     * Initializes service registry
     * @param props service registry configuration properties
     */
    public ServiceRegistry(Properties props) throws ServiceRegistryException
    {
        openConnection(props);
        // Created only after the connection opened. If openConnection throws, the constructor
        // fails before this runs.
        m_classificationSchemeFinder = new ClassificationSchemeFinder(this);
    }

    /**
     * @see IServiceRegistry#publishOrganization(PublishedOrganization)
     */
    @Override
    public PublishedId publishOrganization(PublishedOrganization organization) throws ServiceRegistryException
    {
        // A new publisher is created on each call, bound to this registry's managers.
        return new OrganizationPublisher(this).publish(organization);
    }

    /**
     * @see IServiceRegistry#unpublishOrganization(PublishedId)
     */
    @Override
    public void unpublishOrganization(PublishedId id) throws ServiceRegistryException
    {
        new OrganizationPublisher(this).unpublish(id);
    }

    /**
     * @see IServiceRegistry#publishService(PublishedId, PublishedService)
     */
    @Override
    public PublishedId publishService(PublishedId organizationId, PublishedService service)
                                throws ServiceRegistryException
    {
        return new ServicePublisher(this).publish(organizationId, service);
    }

    /**
     * @see IServiceRegistry#unpublishService(PublishedId)
     */
    @Override
    public void unpublishService(PublishedId id) throws ServiceRegistryException
    {
        new ServicePublisher(this).unpublish(id);
    }

    /**
     * @see IServiceRegistry#findOrganizationsByName(String)
     */
    @Override
    public List<PublishedOrganization> findOrganizationsByName(String name) throws ServiceRegistryException
    {
        return new OrganizationFinder(this).findOrganizationsByName(name);
    }

    /**
     * @see IServiceRegistry#findServicesByName(PublishedId, String)
     */
    @Override
    public List<PublishedService> findServicesByName(PublishedId organizationId, String name)
                                                     throws ServiceRegistryException
    {
        // Null classifications restricts the search by organization and name only.
        return findServices(organizationId, name, null);
    }

    /**
     * @see IServiceRegistry#findServices(PublishedId, String, List)
     */
    @Override
    public List<PublishedService> findServices(PublishedId organizationId,
                                               String name,
                                               List<PublishedClassification> classifications)
                                  throws ServiceRegistryException
    {
        return new ServiceFinder(this).findServices(organizationId, name, classifications);
    }

    /**
     * @see IServiceRegistry#close()
     */
    @Override
    public void close()
    {
        // Close may be called repeatedly. Any failure while closing is swallowed, and the fields
        // below are cleared either way.
        try
        {
            if (m_connection != null)
                m_connection.close();
        }
        catch (Throwable t)
        {
            // Suppressed
        }
        // With the connection cleared, validateRegistry throws on every later call.
        m_connection = null;
        m_bqm = null;
        m_blcm = null;
        setAuthenticated(false);
    }

    /**
     * Retrieves query manager for this service registry.
     * @return business query manager for this registry
     */
    protected BusinessQueryManager getBusinessQueryManager()
    {
        return m_bqm;
    }

    /**
     * Retrieves lifecycle manager for this service registry.
     * @return business lifecycle manager for this registry.
     */
    protected BusinessLifeCycleManager getBusinessLifeCycleManager()
    {
        return m_blcm;
    }

    /**
     * Get the finder that provides access to the standard classification schemes
     * in the registry.
     * @return the classification scheme finder.
     */
    protected ClassificationSchemeFinder getClassificationSchemeFinder()
    {
        return m_classificationSchemeFinder;
    }

    /**
     * Validates that this service registry is open and connected.
     * @see #close()
     */
    protected void validateRegistry() throws ServiceRegistryConnectionException
    {
        // The connection is null before openConnection completes and after close.
        if (m_connection == null)
            throw new ServiceRegistryConnectionException();
    }

    /**
     * Determines if this service registry is authenticated.
     * @return true if authenticated
     * @see #close()
     */
    protected boolean isAuthenticated()
    {
        // True only when a publish URL and a non-empty username were configured. Reset to false by
        // close.
        return m_authenticated;
    }

    /**
     * Sets the authentication state for this registry.
     * @param authenticated true if registry is authenticated
     */
    protected void setAuthenticated(boolean authenticated)
    {
        m_authenticated = authenticated;
    }

    /**
     * Configures and opens a connection to the registry.
     * @see #close()
     */
    private void openConnection(Properties props)
                     throws ServiceRegistryException
    {
        Connection connection = null;
        boolean opened = false;
        try
        {
            Properties jaxrProps = new Properties();
            jaxrProps.setProperty(JAXR_QUERY_URL_PROPERTY, getMandatoryProperty(props, QUERY_URL_PROPERTY));

            // Read separately because the publish URL is optional, unlike the query URL above.
            String publishUrl = props.getProperty(PUBLISH_URL_PROPERTY);
            
            // Publish URL is optional; without it only queries are configured.
            if (!StringUtils.isEmpty(publishUrl))
                jaxrProps.setProperty(JAXR_LIFECYCLE_MANAGER_URL_PROPERTY, props.getProperty(PUBLISH_URL_PROPERTY));

            ConnectionFactory factory = ConnectionFactory.newInstance();
            factory.setProperties(jaxrProps);

            connection = factory.createConnection();
            
            // Credentials are set only when a publish URL is configured, matching the check above.
            if (!StringUtils.isEmpty(publishUrl))
                authenticate(connection, props);
            
            m_bqm = connection.getRegistryService().getBusinessQueryManager();
            m_blcm = connection.getRegistryService().getBusinessLifeCycleManager();
            
            // The connection is stored only after both managers are obtained, so validateRegistry
            // does not pass while either manager is still null.
            m_connection = connection;
            
            Collection<String> namePatterns = new ArrayList<String>();
            // In JAXR name patterns, % is a wildcard, so this matches any scheme whose name starts
            // with the prefix.
            namePatterns.add("fs-documentum-emc-com%");
            // Run a test query to check connectivity.
            getBusinessQueryManager().findClassificationSchemes(
                null, namePatterns, null, null);
            opened = true;

        }
        catch (JAXRException e)
        {
            // Only JAXR failures are wrapped here. Configuration and authentication exceptions
            // from the helpers propagate unchanged.
            throw new ServiceRegistryConnectionException(e);
        }
        finally
        {
            if (!opened && connection != null)
            {
                m_connection = connection;
                close();
            }
        }
    }

    /**
     * Sets credentials on a registry connection
     * @param connection registry connection
     * @param props configuration properties
     */
    private void authenticate(Connection connection,
                              Properties props)
                 throws ServiceRegistryException
    {
        try
        {
            String username = props.getProperty(USERNAME_PROPERTY);
            
            // Username is optional; without it no credentials are set.
            if (!StringUtils.isEmpty(username))
            {
                // The password is required only when a non-empty username is given. An empty
                // password is accepted.
                String password = getMandatoryProperty(props, PASSWORD_PROPERTY);
                // PasswordAuthentication keeps its own copy of the char array.
                PasswordAuthentication passwdAuth = new PasswordAuthentication(username, password.toCharArray());
                Set<PasswordAuthentication> creds = new HashSet<PasswordAuthentication>();
                creds.add(passwdAuth);
                connection.setCredentials(creds);
                // This is the only place that marks the registry as authenticated. It happens only
                // after the credentials were accepted by the connection.
                setAuthenticated(true);
            }
        }
        catch (ServiceRegistryConfigurationException src)
        {
            // Rethrown unchanged so a missing password reports as a configuration error; the
            // general catch below would otherwise wrap it as an authentication failure.
            throw src;
        }
        catch (Exception e)
        {
            throw new ServiceRegistryAuthenticationException(e);
        }
    }

    /**
     * Retrieves a mandatory configuration property
     * @param props configuration  source properties
     * @param name property to retrieve
     * @return property retrieved from properties
     * @exception ServiceRegistryConfigurationException if the property is missing
     */
    private String getMandatoryProperty(Properties props, String name)
                   throws ServiceRegistryConfigurationException
    {
        String value = props.getProperty(name);
        
        // Only an absent property is rejected. An empty string is returned as is.
        if (value == null)
            throw new ServiceRegistryConfigurationException(name);
        
        return value;
    }
}
