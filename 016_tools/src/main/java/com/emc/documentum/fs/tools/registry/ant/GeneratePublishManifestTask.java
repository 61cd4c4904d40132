/*
 * Ant task that builds a publish manifest for one organization from nested publish sets and writes
 * it to a file. Each publish set tags its services with catalog and category classifications. Each
 * service then gets its description from the JavaDoc of the matching service in a service model,
 * which is found through the modules path and cached per module. A publisher serializes the
 * finished manifest into the target file.
 */
package com.emc.documentum.fs.tools.registry.ant;

import com.emc.documentum.fs.registry.PublishedClassification;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.PublishedServiceManifest;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.registry.IPublisher;
import com.emc.documentum.fs.tools.registry.PublisherFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;

public class GeneratePublishManifestTask extends ChainedExceptionReportingTask
{
	public void setOrganization(String organization)
	{
		m_organizationName = organization;
	}

	public void setFile(String file)
	{
		m_filepath = file;		
	}

	public void addPublishset(PublishSet publishSet)
	{
		m_publishSets.add(publishSet);
	}

	/**
	 * Each call replaces the path, so only the most recently created modules element is kept.
	 */
	public Path createModules()
	{
		m_modules = new Path(getProject());
		return m_modules;
	}

	@Override
	public void executeTask() throws Exception
	{
		try
		{
			if (StringUtils.isEmpty(m_filepath))
			{
				// Without a file attribute the manifest goes to publish-manifest.xml, resolved
				// against the working directory.
				m_filepath = "publish-manifest.xml";
			}
			
			if (StringUtils.isEmpty(m_organizationName))
			{
				throw new BuildException("No organization attribute specified on task");
			}

			PublishedServiceManifest manifest = new PublishedServiceManifest();

			PublishedOrganization organization = new PublishedOrganization();
			organization.setName(m_organizationName);
			manifest.setOrganization(organization);

			// Services are appended in publish-set order; a service whose module descriptor or
			// name is not found stops the task with a BuildException.
			for (PublishSet publishSet : m_publishSets)
			{
				List<PublishedService> services = publishSet.getServices();
				for (PublishedService service : services)
				{
					populateFromModel(service);
					manifest.getServices().add(service);
				}
			}

			writeManifest(manifest);
		}
		catch (BuildException e)
		{
			// re-throw
			throw e;
		}
		catch (Throwable ce)
		{
			// Any other failure is wrapped in a BuildException carrying its message;
			// BuildExceptions raised above pass through unwrapped.
			throw new BuildException(ce.getMessage(), ce);
		}
	}

	public static class ClassificationElement
	{
		public String getName()
		{
			return m_name;
		}

		public void setName(String name)
		{
			m_name = name;
		}

		/**
		 * Equality and hash use only the name, so the HashSets in PublishSet keep one element per
		 * name; two null names count as equal.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null || getClass() != obj.getClass())
				return false;

			ClassificationElement val = (ClassificationElement) obj;
			return new EqualsBuilder().append(m_name, val.m_name).isEquals();
		}

		@Override
		public int hashCode()
		{
			return m_name == null ? 0 : m_name.hashCode();
		}

		private String m_name;
	}

	public static class PublishSet
	{
		public void addConfiguredCatalog(ClassificationElement catalog)
		{
			m_catalogs.add(catalog);
		}

		public void addConfiguredCategory(ClassificationElement category)
		{
			m_categories.add(category);
		}

		public void addConfiguredService(PublishedService service)
		{
			m_services.add(service);
		}

		/**
		 * Classifies every service on each call and returns them in the order they were added.
		 */
		public List<PublishedService> getServices()
		{
			List<PublishedService> classifiedServices = new ArrayList<PublishedService>();
			for (PublishedService service : m_services)
			{
				classify(service);
				classifiedServices.add(service);
			}
			return classifiedServices;
		}

		/**
		 * Adds one classification per catalog and category pair, skipping empty names. Catalog
		 * "Content Mgmt" with category "Core" gives name "Content Mgmt:Core" and value
		 * "content_mgmt:core"; two catalogs and three categories give six. Set iteration order is
		 * not defined, so the order in which they are added is not defined either.
		 */
		private void classify(PublishedService service)
		{
			for (ClassificationElement catalog : m_catalogs)
			{
				if (StringUtils.isEmpty(catalog.getName()))
				{
					continue;
				}

				for (ClassificationElement category : m_categories)
				{
					if (StringUtils.isEmpty(category.getName()))
					{
						continue;
					}

					PublishedClassification classification = new PublishedClassification();
					classification.setScheme(SOLUTION_CATALOG_CLASSIFICATION_SCHEME);
					classification.setName(catalog.getName() + ":" + category.getName());
					classification.setValue(classification.getName().toLowerCase().replace(' ', '_'));
					service.getClassifications().add(classification);
				}
			}
		}

