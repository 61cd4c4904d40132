package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssist;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This facade class creates and manages PropertyInfoLoader. There is a singleton instance in 
 * this class.
 *
 */
public class PropertyInfoFacade
{
   private PropertyInfoFacade()
   {
   }
   
   public static PropertyInfoFacade getInstance()
   {
      return INSTANCE;
   }
   
   /**
    * This method loads the given properties of a type through PropertyInfoLoader and returns
    * the resulting PropertyInfo objects.
    */
   public List<PropertyInfo> getResultInfo(String repositoryName, String schemaName, String typeName,
         List<String> propertyNames, PropertySet propertySet, OperationOptions options) throws CoreServiceException
   {
      // Keys must be the PARAM_* constants that PropertyInfoLoader.setParameters reads. The name
      // list is passed as is, and propertySet may be null.
      Map<String, Object> param = new HashMap<String, Object>();
      param.put(PropertyInfoLoader.PARAM_REPOSITORY_NAME, repositoryName);
      param.put(PropertyInfoLoader.PARAM_SCHEMA_NAME, schemaName);
      param.put(PropertyInfoLoader.PARAM_TYPE_NAME, typeName);
      param.put(PropertyInfoLoader.PARAM_PROPERTY_NAME, propertyNames);
      param.put(PropertyInfoLoader.PARAM_TYPE_PROPERTYSET, propertySet);
      // A new loader is created for each call, so the facade itself keeps no state between
      // requests.
      SchemaServiceLoader<PropertyInfo> typeInfoLoader = new SchemaServiceLoader<PropertyInfo>(PropertyInfoLoader.class, param);
      return typeInfoLoader.getResultInfo(options);
   }
   
   /**
    * This method loads an individual property for a given type
    */
   public PropertyInfo getResultInfo(String repositoryName, String schemaName, String typeName, String propertyName,
         OperationOptions options) throws CoreServiceException
   {
      List<String> propertyNameList = new ArrayList<String>();
      propertyNameList.add(propertyName);
      // Taking get(0) holds because the loader adds exactly one PropertyInfo per requested name,
      // or else throws.
      return getResultInfo(repositoryName, schemaName, typeName, propertyNameList, null, options).get(0);
   }
   
   /**
    * This method loads properties of a type
    */
   public List<PropertyInfo> getResultInfo(String repositoryName, String schemaName, String typeName,
         List<String> propertyNames, OperationOptions options) throws CoreServiceException
   {
      return getResultInfo(repositoryName, schemaName, typeName, propertyNames, null, options);
   }
   
   /**
    * This method loads ValueAssist info for attribute of a type based on set attributes.
    * Values are temporarily included in the schema profile while loading.
    */
   public ValueAssist getValueInfoList(String repositoryName, String schemaName, String typeName, String propertyName,
         PropertySet propertySet, OperationOptions options) throws CoreServiceException
   {
      // The caller's profile is changed in place so that the loader also loads values. The finally
      // block restores the old flag even when loading throws. The options must carry a schema
      // profile.
      SchemaProfile schemaProfile = options.getSchemaProfile();
      boolean oldValue = schemaProfile.isIncludeValues();
      schemaProfile.setIncludeValues(true);
      try
      {
         List<String> propertyNameList = new ArrayList<String>();
         propertyNameList.add(propertyName);
         // The result is null when the validator offers no value assistance for the attribute.
         return getResultInfo(repositoryName, schemaName, typeName, propertyNameList, propertySet, 
               options).get(0).getValueAssist();
      }
      finally
      {
         schemaProfile.setIncludeValues(oldValue);
      }
   }
   
   /**
    * This is an eager singleton. It has no fields, so one instance serves every caller.
    */
   private static final PropertyInfoFacade INSTANCE = new PropertyInfoFacade();
}
