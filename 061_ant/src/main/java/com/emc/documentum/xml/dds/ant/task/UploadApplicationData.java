package com.emc.documentum.xml.dds.ant.task;

import com.emc.documentum.xml.dds.ant.type.LocalisedFileSet;
import com.emc.documentum.xml.dds.util.internal.FilenameUtils;
import com.emc.documentum.xml.dds.util.internal.ImportSettings;
import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.anttasks.types.Database;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.FileScanner;
import org.apache.tools.ant.Project;

/**
 * Ant task for importing application data.
 */
public class UploadApplicationData 
    extends UploadTask
{
    
    private String dbConfigPath;

    private String dbUsersPath;

    private String application;

    /**
     * Gets the application name.
     * 
     * @return application name
     */
    public String getApplication()
    {
        return application;
    }

    /**
     * Sets the application name.
     * 
     * @param application to set
     */
    public void setApplication(String application)
    {
        this.application = application;
    }


    /**
     * Imports the data.
     * 
     * @param database the database to use
     */
    public void xhiveExecute(Database database)
    {
        // Derived from application before it is validated, e.g. "app" gives
        // "APPLICATIONS/app/configuration" and "APPLICATIONS/app/users".
        dbConfigPath = getDBPath("configuration");
        dbUsersPath = getDBPath("users");
        try
        {
            require(
                application, 
                "application");
            // The admin check runs only when the application library does not exist yet. Adding to
            // an existing application skips it.
            if (getDatabase().getRoot().getByPath(getAppPath())==null) {
                checkIgnoreAdmin("application", application);
            }
            // XML file sets are imported before blob file sets. The first failure aborts the
            // remaining sets.
            importApplicationData(getXMLfilesets(), (short) 9);
            importApplicationData(getBlobfilesets(), (short) 203);
            
        }
        catch (Exception e)
        {
            String message = "Error while importing: " + e.getMessage();
            log(message, Project.MSG_ERR);
            throw new BuildException("Import task failed: " + message, e);
        }
    }

    /**
     * Imports application to the application library.
     * 
     * @param fileSets the file sets to import
     * @param type the node type of the imported data
     */
    protected void importApplicationData(ArrayList<LocalisedFileSet> fileSets, short type) {
        XhiveLibraryIf root = getDatabase().getRoot();
        String libraryPath = FilenameUtils.concat("/APPLICATIONS", application);

        for (LocalisedFileSet fileSet : fileSets) {

            FileScanner scanner = fileSet.getDirectoryScanner(getProject());
            File base = scanner.getBasedir();
            ImportSettings importSettings = getImportSettings(fileSet);

            // first create libraries
            for (String dir: Arrays.asList(scanner.getIncludedDirectories())) {
                String dirPath = processPath(dir);
                String dbPath = FilenameUtils.concat(libraryPath, dirPath);
                LibraryChildUtils.createLibraries(dbPath, root, importSettings.getLibraryOptions());
            }

            for (String fileName : Arrays.asList(scanner.getIncludedFiles())) {
                
                String filePath = processPath(fileName);
                
                String dbPath = FilenameUtils.concat(libraryPath, filePath);
                String prePath = FilenameUtils.getPathNoEndSeparator(dbPath);
                // The file's parent library is created again here. This covers files whose
                // directories were not among the included directories.
                XhiveLibraryIf lib = LibraryChildUtils.createLibraries(prePath.trim(), root, importSettings.getLibraryOptions());
                String name = FilenameUtils.getName(filePath);

                boolean exists = lib.get(name) != null; 

                // This only warns. The branch below still skips the upload, and a configuration
                // file may log a second warning.
                if (!getOverwrite() && exists) {
                    log(getLogMessage(filePath, fileSet.getFileType(), "already loaded"), Project.MSG_WARN);
                }
                // This is a path-prefix test. A file counts as configuration when its library
                // path is the configuration or users path or lies below it, e.g.
                // "APPLICATIONS/app/configuration/sub". Setting force bypasses the check.
                if (!isForce() && (isWithin(prePath, dbConfigPath) || isWithin(prePath, dbUsersPath))) {
                    log(getLogMessage(filePath, fileSet.getFileType(), "is a configuration file. "
                        + "Use the DDS Admin tool to set configuration of users, datasets and applications or "
                        + "use parameter force=\"true\" to force loading of configuration files by the ant task."), Project.MSG_WARN);
                } else if (exists && !getOverwrite()) {
                    // don't do anything
                } else {
                    InputStream inpStream = null;
                    // The file is read from the set's base directory using the unprocessed
                    // relative name, while the database name comes from the processed path.
                    File fileToUpload = new File(base, fileName);
                    try {
                        inpStream = new FileInputStream(fileToUpload);
                        // Storage is decided per file by the file set, not by the type argument.
                        if (fileSet.storeAsXML(filePath)) {
                            LibraryChildUtils.insertDocument(name, lib, inpStream, importSettings,
                                fileToUpload.toURI().toURL().toString());
                        } else {
                            LibraryChildUtils.insertBlob(name, lib, inpStream);
                        }
                        // "updated" is reported only when overwrite is set and the document
                        // already existed.
                        log(getLogMessage(filePath, fileSet.getFileType(), getOverwrite() && exists ? "updated" : "created"));
                    } catch (Exception e) {
                        String message = "Error while importing \"" + filePath + "\" : " + e.getMessage();
                        log(message, Project.MSG_ERR);
                        // The first file that fails to import aborts the whole task.
                        throw new BuildException(message, e);
                    } finally {
                        if (inpStream != null) {
                            try {
                                // A BuildException thrown from this close replaces any exception
                                // already propagating from the try block.
                                inpStream.close();
                            } catch (Exception e) {
                                String message = "Error while closing file \"" + fileToUpload + "\": " + e.getMessage();
                                throw new BuildException("Import task failed: " + message, e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells whether a library path equals or lies below another library path.
     *
     * @param path the path to test
     * @param libPath the library path
     * @return true if path is libPath or one of its descendants
     */
    private static boolean isWithin(String path, String libPath)
    {
        return path.equals(libPath) || path.startsWith(libPath + "/");
    }

    /**
     * Returns application path.
     *
     * @return application path
     */
    private String getAppPath()
    {
        // Built without a leading slash, e.g. "APPLICATIONS/app", and resolved from the root
        // library.
        StringBuffer sb = new StringBuffer();
        sb.append("APPLICATIONS");
        sb.append('/');
        sb.append(application);
        return sb.toString();
    }

    /**
     * Returns the configuration path for given configuration type.
     *
     * @param type the configuration type
     * @return path
     */
    private String getDBPath(String type)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(getAppPath());
        sb.append('/');
        sb.append(type);
        return sb.toString();
    }
   
}
