/*
 * Holds the settings for running one query: the query id, the starting index, an overall result
 * cap, a per-source cap and a cache strategy. JAXB binds every field directly as an XML attribute.
 * The no-argument constructor applies the default constants, and the two-argument constructor
 * fixes the per-source cap at -1, the same value as the default. equals and hashCode agree because
 * equal objects must share queryId, the only input to hashCode.
 */
package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.CacheStrategyType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(
   name = "QueryExecution", 
   namespace = "http://query.core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)  
public class QueryExecution 
{
   @XmlAttribute
   private String queryId;

   @XmlAttribute
   private long startingIndex;

   @XmlAttribute
   private int maxResultCount;

   @XmlAttribute
   private int maxResultPerSource;

   /**
    * No constructor sets the cache strategy, so it stays null until setCacheStrategyType is
    * called.
    */
   @XmlAttribute
   private CacheStrategyType cacheStrategyType;

   /**
    * These are the no-argument defaults: start at 0, return at most 100 results, and set the
    * per-source cap to -1. The int constant for the start is widened to the long startingIndex.
    */
   private static final int DEFAULT_STARTING_INDEX = 0;
   private static final int DEFAULT_MAX_RESULT = 100;
   private static final int DEFAULT_MAX_RESULT_PER_SOURCE = -1;

   public QueryExecution()
   {
      this(DEFAULT_STARTING_INDEX, DEFAULT_MAX_RESULT, DEFAULT_MAX_RESULT_PER_SOURCE);
   }

   public QueryExecution(long startingIndex, int maxResultCount, int maxResultPerSource){
      this.startingIndex = startingIndex;
      this.maxResultCount = maxResultCount;
      this.maxResultPerSource = maxResultPerSource;
   }

   public QueryExecution(long startingIndex, int maxResultCount){
      // This passes the literal -1 rather than DEFAULT_MAX_RESULT_PER_SOURCE, but the two values
      // are the same.
      this(startingIndex, maxResultCount, -1);
   }
   
   public String getQueryId()
   {
      return this.queryId;
   }

   public void setQueryId(String queryId)
   {
      this.queryId = queryId;
   }

   public long getStartingIndex()
   {
      return this.startingIndex;
   }

   public void setStartingIndex(long startingIndex)
   {
      this.startingIndex = startingIndex;
   }

   public int getMaxResultCount()
   {
      return this.maxResultCount;
   }

   public void setMaxResultCount(int maxResultCount)
   {
      this.maxResultCount = maxResultCount;
   }

   public int getMaxResultPerSource(){
      return this.maxResultPerSource;
   }

   public void setMaxResultPerSource(int maxResultCountPerSource){
      this.maxResultPerSource = maxResultCountPerSource;
   }


   public CacheStrategyType getCacheStrategyType()
   {
      return this.cacheStrategyType;
   }

   public void setCacheStrategyType(CacheStrategyType cacheStrategyType)
   {
      this.cacheStrategyType = cacheStrategyType;
   }

   /**
    * queryId must match, two null ids counting as a match, and startingIndex and both limits must
    * also match. cacheStrategyType is never compared.
    */
   public boolean equals(Object obj)
   {
      // The instanceof test alone already rejects null; the explicit null check only states that
      // case plainly.
      if (obj == null || !(obj instanceof QueryExecution)) {
         return false;
      }
      QueryExecution val = (QueryExecution) obj;
      return (queryId == null ? val.queryId == null :
            queryId.equals(val.queryId)) &&
            startingIndex == val.startingIndex &&
            maxResultCount == val.maxResultCount &&
            maxResultPerSource == val.maxResultPerSource;
   }

   public int hashCode()
   {
      // Only queryId feeds the hash. For example, two executions with a null id, one starting at
      // index 0 and one at 50, are unequal but both hash to 0, which the hashCode contract allows.
      return queryId == null ? 0 : queryId.hashCode();
   }

}
