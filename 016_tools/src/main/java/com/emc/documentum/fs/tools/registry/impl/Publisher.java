package com.emc.documentum.fs.tools.registry.impl;

import com.emc.documentum.fs.registry.IServiceRegistry;
import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.PublishedServiceManifest;
import com.emc.documentum.fs.registry.ServiceRegistryConfigurationException;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryOperationException;
import com.emc.documentum.fs.tools.registry.IPublisher;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;

/**
 * Publisher helper class to import and export service manifests and publish
 * them to the service registry.
 */
public class Publisher implements IPublisher
{

   /**
    * Constructs Publisher object
    */
   public Publisher()
   {
   }

   /**
    * Constructs Publisher object
    * @param manifest Service manifest to use as initial value
    */
   public Publisher( PublishedServiceManifest manifest )
   {
      m_manifest = manifest;
   }

   /**
    * Returns manifest content
    * @return PublishedServiceManifest object
    */
   @Override
   public PublishedServiceManifest getManifest()
   {
      return m_manifest;
   }

   /**
    * Sets manifest content
    * @param manifest Service manifest to use
    */
   @Override
   public void setManifest( PublishedServiceManifest manifest )
   {
      m_manifest = manifest;
   }

   /**
    * Returns service binding root URI's applied to service names.
    * 
    * For example, service named "ServiceName" with root "http://server/context/service"
    * will have service binding with actual URI "http://server/context/service/ServiceName"
    * 
    * @return List of service binding root URI's
    */
   @Override
   public List<URI> getServiceBindingRoots()
   {
      return m_serviceBindingRoots;
   }

   /**
    * Sets service binding root URI's applied to service names.
    * 
    * For example, service named "ServiceName" with root "http://server/context/service"
    * will have service binding with actual URI "http://server/context/service/ServiceName"
    * 
    * @param serviceBindingRoots List of service binding root URI's
    */
   @Override
   public void setServiceBindingRoots( List<URI> serviceBindingRoots )
   {
      // The list is stored as given, not copied, so later changes by the caller affect publishing.
      // A null list fails in getServiceInterface.
      m_serviceBindingRoots = serviceBindingRoots;
   }

   /**
    * Marshals service manifest into output stream.
    * 
    * @param out Output stream
    * @throws ServiceRegistryException
    */
   @Override
   public void writeManifest( OutputStream out )
      throws ServiceRegistryException
   {
      try
      {
         JAXBContext ctx = JAXBContext.newInstance( PublishedServiceManifest.class );
         Marshaller m = ctx.createMarshaller();
         m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
         m.marshal( m_manifest, out );
      }
      catch ( JAXBException ex )
      {
         throw new ServiceRegistryOperationException( ex );
      }
   }

   /**
    * Unmarshals service manifest from input stream.
    * 
    * @param in Input stream
    * @throws ServiceRegistryException
    */
   @Override
   public void readManifest( InputStream in )
      throws ServiceRegistryException
   {
      try
      {
         JAXBContext ctx = JAXBContext.newInstance( PublishedServiceManifest.class );
         Unmarshaller um = ctx.createUnmarshaller();
         // The field is assigned only after unmarshalling succeeds, so a failed read leaves the
         // previous manifest in place.
         m_manifest = (PublishedServiceManifest) um.unmarshal( in );
      }
      catch ( JAXBException ex )
      {
         throw new ServiceRegistryOperationException( ex );
      }
   }

   /**
    * Publishes manifest to the service registry.
    * 
    * This function adds manifest organization to the registry, 
    * if it doesn't already exist, and then publishes services one by one.
    * Particular service can be overwritten by manifest service if 
    * their service interfaces are equal. Generated values are used for
    * service interfaces based on service binding roots.
    * 
    * @param registry Service registry
    * @throws ServiceRegistryException
    */
   @Override
   public void publishManifest( IServiceRegistry registry )
      throws ServiceRegistryException
   {
      // Requires a manifest with an organization, set through a constructor, setManifest or
      // readManifest; a null manifest fails here.
      List<PublishedOrganization> orgs = registry.findOrganizationsByName( m_manifest.getOrganization().getName() );
      PublishedId orgId;
      if ( orgs.isEmpty() )
      {
         orgId = registry.publishOrganization( m_manifest.getOrganization() );
      }
      else
      {
         // When several organizations share the name, the first one returned is used.
         orgId = orgs.get( 0 ).getId();
      }
      List<PublishedService> services = m_manifest.getServices();
      for ( PublishedService service : services )
      {
         // Without a name the interface and binding URIs would end in a bare separator, so such
         // services are skipped.
         if ( StringUtils.isEmpty( service.getName() ) )
            continue;

         List<URI> serviceBindingRoots = getServiceBindingRoots();
         URI serviceInterface = getServiceInterface( service );
         // Null only when there are no binding roots. Then no existing entry is matched and the
         // binding list below stays empty.
         if ( serviceInterface != null )
         {
            service.setServiceInterface( serviceInterface );
            PublishedService existingService = findExistingService( registry, orgId, service.getName(),
               serviceInterface );
            if ( existingService != null )
            {
               // The matched registry entry's id is copied onto the manifest service, so the
               // publish below carries that id instead of the manifest's own.
               service.setId( existingService.getId() );
            }
         }

         List<URI> serviceBindings = new ArrayList<URI>();
         for ( URI uri : serviceBindingRoots )
         {
            try
            {
               StringBuffer serviceBinding = new StringBuffer( uri.toString() ).append( URL_SEPARATOR );
               if ( StringUtils.isNotEmpty( service.getModule() ) )
               {
                  serviceBinding.append( service.getModule() ).append( URL_SEPARATOR );
               }
               serviceBinding.append( service.getName() );
               serviceBindings.add( new URI( serviceBinding.toString() ) );
            }
            catch ( URISyntaxException e )
            {
               // Aborts the rest of the loop. Services handled in earlier iterations stay
               // published, and a newly created organization stays too.
               throw new ServiceRegistryConfigurationException( uri.toString(), e );
            }
         }
         service.setServiceBindings( serviceBindings );

         registry.publishService( orgId, service );
      }
   }

