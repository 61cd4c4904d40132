/*
 * Converts a DFS Property into DFC values by the visitor pattern: the property's accept call
 * dispatches to the matching visit method, which stores the converted value in result and an
 * IDfValue in valueResult, read back through getResult and getResultAsIdfValue. Each visit
 * overwrites both fields, so one instance holds only the last property visited. Scalar properties
 * become a DfValue built from their string form and a DF_ type, while array properties are fed
 * element by element through an IAppender into a typed DfList that setArray wraps.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.NumberArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdProperty;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;

import java.util.Date;
import java.util.Iterator;

/**
 * Implement IPropertyVisitor to return IDfValue objects
 */
public class DfcValueVisitor implements IPropertyVisitor
{
  /**
   * Value of the last visit as this class holds it: the property's own object for string, boolean,
   * number and rich text, a DfTime for a date, a DfId or null for an id, and the built IDfList for
   * arrays.
   */
  Object result;
  IDfValue valueResult;

  public void visit(StringProperty property)
  {
    result = property.getValueAsObject();
    // A null value is handed over as an empty string.
    valueResult = new DfValue(result == null ? "" : String.valueOf(result), IDfValue.DF_STRING);
  }

  public void visit(BooleanProperty property)
  {
    result = property.getValueAsObject();
    valueResult = new DfValue(String.valueOf(result), IDfValue.DF_BOOLEAN);
  }

  /**
   * The DF_ type comes from GetDfTypeForPropertyVisitor, so a Double 2.5 becomes the string "2.5"
   * typed DF_DOUBLE and an Integer 7 becomes "7" typed DF_INTEGER.
   */
  public void visit(NumberProperty property)
  {
    result = property.getValueAsObject();
    GetDfTypeForPropertyVisitor visitor = new GetDfTypeForPropertyVisitor();
    property.accept(visitor);
    valueResult =  new DfValue(String.valueOf(result), visitor.getDfType());
  }

  public void visit(DateProperty property)
  {
    // The Date is wrapped in a DfTime, and the DfValue is built from that DfTime directly rather
    // than from a string.
    result = new DfTime((Date) property.getValue());
    valueResult = new DfValue((DfTime) result);
  }

  public void visit(ObjectIdProperty property)
  {
    // A null ObjectId leaves result null; otherwise its id string becomes a DfId.
    result = (property.getValueAsObject() != null) ? new DfId(((ObjectId) property.getValueAsObject()).getId()) : null;
    valueResult =  new DfValue(String.valueOf(result), IDfValue.DF_ID);
  }

  public void visit(DateArrayProperty property)
  {
    final IDfList list = new DfList(IDfValue.DF_TIME);

    IAppender appender = new IAppender()
    {
      public void append(Object o) throws DfException
      {
        list.appendTime(new DfTime((Date) o));
      }

      public IDfList getResult()
      {
        return list;
      }
    };
    setArray(property, appender);
  }

  public void visit(StringArrayProperty arrayProperty)
  {
    final IDfList list = new DfList(IDfValue.DF_STRING);

    IAppender appender = new IAppender()
    {
      public void append(Object o) throws DfException
      {
        list.appendString((String) o);
      }

      public IDfList getResult()
      {
        return list;
      }
    };
    setArray(arrayProperty, appender);
  }

  public void visit(NumberArrayProperty property)
  {
    int type = IDfValue.DF_INTEGER;
    Number[] numbers = ((Number[]) property.getValues());
    // Any Float or Double element makes every element be appended as a double. Otherwise each
    // element is appended through its int value. An empty or null array stays DF_INTEGER.
    if (numbers != null)
    {
      // Every element is checked here, whereas GetDfTypeForPropertyVisitor looks only at the first
      // element.
      for (Number n : numbers)
      {
        if (n instanceof Float || n instanceof Double)
          type = IDfValue.DF_DOUBLE;
      }
    }
    final DfList list = new DfList(type);

    IAppender appender = new IAppender()
    {
      public void append(Object o) throws DfException
      {
        // The element type fixed when the list was built decides how each element is appended, so
        // for [1, 2.5] the list is DF_DOUBLE and 1 is appended as 1.0.
        if (list.getElementType() == IDfValue.DF_INTEGER)
          list.appendInt(((Number) o).intValue());
        else
          list.appendDouble(((Number) o).doubleValue());
      }

      public IDfList getResult()
      {
        return list;
      }
    };
    setArray(property, appender);
  }

  public void visit(BooleanArrayProperty property)
  {
    final DfList list = new DfList(IDfValue.DF_BOOLEAN);

    IAppender appender = new IAppender()
    {
      public void append(Object o) throws DfException
      {
        list.appendBoolean((Boolean) o);
      }

      public IDfList getResult()
      {
        return list;
      }
    };
    setArray(property, appender);
  }

  public void visit(ObjectIdArrayProperty property)
  {
    final DfList list = new DfList(IDfValue.DF_ID);

    IAppender appender = new IAppender()
    {
      public void append(Object o) throws DfException
      {
        ObjectId object = (ObjectId) o;
        list.appendId(new DfId(object.getId()));
      }

      public IDfList getResult()
      {
        return list;
      }
    };
    setArray(property, appender);
  }

  /**
   * result keeps the property's raw value, while valueResult carries its string form as DF_STRING.
   */
  public void visit(RichTextProperty property)
  {
    result = property.getValueAsObject();
    valueResult =  new DfValue(property.getValueAsString(), IDfValue.DF_STRING);
  }

  /**
   * Keeps setArray generic: each array visit supplies an appender bound to its own typed DfList,
   * and setArray feeds it the elements and collects the list.
   */
  private interface IAppender
  {
    void append(Object object) throws DfException;

    IDfList getResult();

  }

  /**
   * Appends the elements in iteration order, and an empty array still yields an empty typed list.
   * A DfException from an append is rethrown as an unchecked RuntimeException before either field
   * is assigned, so both keep their earlier values. The list is wrapped with the type code 4096,
   * the same code GetDfTypeForPropertyVisitor reports as dfType for every array property.
   */
  private void setArray(ArrayProperty arrayProperty, IAppender appender)
  {
    Iterator iter = arrayProperty.iterateValuesAsObjects();
    try
    {
      while (iter.hasNext())
      {
        Object object = iter.next();
        appender.append(object);
      }
    }
    catch (DfException e)
    {
      throw new RuntimeException(e);
    }
    result = appender.getResult();
	  valueResult = new DfValue(result, 4096);
  }

  public Object getResult() {
    return result;
  }

	public IDfValue getResultAsIdfValue() {
		return valueResult;
	}

	//For testing purposes only.
	public static void main(String[] args) {
		// Prints how a DfTime made from a null Date, and a DF_TIME DfValue built from a null
		// string, convert back through asTime.
		DfTime result = new DfTime((Date)null);
		IDfValue valueResult =  new DfValue(String.valueOf(result), IDfValue.DF_TIME);
		System.out.println("valueResult = " + valueResult);
		System.out.println("result = " + result);
		System.out.println("valueResult = " + valueResult.asTime().getDate());
		valueResult =  new DfValue(null, IDfValue.DF_TIME);
		System.out.println("************************************");
		System.out.println("valueResult = " + valueResult);
		System.out.println("valueResult = " + valueResult.asTime().getDate());
	}
}
