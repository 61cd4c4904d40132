/*
 * Maps a PublishedService onto a JAXR Service and saves it in the registry under a given
 * organization key, or deletes a stored service by its key. publish creates a new JAXR service or
 * loads the existing one, replaces its classifications and bindings, and when bindings are given
 * it first saves a WSDL interface concept that every new binding links to. removeServiceBindings
 * serves both publish and unpublish: it drops every binding on the service and deletes the WSDL
 * concepts those bindings pointed to, so republishing leaves no old interface concepts behind. In
 * publish, unpublish and the concept and scheme helpers, a save or delete that does not return
 * success has its first reported exception rethrown wrapped in ServiceRegistryOperationException.
 */
package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.PublishedClassification;
import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryOperationException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.JAXRResponse;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.RegistryException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

/**
 * Publishes services to and unpublishes services from
 * the service registry.
 *
 **/
public class ServicePublisher extends RegistryActor {

    //--------------------------------------------------------------------------
    //  Public Constructors
    //--------------------------------------------------------------------------

    public ServicePublisher(ServiceRegistry serviceRegistry)
        throws ServiceRegistryException
    {
        super(serviceRegistry);
        // Runs the inherited authorization check right after the registry is set, so any
        // ServiceRegistryException it raises aborts construction.
        validateAuthorization();
    }

    //--------------------------------------------------------------------------
    //  Public Methods
    //--------------------------------------------------------------------------

    public PublishedId publish(PublishedId organizationId, PublishedService service)
        throws ServiceRegistryException
    {
        validate(organizationId);
        // Rejects a null service or a null or blank name with IllegalArgumentException before any
        // registry call is made.
        validate(service);
        PublishedId id;
        try {
            Service jaxrService;
            BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
            // A null id means a new service; otherwise the stored service is fetched by its key
            // and renamed, so the save below updates it under its existing key.
            if (service.getId() == null) {
                jaxrService = blcm.createService(service.getName());
            } else {
                BusinessQueryManager bqm = getBusinessQueryManager();
                Key key = blcm.createKey(service.getId().getValue());
                jaxrService = (Service) bqm.getRegistryObject(key.getId(), LifeCycleManager.SERVICE);
                jaxrService.setName(blcm.createInternationalString(service.getName()));
            }
            String serviceDescription = service.getDescription();
            // A null description clears any description the stored service already had.
            jaxrService.setDescription((serviceDescription == null)?
                null: blcm.createInternationalString(serviceDescription)
            );
            // A nameless organization that carries only the caller's key is enough to point the
            // service at its provider without loading that organization.
            Organization jaxrOrganization = blcm.createOrganization((String) null);
            jaxrOrganization.setKey(blcm.createKey(organizationId.getValue()));
            jaxrService.setProvidingOrganization(jaxrOrganization);
            addClassifications(jaxrService, service);
            // Must run before the new bindings are added, or they would be removed too; it also
            // deletes the interface concepts of the old bindings.
            removeServiceBindings(jaxrService);
            List serviceBindings = service.getServiceBindings();
            // With no bindings no interface concept is published, and the service is saved with no
            // bindings at all.
            if (serviceBindings != null && !serviceBindings.isEmpty()) {
                Concept serviceInterfaceConcept = publishServiceInterface(service);
                addServiceBindings(jaxrService, serviceBindings, serviceInterfaceConcept);
            }
            Collection jaxrServices = new ArrayList();
            jaxrServices.add(jaxrService);
            BulkResponse response = blcm.saveServices(jaxrServices);
            if (response.getStatus() != JAXRResponse.STATUS_SUCCESS) {
                // Only the first exception in the response is surfaced; any others are dropped.
                RegistryException e = (RegistryException) response.getExceptions().iterator().next();
                throw new ServiceRegistryOperationException(e);
            }
            // get key value of published service object
            Collection keys = response.getCollection();
            // Exactly one service was saved, so the first key in the response is its key.
            Key jaxrKey = (Key) keys.iterator().next();
            id = new PublishedId(jaxrKey.getId());
        } catch (JAXRException e) {
            throw new ServiceRegistryOperationException(e);
        }
        return id;
    }

