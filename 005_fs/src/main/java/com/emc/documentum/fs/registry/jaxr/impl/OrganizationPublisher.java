/*
 * Creates organizations in the registry from PublishedOrganization values and deletes them by id,
 * through the business lifecycle manager inherited from RegistryActor. The constructor calls
 * validateAuthorization right after super, so an instance is returned only if that call does not
 * throw. publish checks its input, builds a JAXR Organization, saves it and returns the key the
 * registry reports. unpublish deletes by key. Both treat a bulk status other than success as
 * failure and wrap any JAXRException in ServiceRegistryOperationException.
 */
package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryOperationException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;

/**
 * Publishes organizations to and removes them from the registry.
 */
public class OrganizationPublisher
    extends RegistryActor
{
    public OrganizationPublisher(ServiceRegistry serviceRegistry) throws ServiceRegistryException
    {
        super(serviceRegistry);
        validateAuthorization();
    }

    public PublishedId publish(PublishedOrganization organization)
            throws ServiceRegistryException
    {
        validate(organization);
        try
        {
            // create an organization with the given name
            Organization jaxrOrganization = getBusinessLifeCycleManager().createOrganization(organization.getName());

            // Use the given id as the key, if one is set.
            if (organization.getId() != null)
            {
                // A caller-supplied id becomes the organization's key; with no id, no key is set
                // here and the key is read back from the save response instead.
                Key key = getBusinessLifeCycleManager().createKey(organization.getId().getValue());
                jaxrOrganization.setKey(key);
            }

            // Add this to a collection to save to the server.
            Collection orgs = new ArrayList();
            orgs.add(jaxrOrganization);
            BulkResponse response = getBusinessLifeCycleManager().saveOrganizations(orgs);
            // Any status other than STATUS_SUCCESS counts as failure; only the first exception in
            // the response is wrapped and thrown, and any others are dropped.
            if (response.getStatus() != BulkResponse.STATUS_SUCCESS)
            {
                // something wrong happened - throw an exception
                RegistryException e = (RegistryException) (response.getExceptions().iterator().next());
                throw new ServiceRegistryOperationException(e);
            }

            Collection keys = response.getCollection();
            // Exactly one organization was saved, so the first key in the response collection is
            // taken as its key.
            Key jaxrKey = (Key) keys.iterator().next();
            return new PublishedId(jaxrKey.getId());
        }
        catch (JAXRException e)
        {
            throw new ServiceRegistryOperationException(e);
        }
    }

    public void unpublish(PublishedId id) throws ServiceRegistryException
    {
        validate(id);

        try
        {
            Collection keys = new ArrayList();
            // The key is built from the id's string value alone; nothing here checks that an
            // organization with that key exists before the delete is sent.
            keys.add(getBusinessLifeCycleManager().createKey(id.getValue()));
            BulkResponse response = getBusinessLifeCycleManager().deleteOrganizations(keys);
            if (response.getStatus() != BulkResponse.STATUS_SUCCESS)
            {
                // something wrong happened - throw an exception
                RegistryException e = (RegistryException) (response.getExceptions().iterator().next());
                throw new ServiceRegistryOperationException(e);
            }
        }
        catch (JAXRException e)
        {
            throw new ServiceRegistryOperationException(e);
        }
    }

    /**
     * Rejects a null organization, a null name and a name made only of whitespace, such as "   ",
     * which trims to length 0. All three cases throw IllegalArgumentException with the same
     * message, and the id is not checked.
     */
    private void validate(PublishedOrganization org)
    {
        if (org == null)
        {
            throw new IllegalArgumentException("PublishedOrganization");
        }

        String orgName = org.getName();

        if (orgName == null)
        {
            throw new IllegalArgumentException("PublishedOrganization");
        }

        // check for non zero length string
        if (orgName.trim().length() == 0)
        {
            throw new IllegalArgumentException("PublishedOrganization");
        }
    }
}
