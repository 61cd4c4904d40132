/*
 * Shared base for dialog item implementations that stores the four values every item reports: id,
 * type code, enable expression and applicability. Subclasses call the protected constructor with
 * their own fixed type code and add their specific fields; all stored values are final, so an item
 * cannot change after construction.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;

public abstract class AbstractDialogItemDefinitionImpl implements DialogItemDefinition
{
   private final Expression enableExpression;
   private final String id;
   private final Applicability applicability;
   private final int type;

   /**
    * Stores arguments as given with no null checks; subclasses such as DialogGroupDefinitionImpl
    * pass null for the enable expression and applicability, so callers of these getters must
    * handle null.
    */
   protected AbstractDialogItemDefinitionImpl(String id, int type, Expression enableExpression,
      Applicability applicability)
   {
      this.id = id;
      this.type = type;
      this.enableExpression = enableExpression;
      this.applicability = applicability;
   }

   public Applicability getApplicability()
   {
      return this.applicability;
   }

   public Expression getEnableExpression()
   {
      return this.enableExpression;
   }

   public String getId()
   {
      return this.id;
   }

   public int getType()
   {
      return this.type;
   }

}
