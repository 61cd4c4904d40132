/*
 * Names a repository object by a repository name plus one kind of value: object id, path, key,
 * qualification, composite id or URI string. Each constructor and setValue run computeType, which
 * keeps valueType in step with the value's class and rejects any other class. getValueAsString
 * then switches on valueType to take a string from the matching kind. JAXB writes the value under
 * a separate element name for each kind.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "ObjectIdentity",
   namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
public class ObjectIdentity<T>
{
   public ObjectIdentity() {
      this(null, null);
   }

   public ObjectIdentity(String repositoryName) {
      this(null, repositoryName);
   }

   public ObjectIdentity(T value, String repositoryName)
   {
      this.value = value;
      this.repositoryName = repositoryName;
      this.valueType = computeType(value);
   }

   public T getValue()
   {
      return value;
   }

   public void setValue(T value)
   {
      // The type is computed before either field changes, so an unsupported value throws and
      // leaves the identity as it was.
      ObjectIdentityType type = computeType(value);
      this.value = value;
      this.valueType = type;
   }

   public ObjectIdentityType getType()
   {
      return valueType;
   }

   boolean hasValue() {
      return value != null;
   }

   public String getValueAsString() {
      // For example, an ObjectIdentity built with ("docs/a", "repo") has type STRING_URI and
      // returns "docs/a", while one with no value is UNDEFINED and returns null.
      switch (valueType) {
         case OBJECT_ID: return ((ObjectId) value).getId();
         case OBJECT_KEY: return ((ObjectKey) value).getValueAsString();
         case OBJECT_PATH: return ((ObjectPath) value).getPath();
         case QUALIFICATION: return ((Qualification) value).getValueAsString();
         case COMPOSITE_OBJECT_ID: return ((CompositeObjectId) value).getValueAsString();
         case STRING_URI: return (String) value;
         case UNDEFINED: return null;
         }
      return null;
   }

   public String toString(){
      return String.valueOf(value);
   }

   public String getRepositoryName()
   {
      return repositoryName;
   }

   public void setRepositoryName(String repositoryName)
   {
      this.repositoryName = repositoryName;
   }

   /**
    * Checks run in a fixed order and the first match wins; null maps to UNDEFINED, and a class
    * outside the list throws ServiceInvocationRuntimeException naming that class.
    */
   private ObjectIdentityType computeType(T value)
   {
      if (value == null)
         return ObjectIdentityType.UNDEFINED;

      if (value instanceof ObjectId)
         return ObjectIdentityType.OBJECT_ID;
      if (value instanceof ObjectPath)
         return ObjectIdentityType.OBJECT_PATH;
      if (value instanceof ObjectKey)
         return ObjectIdentityType.OBJECT_KEY;
      if (value instanceof Qualification)
         return ObjectIdentityType.QUALIFICATION;
      if (value instanceof CompositeObjectId)
         return ObjectIdentityType.COMPOSITE_OBJECT_ID;
      if (value instanceof String)
         return ObjectIdentityType.STRING_URI;
      throw new ServiceInvocationRuntimeException("E_UNSUPPORTED_VALUE_TYPE", 
		  new Object[] { value.getClass().getName() });
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      
      if (o == null || getClass() != o.getClass())
         return false;
      
      // An identity missing its value or its repository name equals nothing but itself; otherwise
      // both value and repository name must be equal.
      if (value == null)
         return false;
      if (repositoryName == null){
         return false;
      }
         
      ObjectIdentity that = (ObjectIdentity) o;
      
      if (value.equals(that.value) && repositoryName.equals(that.repositoryName))
         return true;
      
      return false;
   }

   public int hashCode()
   {
      // Null fields count as 0, and the result is value hash times 31 plus repository hash, so
      // hashes 2 and 5 give 67.
      int result = value != null ? value.hashCode() : 0;
      result = 31 * result;
      result = result + (repositoryName != null ? repositoryName.hashCode() : 0);
      return result;
   }

   @XmlAttribute
   private ObjectIdentityType valueType;

   @XmlElements({
      @XmlElement(
         name = "ObjectId",
         type = ObjectId.class
      ),
      @XmlElement(
         name = "ObjectKey",
         type = ObjectKey.class
      ),
      @XmlElement(
         name = "ObjectPath",
         type = ObjectPath.class
      ),
      @XmlElement(
         name = "Qualification",
         type = Qualification.class
      ),
      @XmlElement(
         name = "CompositeObjectId",
         type = CompositeObjectId.class
      ),
      @XmlElement(
         name = "StringUri",
         type = String.class
      )
   })
   private T value;

   @XmlAttribute
   private String repositoryName;
}
