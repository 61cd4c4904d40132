package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.Date;
import java.util.Iterator;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Presents a PropertySet through the DFC IDfProperties interface. Reads convert stored values
 * through visitors, and writes go straight into the set. remove and clear are not supported.
 */
public class IDfPropertiesAdapter implements IDfProperties
{

   PropertySet m_propertySet;

   /**
    * Defaults to true. When false, remove and clear return without doing anything.
    */
   boolean m_throwUnsuportedException = true;

   public IDfPropertiesAdapter(PropertySet propertySet)
   {
      this.m_propertySet = propertySet;
   }

   public IDfPropertiesAdapter(PropertySet propertySet,
         boolean throwUnsupportedFlag)
   {
      this.m_propertySet = propertySet;
      this.m_throwUnsuportedException = throwUnsupportedFlag;
   }

   public boolean containsValue(Object value)
   {

      Iterator<Property> iter = this.m_propertySet.iterator();

      while (iter.hasNext())
      {
         Property property = iter.next();
         // Compares the raw stored values, not the DFC-converted ones. ObjectUtils.equals treats
         // two nulls as equal, so a null argument matches any property whose value is null.
         if (ObjectUtils.equals(value, property.getValueAsObject()))
            return true;
      }
      return false;
   }

   @Override
   public boolean containsProperty(String name)
   {

      if (m_propertySet.get(name) != null)
         return true;
      return false;
   }

   /**
    * @return the value of the property with the name specified, converted by a DfcValueVisitor, or
    * <code>null</code> if there is no such property.
    */
   public Object get(String name)
   {
      // An absent name gives null. A present property is converted through a new DfcValueVisitor
      // on each call.
      Property property = m_propertySet.get(name);
      DfcValueVisitor dfcValueVisitor = new DfcValueVisitor();
      if (property != null)
      {
         property.accept(dfcValueVisitor);
         return dfcValueVisitor.getResult();
      }
      return null;
   }

   /**
    * returns the value of the property as a string, or <code>null</code> if there is no such property
    */
   @Override
   public String getString(String name) throws DfException
   {
      Property property = m_propertySet.get(name);
      return (property != null ? property.getValueAsString() : null);

   }

   /**
    * returns the value of the property as a boolean
    */
   @Override
   public boolean getBoolean(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      // The property must exist and hold a non-null Boolean. Otherwise the lookup result or the
      // unboxing throws. The same precondition holds for getDouble, getInt and getTime with their
      // own types.
      return (Boolean) property.getValueAsObject();
   }

   /**
    * returns the value of the property as a double
    */
   @Override
   public double getDouble(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      return (Double) property.getValueAsObject();

   }

   /**
    * returns the value of the property as an id
    */
   @Override
   public IDfId getId(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      // The id is rebuilt from the string form of the stored value, so any stored value type is
      // accepted as long as the property exists.
      return new DfId(property.getValueAsString());
   }

   /**
    * returns the value of the property as an int
    */
   @Override
   public int getInt(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      return (Integer) property.getValueAsObject();

   }

   /**
    * returns the values of the property as a list. A non-array property gives a list with its single value.
    */
   @Override
   public IDfList getList(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      DfcValueVisitor visitor = new DfcValueVisitor();
      property.accept(visitor);
      IDfList list = null;
      // An array property's converted result is taken to be an IDfList already. A scalar is
      // wrapped in a one-element list, so callers always get a list.
      if (property instanceof ArrayProperty)
        list = (IDfList) visitor.getResult();
      else
      {
         list = new DfList();
         list.append(visitor.getResult());
      }
      return list;
   }

   /**
    * returns the value of the property as a time
    */
   @Override
   public IDfTime getTime(String name) throws DfException
   {
      // TODO not neccesary to throw exception but passing for passing the interface
      Property property = m_propertySet.get(name);
      return new DfTime((Date) property.getValueAsObject());
   }

   /**
    * returns the value of the property as an IDfValue
    */
   @Override
   public IDfValue getValue(String name) throws DfException
   {
      Property property = m_propertySet.get(name);
      DfcValueVisitor valueVisitor = new DfcValueVisitor();
      property.accept(valueVisitor);
      return valueVisitor.getResultAsIdfValue();
   }

