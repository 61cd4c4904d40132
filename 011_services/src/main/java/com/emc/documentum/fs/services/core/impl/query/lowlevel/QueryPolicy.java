/*
 * Singleton factory whose getDfQuery returns a new DfQuery on every call, reached through
 * getInstance.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfQuery;

public class QueryPolicy implements IQueryPolicy
{
   /**
    * @inheritDoc
    * @see IQueryPolicy#getDfQuery()
    */
   @Override
   public IDfQuery getDfQuery()
   {
      return new DfQuery();
   }

   static IQueryPolicy m_instance = new QueryPolicy();

   /**
    * The private constructor leaves m_instance as the only instance created here.
    */
   private QueryPolicy()
   {
   }

   public static IQueryPolicy getInstance()
   {
      return m_instance;
   }
}
