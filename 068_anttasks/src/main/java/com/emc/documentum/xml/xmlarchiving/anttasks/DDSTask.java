/*
 * Base class for Ant tasks that work on a DDS application installed under the directory named by
 * the DDS_DIR environment variable. getApplication reads that application's bootstrap XML,
 * rewrites its relative paths and fully starts it. getUserService then looks up the application's
 * user service; if none is registered, it creates and starts one of a chosen implementation class.
 * The service is returned only when it is running, so callers use the two in that order, as
 * AddUser does.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.application.ServiceManager;
import com.emc.documentum.xml.dds.application.exception.InitializationException;
import com.emc.documentum.xml.dds.configuration.baseline.ServiceConfiguration;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.service.Service;
import com.emc.documentum.xml.dds.service.State;
import com.emc.documentum.xml.dds.user.UserService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.tools.ant.BuildException;

public abstract class DDSTask extends RequiredAttributeTask
{
  /**
   * Implementation class names for a user service that has to be created; the one-argument
   * getUserService uses USER_SERVICE.
   */
  public static final String USER_SERVICE = "com.emc.documentum.xml.dds.user.impl.UserServiceImpl";
  public static final String XML_ARCHIVING_USER_SERVICE = "com.emc.dds.xmlarchiving.server.auth.XMLArchivingUserServiceDelegate";
  
  protected Application getApplication(String name) throws BuildException
  {
    try
    {
      String ddsDir = System.getenv("DDS_DIR");
      
      if (ddsDir == null) {
        throw new BuildException("DDS_DIR environment variable not set");
      }
      
      // For example, with DDS_DIR set to /opt/dds and name archive, the bootstrap is read from
      // /opt/dds/applications/archive/war/WEB-INF/classes/application-bootstrap.xml.
      String appDir = ddsDir + "/applications/" + name;
      String classesDir = appDir + "/war/WEB-INF/classes";
      String path = classesDir + "/application-bootstrap.xml";
      
      byte[] encoded = Files.readAllBytes(Paths.get(path, new String[0]));
      
      // Resolve relative paths in the bootstrap configuration against the classes directory
      String xml = new String(encoded, StandardCharsets.UTF_8);
      // For instance, ./conf/a.xml becomes classesDir/conf/a.xml, so the application finds its
      // files whatever directory Ant runs in.
      xml = xml.replace("./", classesDir + "/");
      
      Application app = DDS.createApplication(xml);
      
      // When startup reports false, the build fails rather than getting a half-started
      // application.
      if (!app.fullStartup()) {
        throw new BuildException("application failed to startup");
      }
      
      return app;
    } catch (IOException e) {
      // Covers a missing or unreadable bootstrap file.
      throw new BuildException(e);
    } catch (InitializationException e) {
      throw new BuildException(e);
    }
  }
  
  protected UserService getUserService(Application application)
    throws BuildException
  {
    return getUserService(application, USER_SERVICE);
  }
  
  protected UserService getUserService(Application application, String className) throws BuildException
  {
    ServiceManager serviceManager = application.getServiceManager();
    
    Service userService = serviceManager.getService(DDSServiceType.USER);
    
    // A service is created only when the application has none; it is named UserService and uses
    // the requested class. An existing service is used whatever its class.
    if (userService == null) {
      log("UserService doesn't exist; creating a new one");
      
      ServiceConfiguration serviceConfig = new ServiceConfiguration();
      serviceConfig.setType(DDSServiceType.USER);
      serviceConfig.setName("UserService");
      serviceConfig.setClassName(className);
      
      if (!serviceManager.createService(serviceConfig)) {
        throw new BuildException("failed to create user service");
      }
      
      userService = serviceManager.getService(DDSServiceType.USER);
      
      // Only a newly created service is started here; an existing one must already be running to
      // pass the state check below.
      userService.fullStartup();
    }
    
    // The lookup yields a plain Service, which is returned only if it implements UserService and
    // is RUNNING; each failed check gives its own build error message.
    if ((userService instanceof UserService))
    {
      if (userService.getState() == State.RUNNING) {
        return (UserService)userService;
      }
      throw new BuildException("user service failed to startup");
    }
    
    throw new BuildException("failed to retrieve user service");
  }
}
