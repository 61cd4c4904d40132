/*
 * Reports which DFC value type a DFS Property maps to: after property.accept(visitor), getDfType
 * gives the type code and getListType the element type for arrays. Scalar visits set the matching
 * DF_ code and reset listType to -1, while array visits set dfType to 4096 and listType to the
 * element's DF_ code. Both fields start at -1, so reading them before any visit returns -1.
 * DfcValueVisitor uses it to type number values.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.common.IDfValue;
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

import java.util.Iterator;

/**
 * Use this Visitor implementation to get 
 * IDfValue corresponding type of Property.
 */
public class GetDfTypeForPropertyVisitor implements IPropertyVisitor
{
  int dfType = -1;
  int listType = -1;

  public void visit(StringProperty property)
  {
    dfType = IDfValue.DF_STRING;
    listType = -1;
  }

  public void visit(DateArrayProperty property)
  {
    dfType = 4096;
    listType = IDfValue.DF_TIME;
  }

  public void visit(BooleanProperty property)
  {
    dfType = IDfValue.DF_BOOLEAN;
    listType = -1;
  }

  /**
   * instanceof is false for null, so a null value maps to DF_INTEGER just as an Integer or Long
   * does; only Double and Float map to DF_DOUBLE.
   */
  public void visit(NumberProperty property)
  {
    dfType =
    		(property.getValueAsObject() instanceof Double || property.getValueAsObject() instanceof Float)
            ? IDfValue.DF_DOUBLE
            : IDfValue.DF_INTEGER;
    listType = -1;
  }

  public void visit(DateProperty property)
  {
    dfType = IDfValue.DF_TIME;
    listType = -1;
  }

  public void visit(ObjectIdProperty property)
  {
    dfType = IDfValue.DF_ID;
    listType = -1;
  }

  public void visit(StringArrayProperty property)
  {
    dfType = 4096;
    listType = IDfValue.DF_STRING;
  }

  public void visit(NumberArrayProperty property)
  {
    dfType = 4096;
    Iterator iter = property.iterateValuesAsObjects();
    // listType is DF_DOUBLE when the first element is a Double or Float, otherwise DF_INTEGER,
    // also for an empty array.
    listType = IDfValue.DF_INTEGER;
    if (iter.hasNext())
    {
      Object o = iter.next();
      if (o instanceof Double || o instanceof Float)
        listType = IDfValue.DF_DOUBLE;
    }
  }

  public void visit(BooleanArrayProperty property)
  {
    dfType = 4096;
    listType = IDfValue.DF_BOOLEAN;
  }

  public void visit(ObjectIdArrayProperty property)
  {
    dfType = 4096;
    listType = IDfValue.DF_ID;
  }

  /**
   * Rich text is typed as a plain string, the same as StringProperty.
   */
  public void visit(RichTextProperty property)
  {
    dfType = IDfValue.DF_STRING;
    listType = -1;
  }

  public int getDfType()
  {
    return this.dfType;
  }

  public int getListType()
  {
    return this.listType;
  }
}
