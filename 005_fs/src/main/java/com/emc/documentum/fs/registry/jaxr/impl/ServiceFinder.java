/*
 * Queries a JAXR registry for the services of one organization, optionally narrowed by a name
 * pattern and by classifications, and turns each JAXR Service into a PublishedService.
 * findServices builds the query qualifiers and converts published classifications into JAXR ones
 * through the shared classification scheme finder. It then runs the query and hands each result to
 * populatePublishedService. That method copies the name, description, key, classifications and
 * access URIs, plus the first WSDL interface URI it finds. All registry managers come from the
 * base class, whose constructor validates the registry before the finder can be used.
 */
package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.PublishedClassification;
import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryOperationException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

/**
 * Service finder.
 */
public class ServiceFinder extends RegistryActor
{
   //==========================================================================================================
   // CONSTRUCTORS
   //==========================================================================================================

   /**
    * Construct.
    *
    * @param serviceRegistry the service registry
    * @throws ServiceRegistryException if the registry object is invalid
    */
   public ServiceFinder(ServiceRegistry serviceRegistry)
      throws ServiceRegistryException
   {
      // The base constructor calls validateRegistry before storing the registry, so a finder is
      // never built on a registry that fails validation.
      super(serviceRegistry);
   }

   //==========================================================================================================
   // PUBLIC METHODS
   //==========================================================================================================

   /**
    * Finds services by the passed parameters.
    *
    * @param organizationId  the organization id (required)
    * @param name            the service name pattern (optional)
    * @param classifications the classifications (optional)
    * @return the list of services (but zero-length if none found)
    * @throws ServiceRegistryException if an error occurs
    */
   public List<PublishedService> findServices(PublishedId organizationId, String name, List<PublishedClassification> classifications)
      throws ServiceRegistryException
   {
      // A null id, a null value or a value that is blank after trimming throws
      // IllegalArgumentException before any registry call; that exception is not wrapped by the
      // catch below.
      validate(organizationId);

      try
      {
         Collection<String> findQualifiers = new ArrayList<String>();
         // Results come back sorted ascending by name, and under orAllKeys the classification
         // criteria are combined with OR, so a service matching any one of the given
         // classifications is returned.
         findQualifiers.add("sortByNameAsc");
         findQualifiers.add("orAllKeys");

         // A null name leaves namePatterns null, which applies no name filter; otherwise the
         // single pattern is passed exactly as given.
         Collection<String> namePatterns = null;
         if (name != null)
         {
            namePatterns = new ArrayList<String>();
            namePatterns.add(name);
         }

         BusinessQueryManager bqm = getBusinessQueryManager();
         BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
         // Only builds a key object from the id value; the id is not checked against the registry
         // at this point.
         Key organizationKey = blcm.createKey(organizationId.getValue());

         Collection<Classification> jaxrClassifications = null;
         // A null list applies no classification filter, while an empty list passes an empty
         // collection to the query.
         if (classifications != null)
         {
            jaxrClassifications = new ArrayList<Classification>();
            for (PublishedClassification classification : classifications)
            {
               // Each scheme is resolved by its name before the JAXR classification is created
               // from the published name and value.
               ClassificationScheme scheme = getClassificationSchemeFinder().findClassificationSchemeByName(classification.getScheme());
               Classification jaxrClassification = blcm.createClassification(scheme, classification.getName(), classification.getValue());
               jaxrClassifications.add(jaxrClassification);
            }
         }

         // The final argument, the specification filter, is null, so results are not restricted by
         // specification.
         BulkResponse response = bqm.findServices(organizationKey, findQualifiers, namePatterns, jaxrClassifications, null);
         List<PublishedService> services = new ArrayList<PublishedService>();
         // getCollection is untyped, so each element is cast to Service inside the loop.
         @SuppressWarnings({"unchecked"}) Collection<Service> jaxrServices = response.getCollection();
         for (Object jaxrService : jaxrServices)
         {
            PublishedService service = new PublishedService();
            populatePublishedService(service, (Service) jaxrService);
            services.add(service);
         }
         return services;
      }
      catch (JAXRException e)
      {
         // Any JAXRException, from key creation through population of every result, surfaces as a
         // ServiceRegistryOperationException.
         throw new ServiceRegistryOperationException(e);
      }
   }

   //==========================================================================================================
   // PRIVATE METHODS
   //==========================================================================================================

