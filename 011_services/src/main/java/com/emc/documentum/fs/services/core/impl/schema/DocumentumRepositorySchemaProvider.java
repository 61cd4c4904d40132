/*
 * Builds the data object that stands for one entry along a repository path: a dm_folder with only
 * its object_name property set, and an identity scoped to the repository named in the call.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.core.CoreServiceException;

public class DocumentumRepositorySchemaProvider extends SchemaProvider
{
   String m_repositoryName;
   
   public DocumentumRepositorySchemaProvider()
   {
      this(null);      
   }
   
   public DocumentumRepositorySchemaProvider(String repositoryName)
   {
      m_repositoryName = repositoryName;
   }

   @Override
   public DataObject newPathObject(String objectName, ObjectPath objectPath, String repositoryName)
   throws CoreServiceException
   {
      // The identity uses the repositoryName argument of this call, not the name held by the
      // constructor.
      ObjectIdentity objId = new ObjectIdentity(repositoryName);

      DataObject result = new DataObject(objId, getPathEntryObjectType(objectPath));
      
      PropertySet builtFolderProperties = new PropertySet();
      builtFolderProperties.set("object_name", objectName);
      result.setProperties(builtFolderProperties);
      
      return result;
   }
   
   private String getPathEntryObjectType(ObjectPath objectPath) throws CoreServiceException
   {
      return "dm_folder";
   }
}
