/*
 * Builds the XPath extension functions that pipeline expressions call. Each static factory returns
 * an anonymous function object that first checks how many arguments it got, then answers from the
 * node's base URI, the step context or the option environment. The namespace context, and any
 * StepContext or Environment, is captured in the closure and read on each call, so the answer
 * reflects the state at evaluation time. The nested abstract classes only store the namespace
 * context used to resolve prefixed QName arguments and tie each function to its typed interface. A
 * wrong argument count raises XPathException with WRONG_NUMBER_OF_ARGS.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xpath.impl.XPathBooleanFunction;
import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.XPathFunction;
import com.emc.documentum.xml.xpath.impl.XPathNumberFunction;
import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xpath.impl.XPathStringFunction;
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

import java.util.Collection;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public final class FormulaXPathFunctions {
  
  /**
   * The private constructor means the class cannot be instantiated; it only holds static
   * factories.
   */
  private FormulaXPathFunctions() {  
  }
  
  /**
   * Takes zero or one argument. With none, it uses the context node. With one, it uses the first
   * node of the argument's node set and finds the base URI of that node.
   */
  public static XPathFunction<String> baseURI(final ExtendedNamespaceContext namespaceContext) {
    return new AbstractXProcXPathStringFunction(namespaceContext) {
      public String execute(XPathContext context, XPathResult[] args) {
        if ((args != null) && (args.length > 1)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, 
            "Zero or one (Node) argument expected");
        }

        Node contextNode;
        // A null argument array is treated the same as an empty one, so both fall back to the
        // context node.
        if ((args == null) || (args.length == 0)) {
          contextNode = context.getNode();
        } else {
          XPathResult nodeArg = args[0];
          contextNode = nodeArg.getNodeSetValue().getFirst();
          // When the argument's node set yields no first node, the function returns the empty
          // string and does not look up any base URI.
          if (contextNode == null) {
            return "";
          }
        }
        return XMLUtil.findBaseURI(contextNode);
      }
    };
  }
  
  /**
   * Reads the ITERATION_POSITION attribute from the captured step context each time it is called.
   * A missing attribute yields 1.0. For example, an attribute bound to Integer 3 yields 3.0.
   */
  public static XPathFunction<Double> iterationPosition(final ExtendedNamespaceContext namespaceContext,
      final StepContext stepContext) {
    return new AbstractXProcXPathNumberFunction(namespaceContext) {
      public Double execute(XPathContext context, XPathResult[] args) {
        if ((args != null) && (args.length > 0)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero arguments expected");
        }
        Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION); 
        if (val == null) {
          return 1d;
        } else if (val instanceof LazyValue) {
          val = ((LazyValue) val).getValue();
        }
        if (!(val instanceof Integer)) {
          throw new XPathException(XPathException.INTERNAL_ERROR, 
              SchemaDictionary.EMCInternal.ITERATION_POSITION + " environment attribute "
              + "must be bound to an Integer object, got: " + val);
        }
        // The Integer is widened to Double to match the XPathNumberFunction result type.
        return ((Integer) val).doubleValue();
      }
    };
  }
  
  /**
   * Works the same way as iterationPosition but reads ITERATION_SIZE. Because both default to 1
   * when unset, outside any iteration the two report position 1 of size 1.
   */
  public static XPathFunction<Double> iterationSize(final ExtendedNamespaceContext namespaceContext, 
      final StepContext stepContext) {
    return new AbstractXProcXPathNumberFunction(namespaceContext) {
      public Double execute(XPathContext context, XPathResult[] args) {
        if ((args != null) && (args.length > 0)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "Zero arguments expected");
        }
        Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE); 
        if (val == null) {
          return 1d;
        } else if (val instanceof LazyValue) {
          val = ((LazyValue) val).getValue();
        }
        if (!(val instanceof Integer)) {
          throw new XPathException(XPathException.INTERNAL_ERROR, 
              SchemaDictionary.EMCInternal.ITERATION_SIZE + " environment attribute "
              + "must be bound to an Integer object, got: " + val);
        }
        return ((Integer) val).doubleValue();
      }
    };
  }
  
  /**
   * Resolves the first string argument against a base URI. The base is the second argument when
   * present, otherwise the base URI found for the context node.
   */
  public static XPathFunction<String> resolveURI(final ExtendedNamespaceContext namespaceContext) {
    return new AbstractXProcXPathStringFunction(namespaceContext) {
      public String execute(XPathContext context, XPathResult[] args) {
        // This single test rejects a null array, zero arguments and more than two arguments before
        // args[0] is read.
        if ((args == null) || (args.length == 0) || (args.length > 2)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, 
            "One or two (String) arguments expected");
        }

        XPathResult uriArg = args[0];
        String uri = uriArg.getStringValue();

        String base;
        if (args.length > 1) {
          XPathResult baseArg = args[1];
          base = baseArg.getStringValue();
        } else {
          Node contextNode = context.getNode();
          base = XMLUtil.findBaseURI(contextNode);
        }

        return URIUtil.resolve(uri, base);
      }
    };
  }
  
  /**
   * Parses the argument as a QName using this function's namespace context, then looks for it
   * among the in-scope step types. It returns false when no type info is present or nothing
   * matches.
   */
  public static XPathFunction<Boolean> stepAvailable(final ExtendedNamespaceContext namespaceContext,
      final StepContext stepContext) {
    return new AbstractXProcXPathBooleanFunction(namespaceContext) {
      public Boolean execute(XPathContext context, XPathResult[] args) {
        if ((args == null) || (args.length != 1)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (QName) argument expected");
        }

        XPathResult result = args[0];
        String arg = result.getStringValue();
        QName type = XProcSchemaUtil.asQName(arg, getNamespaceContext());
        // A null QName means the prefix could not be resolved, so the function raises
        // XProcException instead of reporting the step as unavailable.
        if (type == null) {
          throw new XProcException(XProcException.XPROC_ERROR, "Namespace prefix not bound: " + arg);
        }
        
        InScopeTypesInfo inScopeTypes = StepContextUtil.getInScopeTypesInfo(stepContext);
        if (inScopeTypes != null) {
          Collection<TypeInfo> typeInfos = inScopeTypes.getInScopeStepTypes();
          if (typeInfos != null) {
            // The loop returns on the first type that matches, so any later entries with the same
            // type are never examined.
            for (TypeInfo typeInfo : typeInfos) {
              if (type.equals(typeInfo.getType())) {
                // For an atomic type, the step registry decides whether the step is available. A
                // matching non-atomic type counts as available without asking the registry.
                if (typeInfo.isAtomic()) {
                  StepRegistry stepRegistry = StepContextUtil.getStepRegistry(stepContext);
                  return stepRegistry.isStepAvailable(type);
                }
                return Boolean.TRUE;
              }
            }
          }
        }

        return Boolean.FALSE;
      }
    };
  }
  
  /**
   * Maps a QName argument to one of a fixed set of system properties read from the step context.
   * The result is typed Object because the values come from different getters.
   */
  public static XPathFunction<Object> systemProperty(final ExtendedNamespaceContext namespaceContext,
      final StepContext stepContext) {
    return new AbstractXProcXPathObjectFunction(namespaceContext) {
      public Object execute(XPathContext context, XPathResult[] args) {
        if ((args == null) || (args.length != 1)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "One (QName) argument expected");
        }
        
        XPathResult result = args[0];
        String arg = result.getStringValue();
        QName property;
        try {
          property = XProcSchemaUtil.asQName(arg, getNamespaceContext());
        } catch (XProcException e) {
          throw new XProcException(XProcException.ERR_XD0015, e, new Object[] {"Invalid QName: " + arg});
        }
        
        // The chain compares each constant against the parsed QName, so a null or unrecognised
        // QName matches none of them and falls through to the empty string.
        if (SchemaDictionary.XProcFunctions.PROP_EPISODE.equals(property)) {
          return StepContextUtil.getEpisode(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_LANGUAGE.equals(property)) {
          return StepContextUtil.getLanguage(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_NAME.equals(property)) {
          return StepContextUtil.getProductName(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_VERSION.equals(property)) {
          return StepContextUtil.getProductVersion(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_PSVI_SUPPORTED.equals(property)) {
          return StepContextUtil.isPSVISupported(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_VENDOR.equals(property)) {
          return StepContextUtil.getVendor(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_VENDOR_URI.equals(property)) {
          return StepContextUtil.getVendorURI(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_VERSION.equals(property)) {
          return StepContextUtil.getXProcVersion(stepContext);
        } else if (SchemaDictionary.XProcFunctions.PROP_XPATH_VERSION.equals(property)) {
          return StepContextUtil.getXPathVersion(stepContext);
        } else {
          return "";
        }
      }
    };
  }
  
  /**
   * The optional second argument, failIfUnknown, defaults to true. The result is true only when
   * the option has a binding whose value is non-null.
   */
  public static XPathFunction<Boolean> valueAvailable(final ExtendedNamespaceContext namespaceContext,
      final Environment environment) {
    return new AbstractXProcXPathBooleanFunction(namespaceContext) {
      public Boolean execute(XPathContext context, XPathResult[] args) {
        if ((args == null) || (args.length < 1) || (args.length > 2)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, 
              "One (QName) argument expected, optionally followed by a boolean");
        }
        
        XPathResult result = args[0];
        String arg = result.getStringValue();
        QName optvar = XProcSchemaUtil.asQName(arg, getNamespaceContext());

        boolean failIfUnknown;
        if (args.length == 2) {
          XPathResult failArg = args[1];
          failIfUnknown = failArg.getBooleanValue();
        } else {
          failIfUnknown = true;
        }
        
        // A null environment is treated as having no bindings, so with failIfUnknown true every
        // name is reported as unknown.
        OptionBinding optBinding = (environment == null) ? null : environment.getOptionBinding(optvar);
        if ((optBinding == null) && failIfUnknown) {
          // ERR_XD0033 wraps a generic XPROC_ERROR that carries the option name in its message.
          throw new XProcException(XProcException.ERR_XD0033, 
              new XProcException(XProcException.XPROC_ERROR, 
                  "Unknown option: " + optvar),
              new Object[0]);
        }
        
        // Worked example: calling with an unbound name and false as the second argument skips the
        // throw and returns false here. A bound option with a null value also returns false.
        return (optBinding != null) && (optBinding.getValue() != null);
      }
    };
  }
  
  /**
   * Only a number exactly equal to 1.0 counts as available. For example, 1 returns true, while 2.0
   * or NaN returns false.
   */
  public static XPathFunction<Boolean> versionAvailable(final ExtendedNamespaceContext namespaceContext) {
    return new AbstractXProcXPathBooleanFunction(namespaceContext) {
      public Boolean execute(XPathContext context, XPathResult[] args) {
        if ((args == null) || (args.length != 1)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, 
              "One (decimal) argument expected");
        }
        
        XPathResult result = args[0];
        // This unboxes the Double returned by getNumberValue.
        Double version = result.getNumberValue();
        
        return (1d == version.doubleValue());
      }
    };
  }
  
  public static XPathFunction<Boolean> xpathVersionAvailable(final ExtendedNamespaceContext namespaceContext,
      final StepContext stepContext) {
    return new AbstractXProcXPathBooleanFunction(namespaceContext) {
      public Boolean execute(XPathContext context, XPathResult[] args) {
        if ((args == null) || (args.length != 1)) {
          throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, 
              "One (decimal) argument expected");
        }
        
        XPathResult result = args[0];
        // The version is passed on as a string, so the query factory decides how to interpret it.
        String version = result.getStringValue();
        
        XPathQueryFactory factory = StepContextUtil.getXPathQueryFactory(stepContext);
        // With no XPathQueryFactory in the step context, every version is reported as unsupported.
        return (factory != null) && factory.supportsXPathVersion(version);
      }
    };
  }

  /**
   * A common base that holds the namespace context, set once at construction, for the subclasses
   * that parse QName arguments.
   */
  abstract static class AbstractXProcXPathFunction {

    private final ExtendedNamespaceContext namespaceContext;
    
    protected AbstractXProcXPathFunction(ExtendedNamespaceContext namespaceContext) {
      this.namespaceContext = namespaceContext;
    }
    
    protected ExtendedNamespaceContext getNamespaceContext() {
      return this.namespaceContext;
    }
  }
  
  /**
   * Binds the shared base to XPathStringFunction for baseURI and resolveURI.
   */
  abstract static class AbstractXProcXPathStringFunction extends AbstractXProcXPathFunction
  implements XPathStringFunction {
    protected AbstractXProcXPathStringFunction(ExtendedNamespaceContext namespaceContext) {
      super(namespaceContext);
    }
  }
  
  /**
   * Binds the shared base to XPathBooleanFunction for the availability checks.
   */
  abstract static class AbstractXProcXPathBooleanFunction extends AbstractXProcXPathFunction
  implements XPathBooleanFunction {
    protected AbstractXProcXPathBooleanFunction(ExtendedNamespaceContext namespaceContext) {
      super(namespaceContext);
    }
  }
  
  /**
   * Binds the shared base to XPathNumberFunction for the two iteration functions.
   */
  private static abstract class AbstractXProcXPathNumberFunction extends AbstractXProcXPathFunction
    implements XPathNumberFunction {
    protected AbstractXProcXPathNumberFunction(ExtendedNamespaceContext namespaceContext) {
      super(namespaceContext);
    }
  }

  /**
   * Binds the shared base to XPathFunction<Object> so systemProperty can return values of mixed
   * types.
   */
  private static abstract class AbstractXProcXPathObjectFunction extends AbstractXProcXPathFunction
    implements XPathFunction<Object> {
    protected AbstractXProcXPathObjectFunction(ExtendedNamespaceContext namespaceContext) {
      super(namespaceContext);
    }
  }
}
