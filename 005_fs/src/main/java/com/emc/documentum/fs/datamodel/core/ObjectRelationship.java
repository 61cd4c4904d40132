/*
 * Adds a target DataObject to the relationship fields kept by Relationship and helps rebuild links
 * after XML unmarshalling. When JAXB finishes a relationship, afterUnmarshal replaces its target
 * with the registered full DataObject of the same transientId. If only a reference was read and no
 * full object is registered yet, it queues the relationship under that id, and
 * DataObject.afterUnmarshal sets the target later.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.impl.utils.JAXBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "ObjectRelationship",
        namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
public class ObjectRelationship extends Relationship
{
  public ObjectRelationship() {
    target = null;
  }

  public ObjectRelationship(ObjectRelationship rhs) {
    // Copies field values from rhs, and the new relationship refers to the same target DataObject
    // instance, not a copy.
    this(rhs.getTarget(), rhs.getName(), rhs.getTargetRole(),  rhs.getIntentModifier(), rhs.getRelationshipProperties());
  }

  public ObjectRelationship(DataObject target, String name, String targetRole) {
    super(name, targetRole);
    this.target = target;
  }

  public ObjectRelationship(DataObject target, String name, String targetRole, RelationshipIntentModifier intentModifier, PropertySet properties) {
    super(name, targetRole, intentModifier, properties);
    this.target = target;
  }

  public DataObject getTarget() {
    return target;
  }

  public void setTarget(DataObject target) {
    this.target = target;
  }

  void afterUnmarshal(Unmarshaller u, Object parent){
    if(getTarget() != null){
      String transientId = getTarget().getTransientId();
      // Looks up the full object registered under the target's transientId in the DataObject map.
      DataObject target = (DataObject) JAXBUtils.getJAXBUnmarshalledObjects(DataObject.class).get(transientId);
      if(target != null){
        setTarget(target);
      } else if (JAXBUtils.isReference(getTarget())) {
        HashMap unmarshalledObjectsMap = JAXBUtils.getJAXBUnmarshalledObjects(ObjectRelationship.class);
        List<ObjectRelationship> relationships = (List<ObjectRelationship>) unmarshalledObjectsMap.get(transientId);
        if(relationships == null){
          // The list is created the first time something waits on an id and is shared by every
          // later relationship waiting on it.
          relationships = new ArrayList<>();
          unmarshalledObjectsMap.put(transientId, relationships);
        }
        relationships.add(this);
      }
    }
  }

  @Override
  public boolean equals(Object o)
  {
      if (this == o)
          return true;

      if (o == null || getClass() != o.getClass())
          return false;

      if(!super.equals(o)) return false;

      ObjectRelationship that = (ObjectRelationship) o;

      // Adds target equality to Relationship's; targets compare through DataObject.equals, that is
      // by identity, and two null targets match.
      if (target != null ? !target.equals(that.target) : that.target != null)
          return false;

      return true;
  }

  @Override
  public int hashCode()
  {
      int result = super.hashCode();
      // Combines the superclass hash with the target's hash using 29 as multiplier, so
      // relationships that are equal hash alike.
      result = 29 * result + (target != null ? target.hashCode() : 0);
      return result;
  }

  @XmlElement(
          name = "Target",
          required = true
  )
  private DataObject target;
}
