package com.emc.documentum.xml.gwt.client;

/**
 * Interface for notifying other entities about changes inside this entity.
 */
public interface SourcesDataChangeEvents {
    /**
     * Adds a new {@link DataChangeListener listener}.
     * @param dataChangeListener data change listener
     */
    void addDataChangeListener(final DataChangeListener dataChangeListener);
    /**
     * Removes an existing {@link DataChangeListener listener}.
     * @param dataChangeListener data change listener
     */
    void removeDataChangeListener(final DataChangeListener dataChangeListener);
}
