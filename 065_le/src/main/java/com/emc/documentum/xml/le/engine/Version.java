package com.emc.documentum.xml.le.engine;

/**
 * Provide version of the current logic engine library.
 */
public final class Version {

    /**
     * Constructor.
     */
    private Version() {
    }

    /**
     * Get the logic engine library version.
     * 
     * @return version of logic engine
     */
    public static String getVersion() {
        // This is null when the package has no Implementation-Version, for example when it is not
        // loaded from a jar with a manifest.
        return Package.getPackage("com.emc.documentum.xml.le.engine").getImplementationVersion();
    }
}
