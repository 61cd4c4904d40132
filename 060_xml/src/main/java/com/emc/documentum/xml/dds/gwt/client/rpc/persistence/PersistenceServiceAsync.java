/*
 * Declares the asynchronous client-side twin of PersistenceService. Each call on library and
 * document paths takes its synchronous arguments plus an AsyncCallback, and hands back its result
 * or its SerializableException through that callback instead of a return value.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Operations with no result take AsyncCallback<Void>, whose success value is null. Names and
 * parameter order must stay matched to PersistenceService for GWT to pair the two.
 */
public interface PersistenceServiceAsync {

    /**
     * @see PersistenceService#exists(String)
     */
    void exists(String path, AsyncCallback<Boolean> callback);

    /**
     * @see PersistenceService#createDocument(String, String)
     */
    void createDocument(String libraryPath, String name, AsyncCallback<Void> callback);

    /**
     * @see PersistenceService#createLibrary(String)
     */
    void createLibrary(String libraryPath, AsyncCallback<SerializableLibraryChild> callback);

    /**
     * @see PersistenceService#createLibraries(List)
     */
    void createLibraries(List<String> libraryPaths, AsyncCallback<List<SerializableLibraryChild>> callback);

    /**
     * @see PersistenceService#move(String, String)
     */
    void move(String sourceLibraryPath, String targetLibraryPath, AsyncCallback<Void> callback);

    /**
     * @see PersistenceService#copy(String, String)
     */
    void copy(String sourceLibraryPath, String targetLibraryPath, AsyncCallback<Void> callback);

    /**
     * @see PersistenceService#remove(String)
     */
    void remove(String libraryChildPath, AsyncCallback<Void> callback);

}
