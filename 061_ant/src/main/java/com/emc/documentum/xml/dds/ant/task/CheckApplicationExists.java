/*
 * Looks up the library at "/APPLICATIONS/<application>" from the database root and stores "true"
 * or "false" in the Ant property named by var, so later build steps can branch on it.
 */
package com.emc.documentum.xml.dds.ant.task;

import com.xhive.anttasks.XhiveTask;
import com.xhive.anttasks.types.Database;

/**
 * Ant task for checking if an application exists.
 */
public class CheckApplicationExists 
    extends XhiveTask
{
    private String application;

    private String var;

    /**
     * Checks if application exists.
     * 
     * @param database the database to use
     */
    public void xhiveExecute(Database database)
    {
        require(application, "name");
        String exists = "false";
        String path = "/APPLICATIONS/" + application;
        // A null result from getByPath means no such library, e.g. application "shop" yields
        // "false" when "/APPLICATIONS/shop" is absent.
        exists = getDatabase().getRoot().getByPath(path)!=null?"true":"false";
        getProject().setProperty(var, exists);
    }
    
    public String getApplication()
    {
        return application;
    }

    public void setApplication(String application)
    {
        this.application = application;
    }

    
    public String getVar()
    {
        return var;
    }
    
    public void setVar(String var)
    {
        this.var = var;
    }

}
