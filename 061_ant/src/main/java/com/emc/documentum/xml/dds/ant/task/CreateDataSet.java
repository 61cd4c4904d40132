/*
 * Creates a DDS data set through a factory bound to the task's session, so one dataSet attribute
 * is all a build needs. If the name already exists, overwrite deletes it first; otherwise only a
 * warning is logged. The creation step then runs only when the name is absent. It uses the factory
 * overload with explicit library options only when a nested options element set some. Any failure,
 * including admin checks, is logged and rethrown as a BuildException.
 */
package com.emc.documentum.xml.dds.ant.task;

import com.emc.documentum.xml.dds.ant.type.LibraryOptions;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactory;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactoryImpl;
import com.xhive.anttasks.types.Database;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Ant task for creating a DDS data set.
 */
public class CreateDataSet
    extends UploadTask
{

    private String dataSet;

    private boolean localeAware;

    public String getDataSet()
    {
        return dataSet;
    }

    public void setDataSet(String dataSet)
    {
        this.dataSet = dataSet;
    }

    public boolean isLocaleAware()
    {
        return localeAware;
    }

    public void setLocaleAware(boolean localeAware)
    {
        this.localeAware = localeAware;
    }

    /**
     * Library options for the data set root library.
     */
    private LibraryOptions libraryOptions = new LibraryOptions();
    
    /**
     * Returns an instance of a LibraryOptions object to specify library options.
     * @return the LibraryOptions object
     */
    public LibraryOptions createLibraryOptions()
    {
        // Ant calls this for a nested libraryOptions element. It always hands back the same
        // instance, so the settings Ant applies land in the field that getLibraryOptions reads.
        return libraryOptions;
    }
    
    /**
     * Return the computed library options setting.
     * @return the library options setting
     */
    public int getLibraryOptions()
    {
        return libraryOptions.getOptions();
    }

    /**
     * Creates a data set.
     * 
     * @param database the database to use
     */
    public void xhiveExecute(Database database)
    {
        require(dataSet, "dataSet");
        require(localeAware, "localeAware");
        try
        {
            DDSDataSetFactory factory =
                new DDSDataSetFactoryImpl(getSession());

            fixDataset(dataSet);

            
            if (factory.getDataSetNames().contains(dataSet))
            {
                if (getOverwrite())
                {
                    checkIgnoreAdmin("dataset", dataSet);
                    
                    factory.deleteDataSet(dataSet, localeAware);
                    log("Removed old dataset \"" + dataSet + "\"");
                }
                else
                {
                    log(
                        "Data set \"" + dataSet + "\" already exists",
                        Project.MSG_WARN);
                }
            }
            // The names are queried again because deletion may have changed them. After an
            // overwrite the old set is gone and is created anew. An existing set without overwrite
            // fails this test, so nothing is created.
            if (!factory.getDataSetNames().contains(dataSet))
            {
                checkIgnoreAdmin("dataset", dataSet);
                int options = getLibraryOptions();
                // The sentinel means no nested options were given, so the factory's default
                // creation is used instead of an explicit option value.
                if (options == LibraryOptions.NO_OPTIONS_SET) {
                    factory.createDataSet(dataSet, localeAware);
                } else {
                    factory.createDataSet(dataSet, options, localeAware);
                }
                log("Data set \"" + dataSet + "\" created");
            }
        }
        catch (Exception e)
        {
            // The cause is kept on the BuildException, so the factory's stack trace still reaches
            // the Ant output.
            String message = "Error while importing: " + e.getMessage();
            log(message, Project.MSG_ERR);
            throw new BuildException("Create data set task failed: "
                + message, e);
        }
    }

}
