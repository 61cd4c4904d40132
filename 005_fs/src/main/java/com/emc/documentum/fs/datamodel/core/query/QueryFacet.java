/*
 * Gathers the facets and status produced for one query id, bound to XML by field. getFacets
 * creates the list on first read, and addFacet goes through it, so adding never meets a null list.
 * JAXB reads the field itself, so a list that was never touched marshals as no facets elements.
 */
package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
   name = "QueryFacet", 
   namespace = "http://query.core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)  
public class QueryFacet 
{
   @XmlElement
   private List<Facet> facets;

   @XmlAttribute
   private String queryId;
   
   @XmlElement
   private QueryStatus queryStatus;   

   /**
    * @return the facets; an empty list is created on first access if none was set
    */
   public List<Facet> getFacets() {
      if (this.facets == null){
         this.facets = new ArrayList<Facet>();
      }
      return facets;
   }

   /**
    * This replaces the list outright; passing null makes the next getFacets call start a new empty
    * list.
    */
   public void setFacets(List<Facet> facets) {
      this.facets = facets;
   }

   public void addFacet(Facet facet){
      getFacets().add(facet);
   }

   public String getQueryId(){
      return this.queryId;
   }

   public void setQueryId(String queryId){
      this.queryId = queryId;
   }
   
   public QueryStatus getQueryStatus() {
      return queryStatus;
   }

   public void setQueryStatus(QueryStatus queryStatus) {
      this.queryStatus = queryStatus;
   }
}
