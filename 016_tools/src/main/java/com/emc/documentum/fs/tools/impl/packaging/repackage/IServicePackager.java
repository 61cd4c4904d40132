package com.emc.documentum.fs.tools.impl.packaging.repackage;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;

/**
 * Common interface for service packagers.
 *
 */
public interface IServicePackager {
	/**
	 * Repackage service to new DFS version.
	 * 
	 * @throws ServiceCreationException
	 */
    void repackage() throws ServiceCreationException;
    
    /**
     * Returns version of the original service. Must be called after {@link #getOriginalFile()}.
     * 
     * @return version of the original service or null if version cannot be determined
     */
    String getOriginalVersion();

    /**
     * Returns version of the package being created. Must be called after {@link #getOriginalFile()}.
     * 
     * @return version of the newly created package
     */
    String getTargetVersion();

    /**
     * Validates original service package. This method is meant to do lightweight validation like 
     * version determination and return  File object representing the original package if it is valid.
     * To perform additional runs, those must be called after this validation.
     * 
     * @return file object for the validated package
     */
    File getOriginalFile();
}
