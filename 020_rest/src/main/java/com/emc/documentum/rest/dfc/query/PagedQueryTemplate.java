/*
 * Builds a paged list query and a matching count query from subclass hooks plus state the caller
 * sets through chained setters: page, sort order, attribute view, filter, full-text search and
 * thumbnail. The subclass qualification and the caller's filter are combined. They then either go
 * straight into WHERE or, when a page is set and the server supports it, move into a RETURN_RANGE
 * sub query selecting r_object_id that the outer query filters on. The list query adds ordering,
 * while the count query has none. The setters must run before getQuery or getCountQuery, since
 * both read this state at build time.
 */
package com.emc.documentum.rest.dfc.query;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.RepositoryCapability;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public abstract class PagedQueryTemplate {

   private static final Log LOGGER = LogFactory.getLog(PagedQueryTemplate.class);

   private static final String R_OBJECT_ID = "r_object_id";
   private static final String I_POSITION = "i_position";
   private static final String THUMBNAIL_URL = "thumbnail_url";
   /**
    * A single aliased count column, so the count query returns one number_of_objects value.
    */
   private static final List<String> COUNT_FIELD = Collections.singletonList(String.format("COUNT(r_object_id) AS %s",
         "number_of_objects"));

   /**
    * Null until page is called, and a null page turns off ranged queries.
    */
   private Integer page;
   private Integer itemsPerPage;
   /**
    * Empty means the subclass's defaultSorts apply.
    */
   private List<SortOrder> sorts = Collections.emptyList();
   /**
    * Replaced only when selectedFields receives a non-null view.
    */
   private AttributeView attributeView = AttributeView.DEFAULT;
   private String filterQualification;
   private String fullTextSearch;
   private boolean returnThumbnail = false; 

   public PagedQueryTemplate page(int page, int itemsPerPage) {
      this.page = page;
      this.itemsPerPage = itemsPerPage;
      return this;
   }

   public PagedQueryTemplate order(@Nonnull List<SortOrder> sorts) {
      this.sorts = sorts;
      return this;
   }

   public PagedQueryTemplate selectedFields(AttributeView attributeView) {
      if (attributeView != null) {
         this.attributeView = attributeView;
      }
      
      return this;
   }

   public PagedQueryTemplate filter(String filterQualification) {
      this.filterQualification = filterQualification;
      return this;
   }
   
   public PagedQueryTemplate fullTextSearch(String fullText) {
      this.fullTextSearch = fullText;
      return this;
   }
   
   public PagedQueryTemplate thumbnail(boolean thumbnail) {
      this.returnThumbnail = thumbnail;
      return this;
   }
   
   public boolean isReturnThumbnail() {
      return this.returnThumbnail;
   }

   public static boolean hasRangeSupport() {
      // Requires both the persistence setting and the repository's RETURN_RANGE capability.
      return PersistenceConfig.INSTANCE.isRangeDqlAllowed() && RepositoryCapability.hasReturnRangeFeature();
   }

   // Sub-classes must implement theses methods
   protected abstract List<String> defaultFields();

   protected abstract String qualification();

   protected abstract String from();

   protected abstract List<SortOrder> defaultSorts();

   protected abstract boolean supportRepeatingAttributeQuery();

   public final String getQuery() {
      return getDql(getFields(), false);
   }

   public final String getCountQuery() {
      return getDql(COUNT_FIELD, true);
   }
   
   /**
    * Qualification "a = 1" with filter "b = 2" gives "(a = 1) AND (b = 2)". With only the
    * qualification present it is used bare. Otherwise the result is the filter, possibly null,
    * which DQLBuilder.where skips.
    */
   private String fullQualification() {
      String fullQualification = null;
      String qualification = qualification();
      
      if (StringUtils.isNotEmpty(qualification) && StringUtils.isNotEmpty(filterQualification)) {
         fullQualification = new StringBuilder("(")
               .append(qualification)
               .append(") AND (")
               .append(filterQualification)
               .append(")")
               .toString();
      }
      else if (StringUtils.isNotEmpty(qualification)) {
         fullQualification = qualification;
      }
      else {
         fullQualification = filterQualification;
      }
      
      return fullQualification;
   }

   private String getDql(List<String> fields, boolean isCountQuery) {
      String fullQualification = fullQualification();
      DQLBuilder dqlBuilder = new DQLBuilder().select(fields).from(from());
      
      if (isCountQuery) {
         // Counts use the full qualification directly, never the range sub query, so the total
         // covers all pages.
         dqlBuilder.search(fullTextSearch).where(fullQualification);
      }
      else {
         // When range queries are supported and we are dealing with a
         // paginated
         // result set start building the range sub query.
         if (page != null && hasRangeSupport()) {
            String rangedQualification = rangedQualificationWithSubQuery(fullQualification);

            // If it's a JOIN also apply the full qualification next to the range query, aka:
            // r_object_id IN (SELECT ...) AND (r_lock_owner = 'dmadmin' OR r_owner_name = 'someone')
            //
            // If it's not a JOIN just apply the 'rangedQualification'.
            String qualification = multiTable() ? String.format("%s AND (%s)", rangedQualification, fullQualification)
                  : rangedQualification;
            dqlBuilder.where(qualification);
         }
         else {
            dqlBuilder.search(fullTextSearch).where(fullQualification);
         }

         // With repeating attributes, the requested sorts are followed by r_object_id and then
         // i_position.
         List<SortOrder> order = supportRepeatingAttributeQuery() ? sortsWithPosition() : getSorts();
         dqlBuilder.order(order);
      }
      
      String dql = dqlBuilder.build();
      logDql(dql);
      return dql;
   }

   private String rangedQualificationWithSubQuery(String fullQualification) {
      String subQuery = subQuery(fullQualification);

      return String.format("%s IN (%s)", R_OBJECT_ID, subQuery);
   }

   private List<String> getFields() {
      // Create a new list as some subclasses may provide their own lists that may not be growable.
      List<String> fields = null;

      // NONE and DEFAULT use only defaultFields, CUSTOM and ALL merge in the view's attributes,
      // and any other view name starts from an empty list.
      switch (attributeView.name()) {
         case NONE:
         case DEFAULT:
            fields = new ArrayList<>(defaultFields());
            break;
         case CUSTOM:
         case ALL:
            fields = new ArrayList<>(AttributeList.merge(defaultFields(), attributeView.attributes()));
            break;
         default:
            fields = new ArrayList<>();
            break;
      }

      // If the class supports repeating attributes and the field has not been
      // specified already then add 'i_position' to the list of fields.
      if (supportRepeatingAttributeQuery() && !fields.contains(I_POSITION)) {
         fields.add(I_POSITION);
      }
      
      if (returnThumbnail && !fields.contains(THUMBNAIL_URL)) {
         fields.add(THUMBNAIL_URL);
      }
      
      // The final field list passes through DQLReservedWords.quote before use.
      return DQLReservedWords.quote(fields);
   }

   private List<SortOrder> getSorts() {
      // Caller sorts replace the defaults entirely rather than adding to them.
      return sorts.isEmpty() ? defaultSorts() : sorts;
   }

   /**
    * Sorts [r_creation_date] become [r_creation_date, r_object_id, i_position]. If r_object_id is
    * already present, only i_position is added. Working on a copy leaves the caller's or default
    * list unchanged.
    */
   private List<SortOrder> sortsWithPosition() {
      List<SortOrder> sorts = new ArrayList<>(getSorts());
      boolean hasObjectId = false;

      for (SortOrder sortOrder : sorts) {
         if (sortOrder.getAttribute().equals(R_OBJECT_ID)) {
            hasObjectId = true;
            break;
         }
      }

      if (!hasObjectId) {
         sorts.add(new SortOrder(R_OBJECT_ID, true));
      }

      sorts.add(new SortOrder(I_POSITION, false));

      return sorts;
   }

   private String subQuery(String qualification) {
      // Spring Assert throws IllegalArgumentException for a page or page size below 1.
      Assert.isTrue(page >= 1);
      Assert.isTrue(itemsPerPage >= 1);

      // Page 3 with 20 items per page gives start 41 and end 61, so the range spans itemsPerPage +
      // 1 positions.
      int start = (page - 1) * itemsPerPage + 1;
      int end = page * itemsPerPage + 1;

      DQLBuilder subQuery = new DQLBuilder();
      // The range is sorted by getSorts alone, without the i_position additions, because the sub
      // query returns only object IDs.
      return subQuery.select(R_OBJECT_ID).from(from()).search(fullTextSearch).where(qualification).returnRange(start, end, getSorts()).build();
   }

   private boolean multiTable() {
      // A comma in the source marks a join.
      return from().contains(",");
   }

   private void logDql(String dql) {
      LogHelper.debugWithCode(LOGGER, "L_LOG_DQL_INFO", new Object[] { dql, RepositoryContextHolder.getLoginName() });
   }

}
