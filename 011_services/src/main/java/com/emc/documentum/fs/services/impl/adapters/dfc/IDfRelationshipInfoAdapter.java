/*
 * Builds a RelationshipInfo from a DFC IDfRelationshipInfo by copying its fields once, in the
 * constructor, so later changes to the DFC object are not seen. A flag picks which side of the
 * relationship the current-type fields describe, and the DFC degree is mapped to the matching
 * RelationshipDegree constant.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.relationship.DfRelationshipDegree;
import com.documentum.fc.client.relationship.IDfRelationshipInfo;
import com.emc.documentum.fs.datamodel.core.schema.RelationshipDegree;
import com.emc.documentum.fs.datamodel.core.schema.RelationshipInfo;

/**
 * Adapts the DFC IDfRelationshipInfo implementation into a RelationshipInfo.
 * 
 */
public class IDfRelationshipInfoAdapter extends RelationshipInfo
{

   public IDfRelationshipInfoAdapter(IDfRelationshipInfo underlyingInfo,
         boolean isSource)
   {

      // Copy Over Properties
      super.setDegree(getDegree(underlyingInfo.getDegree()));
      super.setDescription(underlyingInfo.getDescription());
      super.setName(underlyingInfo.getName());
      // When isSource is true, the current role and type come from the source side; otherwise they
      // come from the target side. The target role and type below are copied from the target side
      // in either case.
      super.setCurrentTypeRole(isSource ? underlyingInfo.getSourceRole()
            : underlyingInfo.getTargetRole());
      super.setCurrentType(isSource ? underlyingInfo.getSourceType()
            : underlyingInfo.getTargetType());
      super.setTargetTypeRole(underlyingInfo.getTargetRole());
      super.setTargetType(underlyingInfo.getTargetType());
      super.setLabel("LABEL");
      super.setPropertyInfos(null);
   }

   /**
    * Return the relationship degree based on the DFC Relationship degree.
    * 
    * @param degree
    *           the DFC Relationship degree
    * @return the RelationshipDegree for the DfRelationshipDegree.
    */
   private RelationshipDegree getDegree(DfRelationshipDegree degree)
   {
      // Any degree not matched by the three checks below leaves null, so the adapted info then has
      // no degree.
      RelationshipDegree rDegree = null;

      if (DfRelationshipDegree.MANY_TO_MANY.equals(degree))
         rDegree = RelationshipDegree.MANY_TO_MANY;
      else if (DfRelationshipDegree.ONE_TO_MANY.equals(degree))
         rDegree = RelationshipDegree.ONE_TO_MANY;
      else if (DfRelationshipDegree.ONE_TO_ONE.equals(degree))
         rDegree = RelationshipDegree.ONE_TO_ONE;

      return rDegree;
   }
}
