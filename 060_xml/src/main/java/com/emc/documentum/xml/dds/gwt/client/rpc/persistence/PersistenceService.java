package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * This GWT client-side service provides an interface to the DDS xDB Persistence Layer
 */
@RemoteServiceRelativePath("PersistenceService")
public interface PersistenceService extends RemoteService {

    /**
     * @return true if a document or a library with that path exists
     */
    Boolean exists(String path) throws SerializableException;

    /**
     * Creates a document with the given name in the given library
     */
    void createDocument(String libraryPath, String name) throws SerializableException;

    /**
     * @param libraryPath
     *            of new library
     * @return new SerializableLibraryChild that points to the new library
     */
    SerializableLibraryChild createLibrary(String libraryPath) throws SerializableException;

    /**
     * Creates multiple libraries.
     * 
     * @param libraryPaths
     *            to create
     * @return list of SerializableLibraryChild for the new libraries
     */
    List<SerializableLibraryChild> createLibraries(List<String> libraryPaths) throws SerializableException;

    /**
     * Move a libraryChild from sourcePath to targetPath
     */
    void move(String sourcePath, String targetPath) throws SerializableException;

    /**
     * Copy a libraryChild from sourcePath to targetPath.
     */
    void copy(String sourcePath, String targetPath) throws SerializableException;

    /**
     * Removes a libraryChild, which may itself be a library
     */
    void remove(String libraryChildPath) throws SerializableException;

}
