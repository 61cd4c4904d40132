package com.emc.documentum.fs.registry;

import java.util.List;

/**
 * Provide access to a registry, for publishing and searching for services.
 * 
 * 
 */
public interface IServiceRegistry
{
	/**
	 * If the organization has not been published, create a new instance. Otherwise, update the values in the previously-published
	 * organization.
	 * 
	 * @param organization
	 * @throws ServiceRegistryException
	 */
	PublishedId publishOrganization(PublishedOrganization organization) throws ServiceRegistryException;

	/**
	 * Remove a registered instance.
	 * 
	 * @param organization
	 * @throws ServiceRegistryException
	 */
	void unpublishOrganization(PublishedId organization) throws ServiceRegistryException;

	/**
	 * Publish a service within its parent organization. ID of the parent organization is passed in so that the service can be created
	 * without having to retrieve its parent from the registry. If the service being created was previously published, then "repeat"
	 * attempts to republish are treated as if they were updates to the data.
	 * 
	 * @param parent - value returned by publishOrganization()
	 * @param service
	 * @return ID of newly-published service, which can be unpublished by passing this value to unpublishService()
	 * @throws ServiceRegistryException
	 */
	PublishedId publishService(PublishedId parent, PublishedService service) throws ServiceRegistryException;

	/**
	 * Remove a registered instance.
	 * 
	 * @param service - value returned by publishService()
	 * @throws ServiceRegistryException
	 */
	void unpublishService(PublishedId service) throws ServiceRegistryException;

	/**
	 * Locate all organizations matching the name, or partial name, which can include the wildcard character '%'. At least three
	 * non-wild-card characters must be provided when searching. If no organizations
	 * match the search, the returned list will be empty (or <code>null</code>).
	 * 
	 * @param name
	 * @throws ServiceRegistryException
	 */
	List<PublishedOrganization> findOrganizationsByName(String name) throws ServiceRegistryException;

	/**
	 * Locate all services with a given name, within the provided organization's list of services. Name can be provided which can
	 * include the wildcard character '%'. At least three non-wild-card characters must be provided when searching. If no services
	 * match the search, the returned list will be empty (or <code>null</code>).
	 * 
	 * @param organization
	 * @param name
	 * @throws ServiceRegistryException
	 */
	List<PublishedService> findServicesByName(PublishedId organization, String name) throws ServiceRegistryException;

	/**
	 * Locate all services with a given name, within the provided organization's list of services, and any of its sub-organizations
	 * list of services, which fulfill the classifications provided. Name is optional can include the wildcard character '%'. At least
	 * three non-wild-card characters must be provided when searching by name. If no services match
	 * the search, the returned list will be empty (or <code>null</code>).
	 * 
	 * @param organization
	 * @param name (can be <code>null</code>)
	 * @param classifications (can be <code>null</code>)
	 * @throws ServiceRegistryException
	 */
	List<PublishedService> findServices(PublishedId organization, String name, List<PublishedClassification> classifications)
			throws ServiceRegistryException;
	
	
	/**
	 * Unlike every other operation here, close declares no ServiceRegistryException, so failures
	 * cannot surface as checked exceptions.
	 */
	void close();	
}
