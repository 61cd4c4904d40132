/*
 * Builds a DQL string by appending each clause to one buffer in the order its methods are called,
 * with no reordering. Callers must therefore call select, from, then search, where and order or
 * returnRange in the sequence the statement needs. The table passed to from is kept so that
 * returnRange can qualify its sort columns. Formatted where arguments are SQL-escaped, while plain
 * conditions and table names are appended as given.
 */
package com.emc.documentum.rest.dfc.query;

import com.emc.documentum.rest.sort.SortOrder;
import com.google.common.base.Joiner;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class DQLBuilder {

   private final StringBuilder dql = new StringBuilder();

   private static final String SELECT = "SELECT ";
   private static final String FROM = " FROM ";
   private static final String WHERE = " WHERE ";
   private static final String ORDER_BY = " ORDER BY ";
   private static final String ENABLE = " ENABLE ";
   private static final String SEARCH = " SEARCH DOCUMENT CONTAINS ";

   /**
    * Set by from and read by returnRange, so from must be called before returnRange.
    */
   private String from = null;

   public DQLBuilder select(String... attributes) {
      dql.append(SELECT).append(Joiner.on(',').join(attributes));
      return this;
   }

   public DQLBuilder select(List<String> attributes) {
      dql.append(SELECT).append(Joiner.on(',').join(attributes));
      return this;
   }

   public DQLBuilder from(String table) {
      from = table;
      dql.append(FROM).append(table);
      return this;
   }
   
   public DQLBuilder search(String search) {
      if (StringUtils.isNotEmpty(search)) {
         // SimpleSearchParser converts the caller's search text. Null or empty text adds nothing.
         dql.append(SEARCH).append(SimpleSearchParser.simpleSearchToDql(search));
      }
      
      return this;
   }

   public DQLBuilder where(String condition) {
      if (StringUtils.isNotEmpty(condition)) {
         dql.append(WHERE).append(condition);
      }
      
      return this;
   }

   public DQLBuilder where(String condition, Object... args) {
      // Unlike the one-argument form, this always appends WHERE, even for an empty condition.
      dql.append(WHERE).append(format(condition, args));
      return this;
   }

   public DQLBuilder order(List<SortOrder> sorts) {
      String orderBy = QueryHelper.orderClause(sorts);

      if (StringUtils.isNotEmpty(orderBy)) {
         dql.append(ORDER_BY).append(orderBy);
      }

      return this;
   }

   /**
    * For start 11, end 21 and a descending r_creation_date sort on "dm_sysobject (ALL)", this
    * appends " ENABLE (RETURN_RANGE 11 21 'dm_sysobject.r_creation_date DESC')".
    */
   public DQLBuilder returnRange(int start, int end, List<SortOrder> sorts) {
      String table = getPrimaryTable();
      String sortingClause = QueryHelper.returnRangeSortingClause(table, sorts);

      dql.append(ENABLE)
            .append("(RETURN_RANGE ")
            .append(start)
            .append(" ")
            .append(end)
            .append(" '")
            .append(sortingClause)
            .append("')")
            .toString();

      return this;
   }

   public String build() {
      return dql.toString();
   }

   private String format(String condition, Object... args) {
      return String.format(condition, escape(args));
   }

   /**
    * Each argument is converted with toString, then escapeSql doubles its single quotes, so
    * O'Brien becomes O''Brien.
    */
   private Object[] escape(Object... args) {
      Object[] escapedArgs = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
         escapedArgs[i] = StringEscapeUtils.escapeSql(args[i].toString());
      }

      return escapedArgs;
   }

   /**
    * Uses only the first comma-separated entry. "dm_sysobject (ALL)" yields dm_sysobject,
    * "dm_document d" yields the alias d, and a bare "dm_document" is returned trimmed.
    */
   private String getPrimaryTable() {
      String[] tables = from.split(",");

      if (tables != null && tables.length > 0) {
         String primaryTable = tables[0].trim();
         String[] segments = primaryTable.split(" ");

         if (segments != null && segments.length > 1) {
            return segments[1].equalsIgnoreCase("(all)") ? segments[0] : segments[1];
         }
         else {
            return primaryTable;
         }
      }
      else {
         return "";
      }
   }
}
