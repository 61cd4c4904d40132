/*
 * Carries a query string passed through as written, plus an optional type alias, on top of the
 * repository list kept by Query. JAXB reads and writes both fields directly as XML attributes.
 * equals and hashCode both rest on the query string, so equal objects always hash alike.
 */
package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(
   name = "PassthroughQuery", 
   namespace = "http://query.core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)  
public class PassthroughQuery extends Query
{
   
   @XmlAttribute
   private String queryString;

   @XmlAttribute
   private String typeAlias;
   
   /**
    * Starts with an empty repository list and an empty query string, and typeAlias stays null.
    */
   public PassthroughQuery()
   {
      this(new ArrayList<String>(), "");
   }

   public PassthroughQuery(List<String> repositories, String queryString)
   {
      setRepositories(repositories);
      setQueryString(queryString);
   }

   public boolean equals(Object obj)
   {
      // Query's own equality must hold first, and the instanceof test then also turns away null.
      if (super.equals(obj) && obj instanceof PassthroughQuery) {
         PassthroughQuery expr = (PassthroughQuery) obj;
         String exprQuery = expr.getQueryString();
         // typeAlias is not compared, so two queries that differ only in alias count as equal.
         return queryString == null ? exprQuery == null : queryString.equals(exprQuery);
      }
      else {
         return false;
      }
   }

   public int hashCode()
   {
      return queryString == null ? 0 : queryString.hashCode();
   }

   public String toString()
   {
      return new StringBuilder("DfPassthroughQuery: [").append(queryString).append("]").toString();
   }

   public String getQueryString()
   {
      return queryString;
   }

   public void setQueryString(String queryString)
   {
      this.queryString = queryString;
   }

   public String getTypeAlias()	{
   	return typeAlias;
   }
   
   public void setTypeAlias(final String typeAlias)	{
   	this.typeAlias = typeAlias;
   }
   
}
