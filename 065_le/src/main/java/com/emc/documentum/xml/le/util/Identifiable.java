package com.emc.documentum.xml.le.util;

/**
 * Contract that defines methods that any 'identifiable' class should implement.
 */
public interface Identifiable {

    /**
     * Returns element id.
     */
    String getId();
}
