/*
 * Unchecked exception for configuration problems. Besides the plain message and cause forms, it
 * builds fixed messages from a configuration name, a preference key and, for invalid options, the
 * rejected value.
 */
package com.emc.documentum.fs.rt.impl.configuration;

public final class DfsConfigurationException extends RuntimeException {

    public DfsConfigurationException(String message) {
        super(message);
    }

    public DfsConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The argument order is configuration then preference, but the message prints the preference
     * first.
     */
    public DfsConfigurationException(final String configuration, final String preference) {
        super("Missing mandatory config option. Preference: " + preference + ", configuration: " + configuration);

    }

    public DfsConfigurationException(final String configuration, final String preference, final String value) {
        super("Invalid config option. Preference: " + preference + ", value: " + value + ", configuration: " + configuration);
    }

    public DfsConfigurationException(final String configuration, final String preference, final String value, Throwable cause) {
        super("Invalid config option. Preference: " + preference + ", value: " + value + ", configuration: " + configuration, cause);
    }
}
