/*
 * Command-line tool that publishes the services of a manifest file in a service registry, or
 * withdraws them when -unpublish is given. main parses the arguments into instance fields, then
 * execute reads the manifest through a fresh publisher, attaches the deploy URLs as binding roots,
 * opens a registry from the collected properties and closes it afterward. Parsing problems print a
 * usage summary; any other failure prints a stack trace.
 */
package com.emc.documentum.fs.tools.registry;

import com.emc.documentum.fs.registry.IServiceRegistry;
import com.emc.documentum.fs.registry.ServiceRegistryException;
import com.emc.documentum.fs.registry.ServiceRegistryFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class PublishUtility
{
	public static void main(String[] args)
	{
		PublishUtility utility = new PublishUtility();

		try
		{
			utility.parseArguments(args);
			utility.execute();
		}
		catch (URISyntaxException e)
		{
			System.out.println(e.getMessage());
			utility.displayUsage();
		}
		catch (MissingOptionException e)
		{
			utility.displayUsage();
		}
		catch (ParseException e)
		{
			System.out.println(e.getMessage());
			utility.displayUsage();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	private PublishUtility()
	{
	}

	private void parseArguments(String[] args) throws ParseException, URISyntaxException
	{
		CommandLineParser parser = new GnuParser();

		CommandLine cmd = parser.parse(s_options, args);

		m_manifestPath = cmd.getOptionValue(OPTION_FILE);
		if (cmd.hasOption(OPTION_UNPUBLISH))
		{
			m_unpublish = true;
		}

		// deployUrl is required, so a successful parse yields at least one value here; each must
		// parse as a URI, otherwise URISyntaxException reaches main.
		String[] deployUrls = cmd.getOptionValues(OPTION_DEPLOY_URL);
		for (String url : deployUrls)
		{
			m_serviceBindingRoots.add(new URI(url));
		}

		// Both URL options are required, so these values are non-null; username and password are
		// added only when given and are otherwise absent from the properties.
		m_registryProperties.setProperty("com.emc.documentum.fs.registry.query.url", cmd.getOptionValue(OPTION_QUERY_URL));
		m_registryProperties.setProperty("com.emc.documentum.fs.registry.publish.url", cmd.getOptionValue(OPTION_PUBLISH_URL));
		if (cmd.hasOption(OPTION_USERNAME))
		{
			m_registryProperties
					.setProperty("com.emc.documentum.fs.registry.username", cmd.getOptionValue(OPTION_USERNAME));
		}
		if (cmd.hasOption(OPTION_PASSWORD))
		{
			m_registryProperties
					.setProperty("com.emc.documentum.fs.registry.password", cmd.getOptionValue(OPTION_PASSWORD));
		}
	}

	private void execute() throws ServiceRegistryException, IOException
	{
		IPublisher publisher = PublisherFactory.getPublisher();

		// The manifest is read and its stream closed before any registry is created, so a bad file
		// fails before the registry step.
		InputStream in = new FileInputStream(m_manifestPath);
		try
		{
			publisher.readManifest(in);
		}
		finally
		{
			in.close();
		}

		publisher.setServiceBindingRoots(m_serviceBindingRoots);

		ServiceRegistryFactory factory = ServiceRegistryFactory.getInstance();
		IServiceRegistry registry = factory.getRegistry(m_registryProperties);

		// The finally block closes the registry whether publishing succeeds or throws.
		try
		{
			if (m_unpublish)
			{
				publisher.unpublishManifest(registry);
				System.out.println("Unpublished: " + m_manifestPath);
			}
			else
			{
				publisher.publishManifest(registry);
				System.out.println("Published: " + m_manifestPath);
			}
		}
		finally
		{
			registry.close();
		}
	}

	private void displayUsage()
	{
		HelpFormatter formatter = new HelpFormatter();
		formatter.defaultWidth = 100;
		formatter.printHelp(getClass().getName(), s_options, true);
	}

	private static Options createOptions()
	{
		Options options = new Options();
		options.addOption(getArgumentOption(OPTION_FILE, "filepath", true,
				"Service manifest describing the services"));
		options.addOption(OPTION_UNPUBLISH, false, "Unpublish the services in the manifest");
		Option deployUrl = getArgumentOption(OPTION_DEPLOY_URL, "URL", true,
				"Root comma separated URLs where services are deployed");
		deployUrl.setArgs(9);
		deployUrl.setValueSeparator(',');
		options.addOption(deployUrl);
		options.addOption(getArgumentOption(OPTION_QUERY_URL, "URL", true, "The service registry query URL"));
		options.addOption(getArgumentOption(OPTION_PUBLISH_URL, "URL", true,
				"The service registry publish URL"));
		options.addOption(getArgumentOption(OPTION_USERNAME, "username", false,
				"The username for service registry authentication"));
		options.addOption(getArgumentOption(OPTION_PASSWORD, "password", false,
				"The password for service registry authentication"));
		return options;
	}

	private static Option getArgumentOption(String name, String arg, boolean required, String description)
	{
		// Every option built here takes one argument and only the required flag differs, so
		// username and password need a value when present.
		Option option = new Option(name, true, description);

		option.setArgName(arg);
		option.setRequired(required);

		return option;
	}

	private Properties m_registryProperties = new Properties();
	private String m_manifestPath;
	private List<URI> m_serviceBindingRoots = new ArrayList<URI>();
	private boolean m_unpublish = false;

	private static final String OPTION_FILE = "file";
	private static final String OPTION_UNPUBLISH = "unpublish";
	private static final String OPTION_DEPLOY_URL = "deployUrl";
	private static final String OPTION_QUERY_URL = "queryUrl";
	private static final String OPTION_PUBLISH_URL = "publishUrl";
	private static final String OPTION_USERNAME = "username";
	private static final String OPTION_PASSWORD = "password";
	/**
	 * Built once when the class loads and shared by parsing and the usage text.
	 */
	private static final Options s_options = createOptions();
}
