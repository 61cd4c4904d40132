// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.contentregistry;

/** The client machine's registry of checked-out and viewed files. */
public interface IRegistryService {
    /** The local path of the file checked out for the object id, or null if none is registered. */
    String getCheckedOutFilePath(String objectId);
}