    public void unpublish(PublishedId id)
        throws ServiceRegistryException
    {
        validate(id);
        try {
            BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
            BusinessQueryManager bqm = getBusinessQueryManager();
            Key key = blcm.createKey(id.getValue());
            Service jaxrService = (Service) bqm.getRegistryObject(key.getId(), LifeCycleManager.SERVICE);
            // Removing the bindings also deletes their WSDL concepts; the save below stores the
            // service without bindings before the service itself is deleted.
            removeServiceBindings(jaxrService);
            Collection jaxrServices = new ArrayList();
            jaxrServices.add(jaxrService);
            BulkResponse response = blcm.saveServices(jaxrServices);
            if (response.getStatus() != JAXRResponse.STATUS_SUCCESS) {
                RegistryException e = (RegistryException) response.getExceptions().iterator().next();
                throw new ServiceRegistryOperationException(e);
            }
            Collection keys = new ArrayList();
            keys.add(key);
            // The service is deleted by the same key that was built from the caller's id.
            response = blcm.deleteServices(keys);
            if (response.getStatus() != JAXRResponse.STATUS_SUCCESS) {
                RegistryException e = (RegistryException) response.getExceptions().iterator().next();
                throw new ServiceRegistryOperationException(e);
            }
        } catch (JAXRException e) {
            throw new ServiceRegistryOperationException(e);
        }
    }

    //--------------------------------------------------------------------------
    //  Private Methods
    //--------------------------------------------------------------------------

    private Concept publishServiceInterface(PublishedService service)
        throws JAXRException, ServiceRegistryException
    {
        BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
        // The concept takes the service's name, with no parent and an empty description.
        Concept serviceInterfaceConcept = blcm.createConcept(null, service.getName(), "");
        ClassificationScheme uddiOrgTypes =
            getClassificationSchemeFinder().findClassificationSchemeByName(
                "uddi-org:types"
            );
        // The wsdlSpec value in the uddi-org:types scheme is the UDDI tag for a WSDL interface
        // definition.
        Classification wsdlSpecClassification =
            blcm.createClassification(uddiOrgTypes, "wsdlSpec", "wsdlSpec");
        serviceInterfaceConcept.addClassification(wsdlSpecClassification);
        // Without an interface URI the concept is still saved and classified, but it carries no
        // WSDL link.
        if (service.getServiceInterface() != null) {
            ExternalLink wsdlLink =
                blcm.createExternalLink(service.getServiceInterface().toString(), "WSDL");
            serviceInterfaceConcept.addExternalLink(wsdlLink);
        }
        Collection concepts = new ArrayList();
        concepts.add(serviceInterfaceConcept);
        BulkResponse response = blcm.saveConcepts(concepts);
        if (response.getStatus() != JAXRResponse.STATUS_SUCCESS) {
            RegistryException e = (RegistryException) response.getExceptions().iterator().next();
            throw new ServiceRegistryOperationException(e);
        }
        // get key value of published concept object
        Collection keys = response.getCollection();
        Key jaxrKey = (Key) keys.iterator().next();
        BusinessQueryManager bqm = getBusinessQueryManager();
        // The concept is read back by its new key so that the returned object carries the
        // registry-assigned key the specification links refer to.
        return (Concept) bqm.getRegistryObject(jaxrKey.getId(), LifeCycleManager.CONCEPT);
    }

    private void addClassifications(Service jaxrService, PublishedService service)
        throws ServiceRegistryException, JAXRException
    {
        // Existing classifications are cleared first, so the published list replaces the stored
        // set instead of adding to it.
        jaxrService.removeClassifications(jaxrService.getClassifications());
        List classifications = service.getClassifications();
        if (classifications != null && !classifications.isEmpty()) {
            BusinessLifeCycleManager blcm =
                getBusinessLifeCycleManager();
            Iterator i = classifications.iterator();
            while (i.hasNext()) {
                PublishedClassification classification =
                    (PublishedClassification) i.next();
                ClassificationScheme scheme =
                    getClassificationSchemeFinder().findClassificationSchemeByName(
                        classification.getScheme()
                    );
                // A scheme name that is not found is created on the fly; for example, a
                // classification in an unknown scheme "region" causes "region" to be saved and
                // then looked up again.
                if (scheme == null) {
                    scheme = createClassificationScheme(classification.getScheme());
                }
                Classification jaxrClassification = blcm.createClassification(
                    scheme, classification.getName(), classification.getValue()
                );
                jaxrService.addClassification(jaxrClassification);
            }
        }
    }

