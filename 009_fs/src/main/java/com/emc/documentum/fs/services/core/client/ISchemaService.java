/*
 * Client contract for schema lookups. Each call narrows by one more String name, going from
 * repository to schema to type to property. Value assist data comes either per attribute from
 * getDynamicAssistValues or in bulk from getValueAssistSnapshot.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo;
import com.emc.documentum.fs.datamodel.core.schema.SchemaInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeFilter;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssist;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface ISchemaService extends IContextHolder
{
   /**
    * Needs only the repository name, and returns a RepositoryInfo.
    */
   public RepositoryInfo getRepositoryInfo(String repositoryName, OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Adds a schema name to the repository name and returns a SchemaInfo.
    */
   public SchemaInfo getSchemaInfo(String repositoryName, String schemaName, OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Returns a List of TypeInfo selected by a TypeFilter, instead of taking one type name as
    * getTypeInfo does.
    */
   public List<TypeInfo> getTypeInfos(String repositoryName, String schemaName, TypeFilter typeFilter, OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Adds a type name to the repository and schema names and returns a single TypeInfo.
    */
   public TypeInfo getTypeInfo(String repositoryName, String schemaName, String typeName, OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * The most specific lookup: it needs the repository, schema, type and property names, and
    * returns a PropertyInfo.
    */
   public PropertyInfo getPropertyInfo(String repositoryName, String schemaName, String typeName, String propertyName, OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Besides the four names, takes a PropertySet. This is the current property values the assist
    * result can depend on.
    */
   public ValueAssist getDynamicAssistValues(String repositoryName,
                                             String schemaName,
                                             String typeName,
                                             String attributeName,
                                             PropertySet propertySet,
                                             OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Bundles its lookup keys in a ValueAssistRequest instead of separate name Strings, and still
    * takes a PropertySet.
    */
   public ValueAssistSnapshot getValueAssistSnapshot(ValueAssistRequest request, PropertySet propertySet, OperationOptions options)
   throws CoreServiceException, ServiceException;
}