   /**
    * Populates the passed published service.
    *
    * @param service     the published service
    * @param jaxrService the JAXR service
    * @throws JAXRException if an error occurs
    */
   private void populatePublishedService(PublishedService service, Service jaxrService)
      throws JAXRException
   {
      // Calls getValue directly on the name and description, so both are expected to be present on
      // each returned service.
      service.setName(jaxrService.getName().getValue());
      service.setDescription(jaxrService.getDescription().getValue());
      service.setId(new PublishedId(jaxrService.getKey().getId()));
      populateClassifications(service, jaxrService);
      // The service's own binding list is cleared and refilled rather than appended to, so
      // repopulating the same object does not duplicate URIs.
      List<URI> serviceBindings = service.getServiceBindings();
      serviceBindings.clear();
      URI serviceInterface = null;
      @SuppressWarnings({"unchecked"}) Collection<ServiceBinding> jaxrServiceBindings = jaxrService.getServiceBindings();
      for (Object jaxrServiceBinding0 : jaxrServiceBindings)
      {
         ServiceBinding jaxrServiceBinding = (ServiceBinding) jaxrServiceBinding0;
         try
         {
            // When the access URI fails to parse, the binding is skipped entirely: its URI is not
            // added and its specification links are never searched for an interface.
            URI accessUri = new URI(jaxrServiceBinding.getAccessURI());
            serviceBindings.add(accessUri);
         }
         catch (URISyntaxException e)
         {
            // do not include this service binding in the list
            continue;
         }
         // The interface comes from the first binding that parses and yields a WSDL URI. For
         // example, with bindings A (bad URI), B (no WSDL) and C (WSDL X), the bindings become [B,
         // C] and the interface is X.
         if (serviceInterface == null)
            serviceInterface = getServiceInterface(jaxrServiceBinding);
      }
      service.setServiceInterface(serviceInterface);
      service.setServiceBindings(serviceBindings);
   }

   /**
    * Maps the passed JAXR classifications to published classifications and
    * replaces any existing published classifications in the published service.
    *
    * @param service     the published service
    * @param jaxrService the jaxr service
    * @throws JAXRException if an error occurs
    */
   @SuppressWarnings({"unchecked"})
   private void populateClassifications(PublishedService service, Service jaxrService)
      throws JAXRException
   {
      Collection<Classification> jaxrClassifications = jaxrService.getClassifications();
      List<PublishedClassification> classifications = new ArrayList<PublishedClassification>();
      for (Object jaxrClassification0 : jaxrClassifications)
      {
         Classification jaxrClassification = (Classification) jaxrClassification0;
         ClassificationScheme scheme = jaxrClassification.getClassificationScheme();
         // The scheme is fetched again by its key id through the finder, and the name is read from
         // the returned object rather than from the one attached to the classification.
         scheme = getClassificationSchemeFinder().findClassificationSchemeById(scheme.getKey().getId());
         // A missing scheme name or classification name maps to null instead of failing.
         String schemeName = (scheme.getName() == null) ? null : scheme.getName().getValue();
         String name = (jaxrClassification.getName() == null) ? null : jaxrClassification.getName().getValue();
         classifications.add(new PublishedClassification(schemeName, name, jaxrClassification.getValue()));
      }
      // Replaces any existing classifications with the freshly mapped list.
      service.setClassifications(classifications);
   }

   /**
    * Returns the WSDL URI specifying the interface of the passed service binding.
    * Returns null if not present.
    *
    * @param jaxrServiceBinding the JAXR service binding
    * @return the URI or null if not found
    * @throws JAXRException if an error occurs
    */
   @SuppressWarnings({"unchecked"})
   private URI getServiceInterface(ServiceBinding jaxrServiceBinding)
      throws JAXRException
   {
      // Only specification objects that are Concepts carrying a classification value of wsdlSpec,
      // as checked by the base class, are considered.
      Collection<SpecificationLink> specificationLinks = jaxrServiceBinding.getSpecificationLinks();
      for (Object specificationLink0 : specificationLinks)
      {
         SpecificationLink specificationLink = (SpecificationLink) specificationLink0;
         RegistryObject specification = specificationLink.getSpecificationObject();
         if (specification instanceof Concept)
         {
            Concept concept = (Concept) specification;
            if (isWSDLSpecification(concept))
            {
               Collection<ExternalLink> externalLinks = concept.getExternalLinks();
               if (!externalLinks.isEmpty())
               {
                  // Only the first external link of a WSDL concept is tried; if its URI is null or
                  // does not parse, the search moves on to the next specification link.
                  ExternalLink externalLink = externalLinks.iterator().next();
                  try
                  {
                     String externalUri = externalLink.getExternalURI();
                     if (externalUri != null)
                        return new URI(externalUri);
                  }
                  catch (URISyntaxException e)
                  {
                     // keep searching
                  }
               }
            }
         }
      }
      // Reached when no link supplies a usable WSDL URI, leaving the caller to keep trying later
      // bindings.
      return null;
   }
}
