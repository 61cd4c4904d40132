/*
 * Ant task that registers a new user with a DDS application. It checks the user's attributes and
 * those of every nested storeuser element, then opens the named application through DDSTask and
 * fetches its running user service. It builds a UserConfiguration carrying the admin flag and one
 * XDB store credential per alias, and asks the service to create the user.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.configuration.persistence.StoreUserConfiguration;
import com.emc.documentum.xml.dds.configuration.persistence.xdb.XDBStoreUserConfiguration;
import com.emc.documentum.xml.dds.configuration.user.UserConfiguration;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;

public class AddUser extends DDSTask
{
  private String app;
  private String id;
  private String password;
  private Boolean admin;
  /**
   * Filled by createStoreUser, once for each nested storeuser element; when none are given, the
   * user is created with no store credentials.
   */
  private final List<StoreUser> storeUsers = new ArrayList<StoreUser>();
  
  public static class StoreUser
  {
    private String alias;
    private String id;
    private String password;
    
    public void setAlias(String alias)
    {
      this.alias = alias;
    }
    
    public void setId(String id)
    {
      this.id = id;
    }
    
    public void setPassword(String password)
    {
      this.password = password;
    }
    
    public String getAlias()
    {
      return this.alias;
    }
    
    public String getId()
    {
      return this.id;
    }
    
    public String getPassword()
    {
      return this.password;
    }
  }
  
  public void setApp(String app)
  {
    this.app = app;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setAdmin(Boolean admin)
  {
    this.admin = admin;
  }
  
  /**
   * Ant calls this for each nested element and sets its attributes on the returned object
   * afterwards, so entries are checked only later, in execute.
   */
  public StoreUser createStoreUser()
  {
    StoreUser storeUser = new StoreUser();
    this.storeUsers.add(storeUser);
    return storeUser;
  }
  
  @Override
  public void execute() throws BuildException
  {
    require(app, "app");
    require(id, "id");
    require(password, "password");
    
    // The admin attribute is optional; when it is absent, the user is created as a
    // non-administrator.
    if (admin == null) {
      admin = false;
    }
    
    // Every nested element is checked before the application is started, so a missing alias, id or
    // password fails the build with a message prefixed storeuser and leaves the repository
    // untouched.
    for (StoreUser storeUser : storeUsers)
    {
      require(storeUser.getAlias(), "alias", "storeuser");
      require(storeUser.getId(), "id", "storeuser");
      require(storeUser.getPassword(), "password", "storeuser");
    }
    
    Application ddsApp = getApplication(app);
    
    UserService userService = getUserService(ddsApp);
    
    log("Adding user: " + id);
    
    UserConfiguration config = new UserConfiguration(id, password);
    
    config.setAdministrator(admin);
    
    for (StoreUser storeUser : storeUsers)
    {
      StoreUserConfiguration storeUserConfig = new XDBStoreUserConfiguration(storeUser.getId(), storeUser.getPassword());
      // Each nested credential is registered under its own alias on the same user configuration.
      config.setStoreUser(storeUser.getAlias(), storeUserConfig);
    }
    
    try
    {
      userService.createUser(config);
    }
    catch (DDSException e)
    {
      // The DDS failure stays attached as the cause of the build error.
      throw new BuildException(e);
    }
  }
  
}
