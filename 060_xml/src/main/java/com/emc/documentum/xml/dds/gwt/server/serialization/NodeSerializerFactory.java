/*
 * Creates the NodeSerializer for a store alias by looking up the store's type in a registry of
 * class names filled through registerNodeSerializer. A type with no registered name falls back to
 * the built-in serializer for XDB, FILESYSTEM, XAM or ESU. A registered name is loaded through the
 * current thread's context class loader and instantiated by reflection. One shared factory is
 * kept, and getInstance replaces it whenever it is called with a different Application, which
 * drops all earlier registrations.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.server.serialization.internal.ESUNodeSerializer;
import com.emc.documentum.xml.dds.gwt.server.serialization.internal.FileSystemNodeSerializer;
import com.emc.documentum.xml.dds.gwt.server.serialization.internal.XAMNodeSerializer;
import com.emc.documentum.xml.dds.gwt.server.serialization.internal.XDBNodeSerializer;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreType;
import com.emc.documentum.xml.dds.persistence.exception.StoreNotFoundException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class NodeSerializerFactory {

  private final Application application;
  /**
   * Maps a store type to the fully qualified class name of its serializer; registering the same
   * type again replaces the earlier name.
   */
  private final Map<StoreType, String> serializers = new HashMap<StoreType, String>();
  private static NodeSerializerFactory instance;

  public static NodeSerializerFactory getInstance(Application application) {
    // Applications are compared by reference, and a replacement factory starts with an empty
    // registry.
    if (instance == null || instance != null && instance.application != application) {
      instance = new NodeSerializerFactory(application);
    }
    return instance;
  }

  private NodeSerializerFactory(Application application) {
    this.application = application;
  }

  public void registerNodeSerializer(StoreType storeType, String className) {
    if (storeType == null) {
      throw new NullPointerException("<null> storeType");
    } else if (className == null) {
      throw new NullPointerException("<null> className");
    } else {
      serializers.put(storeType, className);
    }
  }

  public NodeSerializer newNodeSerializer(String storeAlias) throws DDSException {
    if (storeAlias == null) {
      throw new NullPointerException("<null> storeAlias");
    } else {
      Store store = application.getStore(storeAlias);
      if (store == null) {
        throw new StoreNotFoundException("Store not found: " + storeAlias);
      } else {
        // A registered class name takes precedence over the built-in serializer for that store
        // type.
        String className = serializers.get(store.getType());
        // If using default implementation (defined in DDS)
        if (className == null) {
          switch (store.getType()) {
            case XDB:
              return new XDBNodeSerializer(application);
            case FILESYSTEM:
              return new FileSystemNodeSerializer(application);
            case XAM:
              return new XAMNodeSerializer(application);
            case ESU:
              return new ESUNodeSerializer(application);
            // A store type with no registration and no built-in serializer falls through to the
            // error at the end.
            default:
              break;
          }
        }
        if (className != null) {
          try {
            Class<?> klass = Thread.currentThread().getContextClassLoader().loadClass(className);
            Object instanceObject = null;
            // A subclass of AbstractNodeSerializer must have a public constructor taking an
            // Application; any other class needs a public no-argument constructor.
            if (AbstractNodeSerializer.class.isAssignableFrom(klass)) {
              Constructor<?> constructor = klass.getConstructor(Application.class);
              instanceObject = constructor.newInstance(application);
            } else {
              instanceObject = klass.newInstance();
            }
            if (instanceObject instanceof NodeSerializer) {
              return (NodeSerializer) instanceObject;
            } else {
              throw new DDSException("Class: " + className + " must implement: "
                  + NodeSerializer.class.getName());
            }
          } catch (Exception e) {
            // This also wraps the DDSException thrown just above for a class that is not a
            // NodeSerializer, as well as class-loading and reflection failures.
            throw new DDSException("Error while instantiating class: " + className, e);
          }
        } else {
          throw new DDSException("No serializer found for store alias: " + storeAlias);
        }
      }
    }
  }

}
