package com.emc.documentum.xml.xproc;

import com.emc.documentum.xml.xproc.io.Source;

/**
 * Creates XProc processors. The implementation class can be named with the system
 * property of the same name as this class.
 */
public abstract class XProcFactory {

    private static final String DEFAULT_IMPLEMENTATION =
        "com.emc.documentum.xml.xproc.impl.XProcFactoryImpl";

    protected XProcFactory() {
    }

    public static XProcFactory newInstance() {
        String className = System.getProperty(XProcFactory.class.getName(), DEFAULT_IMPLEMENTATION);
        try {
            return (XProcFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new XProcException(XProcException.INSTANTIATION_ERROR, e, className);
        }
    }

    /**
     * A processor with the default configuration.
     */
    public abstract XProc newXProc();

    /**
     * A processor configured by the document at the given URI.
     */
    public abstract XProc newXProc(String configURI);

    /**
     * A processor configured by the given document.
     */
    public abstract XProc newXProc(Source configSource);
}
