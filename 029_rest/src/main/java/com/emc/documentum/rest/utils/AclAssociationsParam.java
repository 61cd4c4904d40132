package com.emc.documentum.rest.utils;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AclObject;

/**
 * 
 * This class updates CollectionParam with filter based on current ACL for query of
 * Assoctions per ACL.
 *
 */
public class AclAssociationsParam {

   private final static String DQL_STRING = "acl_name='%s' and acl_domain='%s'";

   private final static String AND_STRING = " and ";
   
   private AclAssociationsParam(){}
   /**
    * To add query parameter for server side query to IDfSession in order to get Assocition per ACL
    * 
    * @param objectManager
    * @param objectId
    * @param param
    * @return
    * @throws DfException
    */
   public static CollectionParam getParam(ObjectManager objectManager, String objectId, CollectionParam param)
         throws DfException {

      // Loads the object as an ACL with all attributes; its object_name and owner_name become the
      // acl_name and acl_domain conditions.
      AclObject aclObject = objectManager.getObjectById(objectId, AttributeView.ALL, true, AclObject.class,
            new BasicType[] { BasicType.ACL });

      // Example: object_name o'x and owner_name admin give acl_name='o''x' and acl_domain='admin'.
      String aclQuery = String.format(DQL_STRING, escapeLiteral(aclObject.getAttributeByName("object_name")),
            escapeLiteral(aclObject.getAttributeByName("owner_name")));
      
      boolean isFilterNullorEmpty = (param.getFilter() == null) || "".equals(param.getFilter());
      
      if (isFilterNullorEmpty){
         param.setFilter(aclQuery);
      }else{
         // An existing filter is kept and joined with the ACL condition, e.g. "a=1" becomes "a=1
         // and acl_name=...".
         param.setFilter(param.getFilter() + AND_STRING + aclQuery);
         
      }
      
      return param;
   }

   // doubles single quotes so the value stays inside its quoted DQL literal
   private static String escapeLiteral(Object value) {
      // String.valueOf turns a null attribute into the text "null".
      return String.valueOf(value).replace("'", "''");
   }
   
}
