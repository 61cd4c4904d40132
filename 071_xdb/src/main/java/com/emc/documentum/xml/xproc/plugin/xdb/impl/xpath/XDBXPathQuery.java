/*
 * Evaluates an XPath expression through the xDB XQuery engine and exposes the outcome as an XProc
 * XPathResult. execute merges the XPath context's variable bindings with every environment option
 * that is bound to a non-null value. It then builds an XDBXQueryIntern subclass that declares
 * those variables and, when a step context is given, registers the functions from
 * XDBXPathFunctions. Finally it pulls the raw result iterator and reads its first item. The
 * returned XPathResult shares that single iterator across its views, so getNodeSetValue and
 * getEffectiveBooleanValue both advance the same iterator, and repeating or combining them sees
 * only the items still left.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl.xpath;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathContext;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQuery;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.xquery.XDBXQuery;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.AbstractIterableIteratorImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.xhive.error.xquery.XhiveXQueryTypeException;
import com.xhive.query.interfaces.XhiveXQueryCompilerIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public class XDBXPathQuery implements XPathQuery {

   private final XProcConfiguration config;
   private final XDBSessionManager sessionManager;
   private final String expression;

   /**
    * Only stores its inputs. A new xDB query is built on each execute call.
    */
   public XDBXPathQuery(XDBSessionManager sessionManager, XProcConfiguration config, String expression) {
      this.sessionManager = sessionManager;
      this.config = config;
      this.expression = expression;
   }

   public String getExpression() {
      return expression;
   }

   /**
    * The context node, step context and environment become finals so the anonymous query and
    * result classes below can capture them.
    */
   public XPathResult execute(final XPathContext context, final Environment environment, final StepContext stepContext) {
      final Node contextNode;

      if (context.getContextNode() == null) {
         contextNode = null;
      } else {
         contextNode = context.getContextNode();
      }
      // A fresh map per call keeps the context's own binding map from being modified.
      Map<QName, Object> vars = CollectionUtil.map();

      if (context.getVariableBindings() != null) {
         vars.putAll(context.getVariableBindings());
      }

      // Options are merged only when both stepContext and environment are present. An option whose
      // QName matches a context variable overwrites it, because put runs after putAll.
      if (stepContext != null && environment != null) {
         Set<QName> options = environment.getOptions();
         if (options != null) {
            for (QName opt : options) {
               OptionBinding binding = environment.getOptionBinding(opt);
               if (binding != null && binding.getValue() != null) {
                  vars.put(opt, binding.getValue());
               }
            }
         }
      }
      // The context node is passed as a one-element Source list, or as null when there is none.
      final XDBXQuery.XDBQueryIntern query =
            new XDBXQuery.XDBQueryIntern(sessionManager, config, expression, context.getNamespaceContext(), vars,
                               contextNode == null ? null : CollectionUtil.<Source>immutableList(new Source(contextNode))) {
               // Declares each key of the merged variable map as an external variable, so the
               // expression can refer to it by name.
               protected void registerExternalXQueryVariables(XhiveXQueryCompilerIf compiler, Map<QName, Object> variables) {
                  if (variables != null) {
                     for (QName var : variables.keySet()) {
                        compiler.addVariable(var);
                     }
                  }
               }

               // Without a step context, none of the XProc functions are registered on the
               // compiler.
               protected void setBuiltInFunctions(XhiveXQueryCompilerIf compiler) {

                  if (stepContext != null) {

                     ExtendedNamespaceContext namespaceContext = context.getNamespaceContext();

                     // Each arity is registered separately, so base-uri and resolve-uri get two
                     // registrations each. The argument checks inside call still guard against any
                     // other arity.
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_BASE_URI, 0, XDBXPathFunctions.baseURI(namespaceContext, contextNode));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_BASE_URI, 1, XDBXPathFunctions.baseURI(namespaceContext, contextNode));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_ITERATION_POSITION, 0, XDBXPathFunctions.iterationPosition(namespaceContext, stepContext));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_ITERATION_SIZE, 0, XDBXPathFunctions.iterationSize(namespaceContext, stepContext));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_RESOLVE_URI, 1, XDBXPathFunctions.resolveURI(namespaceContext, contextNode));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_RESOLVE_URI, 2, XDBXPathFunctions.resolveURI(namespaceContext, contextNode));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_STEP_AVAILABLE, 1, XDBXPathFunctions.stepAvailable(namespaceContext, stepContext));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_SYSTEM_PROPERTY, 1, XDBXPathFunctions.systemProperty(namespaceContext, stepContext));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_VALUE_AVAILABLE, 1, XDBXPathFunctions.valueAvailable(namespaceContext, environment));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_VERSION_AVAILABLE, 1, XDBXPathFunctions.versionAvailable(namespaceContext));
                     compiler.setFunction(SchemaDictionary.XProcFunctions.FUNC_XPATH_VERSION_AVAILABLE, 1, XDBXPathFunctions.xpathVersionAvailable(namespaceContext, stepContext));

                     // cwd() is an EXProc extension function
                     compiler.setFunction(SchemaDictionary.EXProc.FUNC_CWD, 0, XDBXPathFunctions.cwd(namespaceContext));

                  }
               }
            };

      // The first item is read eagerly, so every view below can tell an empty result apart without
      // touching the iterator again.
      final Iterator<? extends XhiveXQueryValueIf> results = query.getResultsRaw();
      final XhiveXQueryValueIf first = results.hasNext() ? results.next() : null;

      return new XPathResult() {
         public boolean getEffectiveBooleanValue() {

            return XDBXPathQuery.getEffectiveBooleanValue(first, results);
         }


         // Only the first item's string value is returned, and later items are ignored. An empty
         // result gives "".
         public String getStringValue() {
            if (first == null)
               return "";

            return first.asString();
         }

         // Walks the first item and then the rest of the shared iterator lazily, converting each
         // item with asNode.
         public IterableIterator<Node> getNodeSetValue() {

            if (first == null)
               return CollectionUtil.emptyIterator();

            return new AbstractIterableIteratorImpl<Node>() {
               @Override
               protected Node findFirst() {
                  return first.asNode();
               }

               @Override
               protected Node findNext(Node current) {
                  if (!results.hasNext())
                     return null;
                  XhiveXQueryValueIf next = results.next();
                  return next.asNode();
               }
            };
         }

         // An empty result counts as a node set. Otherwise the answer depends only on the first
         // item.
         public boolean isNodeSet() {
            if (first == null)
               return true;
            return first.isNode();
         }
      };
   }

   /**
    * Computes the effective boolean value. An empty result gives false, and a result whose first
    * item is a node gives true. More than one item without a leading node raises FORG0006. A
    * single value is judged by its type code.
    */
   private static boolean getEffectiveBooleanValue(XhiveXQueryValueIf first, Iterator<? extends XhiveXQueryValueIf> result) {
      if (first == null)
         return false;

      if (first.isNode())
         return true;

      if (result.hasNext()) {
         throw new XhiveXQueryTypeException(null, "FORG0006",
                                            "Illegal input value to fn:boolean/calculation of effective boolean value, sequence has more than one element and does not start with a node");
      }

      // Cases are xDB value type codes
      switch (first.getNodeType()) {

         // Code 301 uses the value's own boolean.
         case 301:
            return first.asBoolean();

         // Codes 302 and 303 give false for NaN or zero, e.g. a single 0.0 gives false and 2.5
         // gives true.
         case 302:
         case 303:
            return !(Double.isNaN(first.asDouble()) ||
                     first.asDouble() == 0.0);

         // Codes 304 to 317 give false only when the value is zero.
         case 304:
         case 305:
         case 306:
         case 307:
         case 308:
         case 309:
         case 310:
         case 311:
         case 312:
         case 313:
         case 314:
         case 315:
         case 316:
         case 317:
            return first.asDouble() != 0.0;

         // Codes 318, 331 and 347 give false only for an empty string.
         case 318:
         case 331:
         case 347:
            return first.asString().length() != 0;
      }

      // Any type code not listed above raises FORG0006, naming the value's XQuery type.
      throw new XhiveXQueryTypeException(null, "FORG0006",
                                         "Illegal input value to fn:boolean/calculation of effective boolean value, sequence is a singleton value of type " +
                                         first.getXQueryTypeName());
   }

}