   /**
    * Unpublishes manifest from the service registry.
    * 
    * This function searches for manifest services with the specified service interfaces, 
    * and then removes manifest organization, if no other services are found associated 
    * with organization.
    * 
    * @param registry Service registry
    * @throws ServiceRegistryException
    */
   @Override
   public void unpublishManifest( IServiceRegistry registry )
      throws ServiceRegistryException
   {
      List<PublishedOrganization> orgs = registry.findOrganizationsByName( m_manifest.getOrganization().getName() );
      if ( !orgs.isEmpty() )
      {
         PublishedOrganization org = orgs.get( 0 );

         List<PublishedService> services = m_manifest.getServices();
         for ( PublishedService service : services )
         {
            if ( StringUtils.isEmpty( service.getName() ) )
               continue;

            URI serviceInterface = getServiceInterface( service );
            if ( serviceInterface != null )
            {
               PublishedService existingService = findExistingService( registry, org.getId(), service.getName(),
                  serviceInterface );
               if ( existingService != null )
               {
                  // Only entries matching both the name and the interface derived from the current
                  // first root are removed. The roots must match those used at publish time, or
                  // nothing is found.
                  registry.unpublishService( existingService.getId() );
               }
            }

         }

         // The organization is removed only when this lookup with the name "%" returns nothing, so
         // anything it still finds keeps the organization registered.
         List<PublishedService> remainingServices = registry.findServicesByName( org.getId(), "%" );
         if ( remainingServices.isEmpty() )
         {
            registry.unpublishOrganization( org.getId() );
         }

      }
   }

   private URI getServiceInterface( PublishedService service )
      throws ServiceRegistryException
   {

      URI serviceInterface = null;
      List<URI> serviceBindingRoots = getServiceBindingRoots();
      if ( !serviceBindingRoots.isEmpty() )
      {
         URI firstServiceBindingRoot = serviceBindingRoots.get( 0 );
         StringBuffer serviceBindingRoot = new StringBuffer( firstServiceBindingRoot.toString() );
         serviceBindingRoot.append( URL_SEPARATOR );
         if ( StringUtils.isNotEmpty( service.getModule() ) )
         {
            serviceBindingRoot.append( service.getModule() ).append( URL_SEPARATOR );
         }
         try
         {
            serviceInterface = new URI( serviceBindingRoot.append( service.getName() ).append( WSDL_URL_SUFFIX )
               .toString() );
         }
         catch ( URISyntaxException e )
         {
            throw new ServiceRegistryConfigurationException( firstServiceBindingRoot.toString(), e );
         }
      }
      return serviceInterface;
   }

   private PublishedService findExistingService( IServiceRegistry registry, PublishedId orgId, String serviceName,
      URI serviceInterface )
      throws ServiceRegistryException
   {
      PublishedService existingService = null;
      List<PublishedService> existingServices = registry.findServicesByName( orgId, serviceName );
      for ( PublishedService service : existingServices )
      {
         // The interface is never null here, so registry entries without an interface simply don't
         // match; the first match wins.
         if ( serviceInterface.equals( service.getServiceInterface() ) )
         {
            existingService = service;
            break;
         }
      }
      return existingService;
   }

   private PublishedServiceManifest m_manifest = null;
   /**
    * With the default empty list, services are published with no interface and no bindings.
    */
   private List<URI> m_serviceBindingRoots = new ArrayList<URI>();
   private static final String URL_SEPARATOR = "/";
   /**
    * Appended after the service name to form the interface URI.
    */
   private static final String WSDL_URL_SUFFIX = "?WSDL";

}
