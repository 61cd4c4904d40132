/*
 * Queries the registry for organizations whose names match a pattern and turns each JAXR
 * Organization returned into a PublishedOrganization that holds only its name and key id.
 * findOrganizationsByName builds the query through the business query manager inherited from
 * RegistryActor, and populatePublishedOrganization does the copy for each result. JAXR failures
 * reach the caller as ServiceRegistryOperationException.
 */
package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.PublishedId;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryOperationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;

/**
 * Finds organizations in the registry.
 */
public class OrganizationFinder
        extends RegistryActor
{
    public OrganizationFinder(ServiceRegistry serviceRegistry) throws ServiceRegistryException
    {
        super(serviceRegistry);
    }

    /**
     * Locate organizations by name.
     *
     * @param name any non-null String.
     *
     * @return the organizations matching the given name, sorted by name.
     *
     * @throws ServiceRegistryException
     */
    public List<PublishedOrganization> findOrganizationsByName(String name)
            throws ServiceRegistryException
    {
        try
        {
            Collection findQualifiers = new ArrayList();
            // Results come back in ascending name order and are matched case-sensitively, so a
            // pattern of "Acme" does not match an organization named "acme".
            findQualifiers.add(FindQualifier.SORT_BY_NAME_ASC);
            findQualifiers.add(FindQualifier.CASE_SENSITIVE_MATCH);
            findQualifiers.add(FindQualifier.AND_ALL_KEYS);
            Collection namePatterns = new ArrayList();
            namePatterns.add(name);
            BusinessQueryManager bqm = getBusinessQueryManager();
            // The null arguments leave the classification, specification, external identifier and
            // external link criteria unset, so the name pattern is the only filter.
            BulkResponse response = bqm.findOrganizations(findQualifiers, namePatterns, null, null, null, null);

            // Convert every organization found.
            List orgs = new ArrayList();
            Collection jaxrOrgs = response.getCollection();
            // When nothing matches, the loop body never runs and an empty list is returned rather
            // than null.
            for (Object jaxrOrg : jaxrOrgs)
            {
                PublishedOrganization org = new PublishedOrganization();
                populatePublishedOrganization(org, (Organization)jaxrOrg);
                orgs.add(org);
            }
            return orgs;
        }
        catch (JAXRException e)
        {
            throw new ServiceRegistryOperationException(e);
        }
    }

    /**
     * getName() yields an InternationalString, and getValue() takes its value for the default
     * locale; the id is the string form of the registry key.
     */
    private void populatePublishedOrganization(PublishedOrganization organization, Organization jaxrOrg) throws JAXRException
    {
        organization.setName(jaxrOrg.getName().getValue());
        organization.setId(new PublishedId(jaxrOrg.getKey().getId()));
    }
}
