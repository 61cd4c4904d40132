package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.DefaultPropertyValueVisitorFactory;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyValueVisitor;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.Property;

import java.util.Date;

/**
 * Adapts the DFC IDfValue class to the DataObject API Property class.
 * 
 */
public class IDfValueAdapter extends Property
{
   // An instance variable holding the actual adapted property.
   Property m_underlyingProperty;

   // Store an IPropertyValueVisitor to which property values are written
   // and from which created property objects can be retrieved.
   IPropertyValueVisitor<Property> m_visitor;

   /**
    * Set by getIDfValue from the chosen type. It stays null for a type the switch does not handle.
    */
   Class m_valueClass;

   /**
    * Create a Property from a DFC IDfValue.
    * 
    * @param propertyName
    *           the name of the DFC IDfValue propertyName to be adapted.
    * @param propertyValue
    *           the DFC IDfValue to be adapted.
    * @param valueType
    *           the DFC data type of the value; a negative type means the value's own type.
    * @param visitor
    *           the visitor to which property values should be passed and from
    *           which the created property object can be retrieved.
    */
   public IDfValueAdapter(String propertyName, IDfValue propertyValue,
         int valueType, IPropertyValueVisitor<Property> visitor)
   {

      // Decide if the passed visitor should be used, or if
      // the default DFC visitor should be used.
      m_visitor = getVisitor(visitor);

      // Convert the DFC propertyValue into the underlying property.
      m_underlyingProperty = getIDfValue(propertyName, propertyValue, valueType);

   }

   /**
    * Create a Property from a DFC IDfValue.
    * 
    * @param propertyValue
    *           the DFC IDfValue to be adapted.
    */
   public IDfValueAdapter(String propertyName, IDfValue propertyValue,
         int valueType)
   {

      this(propertyName, propertyValue, valueType, getVisitor(null));
   }

   /**
    * Adapts one element of a list. The list's element type is used, so every element of an array
    * converts to the same scalar type; elements of a generic value list keep their own type.
    */
   public IDfValueAdapter(String propertyName, IDfList values, int position,
         IPropertyValueVisitor<Property> visitor) throws DfException
   {

      m_visitor = getVisitor(visitor);
      IDfValue value = getIdfValueFromList(values, position);
      // The values of an array are scalars - that's why we provide the elementtype
      m_underlyingProperty = getIDfValue(propertyName,
            value,
            (values.getElementType() == 1025 ? -1 : values.getElementType()));

   }

   static IDfValue getIdfValueFromList(IDfList values, int position)
         throws DfException
   {

      IDfValue value = null;
      // Element type 1025 is read directly as an IDfValue, and 4096 gives null. Every other type
      // is read as an object and rewrapped.
      if (values.getElementType() == 1025)
      {
         value = values.getValue(position);
      }
      else if (values.getElementType() != 4096)
      {
         // other element types are read as objects and wrapped
         // into a DfValue of the list's element type
         Object val = values.get(position);
         // A null element stays null. Otherwise the element is rewrapped from its string form, for
         // example the Integer 7 in an integer list becomes DfValue("7", 1).
         value = (val == null ? null : new DfValue(String.valueOf(val), values
               .getElementType()));
      }
      return value;
   }

   public IDfValueAdapter(String propertyName, IDfList values, int position)
         throws DfException
   {

      this(propertyName, values, position, getVisitor(null));

   }

   /**
    * A null visitor is replaced by a new one from the default factory, so each adapter writes to
    * its own visitor unless one is passed in.
    */
   private static IPropertyValueVisitor<Property> getVisitor(
         IPropertyValueVisitor<Property> visitor)
   {

      // Decide if the passed visitor should be used, or if
      // the default DFC visitor should be used.
      if (visitor == null)
         visitor = DefaultPropertyValueVisitorFactory.getInstance()
               .createVisitor();

      return visitor;
   }

   /**
    * Get a Property representation of the specified DFC IDfValue.
    * 
    * @param propertyValue
    *           the IDfValue to convert.
    * @return a Property representation of the specified DFC IDfValue.
    */
   Property getIDfValue(String propertyName, IDfValue propertyValue,
         int valueType)
   {
      // values of the ArrayProperty have the same type all in array
      if (valueType < 0)
         valueType = propertyValue.getDataType();
      boolean isNullValue = (propertyValue == null);

      // DFC data types: 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double
      switch (valueType)
      {
      // A null value still selects a case by valueType, so the visitor receives a typed null. A
      // type the switch does not handle visits nothing.
      case 0:
         m_visitor.visit((isNullValue ? null : propertyValue.asBoolean()));
         m_valueClass = Boolean.class;
         break;
      case 1:
         m_visitor.visit((isNullValue ? null : propertyValue.asInteger()));
         m_valueClass = Integer.class;
         break;
      case 2:
         m_visitor.visit(isNullValue ? null : propertyValue.asString());
         m_valueClass = String.class;
         break;
      case 3:
         IDfId iDfId = (isNullValue ? null : propertyValue.asId());
         m_visitor.visit((isNullValue ? null : new ObjectId(iDfId.getId())));
         m_valueClass = ObjectId.class;
         break;
      case 4:
         java.util.Date date = (isNullValue ? null : propertyValue.asTime()
               .getDate());
         m_visitor.visit(date);
         m_valueClass = Date.class;
         break;
      case 5:
         m_visitor.visit((isNullValue ? null : propertyValue.asDouble()));
         m_valueClass = Double.class;
         break;
      default:
         break;
      }

      Property retval = m_visitor.getResult();
      // The name is set only when the visitor produced a property.
      if (retval != null)
         retval.setName(propertyName);

      return retval;
   }

   // --- Property Delegate Methods ---

   public void accept(IPropertyVisitor propertyVisitor)
   {
      // Every delegate below requires that an underlying property was produced at construction.
      m_underlyingProperty.accept(propertyVisitor);
   }

   /**
    * @return a clone of the underlying property.
    */
   public Property clone()
   {
      // Returns a copy of the underlying property, not an adapter.
      return m_underlyingProperty.clone();
   }

   public boolean equals(Object obj)
   {
      // obj is passed unchanged, so equality is decided entirely by the underlying property's
      // equals.
      return m_underlyingProperty.equals(obj);
   }

   public int hashCode()
   {
      return m_underlyingProperty.hashCode();
   }

   public String getName()
   {
      return m_underlyingProperty.getName();
   }

   public String getQueryFormattedProperty()
   {
      return m_underlyingProperty.getQueryFormattedProperty();
   }

   public Object getValueAsObject()
   {
      return m_underlyingProperty.getValueAsObject();
   }

   public String getValueAsString()
   {
      return m_underlyingProperty.getValueAsString();
   }

   public boolean isTransient()
   {
      return m_underlyingProperty.isTransient();
   }

   public void setName(String name)
   {
      m_underlyingProperty.setName(name);
   }

   /**
    * Set the transient flag of the underlying property.
    * 
    * @param aTransient
    *           transient value.
    */
   public void setTransient(boolean aTransient)
   {
      m_underlyingProperty.setTransient(aTransient);
   }

   /**
    * Transform the value into a string representation.
    * 
    * @return string representation.
    */
   public String toString()
   {
      return m_underlyingProperty.toString();
   }

   public Property getUnderlyingProperty()
   {
      return m_underlyingProperty;
   }

   public Class getValueClass()
   {
      return m_valueClass;
   }

}
