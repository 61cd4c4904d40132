/*
 * Represents a repository object for transfer: an identity, a type name, a property set and lists
 * of aspects, relationships, contents and permissions, all mapped to XML by JAXB. Equality rests
 * on identity alone. When an object graph has cycles, onCycleDetected swaps a repeated object for
 * a reference made by JAXBUtils. Later, afterUnmarshal here and in ObjectRelationship join those
 * references back to the full object through per-class maps from JAXBUtils, keyed by transientId.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.impl.utils.JAXBUtils;
import com.sun.xml.bind.CycleRecoverable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(
   name = "DataObject",
   namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
public class DataObject implements CycleRecoverable
{
   DataObject()
   {
      // Type used when no type argument is given.
      type = TYPE_UNDEFINED;
   }

   public DataObject(ObjectIdentity identity)
   {
      this.identity = identity;
      this.type = TYPE_UNDEFINED;
   }

   public DataObject(ObjectIdentity identity, String type)
   {
      this.identity = identity;
      this.type = type;
   }

   public DataObject(ObjectIdentity identity, String type, List<Aspect> aspects)
   {
      this.identity = identity;
      this.type = type;
      this.aspects = aspects;
   }

   public ObjectIdentity getIdentity()
   {
      return identity;
   }

   public void setIdentity(ObjectIdentity simpleObjectIdentity)
   {
      identity = simpleObjectIdentity;
   }

   /**
    * This getter and the ones for relationships, aspects, contents and permissions create an empty
    * holder on first call and store it, so callers can add to the result directly; the setters can
    * still put null back.
    */
   public PropertySet getProperties()
   {
      if (properties == null)
         properties = new PropertySet();
      return properties;
   }

   public void setProperties(PropertySet properties)
   {
      this.properties = properties;
   }

   public List<Relationship> getRelationships()
   {
      if (relationships == null)
         relationships = new ArrayList<>();
      return relationships;
   }

   public void setRelationships(List<Relationship> relationships)
   {
      this.relationships = relationships;
   }

   public String getType()
   {
      return type;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public List<Aspect> getAspects()
   {
      if (aspects == null)
         aspects = new ArrayList<>();
      return aspects;
   }

   public void setAspects(List<Aspect> aspects)
   {
      this.aspects = aspects;
   }

   public void setContents(List<Content> contents)
   {
      this.contents = contents;
   }

   public List<Content> getContents()
   {
      if (contents == null)
         contents = new ArrayList<>();
      return contents;
   }

   public List<Permission> getPermissions()
   {
      if (permissions == null)
         permissions = new ArrayList<Permission>();
      return permissions;
   }

   public void setPermissions(List<Permission> permissions)
   {
      this.permissions = permissions;
   }
   
   @Override
   public String toString()
   {
	   //return local object_name and id
   	String objectName = "";
	   // Reads the field directly, so an absent property set just leaves the name empty, as in "[]
	   // [id =...]".
	   if(properties != null){
		   Property objName = properties.get("object_name");
		   if(objName != null){
			   objectName += objName.getValueAsObject();
		   }
	   }
	   // getProperties here creates and stores an empty property set when none exists, so calling
	   // toString can change the object.
	   return "[" + objectName + "] [id =" + identity + "] PROPERTIES [" + this.getProperties().getValueAsString() + "]";
   }

   public String getTransientId()
   {
      return transientId;
   }

   public void setTransientId(String transientId)
   {
      this.transientId = transientId;
   }

   /**
    * JAXB calls this after filling the object.
    */
   void afterUnmarshal(Unmarshaller u, Object parent)
   {
      HashMap unmarshalledObjectsMap = JAXBUtils.getJAXBUnmarshalledObjects(DataObject.class);
      // An object with no transientId, one JAXBUtils reports as a reference, or one whose id is
      // already registered is left alone, so the first full object read for an id stays
      // registered.
      if(transientId == null || transientId.length() == 0){
         return;
      } else if(JAXBUtils.isReference(this)){
         return;
      } else if(unmarshalledObjectsMap.containsKey(transientId)) {
    	  return;
      }  else {
         // Relationships read earlier whose target was only a reference wait in the
         // ObjectRelationship map under this id; pointing them at this object completes those
         // links, and removing the entry stops them being set again.
         unmarshalledObjectsMap.put(transientId, this);

         HashMap relationshipsMap = JAXBUtils.getJAXBUnmarshalledObjects(ObjectRelationship.class);
         List<ObjectRelationship> relationships = (List<ObjectRelationship>) relationshipsMap.get(transientId);
         if(relationships != null) {
            for (ObjectRelationship objectRelationship : relationships) {
               objectRelationship.setTarget(this);
            }
            relationshipsMap.remove(transientId);
         }
      }
   }

	@Override
	public boolean equals(Object o)
	{
	    if (this == o)
	        return true;
	    
	    // Objects are equal only when they hold equal, non-null identities; with a null identity
	    // only the same instance matches, and hashCode gives 0 for it, in line with that.
	    if (o == null || getClass() != o.getClass())
	        return false;
	    
	    DataObject that = (DataObject)o;
	    
	    if (identity != null && identity.equals(that.identity))
	        return true;
	   
	    
	    return false;		
	}

	@Override
	public int hashCode()
	{
	    return (identity != null ? identity.hashCode() : 0); 
	}
	
	/**
	 * JAXB's cycle-recovery hook: when the marshaller reaches this object again while still inside
	 * it, it writes the object returned here instead, which breaks the cycle.
	 */
	public Object onCycleDetected(CycleRecoverable.Context context) {
      return JAXBUtils.createReference(this);
   }

   private static final String TYPE_UNDEFINED = "UNDEFINED";

   @XmlAttribute
   private String type;

   @XmlElement(
      name = "Aspects"
   )
   private List<Aspect> aspects;

   @XmlElement(
      name = "Identity"
   )
   private ObjectIdentity identity;

   @XmlElement(
      name = "Properties"
   )
   private PropertySet properties;

   @XmlElement(
      name = "Relationships"
   )
   private List<Relationship> relationships;

   @XmlElement(
      name = "Contents"
   )
   private List<Content> contents;

   @XmlElement(
      name = "Permissions"
   )
   private List<Permission> permissions;


   /**
    * Starts as the decimal identity hash code of this instance, so each new object has a marker
    * that references and relationships can match on during unmarshalling.
    */
   @XmlAttribute
   private  String transientId = String.valueOf(System.identityHashCode(this));
}
