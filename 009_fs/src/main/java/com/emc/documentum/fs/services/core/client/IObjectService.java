/*
 * Client contract for object operations. Most calls name their targets through an
 * ObjectIdentitySet or a single ObjectIdentity, and they exchange data as a DataPackage or
 * PropertySet, with OperationOptions where the signature accepts them. Every method except
 * getLinkedRepeatingString declares CoreServiceException and the runtime ServiceException.
 * getLinkedRepeatingString declares Exception instead, so its callers must handle any checked
 * exception.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectContentSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IObjectService extends IContextHolder
{
   /**
    * create and update both take and return a DataPackage, so a caller can pass one call's result
    * into the next.
    */
   public DataPackage create(DataPackage objects, OperationOptions options)
   throws CoreServiceException, ServiceException;

   public DataPackage update(DataPackage objects, OperationOptions options)
   throws CoreServiceException, ServiceException;

   /**
    * Returns nothing, so completing without an exception is the only success signal.
    */
   public void delete(ObjectIdentitySet objects, OperationOptions options)
   throws CoreServiceException, ServiceException;

   /**
    * copy takes a single ObjectLocation, while move takes two: one named for the target server and
    * one for the target location.
    */
   public DataPackage copy(ObjectIdentitySet objectIdentitySet,
                           ObjectLocation objectLocation,
                           DataPackage dataPackage,
                           OperationOptions options)
   throws CoreServiceException, ServiceException ;

   public DataPackage move(ObjectIdentitySet objectIdentitySet,
                           ObjectLocation targetServer,
                           ObjectLocation targetLocation,
                           DataPackage dataPackage,
                           OperationOptions options)
   throws CoreServiceException, ServiceException ;

   /**
    * Unlike create and update, this takes no OperationOptions and returns a ValidationInfoSet
    * rather than a DataPackage.
    */
   public ValidationInfoSet validate(DataPackage objects)
   throws CoreServiceException, ServiceException;

   public List<ObjectContentSet> getObjectContentUrls(ObjectIdentitySet selectors)
   throws CoreServiceException, ServiceException;

   /**
    * get takes an ObjectIdentitySet plus OperationOptions and returns a DataPackage, the same
    * result type as create and update.
    */
   public DataPackage get(ObjectIdentitySet objects, OperationOptions options)
   throws CoreServiceException, ServiceException;
   
   /**
    * Takes the path as an ObjectPath and the object type as a plain String, and returns a single
    * ObjectIdentity.
    */
   public ObjectIdentity createPath(ObjectPath basePath, String objectType)
   throws CoreServiceException, ServiceException;
   
   /**
    * 
    * Registers(subscribes) the user for an event/dm_event on an object.
    * 
    */
   public Boolean registerEvent(ObjectIdentitySet objectIdentitySet, String id, String eventName, int frequency, boolean split)
   throws CoreServiceException, ServiceException ;
   
   /**
    * Takes only the event name, not the id, frequency and split flag that registerEvent takes.
    */
   public Boolean unRegisterEvent(ObjectIdentitySet objectIdentitySet, String eventName)
   throws CoreServiceException, ServiceException ;

   /**
    * keepLinks is a boxed Boolean, so callers may pass null; the call returns a plain String.
    */
   public String saveAsNew (ObjectIdentity objectId, Boolean keepLinks)
   throws CoreServiceException, ServiceException;
   
   public String getPermission (ObjectIdentity objectId)
   throws CoreServiceException, ServiceException ;
   
   /**
    * Because it declares Exception, a caller that catches only ServiceException will not compile.
    */
   public String getLinkedRepeatingString (String operation, String dtProperty, String dtTable, 
         ObjectIdentity objectId)
   throws Exception, ServiceException;
   
   /**
    * This and the other Boolean-returning calls return a boxed Boolean; unboxing a null result
    * throws NullPointerException.
    */
   public Boolean markVersion(ObjectIdentitySet objectIdSet, String label)
   throws CoreServiceException, ServiceException;

   /**
    * 
    * Removes the rendition from the content.
    * 
    */
   public Boolean removeRendition(ObjectIdentitySet objectIdentitySet, String commaSeperatedIds)
   throws CoreServiceException, ServiceException ;
   
   /**
    * Takes new values as a PropertySet rather than the DataPackage that update uses.
    */
   public Boolean updateNonCurrentVersion(ObjectIdentitySet objectIdSet, PropertySet properties)
   throws CoreServiceException, ServiceException;
   
   /**
    * 
    * Checks whether the object has all the attributes passed in the property set.
    * 
    */
   public PropertySet hasAttributes(ObjectIdentity objectId, PropertySet objects)
   throws CoreServiceException, ServiceException;
}
