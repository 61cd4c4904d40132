/*
 * In PropertyInfoLoader, setParameters fills the fields that onInit reads, and getResult returns
 * what onInit built, so the three calls go in that order.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;
import java.util.Map;

public interface ISchemaServiceLoaderElement<T>
{
   void setParameters(Map<String, Object> parameterMap); 
   void onInit(OperationOptions options) throws CoreServiceException;
   public List<T> getResult(OperationOptions options) throws CoreServiceException;

}
