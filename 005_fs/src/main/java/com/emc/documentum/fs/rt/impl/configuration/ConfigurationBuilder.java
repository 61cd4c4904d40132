/*
 * Builds the process-wide runtime configuration once, from up to four properties sources found on
 * the classpath or named by a JVM system property. Each stream that is found is wrapped in an
 * InputStreamConfiguration, and the wrappers are folded left to right into nested
 * MergedConfiguration objects. The result is checked for the mandatory keys and published through
 * the static RUNTIME field. Any failure, including a missing mandatory key, ends as a
 * DfsConfigurationException.
 */
package com.emc.documentum.fs.rt.impl.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigurationBuilder {

    private static final String VM_DEFINED_PROPERTIES_FILE = "dfs.runtime.properties.file";
    private static final String CLASSPATH_DEFINED_PROPERTIES_FILE = "local-dfs-runtime.properties";
    private static final String BUILTIN_PROPERTIES_FILE = "dfs-runtime.properties";
    /**
     * Keys that must resolve to a non-null string in the merged result, or the build fails.
     * resource.bundle is read later by ServiceResourceBundle.
     */
    private static final List<String> MANDATORY_PROPERTIES = Arrays.asList(
            "tracing.enabled",
            "resource.bundle"
    );
    private static final String JAR_REFERENCES = "jar-references.properties";

    /**
     * Built during class initialization. A static initializer cannot throw checked exceptions, so
     * DfsConfigurationException is unchecked, and a failure here surfaces as an
     * ExceptionInInitializerError on first use of the class.
     */
    public static final ILocalConfiguration RUNTIME = new ConfigurationBuilder().buildConfiguration();

    private ConfigurationBuilder() {

    }

    private ILocalConfiguration buildConfiguration() throws DfsConfigurationException {
        try {

        	System.out.println("ConfigurationBuilder buildConfiguration started");
            // Collection order is classpath-local, then VM-defined, then built-in, then jar
            // references. A source that is not found is skipped, not treated as an error.
            List<ILocalConfiguration> configs = new ArrayList<ILocalConfiguration>();
            InputStream classpathDefined = getClasspathDefinedProperties();
            if (classpathDefined != null) {
                configs.add(new InputStreamConfiguration(classpathDefined));
            }
            InputStream vmDefined = getVmDefinedProperties();
            if (vmDefined != null) {
                configs.add(new InputStreamConfiguration(vmDefined));
            }
            InputStream builtin = getBuiltinProperties();
            if (builtin != null) {
                configs.add(new InputStreamConfiguration(builtin));
            }
            InputStream jarReferences = getJarReferencesProperties();
            if (jarReferences != null) {
                configs.add(new InputStreamConfiguration(jarReferences));
            }
            if (configs.size() == 0) {
                throw new DfsConfigurationException("Failed to setup configs: no classpath/vm/builtin configurations defined");
            }
            // Folding gives nested pairs: with three sources a, b, c the result is
            // Merged(Merged(a, b), c), and with one source that source is returned unwrapped.
            ILocalConfiguration result = configs.get(0);
            for (int i = 1; i < configs.size(); i++) {
                result = new MergedConfiguration(result, configs.get(i));
            }

            // Only null counts as missing. An empty value passes this check.
            for (String property : MANDATORY_PROPERTIES) {
                if (result.getString(property) != null) {
                } else {
                    throw new DfsConfigurationException("Missing mandatory config option: '" + property + "'");
                }
            }
            System.out.println("ConfigurationBuilder buildConfiguration done");
            return result;
                	    
        } catch (IOException e) {
			e.printStackTrace();
			System.out.println("ConfigurationBuilder buildConfiguration  Exception " + e.getMessage());
            throw new DfsConfigurationException("Failed to setup configuration: " + e.getMessage(), e);
        }
        catch(Throwable t) {
        	t.printStackTrace();
			System.out.println("ConfigurationBuilder buildConfiguration  Throwable " + t.getMessage());
        	throw new DfsConfigurationException("Failed to setup configuration: " + t.getMessage(), t);
        }
    }

    private InputStream getVmDefinedProperties() throws IOException {
        String consumerDefinedFileName = System.getProperty(VM_DEFINED_PROPERTIES_FILE);
        // An unset or empty property means there is no VM-defined source, and null is returned.
        if (consumerDefinedFileName != null && !consumerDefinedFileName.equals("")) {
            File file = new File(consumerDefinedFileName);
            if (file.exists() && !file.isDirectory()) {
                return file.toURL().openStream();
            }
            else {
				return getClasspathProperties(consumerDefinedFileName);
			}
        }
        return null;
    }

    private InputStream getClasspathDefinedProperties() {
        return getClasspathProperties(CLASSPATH_DEFINED_PROPERTIES_FILE);
    }

    private InputStream getBuiltinProperties() {
        return getClasspathProperties(BUILTIN_PROPERTIES_FILE);
    }

    private InputStream getJarReferencesProperties() throws IOException {
        return getClasspathProperties(JAR_REFERENCES);
    }

    private InputStream getClasspathProperties(String propertiesFile) {
        ClassLoader loader = getClass().getClassLoader();
        // A null loader means the class came from the bootstrap loader. The fallback adds a
        // leading "/" so Class.getResourceAsStream resolves the name as absolute rather than
        // relative to this package.
        if (loader != null) {
            return loader.getResourceAsStream(propertiesFile);
        }
        return getClass().getResourceAsStream("/" + propertiesFile);
    }

}