   /**
    * DFC value kinds are delegated to their specific put methods
    */
   @Override
   public void put(String name, Object value)
   {
      // The order of the checks decides the route for an object that implements several of these
      // interfaces; the first match wins. Anything else, including null, is stored as given.
      if (value instanceof IDfTime)
         this.putTime(name, (IDfTime) value);
      else if (value instanceof IDfId)
         this.putId(name, (IDfId) value);
      else if (value instanceof IDfValue)
         this.putValue(name, (IDfValue) value);
      else if (value instanceof IDfList)
         this.putList(name, (IDfList) value);
      else
         this.m_propertySet.set(name, value);
   }

   @Override
   public void putString(String name, String value)
   {
      this.m_propertySet.set(name, value);
   }

   @Override
   public void putBoolean(String name, boolean value)
   {
      this.m_propertySet.set(name, value);
   }

   @Override
   public void putDouble(String name, double value)
   {
      this.m_propertySet.set(name, value);
   }

   @Override
   public void putId(String name, IDfId iDfId)
   {
      // A null id is still stored, as an ObjectId holding null, not as a missing property.
      this.m_propertySet
            .set(
                  name,
                  new ObjectId((iDfId != null ? iDfId.getId() : null)));

   }

   @Override
   public void putInt(String name, int value)
   {
      this.m_propertySet.set(name, value);
   }

   /**
    * a ArrayProperty is put in the property set in this case
    */
   @Override
   public void putList(String name, IDfList iDfList)
   {
      try
      {
         // The list's element type is passed so every element is adapted to the same scalar type;
         // elements of a generic value list keep their own type.
         // The interface method cannot throw DfException, so it is rethrown unchecked.
         this.m_propertySet
               .set(new Property[] { new IDfValueArrayAdapter(
                     name,
                     iDfList,
                     (iDfList.getElementType() == 1025 ? -1 : iDfList.getElementType())).getUnderlyingProperty() });
      }
      catch (DfException e)
      {
         throw new RuntimeException(e);
      }
   }

   @Override
   public void putTime(String name, IDfTime iDfTime)
   {
      // Times are stored as java.util.Date. getTime casts back to Date on read.
      this.m_propertySet.set(name, iDfTime.getDate());

   }

   /**
    * A scalarProperty is put into the PropertySet
    */
   public void putValue(String name, IDfValue iDfValue)
   {

      // The value's own data type drives the conversion, so the stored property keeps the DFC
      // type.
      this.m_propertySet
            .set(new Property[] {
                  new IDfValueAdapter(name, iDfValue, iDfValue.getDataType()).getUnderlyingProperty() });
   }

   public void remove(String name)
   {
      throwException("remove");
   }

   public boolean isEmpty()
   {
      // Only the first element is checked, so this does not walk the whole set.
      return !this.m_propertySet.iterator().hasNext();
   }

   @Override
   public IDfList getProperties() throws DfException
   {
      IDfList list = new DfList();
      Iterator<Property> iter = this.m_propertySet.iterator();
      // One visitor serves every property. Each result is read right after that property's accept,
      // before the next property is visited.
      DfcValueVisitor visitor = new DfcValueVisitor();

      while (iter.hasNext())
      {
         Property property = iter.next();
         property.accept(visitor);
         list.append(visitor.getResult());
      }
      return list;
   }

   @Override
   public int getCount()
   {
      // The set is counted by walking its iterator, so the cost grows with the number of
      // properties.
      int count = 0;

      @SuppressWarnings("rawtypes")
      Iterator iter = m_propertySet.iterator();
      while (iter.hasNext())
      {
         iter.next();
         count++;
      }
      return count;

   }

   public void clear()
   {
      throwException("clear");
   }

   @Override
   public int getPropertyType(String name) throws DfException
   {
      GetDfTypeForPropertyVisitor propertyVisitor = new GetDfTypeForPropertyVisitor();
      // The property must exist; an absent name fails on the accept call.
      this.m_propertySet.get(name).accept(propertyVisitor);
      return propertyVisitor.getDfType();
   }

   private void throwException(String methodName)
   {
      // With the flag off, an unsupported call is silently ignored rather than reported.
      if (m_throwUnsuportedException)
         throw new RuntimeException(new CoreServiceException(
               "E_UNSUPPORTED_OPERATION1",
               methodName));
   }

}
