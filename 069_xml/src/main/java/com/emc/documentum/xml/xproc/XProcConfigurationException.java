package com.emc.documentum.xml.xproc;

/**
 * Thrown when an XProc processor cannot be configured.
 */
public class XProcConfigurationException extends XProcException {

    public XProcConfigurationException(Throwable cause) {
        super(CONFIGURATION_ERROR, cause);
    }

    public XProcConfigurationException(String message) {
        super(CONFIGURATION_ERROR, message);
    }
}
