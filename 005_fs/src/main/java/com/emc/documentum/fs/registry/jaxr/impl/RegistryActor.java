package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.ServiceRegistryAuthorizationException;
import com.emc.documentum.fs.registry.ServiceRegistryException;

import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;

/**
 * Base registry actor class.
 */
public abstract class RegistryActor
{
   /**
    * Set once in the constructor and only after the registry passes validation.
    */
   private ServiceRegistry m_serviceRegistry;

   //==========================================================================================================
   // CONSTRUCTORS
   //==========================================================================================================

   /**
    * Construct.
    *
    * @param serviceRegistry the service registry
    * @throws ServiceRegistryException if the registry object is invalid
    */
   protected RegistryActor(ServiceRegistry serviceRegistry)
      throws ServiceRegistryException
   {
      // Validation runs before the field is assigned, so a failed check leaves no actor built on
      // an invalid registry.
      serviceRegistry.validateRegistry();
      m_serviceRegistry = serviceRegistry;
   }

   //==========================================================================================================
   // PROTECTED METHODS
   //==========================================================================================================

   /**
    * Validates the passed id.
    *
    * @param id the id to validate
    */
   protected void validate(PublishedId id)
   {
      // Null ids, null values and blank or whitespace-only values are rejected with an unchecked
      // exception rather than a ServiceRegistryException.
      if ((id == null) || (id.getValue() == null) || (id.getValue().trim().length() == 0))
         throw new IllegalArgumentException("PublishedId");
   }

   /**
    * Validates authorization.
    *
    * @throws ServiceRegistryAuthorizationException if authorization is not given
    */
   protected void validateAuthorization()
      throws ServiceRegistryAuthorizationException
   {
      // Only write-style callers need this; lookups through the managers below do not check
      // authentication here.
      if (!m_serviceRegistry.isAuthenticated())
         throw new ServiceRegistryAuthorizationException();
   }

   /**
    * Returns the business query manager.
    *
    * @return the business query manager
    */
   protected BusinessQueryManager getBusinessQueryManager()
   {
      return m_serviceRegistry.getBusinessQueryManager();
   }

   /**
    * Returns the business life cycle manager.
    *
    * @return the business life cycle manager
    */
   protected BusinessLifeCycleManager getBusinessLifeCycleManager()
   {
      return m_serviceRegistry.getBusinessLifeCycleManager();
   }

   /**
    * Returns the classification scheme finder.
    *
    * @return the classification scheme finder
    */
   protected ClassificationSchemeFinder getClassificationSchemeFinder()
   {
      return m_serviceRegistry.getClassificationSchemeFinder();
   }

   /**
    * Checks if the passed specification is a WSDL specification.
    *
    * @param specification the specification
    * @return true if a WSDL specification otherwise false
    * @throws JAXRException if an error occurs
    */
   @SuppressWarnings({"unchecked"})
   protected boolean isWSDLSpecification(Concept specification)
      throws JAXRException
   {
      Collection classifications = specification.getClassifications();
      for (Object classification0 : classifications)
      {
         Classification classification = (Classification) classification0;
         // Case-sensitive exact match on the value; a null value or an empty classification list
         // gives false.
         if ("wsdlSpec".equals(classification.getValue()))
            return true;
      }
      return false;
   }
}
