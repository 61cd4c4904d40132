package com.emc.documentum.fs.services.admin.impl.execution.utils;

import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers shared by the admin service actions.
 */
public class AdminUtils {

    /**
    * Escape the quote(') character with two quotes.
    */
    public static String escapeQuote(String inputValue){
        // Doubles each quote for use inside a single-quoted literal, e.g. O'Neil becomes O''Neil.
        // A null input returns null.
        return StringUtils.replace(inputValue, "'", "''");
    }

    /**
     * Validate that the list of attributes are valid properties of the TypeInfo Object
     *
     */
    public static void validateTypeInfo(TypeInfo tInfo,List<String> propertyNames) throws Exception{
        // Collects every property name of the type first, then checks each requested name.
        // Matching is exact and case-sensitive.
        Iterator<PropertyInfo> it = tInfo.getPropertyInfos().iterator();
        List<String> attributes = new ArrayList<String>();
        while(it.hasNext()){
            PropertyInfo pInfo = it.next();
            String attrName = pInfo.getName();
            attributes.add(attrName);
            }
         Iterator<String> iter = propertyNames.iterator();
         // An empty propertyNames list passes. The first name not found throws and stops the
         // check.
         while(iter.hasNext()){
               String ele = iter.next();
               if(!attributes.contains(ele)){
                 throw new Exception(ele + "Not Found for this object Type");
         }
      }
   }

    /**
     * Utility method to convert a ObjectIdentitySet into
     * a Map, with List of object id identities in a given repository.
     *
     */
    public static Map<String,List<String>> convertIdentitySetToMap(ObjectIdentitySet set){

        Map<String,List<String>> resultMap = new HashMap<String,List<String>>();
        List<String> objIds = null;

        // Groups values by repository name, keeping input order within each list. Duplicates are
        // kept, and map order is unspecified.
        for (ObjectIdentity identity : set.getIdentities()) {
               String repository = identity.getRepositoryName();
               if (resultMap.containsKey(repository)) {
                  objIds = resultMap.get(repository);
                  objIds.add(identity.getValueAsString());
               } else {
                  objIds = new ArrayList<String>();
                  objIds.add(identity.getValueAsString());
                  resultMap.put(repository, objIds);
               }
        }
        return resultMap;
    }


    /**
    * Return true if the input Type is a sub type of OR is the actual BaseType itself, false
    * otherwise
    *
    */
    public static boolean isValidSubType(IDfType inputType, String baseType) throws DfException {
        boolean result = false;
        String inputTypeName = inputType.getName();

        // Walks the super-type chain recursively until a name matches exactly or a type has no
        // super type, which yields false.
        if(inputTypeName.equals(baseType)){
               result = true;
        }else{
               IDfType superType = inputType.getSuperType();
               if(superType != null){
               result = isValidSubType(superType,baseType);
          }
       }
       return result;
    }

   /**
    * Utility method to convert a AdminObjectIdentity into ObjectIdentity
    * which is understood by DFC
    *
    */
   public static ObjectIdentity getObjectIdentity(AdminObjectIdentity adminObjId){
           // Only the repository name and value are carried over to the new identity.
           ObjectIdentity objIdentity = new ObjectIdentity();
           objIdentity.setRepositoryName(adminObjId.getRepositoryName());
           objIdentity.setValue(adminObjId.getValue());
           return objIdentity;
   }

}
