/*
 * Translates facet data between the DFS query model and the DFC search API. Facet definitions
 * convert both ways field by field, recursing into sub-facet definitions. Results convert one way
 * only: a list of DFC facets becomes DFS facets, each carrying its converted definition and its
 * values, and values recurse into sub-facet values. All methods are static and build new objects
 * without keeping state.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.IDfFacet;
import com.documentum.fc.client.search.IDfFacetValue;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.Facet;
import com.emc.documentum.fs.datamodel.core.query.FacetDefinition;
import com.emc.documentum.fs.datamodel.core.query.FacetSort;
import com.emc.documentum.fs.datamodel.core.query.FacetValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FacetAdapterFactory
{

  /**
   * Optional fields are copied only when set, and DFS properties are passed on as string pairs
   * through getValueAsString.
   */
  public static DfFacetDefinition convertFacetDefinition(FacetDefinition facetDefinition)
  {
    DfFacetDefinition dfFacetDefinition = new DfFacetDefinition(facetDefinition.getName());
    dfFacetDefinition.setAttributes(facetDefinition.getAttributes());
    if (facetDefinition.getProperties() != null)
    {
      Iterator<Property> propIterator = facetDefinition.getProperties().iterator();
      Property prop = null;
      while (propIterator.hasNext())
      {
        prop = propIterator.next();
        dfFacetDefinition.setProperty(prop.getName(), prop.getValueAsString());
      }
    }
    if (facetDefinition.getGroupBy() != null)
    {
      dfFacetDefinition.setGroupBy(facetDefinition.getGroupBy());
    }
    if (Integer.valueOf(facetDefinition.getMaxFacetValues()) != null)
    {
      dfFacetDefinition.setMax(facetDefinition.getMaxFacetValues());
    }
    if (facetDefinition.getFacetSort() != null)
    {
      // The sort is mapped by constant name, so a FacetSort whose toString matches no
      // DfFacetDefinition.ORDER constant makes valueOf throw IllegalArgumentException.
      dfFacetDefinition.setOrderBy(DfFacetDefinition.ORDER.valueOf(facetDefinition.getFacetSort().toString()));
    }
    if (facetDefinition.getSubFacetDefinition() != null)
    {
      dfFacetDefinition.setSubFacetDefinition(convertFacetDefinition(facetDefinition.getSubFacetDefinition()));
    }
    return dfFacetDefinition;
  }

  public static FacetDefinition convertDfFacetDefinition(DfFacetDefinition dfFacetDefinition)
  {
    FacetDefinition facetDefinition = new FacetDefinition();
    facetDefinition.setName(dfFacetDefinition.getName());
    facetDefinition.setAttributes(dfFacetDefinition.getAttributes());
    // The DFC property map is iterated without a null check. Every entry is copied as a string
    // into a fresh PropertySet, which is set on the definition even when it is empty.
    Map<String, String> dfProperties = dfFacetDefinition.getProperties();
    PropertySet facetProps = new PropertySet();
    for (Map.Entry<String, String> dfEntry : dfProperties.entrySet())
    {
      facetProps.set(dfEntry.getKey(), dfEntry.getValue());
    }
    facetDefinition.setProperties(facetProps);
    if (dfFacetDefinition.getGroupBy() != null)
    {
      facetDefinition.setGroupBy(dfFacetDefinition.getGroupBy());
    }
    // An unset DFC maximum leaves maxFacetValues untouched.
    if (dfFacetDefinition.getMax() != null)
    {
      facetDefinition.setMaxFacetValues(dfFacetDefinition.getMax());
    }
    if (dfFacetDefinition.getOrderBy() != null)
    {
      // The same name-based mapping in reverse: the ORDER constant's string must name a FacetSort
      // constant.
      facetDefinition.setFacetSort(FacetSort.valueOf(dfFacetDefinition.getOrderBy().toString()));
    }
    if (dfFacetDefinition.getSubFacetDefinition() != null)
    {
      facetDefinition.setSubFacetDefinition(convertDfFacetDefinition(dfFacetDefinition.getSubFacetDefinition()));
    }

    return facetDefinition;
  }

  /**
   * Keeps the input order and produces one Facet per DFC facet, each converted independently of
   * the others.
   */
  public static List<com.emc.documentum.fs.datamodel.core.query.Facet> convertDfFacets(List<IDfFacet> dfFacets)
  {
    List<Facet> facets = new ArrayList<Facet>(dfFacets.size());
    for (IDfFacet dfFacet : dfFacets)
    {
      facets.add(convertDfFacet(dfFacet));
    }
    return facets;
  }

  private static Facet convertDfFacet(IDfFacet dfFacet)
  {
    Facet facet = new Facet();
    facet.setFacetDefinition(convertDfFacetDefinition(dfFacet.getDefinition()));
    facet.setValues(convertDfFacetValues(dfFacet.getValues()));
    return facet;
  }

  private static List<FacetValue> convertDfFacetValues(List<IDfFacetValue> dfFacetValues)
  {
    List<FacetValue> facetValues = new ArrayList<FacetValue>(dfFacetValues.size());
    for (IDfFacetValue dfFacetValue : dfFacetValues)
    {
      facetValues.add(convertDfFacetValue(dfFacetValue));
    }
    return facetValues;
  }

  /**
   * Copies value and count, then the properties key by key into the FacetValue's own property set.
   * Sub-facet values are copied only when the DFC value reports having them, recursing through
   * convertDfFacetValues.
   */
  private static FacetValue convertDfFacetValue(IDfFacetValue dfFacetValue)
  {
    FacetValue facetValue = new FacetValue();
    facetValue.setValue(dfFacetValue.getValue());
    facetValue.setCount(dfFacetValue.getCount());
    if (dfFacetValue.hasProperties())
    {
      for (String key : dfFacetValue.getProperties().keySet())
      {
        facetValue.getProperties().set(key, dfFacetValue.getProperties().get(key));
      }
    }
    if (dfFacetValue.hasSubFacetValues())
    {
      facetValue.setSubFacetValues(convertDfFacetValues(dfFacetValue.getSubFacetValues()));
    }
    return facetValue;
  }
}
