/*
 * Builds the relative classpath for running the annotation-processing tool with its XML generator.
 * Each entry joins a fixed directory under lib/java with a jar name looked up by key in
 * ConfigurationBuilder.RUNTIME. The jar file names therefore come from runtime configuration,
 * while the directories are fixed here. Separators are the platform's File.separator, and the
 * paths stay relative to whatever base directory the caller resolves them against.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import java.io.File;

/**
 * Relative jar paths used to build tool classpaths.
 */
public class JarReferencingUtils {
    /**
     * Each prefix ends with a separator so that a jar name can be appended directly; the other
     * three prefixes are subdirectories of this one.
     */
    private static final String pathDfs = "lib" + File.separator + "java" + File.separator;
    private static final String pathUtils = pathDfs + "utils" + File.separator;
    private static final String pathJaxws = pathDfs + "jaxws" + File.separator;
    private static final String pathCommons = pathDfs + "commons" + File.separator;

    public static String[] getAptWithXmlGeneratorClassPath() {
        // A new array is built on every call, in this order: two jars from lib/java, four from
        // utils, five from jaxws and one from commons.
        String[] classpath = {
                JarReferencingUtils.pathDfs + ConfigurationBuilder.RUNTIME.getString("dfs_tools"),
                JarReferencingUtils.pathDfs + ConfigurationBuilder.RUNTIME.getString("dfs_runtime"),
                JarReferencingUtils.pathUtils + ConfigurationBuilder.RUNTIME.getString("tools"),
                JarReferencingUtils.pathUtils + ConfigurationBuilder.RUNTIME.getString("log4j_api_x"),
                JarReferencingUtils.pathUtils + ConfigurationBuilder.RUNTIME.getString("log4j_api"),
                JarReferencingUtils.pathUtils + ConfigurationBuilder.RUNTIME.getString("log4j_core"),
                JarReferencingUtils.pathJaxws + ConfigurationBuilder.RUNTIME.getString("jaxb_api"),
                JarReferencingUtils.pathJaxws + ConfigurationBuilder.RUNTIME.getString("jsr_x_api"),
                JarReferencingUtils.pathJaxws + ConfigurationBuilder.RUNTIME.getString("jaxws_api"),
                JarReferencingUtils.pathJaxws + ConfigurationBuilder.RUNTIME.getString("jaxb_impl"),
                JarReferencingUtils.pathJaxws + ConfigurationBuilder.RUNTIME.getString("jsr_y_api"),
                JarReferencingUtils.pathCommons + ConfigurationBuilder.RUNTIME.getString("commons_lang_x") };
        return classpath;
    }
}
