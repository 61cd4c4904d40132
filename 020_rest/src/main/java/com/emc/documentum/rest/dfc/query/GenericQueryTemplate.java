/*
 * Base for simple unpaged queries. getQuery asks subclasses for fields, source, qualification and
 * sorts, builds SELECT, FROM, WHERE and ORDER BY in that order, and logs the result with the login
 * name.
 */
package com.emc.documentum.rest.dfc.query;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.util.LogHelper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GenericQueryTemplate {

   private static final Log LOGGER = LogFactory.getLog(GenericQueryTemplate.class);

   public final String getQuery() {
      DQLBuilder dqlBuilder = new DQLBuilder();
      // An empty qualification or an empty sort list leaves out its clause.
      String dql = dqlBuilder.select(fields()).from(from()).where(qualification()).order(sort()).build();
      logDql(dql);
      return dql;
   }

   private void logDql(String dql) {
      LogHelper.debugWithCode(LOGGER, "L_LOG_DQL_INFO", new Object[] { dql, RepositoryContextHolder.getLoginName() });
   }

   protected abstract List<String> fields();

   protected abstract String qualification();

   protected abstract String from();

   protected abstract List<SortOrder> sort();
}