    private ClassificationScheme createClassificationScheme(String name)
        throws ServiceRegistryException, JAXRException
    {
        BusinessLifeCycleManager blcm =
            getBusinessLifeCycleManager();
        ClassificationScheme scheme =
            blcm.createClassificationScheme(name, name);
        Collection schemes = new ArrayList();
        schemes.add(scheme);
        BulkResponse response = blcm.saveClassificationSchemes(schemes);
        if (response.getStatus() != JAXRResponse.STATUS_SUCCESS) {
            RegistryException e = (RegistryException) response.getExceptions().iterator().next();
            throw new ServiceRegistryOperationException(e);
        }
        // The scheme is looked up again after the save, so callers get the stored scheme instead
        // of the local unsaved object.
        return getClassificationSchemeFinder().findClassificationSchemeByName(name);
    }

    private void addServiceBindings(Service jaxrService, List<URI> serviceBindings, Concept serviceInterfaceConcept)
        throws JAXRException
    {
        BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
        Iterator i = serviceBindings.iterator();
        while (i.hasNext()) {
            URI serviceBinding = (URI) i.next();
            ServiceBinding jaxrBinding = blcm.createServiceBinding();
            // URI validation is turned off, so the access URI is stored as given and the endpoint
            // does not have to be reachable.
            jaxrBinding.setValidateURI(false);
            jaxrBinding.setAccessURI(serviceBinding.toString());
            // Every binding gets its own specification link, and all of them point to the same
            // interface concept.
            if (serviceInterfaceConcept != null) {
                SpecificationLink specLink = blcm.createSpecificationLink();
                specLink.setSpecificationObject(serviceInterfaceConcept);
                jaxrBinding.addSpecificationLink(specLink);
            }
            jaxrService.addServiceBinding(jaxrBinding);
        }
    }

    @SuppressWarnings("unchecked")
    private void removeServiceBindings(Service jaxrService)
        throws JAXRException
    {
        // A set removes duplicate ids: two bindings that link to the same concept yield one delete
        // key.
        Set unusedConceptIds = new HashSet();
        Collection jaxrServiceBindings = jaxrService.getServiceBindings();
        Iterator i = jaxrServiceBindings.iterator();
        while (i.hasNext()) {
            ServiceBinding jaxrServiceBinding = (ServiceBinding) i.next();
            Collection specificationLinks =
                jaxrServiceBinding.getSpecificationLinks();
            Iterator j = specificationLinks.iterator();
            while (j.hasNext()) {
                SpecificationLink specificationLink =
                    (SpecificationLink) j.next();
                RegistryObject specification =
                    specificationLink.getSpecificationObject();
                // Specification objects that are not concepts are skipped and left in the
                // registry.
                if (!(specification instanceof Concept)) {
                    continue;
                }
                Concept concept = (Concept) specification;
                if (isWSDLSpecification(concept)) {
                    // Only concepts that pass isWSDLSpecification are collected for deletion;
                    // other linked concepts are kept.
                    unusedConceptIds.add(concept.getKey().getId());
                }
            }
        }
        // The bindings are removed only after the loop has finished reading them.
        jaxrService.removeServiceBindings(jaxrService.getServiceBindings());
        if (!unusedConceptIds.isEmpty()) {
            BusinessLifeCycleManager blcm =
                getBusinessLifeCycleManager();
            Collection unusedConceptKeys = new ArrayList();
            i = unusedConceptIds.iterator();
            while (i.hasNext()) {
                String id = (String) i.next();
                unusedConceptKeys.add(blcm.createKey(id));
            }
            // The concepts are deleted in the registry at once, before the caller saves the
            // service without its bindings.
            blcm.deleteConcepts(unusedConceptKeys);
        }
    }

    private void validate(PublishedService service) {
        // Names made only of whitespace count as blank, so "  " is rejected just like an empty
        // name.
        if (service == null ||
            service.getName() == null ||
            service.getName().trim().length() == 0) {
            throw new IllegalArgumentException("PublishedService");
        }
    }
}
