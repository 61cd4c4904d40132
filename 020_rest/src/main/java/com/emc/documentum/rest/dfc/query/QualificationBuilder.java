/*
 * Assembles WHERE-condition text by appending fragments to one buffer in call order. p and q add
 * parentheses, and or expands one template per value, joined with OR. Every formatted argument is
 * SQL-escaped, but templates go in as given, and nothing checks that parentheses balance.
 */
package com.emc.documentum.rest.dfc.query;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public final class QualificationBuilder {

   private StringBuilder qualification = new StringBuilder();

   public QualificationBuilder condition(String condition, Object... args) {
      qualification.append(format(condition, args));
      return this;
   }

   public QualificationBuilder and() {
      qualification.append(" AND ");
      return this;
   }
   
   /**
    * Avoids a leading AND: the first fragment is appended bare, and later ones are prefixed with
    * AND.
    */
   public QualificationBuilder initialOrAndCondition(String condition, Object... args) {
      if (qualification.length() == 0) {
         condition(condition, args);
      }
      else {
         and(condition, args);
      }
      
      return this;
   }

   public QualificationBuilder and(String condition, Object... args) {
      qualification.append(" AND ").append(format(condition, args));
      return this;
   }

   public QualificationBuilder p() {
      qualification.append("(");
      return this;
   }

   public QualificationBuilder q() {
      qualification.append(")");
      return this;
   }

   /**
    * Template "(ANY r_version_label = '%s')" with ["1.0","2.0"] gives "(ANY r_version_label =
    * '1.0') OR (ANY r_version_label = '2.0')". An empty list appends nothing.
    */
   public QualificationBuilder or(String condition, List<String> variables) {
      String orConditions = Joiner.on(" OR ").join(Iterables.transform(variables, new EvaluateTemplateFunction(condition)));
      qualification.append(orConditions);
      return this;
   }

   public String build() {
      return qualification.toString();
   }

   /**
    * Even with no arguments the condition passes through String.format, so a literal percent sign
    * must be written as %%.
    */
   private static String format(String condition, Object... args) {
      return String.format(condition, escape(args));
   }

   private static Object[] escape(Object... args) {
      Object[] escapedArgs = new Object[args.length];

      for (int i = 0; i < args.length; i++) {
         // Single quotes are doubled, so it's becomes it''s.
         escapedArgs[i] = StringEscapeUtils.escapeSql(args[i].toString());
      }

      return escapedArgs;
   }

   private static class EvaluateTemplateFunction implements Function<String, String> {

      private final String template;

      public EvaluateTemplateFunction(String template) {
         this.template = template;
      }

      @Override
      public String apply(String variable) {
         return QualificationBuilder.format(template, variable);
      }
   }
   
}