		Set<ClassificationElement> m_catalogs = new HashSet<ClassificationElement>();
		Set<ClassificationElement> m_categories = new HashSet<ClassificationElement>();
		List<PublishedService> m_services = new ArrayList<PublishedService>();
	}

	private void writeManifest(PublishedServiceManifest manifest) throws ServiceRegistryException
	{
		try
		{
			IPublisher publisher = PublisherFactory.getPublisher();
			publisher.setManifest(manifest);

			// out starts null so the finally block can skip closing when the FileOutputStream
			// constructor itself throws.
			OutputStream out = null;
			try
			{
				File file = new File(m_filepath);
				out = new FileOutputStream(file);
				publisher.writeManifest(out);
			}
			finally
			{
				if (out != null)
				{
					out.close();
				}
			}
			
			System.out.println("Generated: " + m_filepath);
		}
		catch (IOException e)
		{
			// Only I/O errors are wrapped with the file path; a ServiceRegistryException from the
			// publisher propagates as declared.
			throw new BuildException("Unable to write publish manifest file: " + m_filepath, e);
		}
	}

	private void populateFromModel(PublishedService publishedService)
	{
		Service service = getServiceFromModel(publishedService.getModule(), publishedService.getName());
		// With no JavaDoc the description is left untouched. Otherwise it is trimmed, each #
		// becomes a space and <p> tags are removed: "Gets docs.##<p>More" becomes "Gets docs.
		// More".
		if (service.getJavaDoc() != null)
		{
			String description = service.getJavaDoc().trim();
			description = description.replace('#', ' ');
			description = description.replaceAll("<p>", "");
			
			publishedService.setDescription(description);
		}
	}

	private Service getServiceFromModel(String moduleName, String serviceName)
	{
		com.emc.documentum.fs.rt.impl.servicemodel.Module module = getModuleFromModel(moduleName);

		// The cache maps a module name to its services keyed by POJO service name and is filled on
		// first use; a later service with the same POJO name replaces an earlier one.
		Map<String, Service> serviceMap = m_moduleMap.get(moduleName);
		if (serviceMap == null)
		{
			serviceMap = new HashMap<String, Service>();
			for (Service service : module.getService())
			{
				serviceMap.put(service.getPojoService().getName(), service);
			}
			m_moduleMap.put(moduleName, serviceMap);
		}

		Service service = serviceMap.get(serviceName);
		if (service == null)
		{
			throw new BuildException("Service " + serviceName + " not found in " + moduleName);
		}

		return service;
	}

	private com.emc.documentum.fs.rt.impl.servicemodel.Module getModuleFromModel(String moduleName)
	{
		String modelDescriptor = getServiceModelDescriptor(moduleName);
		if (modelDescriptor == null)
		{
			// Reached when no modules element was given or none of its paths matches the module.
			throw new BuildException("Module descriptor not found for '" + moduleName
					+ "'. Please include a proper descriptor in the 'modules' element");
		}

		return JavaBeanTreeFactory.getInstance().getModule(modelDescriptor);
	}

	private String getServiceModelDescriptor(String moduleName)
	{
		if (m_modules == null)
		{
			return null;
		}

		// Returns the first path ending in services-<module>-service-model.xml; module core
		// matches .../services-core-service-model.xml.
		for (String path : m_modules.list())
		{
			if (path.endsWith("services-" + moduleName + "-service-model.xml"))
			{
				return path;
			}
		}

		return null;
	}

	private String m_organizationName;
	private String m_filepath;
	private Path m_modules;
	private List<PublishSet> m_publishSets = new ArrayList<PublishSet>();
	private Map<String, Map<String, Service>> m_moduleMap = new HashMap<String, Map<String, Service>>();

	/**
	 * Scheme given to every classification created by PublishSet.
	 */
	private static final String SOLUTION_CATALOG_CLASSIFICATION_SCHEME = "fs-documentum-emc-com:category";
}
