/*
 * Loads service model trees (Module objects) by unmarshalling XML descriptors with JAXB and keeps
 * them in a static cache shared by the whole class loader. Lookups start from a service interface
 * (whose descriptor class supplies the module name), from a module name, or from a file system
 * path. Class path resources are resolved through the shared SafeContextClassLoader. Each entry
 * point uses its own cache key ("module-service", plain module name, or file path), so one XML
 * file can be cached under several keys.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class JavaBeanTreeFactory {

  /**
   * Eagerly created singleton; the constructor is private, so getInstance is the only way to
   * obtain it.
   */
  private static final JavaBeanTreeFactory s_instance =
      new JavaBeanTreeFactory();

  private static final String s_descriptorSuffix = "Descriptor";

  private static final String s_modelFileSuffix = "-service-model.xml";

  /**
   * Keys are "module-service" names, bare module names or file paths, depending on which lookup
   * filled the entry.
   */
  private static final Map<String, Module> MODULE_CACHE =
      new ConcurrentHashMap<String, Module>();

  private JavaBeanTreeFactory() {
  }

  public static JavaBeanTreeFactory getInstance() {
    return s_instance;
  }

  /**
   * Instantiates the interface's descriptor class only to read its module name, then delegates to
   * the two-argument getModuleByName.
   */
  public Module getModule(Class serviceInterface) {
    if (serviceInterface == null) {
      throw new ServiceModelException("E_SERVICE_NOT_FOUND_NULL_INTERFACE");
    }
    ServiceDescriptor serviceDescriptor = getDescriptor(serviceInterface);
    String moduleName = serviceDescriptor.getModuleName();
    return getModuleByName(moduleName, serviceInterface);
  }

  /**
   * Retrieves the model root for the specified interface from the <module
   * name>-<service name>-service-model.xml descriptor file, falling back to
   * the <module name>-service-model.xml descriptor file.
   * 
   * @param moduleName
   *          The name of the module to retrieve the model root for.
   * @param serviceInterface
   *          The name of the service inteface to retrieve the model root for.
   * @return The model root object.
   */
  public Module getModuleByName(final String moduleName, final Class serviceInterface) {
    if (moduleName == null) {
      throw new ServiceModelException("E_SERVICE_NOT_FOUND_NULL_INTERFACE");
    }
    final String interfaceSimpleName = serviceInterface.getSimpleName();
    // Drops the first character of the simple name, so IObjectService gives ObjectService; the
    // name must have at least one character.
    String serviceName = interfaceSimpleName.substring(1); // skip 'I' prefix
    // For module "core" and IObjectService the key is "core-ObjectService".
    Module cached = MODULE_CACHE.get(moduleName + "-" + serviceName);
    if (cached == null) {
      // Tries "core-ObjectService-service-model.xml" first, then "core-service-model.xml"; a
      // module-level hit is still cached under the per-service key.
      String xmlFile = moduleName + "-" + serviceName + s_modelFileSuffix;
      InputStream file =
          SafeContextClassLoader.getInstance().getResourceAsStream(
              xmlFile);
      if (null == file) {
        xmlFile = moduleName + s_modelFileSuffix;
        file =
            SafeContextClassLoader.getInstance().getResourceAsStream(
                xmlFile);
      }
      if (null == file) {
        // The reported file name is the last one tried, the module-level file.
        throw new ServiceModelException(
            "E_SERVICE_DESCRIPTOR_FILE_NOT_FOUND", xmlFile);
      }
      try {
        // A JAXB context is built on every cache miss from the package that holds Module.
        JAXBContext jc =
            JAXBContext.newInstance(Module.class.getPackage().getName());
      Unmarshaller u = jc.createUnmarshaller();
      // The document root unmarshals to a JAXBElement wrapping the Module, hence the unwrap on the
      // next line.
      JAXBElement moduleElement = (JAXBElement) u.unmarshal(file);
      cached = (Module)moduleElement.getValue();
      MODULE_CACHE.put(moduleName + "-" + serviceName, cached);
      } catch (JAXBException e) {
        throw new ServiceModelException(e,
            "E_SERVICE_DESCRIPTOR_UNMARSHALLING_FAILED", e, xmlFile);
      } finally {
        // The stream is closed whether unmarshalling succeeded or threw.
        safeClose(file);
      }
    }
    return cached;
  }

  public Module getModuleByName(final String moduleName) {
    if (moduleName == null) {
      throw new ServiceModelException("E_SERVICE_NOT_FOUND_NULL_INTERFACE");
    }
    // Keyed by the bare module name, separate from the "module-service" keys of the other
    // overload.
    Module cached = MODULE_CACHE.get(moduleName);
    if (cached == null) {
      String xmlFile = moduleName + s_modelFileSuffix;
      // A model named in the dfs-service-model-name bundle takes precedence; moduleName then only
      // serves as the cache key and in the error message.
      InputStream file = getWsdlFirstInputStream();
      if (null == file) {
        file = SafeContextClassLoader.getInstance().getResourceAsStream(xmlFile);
      }
      if (null == file) {
        throw new ServiceModelException(
            "E_SERVICE_DESCRIPTOR_FILE_NOT_FOUND", xmlFile);
      }
      try {
        JAXBContext jc =
            JAXBContext.newInstance(Module.class.getPackage().getName());
      Unmarshaller u = jc.createUnmarshaller();
      JAXBElement moduleElement = (JAXBElement) u.unmarshal(file);
      cached = (Module)moduleElement.getValue();
      MODULE_CACHE.put(moduleName, cached);
      } catch (JAXBException e) {
        throw new ServiceModelException(e,
            "E_SERVICE_DESCRIPTOR_UNMARSHALLING_FAILED", e, xmlFile);
      } finally {
        safeClose(file);
      }
    }
    return cached;
  }
  
  private InputStream getWsdlFirstInputStream() {
    InputStream stream = null;
    try {
      // getBundle and getString both throw MissingResourceException when the bundle or key is
      // absent, which ends here with a null stream.
      final ResourceBundle descriptorBundle = ResourceBundle.getBundle("dfs-service-model-name");
      if(descriptorBundle != null && descriptorBundle.getString("serviceModelName") != null) {
        String serviceModelName = descriptorBundle.getString("serviceModelName");
        stream = SafeContextClassLoader.getInstance().getResourceAsStream(serviceModelName);
      }
    } catch (MissingResourceException e) {
      //ignore, this is not a WSDL-First scenario...
    }
    return stream;
  }

  /**
   * Reads from the file system, not the class path; the path string itself is the cache key.
   */
  public Module getModule(String filePath) {
    if (filePath == null)
       throw new ServiceModelException("E_SERVICE_MODEL_FILE_NOT_FOUND",  "");
    
    Module cached = MODULE_CACHE.get(filePath);
    if (cached != null)
       return cached;
    
    // Points the current thread's context class loader at this class's loader before JAXB is used;
    // it stays set after the method returns.
    Thread.currentThread().setContextClassLoader(JavaBeanTreeFactory.class.getClassLoader());
    
    FileInputStream fileInputStream = null;
    try {
      JAXBContext jc = JAXBContext.newInstance(Module.class.getPackage().getName());
      Unmarshaller u = jc.createUnmarshaller();
      fileInputStream = new FileInputStream(filePath);
      JAXBElement moduleElement = (JAXBElement) u.unmarshal(fileInputStream);
      fileInputStream.close();
      
      MODULE_CACHE.put(filePath, (Module)moduleElement.getValue());
      
      return (Module)moduleElement.getValue();
    } catch (JAXBException je) {
      throw new ServiceModelException(je, "E_SERVICE_MODEL_UNMARSHALLING_FAILED", je, filePath);
    } catch (IOException e) {
      // Covers FileNotFoundException when the path does not exist or cannot be opened.
      throw new ServiceModelException(e, "E_SERVICE_MODEL_FILE_NOT_FOUND", e, filePath);
    } finally {
      if (fileInputStream != null) {
        safeClose(fileInputStream);
      }
    }

  }

  /**
   * Returns an instance of the service descriptor class for the specified
   * service interface.
   * 
   * @param serviceInterface
   *          Service interface to retrieve the descriptor instance for.
   * @return The service descriptor instance.
   */
  public ServiceDescriptor getDescriptor(Class serviceInterface) {
    if (serviceInterface == null) {
      throw new ServiceModelException("E_SERVICE_NOT_FOUND_NULL_INTERFACE");
    }
    // For com.x.IObjectService this gives com.x.ObjectServiceDescriptor, in the interface's own
    // package.
    String fullyQualifiedDescriptorClassName =
        serviceInterface.getPackage().getName()
            + "."
            + serviceInterface.getSimpleName().substring(1)
            + s_descriptorSuffix;
    Class descriptorClass = null;
    try {
      descriptorClass =
         SafeContextClassLoader.getInstance().loadClass(
              fullyQualifiedDescriptorClassName);
      // The descriptor class needs an accessible no-argument constructor; a class that does not
      // implement ServiceDescriptor fails the cast with an uncaught ClassCastException.
      return (ServiceDescriptor) descriptorClass.newInstance();
    } catch (InstantiationException e) {
      throw new ServiceModelException(
          "E_SERVICE_DESCRIPTOR_INITIALIZATION_FAILED", e, serviceInterface);
    } catch (IllegalAccessException e) {
      throw new ServiceModelException(
          "E_SERVICE_DESCRIPTOR_INITIALIZATION_FAILED", e, serviceInterface);
    } catch (ClassNotFoundException e) {
      throw new ServiceModelException("E_SERVICE_DESCRIPTOR_CLASS_NOT_FOUND",
          e, fullyQualifiedDescriptorClassName);
    }
  }

  /**
   * Close failures are logged rather than thrown, so they never replace a result or an exception
   * from the caller's try block.
   */
  private void safeClose(InputStream stream) {
    try {
      stream.close();
    } catch (IOException e) {
      // log the failure so that it leaves a trace
      DfsLogger.getLogger(this.getClass()).error("", e);
    }
  }

}
