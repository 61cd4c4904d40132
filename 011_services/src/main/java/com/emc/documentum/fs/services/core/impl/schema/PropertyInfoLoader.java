/*
 * Loads PropertyInfo descriptions for a list of attributes of one repository type. setParameters
 * copies the repository, type, attribute names and optional property set out of a map keyed by the
 * PARAM_ constants; onInit opens a session, gets the type's validator, builds one PropertyInfo per
 * requested name through PropertyInfoUtility and releases the session. getResult then returns that
 * list, and returns null if onInit has not run.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyInfoLoader implements ISchemaServiceLoaderElement<PropertyInfo>
{
   private String m_repositoryName;
   private String m_schemaName;
   private String m_typeName;
   private PropertySet m_propertySet;
   private List<String> m_propertyNameList;
   /**
    * Set once per onInit before the loop, so every attribute's dependencies and values come from
    * the same validator.
    */
   private IDfValidator m_typeValidator;
   private List<PropertyInfo> m_propertyInfoList;

   public static final String PARAM_REPOSITORY_NAME = "repository";
   public static final String PARAM_SCHEMA_NAME = "schema";
   public static final String PARAM_TYPE_NAME = "type";
   public static final String PARAM_PROPERTY_NAME = "property";
   public static final String PARAM_TYPE_PROPERTYSET = "propertyset";

   @SuppressWarnings(value = { "unchecked" })
   public void setParameters(Map<String, Object> params)
   {
      m_repositoryName = (String)params.get(PARAM_REPOSITORY_NAME);
      m_schemaName = (String)params.get(PARAM_SCHEMA_NAME);
      m_typeName = (String)params.get(PARAM_TYPE_NAME);
      m_propertySet = (PropertySet)params.get(PARAM_TYPE_PROPERTYSET);
      // Must hold a List of String names; onInit iterates it without a null check.
      m_propertyNameList = (List<String>)params.get(PARAM_PROPERTY_NAME);
   }

   public void onInit(OperationOptions options) throws CoreServiceException
   {
      // A new list on each call, so a repeated onInit does not keep results from an earlier run.
      m_propertyInfoList = new ArrayList<PropertyInfo>();
      IDfSession session = null;
      try
      {
         session = GetIdUtil.getSession(m_repositoryName);
         m_typeValidator = session.getType(m_typeName).getTypeValidator(null, null);

         for (String attrName : m_propertyNameList)
            m_propertyInfoList.add(initPropertyInfo(session,attrName,options));

      }
      catch (DfException e)
      {
         throw new CoreServiceException("E_CANT_INIT_PROPERTY_INFO_CACHE" , e);
      }
      catch (DfcOperationException e)
      {
         throw new CoreServiceException("E_CANT_INIT_PROPERTY_INFO_CACHE" , e);
      }
      finally
      {
         // Runs on success and failure alike, including when getSession itself threw and session
         // is still null.
         GetIdUtil.releaseSession(session);
      }
   }
   
   /**
    * This method builds a PropertyInfo from data dictionary 
    */
   private PropertyInfo initPropertyInfo(IDfSession session, String attrName, OperationOptions options)
   throws CoreServiceException
   {
      try
      {
         IDfTypedObject ddInfo = session.getTypeDescription(m_typeName, attrName, null, null);
         PropertyInfo propertyInfo = PropertyInfoUtility.getPropertyInfo(ddInfo, attrName, session);
         PropertyInfoUtility.addDependencies(propertyInfo, m_typeValidator);
         // Values are loaded only when the schema profile asks for them;
         // PropertyInfoFacade.getValueInfoList turns this flag on for the length of its call.
         if (options.getSchemaProfile().isIncludeValues())
            PropertyInfoUtility.addValues(propertyInfo, ddInfo, m_typeValidator, m_propertySet);
         return propertyInfo;
      }
      catch(DfException e)
      {
         // Carries the type and attribute name so the failing attribute can be identified.
         throw new CoreServiceException("E_CANT_INIT_PROPERTY_INFO_CACHE", e, 
               new Object[] {m_typeName, attrName});
      }
   }

   public List<PropertyInfo> getResult(OperationOptions options) throws CoreServiceException
   {
      return m_propertyInfoList;
   }
}
