/*
 * Provides the XProc XPath extension functions as xDB extension-function objects. Each static
 * factory returns an anonymous AbstractXProcXPathFunction that captures what it needs when it is
 * created: a context node, a step context or an environment. Each function checks its own argument
 * count and empty sequences when the query engine calls it. Every call returns a one-element
 * Object array holding the single result value. The namespace context given to each factory is
 * kept in the shared base class, so functions that take a QName string resolve its prefix through
 * getNamespaceContext().
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl.xpath;

import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.LazyValue;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;
import com.xhive.query.interfaces.XhiveXQueryExtensionFunctionIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public final class XDBXPathFunctions {
   /**
    * Private so the class is used only through its static factories.
    */
   private XDBXPathFunctions() {
   }

   /**
    * Builds the base-uri function for zero or one node argument. With no argument it reports the
    * base URI of the contextNode captured here. With an empty sequence it returns the empty string
    * instead of raising an error.
    */
   public static XhiveXQueryExtensionFunctionIf baseURI(final ExtendedNamespaceContext namespaceContext, final Node contextNode) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            // A null args array is treated as zero arguments, both here and in the branch below.
            // Only more than one argument is rejected.
            if (args != null && args.length > 1)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero or one (Node) argument expected");

            Node node;
            if (args == null || args.length == 0) {
               node = contextNode;
            } else {
               Iterator<? extends XhiveXQueryValueIf> it = args[0];
               // An empty argument sequence yields "" rather than an error.
               if (!it.hasNext())
                  return new Object[] { "" };
               // Only the first item of the sequence is used, and any further items are ignored.
               node = it.next().asNode();
            }

            return new Object[] { XMLUtil.findBaseURI(node) };
         }
      };
   }

   /**
    * Builds the iteration-position function. The step context attribute is read at each call, not
    * when the function is built, so every evaluation sees the value current at that moment.
    */
   public static XhiveXQueryExtensionFunctionIf iterationPosition(final ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args != null && args.length > 0)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero arguments expected");

            Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION);
            // An unset attribute is not an error: the position defaults to 1.0.
            if (val == null)
               return new Object[] { 1.0d };

            // A LazyValue is unwrapped before the type check, so a lazily computed Integer is
            // accepted.
            if (val instanceof LazyValue) {
               val = ((LazyValue) val).getValue();
            }

            if (!(val instanceof Integer)) {
               throw new XPathException(XPathException.INTERNAL_ERROR, SchemaDictionary.EMCInternal.ITERATION_POSITION + " environment attribute must be bound to an Integer object, got: " + val);
            }
            // Numeric results are returned as doubles, e.g. Integer 3 becomes 3.0.
            return new Object[] { ((Integer) val).doubleValue() };
         }
      };
   }

   /**
    * Same pattern as iterationPosition, but for the ITERATION_SIZE attribute, with a default of
    * 1.0 when it is unset.
    */
   public static XhiveXQueryExtensionFunctionIf iterationSize(final ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args != null && args.length > 0)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero arguments expected");

            Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE);
            if (val == null)
               return new Object[] { 1.0d };

            if (val instanceof LazyValue) {
               val = ((LazyValue) val).getValue();
            }

            // Any value that is still not an Integer after unwrapping is reported as an internal
            // error, not as an error in the user's expression.
            if (!(val instanceof Integer)) {
               throw new XPathException(XPathException.INTERNAL_ERROR, SchemaDictionary.EMCInternal.ITERATION_SIZE + " environment attribute must be bound to an Integer object, got: " + val);
            }
            return new Object[] { ((Integer) val).doubleValue() };
         }
      };
   }

   /**
    * Builds resolve-uri for one or two string arguments. The first argument is resolved against
    * the second. When the second is absent, the base URI of the captured context node is used
    * instead.
    */
   public static XhiveXQueryExtensionFunctionIf resolveURI(final ExtendedNamespaceContext namespaceContext, final Node contextNode) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            // Unlike baseURI, a null or empty args array is rejected here.
            if (args == null || args.length == 0 || args.length > 2)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One or two (String) arguments expected");

            Iterator<? extends XhiveXQueryValueIf> it1 = args[0];
            // An empty sequence in either position raises an error rather than returning an empty
            // result.
            if (!it1.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");
            String str1 = it1.next().asString();
            String str2;
            if (args.length > 1) {
               Iterator<? extends XhiveXQueryValueIf> it2 = args[1];
               if (!it2.hasNext())
                  throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the second argument");
               str2 = it2.next().asString();
            } else {
               str2 = XMLUtil.findBaseURI(contextNode);
            }

            return new Object[] { URIUtil.resolve(str1, str2) };
         }
      };
   }

   /**
    * Builds step-available. It reports whether a step type named by a QName string is in scope for
    * the step context. For atomic types it also asks the step registry whether the step is
    * available.
    */
   public static XhiveXQueryExtensionFunctionIf stepAvailable(final ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args == null || args.length != 1)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (QName) argument expected");

            Iterator<? extends XhiveXQueryValueIf> it = args[0];
            if (!it.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");
            String str = it.next().asString();
            // The prefix is resolved through the shared namespace context. A null result means the
            // prefix is unbound, which is raised as an XProcException rather than an
            // XPathException.
            QName type = XProcSchemaUtil.asQName(str, getNamespaceContext());
            if (type == null)
               throw new XProcException(XProcException.XPROC_ERROR, new Object[] { "Namespace prefix not bound: " + str });

            // Missing in-scope type info, or a missing type collection, yields false instead of an
            // error.
            InScopeTypesInfo inScopeTypes = StepContextUtil.getInScopeTypesInfo(stepContext);
            if (inScopeTypes != null) {
               Collection<TypeInfo> typeInfos = inScopeTypes.getInScopeStepTypes();
               if (typeInfos != null) {
                  // The first TypeInfo whose type equals the QName decides the answer, so any
                  // later duplicates are never looked at.
                  for (TypeInfo typeInfo : typeInfos) {
                     if (type.equals(typeInfo.getType())) {
                        // Atomic types defer to the step registry. Non-atomic in-scope types count
                        // as available without consulting it.
                        if (typeInfo.isAtomic()) {
                           StepRegistry stepRegistry = StepContextUtil.getStepRegistry(stepContext);
                           return new Object[] { stepRegistry.isStepAvailable(type) };
                        } else {
                           return new Object[] { Boolean.TRUE };
                        }
                     }
                  }
               }
            }

            return new Object[] { Boolean.FALSE };
         }
      };
   }

   /**
    * Builds system-property. It maps one QName string to a property taken from the step context.
    */
   public static XhiveXQueryExtensionFunctionIf systemProperty(final ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args == null || args.length != 1)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (QName) argument expected");

            Iterator<? extends XhiveXQueryValueIf> it = args[0];
            if (!it.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");
            String str = it.next().asString();
            QName property;
            // A parse failure from asQName is rethrown as ERR_XD0015, with the original exception
            // kept as the cause.
            try {
               property = XProcSchemaUtil.asQName(str, getNamespaceContext());
            } catch (XProcException xp) {
               throw new XProcException(XProcException.ERR_XD0015, xp, new Object[] { "Invalid QName: " + str });
            }

            // The constant is the receiver of equals, so a null property simply matches nothing
            // and falls through to the empty-string result.
            if (SchemaDictionary.XProcFunctions.PROP_EPISODE.equals(property))
               return new Object[] { StepContextUtil.getEpisode(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_LANGUAGE.equals(property))
               return new Object[] { StepContextUtil.getLanguage(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_NAME.equals(property))
               return new Object[] { StepContextUtil.getProductName(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_VERSION.equals(property))
               return new Object[] { StepContextUtil.getProductVersion(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_PSVI_SUPPORTED.equals(property))
               return new Object[] { StepContextUtil.isPSVISupported(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_VENDOR.equals(property))
               return new Object[] { StepContextUtil.getVendor(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_VENDOR_URI.equals(property))
               return new Object[] { StepContextUtil.getVendorURI(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_VERSION.equals(property))
               return new Object[] { StepContextUtil.getXProcVersion(stepContext) };
            if (SchemaDictionary.XProcFunctions.PROP_XPATH_VERSION.equals(property))
               return new Object[] { StepContextUtil.getXPathVersion(stepContext) };

            // An unrecognised property name yields "" rather than an error.
            return new Object[] { "" };
         }
      };
   }

   /**
    * Builds value-available. It reports whether the option named by a QName string is bound to a
    * non-null value in the captured environment. An optional second boolean decides whether an
    * unknown name is an error.
    */
   public static XhiveXQueryExtensionFunctionIf valueAvailable(final ExtendedNamespaceContext namespaceContext, final Environment environment) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args == null || args.length < 1 || args.length > 2)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (QName) argument expected, optionally followed by a boolean");

            Iterator<? extends XhiveXQueryValueIf> it = args[0];

            if (!it.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");
            String str = it.next().asString();
            QName optvar = XProcSchemaUtil.asQName(str, getNamespaceContext());

            boolean failIfUnknown;
            // With a single argument, failIfUnknown defaults to true, so an unknown name raises an
            // error.
            if (args.length == 2) {
               Iterator<? extends XhiveXQueryValueIf> it2 = args[1];
               if (!it2.hasNext())
                  throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the second argument");
               failIfUnknown = it2.next().asBoolean();
            } else {
               failIfUnknown = true;
            }

            // A null environment is handled exactly like an unknown option.
            OptionBinding optBinding = environment == null ? null : environment.getOptionBinding(optvar);
            // An unknown option is raised as ERR_XD0033, wrapping an XPROC_ERROR that names the
            // option.
            if (optBinding == null && failIfUnknown)
               throw new XProcException(XProcException.ERR_XD0033,
                                        new XProcException(XProcException.XPROC_ERROR,
                                                           new Object[] { "Unknown option: " + optvar }),
                                        new Object[0]);

            // An option bound to a null value gives false. An unknown option with failIfUnknown
            // set to false also gives false.
            return new Object[] { optBinding != null && optBinding.getValue() != null };
         }
      };
   }

   /**
    * Builds version-available. It returns true only when the numeric argument equals exactly 1.0,
    * e.g. 1 gives true and 2 gives false.
    */
   public static XhiveXQueryExtensionFunctionIf versionAvailable(final ExtendedNamespaceContext namespaceContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args == null || args.length != 1)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (decimal) argument expected");

            Iterator<? extends XhiveXQueryValueIf> it = args[0];
            if (!it.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");

            double version = it.next().asDouble();

            return new Object[] { 1.0d == version };
         }
      };
   }

   /**
    * Builds xpath-version-available. The argument is kept as a string and passed to the XPath
    * query factory held by the step context. If there is no factory, the answer is false.
    * XDBXPathQueryFactory, for example, accepts "2.0" and "2".
    */
   public static XhiveXQueryExtensionFunctionIf xpathVersionAvailable(final ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args == null || args.length != 1)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (decimal) argument expected");

            Iterator<? extends XhiveXQueryValueIf> it = args[0];

            if (!it.hasNext())
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Empty sequence as the first argument");

            String version = it.next().asString();
            XPathQueryFactory factory = StepContextUtil.getXPathQueryFactory(stepContext);

            return new Object[] { factory != null && factory.supportsXPathVersion(version) };
         }
      };
   }

   /**
    * Builds the cwd function, which returns Util.getCurrentDirURI(). A null args array counts as
    * zero arguments.
    */
   public static XhiveXQueryExtensionFunctionIf cwd(final ExtendedNamespaceContext namespaceContext) {
      return new AbstractXProcXPathFunction(namespaceContext) {
         public Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args) {
            if (args != null && args.length != 0)
               throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero arguments expected");

            String cwdURI = Util.getCurrentDirURI();
            return new Object[] { cwdURI };
         }
      };
   }

   /**
    * Shared base for every function above. It holds the namespace context that the QName-taking
    * functions use to resolve prefixes, and leaves call() to each subclass.
    */
   static abstract class AbstractXProcXPathFunction implements XhiveXQueryExtensionFunctionIf {
      private final ExtendedNamespaceContext namespaceContext;

      protected AbstractXProcXPathFunction(ExtendedNamespaceContext namespaceContext) {
         this.namespaceContext = namespaceContext;
      }

      protected ExtendedNamespaceContext getNamespaceContext() {
         return namespaceContext;
      }
   }
}
