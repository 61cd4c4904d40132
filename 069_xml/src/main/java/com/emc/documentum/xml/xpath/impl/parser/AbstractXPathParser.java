/*
 * Turns the pieces an ANTLR-based XPath parser recognises into evaluator and node-set objects, and
 * maps axis and node-type keywords to enum constants through two static lookup tables. Function
 * calls become built-in evaluators after an argument-count check, and fall back to a UserFunction
 * when the name has a prefix, is not built in, or has the wrong argument count. Axis steps are
 * built by switching on the AxisName and the kind of node test: name, namespace,
 * processing-instruction target, node type or wildcard. Callers pass ResultType and BoolWrap
 * objects that these methods fill in as out-parameters; createPredicateResult later reads those
 * values to choose a predicate node-set class. Several builders append QNames to one shared list
 * that callers read through getNames.
 */
package com.emc.documentum.xml.xpath.impl.parser;

import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorOrSelfNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorOrSelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorOrSelfTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorOrSelfWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AncestorWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AttributeNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AttributeNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.AttributeNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.BoolWrap;
import com.emc.documentum.xml.xpath.impl.xpath.BooleanVal;
import com.emc.documentum.xml.xpath.impl.xpath.Ceiling;
import com.emc.documentum.xml.xpath.impl.xpath.ChildNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ChildNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ChildNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ChildPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ChildTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ChildWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.Concat;
import com.emc.documentum.xml.xpath.impl.xpath.ConstantNumberPredicateNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.ConstantOtherPredicateNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.Contains;
import com.emc.documentum.xml.xpath.impl.xpath.Count;
import com.emc.documentum.xml.xpath.impl.xpath.DependentNumberPredicateNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.DependentOtherPredicateNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.EmptyNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.FalseVal;
import com.emc.documentum.xml.xpath.impl.xpath.Floor;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingSiblingWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.FollowingWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.IDGetter;
import com.emc.documentum.xml.xpath.impl.xpath.Lang;
import com.emc.documentum.xml.xpath.impl.xpath.Last;
import com.emc.documentum.xml.xpath.impl.xpath.LocalName;
import com.emc.documentum.xml.xpath.impl.xpath.Name;
import com.emc.documentum.xml.xpath.impl.xpath.NameSpaceNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.NameSpaceNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.NamespaceUri;
import com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl;
import com.emc.documentum.xml.xpath.impl.xpath.NormalizeSpace;
import com.emc.documentum.xml.xpath.impl.xpath.Not;
import com.emc.documentum.xml.xpath.impl.xpath.NumberVal;
import com.emc.documentum.xml.xpath.impl.xpath.ParentNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ParentNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ParentNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ParentTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.ParentWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.Position;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingSiblingWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.PrecedingWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.QName;
import com.emc.documentum.xml.xpath.impl.xpath.ResultType;
import com.emc.documentum.xml.xpath.impl.xpath.Round;
import com.emc.documentum.xml.xpath.impl.xpath.SelfNameAxis;
import com.emc.documentum.xml.xpath.impl.xpath.SelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.impl.xpath.SelfNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.SelfPIAxis;
import com.emc.documentum.xml.xpath.impl.xpath.SelfTypeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.SelfWildCardAxis;
import com.emc.documentum.xml.xpath.impl.xpath.StartsWith;
import com.emc.documentum.xml.xpath.impl.xpath.StringLength;
import com.emc.documentum.xml.xpath.impl.xpath.StringVal;
import com.emc.documentum.xml.xpath.impl.xpath.Substring;
import com.emc.documentum.xml.xpath.impl.xpath.SubstringBeforeAfter;
import com.emc.documentum.xml.xpath.impl.xpath.Sum;
import com.emc.documentum.xml.xpath.impl.xpath.Translate;
import com.emc.documentum.xml.xpath.impl.xpath.TrueVal;
import com.emc.documentum.xml.xpath.impl.xpath.UnknownPredicateNodeSet;
import com.emc.documentum.xml.xpath.impl.xpath.UserFunction;
import com.emc.documentum.xml.xpath.impl.xpath.VariableReference;
import com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.repackaged.antlr.runtime.Parser;
import com.emc.repackaged.antlr.runtime.RecognizerSharedState;
import com.emc.repackaged.antlr.runtime.TokenStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the grammar and call these builders while they match rules, so one instance
 * collects the names of one parse in its names list.
 */
abstract class AbstractXPathParser extends Parser {

   /**
    * Message shared by every switch over AxisName whose default branch throws an internal error.
    */
   private static final String UNKNOWN_AXIS_TYPE = "Unknown axis type";

   /**
    * Each constant pairs an XPath axis keyword with prototype node sets for the node() test and
    * for the * wildcard test; the prototypes belong to the constant, so every parser in the JVM
    * shares them.
    */
   enum AxisName {
      /**
       * ATTRIBUTE and NAMESPACE use the one-prototype constructor, so node() and * on those axes
       * build from the same prototype.
       */
      ANCESTOR("ancestor", new AncestorNodeAxis(), new AncestorWildCardAxis()
      ), ANCESTOR_OR_SELF("ancestor-or-self",
            new AncestorOrSelfNodeAxis(), new AncestorOrSelfWildCardAxis()
      ), ATTRIBUTE("attribute", new AttributeNodeAxis()
      ), CHILD("child", new ChildNodeAxis(), new ChildWildCardAxis()
      ), DESCENDANT("descendant", new DescendantNodeAxis(),
            new DescendantWildCardAxis()
      ), DESCENDANT_OR_SELF("descendant-or-self",
            new DescendantOrSelfNodeAxis(), new DescendantOrSelfWildCardAxis()
      ), FOLLOWING("following", new FollowingNodeAxis(),
            new FollowingWildCardAxis()
      ), FOLLOWING_SIBLING("following-sibling",
            new FollowingSiblingNodeAxis(), new FollowingSiblingWildCardAxis()
      ), NAMESPACE("namespace", new NameSpaceNodeAxis()),
      PARENT("parent", new ParentNodeAxis(), new ParentWildCardAxis()
      ), PRECEDING("preceding", new PrecedingNodeAxis(),
            new PrecedingWildCardAxis()
      ), PRECEDING_SIBLING("preceding-sibling",
            new PrecedingSiblingNodeAxis(), new PrecedingSiblingWildCardAxis()
      ), SELF("self", new SelfNodeAxis(), new SelfWildCardAxis());

      /**
       * The axis keyword exactly as written in an XPath expression, for example
       * "following-sibling"; it is also the key under which the constant is stored in AXIS_NAMES.
       */
      private final String string;
      /**
       * Prototype for the node() test on this axis; it is never returned directly, only through
       * createNodeAxis.
       */
      private final NodeSetImpl nodeAxis;
      /**
       * Prototype for the * wildcard test; for ATTRIBUTE and NAMESPACE it is the same object as
       * nodeAxis.
       */
      private final NodeSetImpl wildcardAxis;

      /**
       * Used by axes whose node() and * tests need different classes.
       */
      private AxisName(String string, NodeSetImpl nodeAxis,
            NodeSetImpl wildcardAxis) {
         this.string = string;
         this.nodeAxis = nodeAxis;
         this.wildcardAxis = wildcardAxis;
      }

      /**
       * Used where node() and * select the same nodes on the axis, so a single instance serves
       * both fields.
       */
      private AxisName(String string, NodeSetImpl nodeAndWildCardAxis) {
         this.string = string;
         this.nodeAxis = nodeAndWildCardAxis;
         this.wildcardAxis = nodeAndWildCardAxis;
      }

      /**
       * Returns the XPath keyword rather than the constant name, because the static block uses
       * this value as the lookup key.
       */
      @Override
      public String toString() {
         return string;
      }

      /**
       * Returns the result of copy() on the prototype instead of the prototype itself, so the
       * object held by the enum constant is not handed to a parsed expression.
       */
      NodeSetImpl createNodeAxis() {
         return nodeAxis.copy();
      }

      /**
       * Same copy rule as createNodeAxis, applied to the wildcard prototype.
       */
      NodeSetImpl createWildCardAxis() {
         return wildcardAxis.copy();
      }
   }

   /**
    * Node-test keywords that may be followed by parentheses in a step; toString gives the keyword,
    * which keys NODE_TYPES.
    */
   enum NodeType {
      COMMENT("comment"), TEXT("text"), PROCESSING_INSTRUCTION(
            "processing-instruction"), NODE("node");

      private final String string;

      private NodeType(String string) {
         this.string = string;
      }

      @Override
      public String toString() {
         return string;
      }
   }

   /**
    * Keyword-to-NodeType table, filled once in the static block and only read afterwards.
    */
   private static final Map<String, NodeType> NODE_TYPES
         = new HashMap<String, NodeType>();
   /**
    * Keyword-to-AxisName table, filled in the static block; a lookup of any other string returns
    * null.
    */
   private static final Map<String, AxisName> AXIS_NAMES
         = new HashMap<String, AxisName>();

   /**
    * Static shortcut so grammar actions can build a wildcard step without reaching into the enum;
    * the result is a copy of the axis prototype.
    */
   static NodeSetImpl createWildCardAxis(AxisName axis) {
      return axis.createWildCardAxis();
   }

   /**
    * Exact, case-sensitive lookup: "following-sibling" gives FOLLOWING_SIBLING, while "Child" or
    * "following_sibling" give null.
    */
   static AxisName getAxisName(String name) {
      return AXIS_NAMES.get(name);
   }

   static NodeType getNodeType(String name) {
      return NODE_TYPES.get(name);
   }

   /**
    * Lets the grammar decide whether an NCName followed by "::" names a known axis; it is true
    * only for the 13 keywords declared in AxisName.
    */
   static boolean isAxisName(String name) {
      return getAxisName(name) != null;
   }

   /**
    * True only for "comment", "text", "processing-instruction" and "node"; callers can use it to
    * tell a node test from a function call of the same shape.
    */
   static boolean isNodeType(String name) {
      NodeType nodeType = getNodeType(name);
      return nodeType != null;
   }

   /**
    * QNames in the order they were met during the parse; duplicates are kept. createNameAxis,
    * createNameSpaceAxis and createVariableReference add to it, and so does createFunctionCall for
    * prefixed function names.
    */
   private final List<QName> names = new ArrayList<QName>();

   static {
      // Keys come from toString, so each table is indexed by the XPath keyword and not by the Java
      // constant name; the keywords are distinct, so no entry overwrites another.
      AxisName[] axisNameConstants = AxisName.class.getEnumConstants();
      for (AxisName name : axisNameConstants) {
         AXIS_NAMES.put(name.toString(), name);
      }
      NodeType[] nodeTypeConstants = NodeType.class.getEnumConstants();
      for (NodeType name : nodeTypeConstants) {
         NODE_TYPES.put(name.toString(), name);
      }
   }

   /**
    * Passes the token stream and the ANTLR shared recogniser state straight to the runtime Parser.
    */
   AbstractXPathParser(TokenStream tokens, RecognizerSharedState state) {
      super(tokens, state);
   }

   /**
    * Returns the live list field rather than a copy, so later parser calls on this instance keep
    * adding to what the caller holds.
    */
   public List<QName> getNames() {
      return names;
   }

   /**
    * Chooses the evaluator for a call and reports through resultType the static type of its value
    * and whether that value can change with the context; positionAsked is set only for position().
    * The method only ever clears the constant flag and never sets it to true, so a true value must
    * come from the caller. Built-in names with the wrong argument count do not fail: they become
    * UserFunction calls with an UNKNOWN type.
    */
   XPathEvaluator createFunctionCall(QName functionName,
         List<XPathEvaluator> argList,
         ResultType resultType,
         BoolWrap positionAsked) {

      XPathEvaluator result = null;
      int size = argList.size();
      // Any prefix makes this a user function, even when the local part matches a built-in; for
      // example "my:concat" never reaches the switch below. Only this branch records the function
      // name in names.
      if (functionName.getPrefix().length() != 0) {
         result = new UserFunction(functionName, argList);
         // A user function's value cannot be known while parsing, so it is marked non-constant and
         // UNKNOWN; createPredicateResult then picks UnknownPredicateNodeSet for it.
         resultType.setConstant(false);
         resultType.setValue(XPathResult.UNKNOWN);
         names.add(functionName);
         return result;
      }

      // The local part must be non-empty, because the switch reads its first character.
      String name = functionName.getLocalPart();
      try {
         // The first letter narrows the string comparisons; a letter with no case, such as 'u' for
         // "upper-case", leaves result null and is handled after the try block.
         switch (name.charAt(0)) {
            case 'b':
               if ("boolean".equals(name)) {
                  result = new BooleanVal(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.BOOLEAN);
               }
               break;
            case 'c':
               if ("ceiling".equals(name)) {
                  result = new Ceiling(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NUMBER);
               } else if ("concat".equals(name)) {
                  // concat accepts any count from 2 upward; with 0 or 1 argument the exception is
                  // caught below and the call becomes a UserFunction.
                  if (size < 2) {
                     throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
                        "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", name);
                  }
                  // Here the type is set only after the count check, while the single-argument
                  // branches set it after the argument getter returns; either way a failed check
                  // skips the assignment, and the catch block then sets UNKNOWN.
                  resultType.setValue(XPathResult.STRING);
                  result = new Concat(argList);
               } else if ("contains".equals(name)) {
                  assertNumberOfArguments(2, size, name);
                  resultType.setValue(XPathResult.BOOLEAN);
                  result = new Contains(
                     argList.get(0), argList.get(1));
               } else if ("count".equals(name)) {
                  result = new Count(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NUMBER);
               }
               break;
            case 'f':
               if ("false".equals(name)) {
                  assertNumberOfArguments(0, size, name);
                  resultType.setValue(XPathResult.BOOLEAN);
                  result = new FalseVal();
               } else if ("floor".equals(name)) {
                  result = new Floor(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NUMBER);
               }
               break;
            case 'i':
               if ("id".equals(name)) {
                  result = new IDGetter(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NODESET);
               }
               break;
            case 'l':
               if ("lang".equals(name)) {
                  result = new Lang(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.BOOLEAN);
                  // lang() depends on the context node, so the result is marked non-constant even
                  // if its argument is constant.
                  resultType.setConstant(false);
               } else if ("last".equals(name)) {
                  assertNumberOfArguments(0, size, name);
                  resultType.setValue(XPathResult.NUMBER);
                  // last() depends on the size of the context, so it is both numeric and
                  // non-constant, which sends a predicate such as [last()] to
                  // DependentNumberPredicateNodeSet.
                  resultType.setConstant(false);
                  result = new Last();
               } else if ("local-name".equals(name)) {
                  // With no argument, getSingleOrNoArgument clears the constant flag, because the
                  // function then reads the context node; with one argument the flag is left as
                  // the caller set it.
                  result = new LocalName(getSingleOrNoArgument(
                     argList, name, resultType));
                  resultType.setValue(XPathResult.STRING);
               }
               break;
            case 'n':
               if ("name".equals(name)) {
                  result = new Name(getSingleOrNoArgument(argList,
                     name, resultType));
                  resultType.setValue(XPathResult.STRING);
               } else if ("namespace-uri".equals(name)) {
                  result = new NamespaceUri(getSingleOrNoArgument(argList,
                     name, resultType));
                  resultType.setValue(XPathResult.STRING);
               } else if ("normalize-space".equals(name)) {
                  result = new NormalizeSpace(getSingleOrNoArgument(argList,
                     name, resultType));
                  resultType.setValue(XPathResult.STRING);
               } else if ("not".equals(name)) {
                  result = new Not(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.BOOLEAN);
               } else if ("number".equals(name)) {
                  result = new NumberVal(getSingleOrNoArgument(argList,
                     name, resultType));
                  resultType.setValue(XPathResult.NUMBER);
               }
               break;
            case 'p':
               if ("position".equals(name)) {
                  assertNumberOfArguments(0, size, name);
                  resultType.setValue(XPathResult.NUMBER);
                  resultType.setConstant(false);
                  // Records that the expression reads the context position; the caller passes this
                  // flag to createPredicateResult, which hands it to the two Other predicate
                  // classes.
                  positionAsked.setValue(true);
                  result = new Position();
               }
               break;
            case 'r':
               if ("round".equals(name)) {
                  result = new Round(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NUMBER);
               }
               break;
            case 's':
               if ("starts-with".equals(name)) {
                  assertNumberOfArguments(2, size, name);
                  resultType.setValue(XPathResult.BOOLEAN);
                  result = new StartsWith(
                     argList.get(0), argList.get(1));
               } else if ("string".equals(name)) {
                  result = new StringVal(getSingleOrNoArgument(
                     argList, name, resultType));
                  resultType.setValue(XPathResult.STRING);
               } else if ("string-length".equals(name)) {
                  result = new StringLength(getSingleOrNoArgument(argList,
                     name, resultType));
                  resultType.setValue(XPathResult.NUMBER);
               } else if ("substring".equals(name)) {
                  // Two or three arguments are accepted, so substring("abc", 2) passes null as the
                  // length and substring("abc", 2, 1) passes the third evaluator.
                  if (size < 2 || size > 3) {
                     throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
                        "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", name);
                  }
                  resultType.setValue(XPathResult.STRING);
                  result = new Substring(argList.get(0), argList.get(1),
                     size == 2 ? null : argList.get(2));
               } else if ("substring-after".equals(name)) {
                  assertNumberOfArguments(2, size, name);
                  resultType.setValue(XPathResult.STRING);
                  // The boolean chooses the variant: false here for substring-after, true below
                  // for substring-before.
                  result = new SubstringBeforeAfter(argList.get(0),
                     argList.get(1), false);
               } else if ("substring-before".equals(name)) {
                  assertNumberOfArguments(2, size, name);
                  resultType.setValue(XPathResult.STRING);
                  result = new SubstringBeforeAfter(argList.get(0),
                     argList.get(1), true);
               } else if ("sum".equals(name)) {
                  result = new Sum(getSingleArgument(argList, name));
                  resultType.setValue(XPathResult.NUMBER);
               }
               break;
            case 't':
               if ("translate".equals(name)) {
                  assertNumberOfArguments(3, size, name);
                  resultType.setValue(XPathResult.STRING);
                  // translate takes exactly three arguments, which are passed on in the order they
                  // were written.
                  result = new Translate(argList.get(0), argList.get(1),
                     argList.get(2));
               } else if ("true".equals(name)) {
                  assertNumberOfArguments(0, size, name);
                  resultType.setValue(XPathResult.BOOLEAN);
                  result = new TrueVal();
               }
               break;
            default:
               break;
         }
      } catch (XPathException e) {
         // a built-in name with the wrong argument count is treated as a user function
         if (e.getErrorCode() == XPathException.WRONG_NUMBER_OF_ARGS) {
            result = new UserFunction(functionName, argList);
            resultType.setConstant(false);
            resultType.setValue(XPathResult.UNKNOWN);
         } else {
            // Only the argument-count error is turned into a user function; any other
            // XPathException reaches the parser unchanged.
            throw e;
         }
      }

      // Reached when no built-in matched, for example "foo()" or a misspelt "bolean(x)"; the call
      // is treated as a user function, but unlike a prefixed call its name is not added to names.
      if (result == null) {
         result = new UserFunction(functionName, argList);
         resultType.setConstant(false);
         resultType.setValue(XPathResult.UNKNOWN);
      }

      return result;
   }

   /**
    * Builds the step for a named test such as child::para: every AxisName constant has its own
    * name-axis class. The QName is recorded in names after the switch, so it is not recorded when
    * the default branch throws.
    */
   NodeSetImpl createNameAxis(AxisName axis, QName name) {
      NodeSetImpl result;
      switch (axis) {
         case ANCESTOR:
            result = new AncestorNameAxis(name);
            break;
         case ANCESTOR_OR_SELF:
            result = new AncestorOrSelfNameAxis(name);
            break;
         case ATTRIBUTE:
            result = new AttributeNameAxis(name);
            break;
         case CHILD:
            result = new ChildNameAxis(name);
            break;
         case DESCENDANT:
            result = new DescendantNameAxis(name);
            break;
         case DESCENDANT_OR_SELF:
            result = new DescendantOrSelfNameAxis(name);
            break;
         case FOLLOWING:
            result = new FollowingNameAxis(name);
            break;
         case FOLLOWING_SIBLING:
            result = new FollowingSiblingNameAxis(name);
            break;
         case NAMESPACE:
            result = new NameSpaceNameAxis(name);
            break;
         case PARENT:
            result = new ParentNameAxis(name);
            break;
         case PRECEDING:
            result = new PrecedingNameAxis(name);
            break;
         case PRECEDING_SIBLING:
            result = new PrecedingSiblingNameAxis(name);
            break;
         case SELF:
            result = new SelfNameAxis(name);
            break;
         // Every current AxisName constant has a case, so this branch is reached only if a
         // constant is added to the enum without a matching case here.
         default:
            throw new XPathException(XPathException.INTERNAL_ERROR,
               UNKNOWN_AXIS_TYPE);
      }
      names.add(name);
      return result;
   }

   /**
    * Parallel to createNameAxis, but with the NameSpace variant of each axis class; the QName is
    * recorded even when the step can match nothing.
    */
   NodeSetImpl createNameSpaceAxis(AxisName axis, QName name) {
      NodeSetImpl result;
      switch (axis) {
         case ANCESTOR:
            result = new AncestorNameSpaceAxis(name);
            break;
         case ANCESTOR_OR_SELF:
            result = new AncestorOrSelfNameSpaceAxis(name);
            break;
         case ATTRIBUTE:
            result = new AttributeNameSpaceAxis(name);
            break;
         case CHILD:
            result = new ChildNameSpaceAxis(name);
            break;
         case DESCENDANT:
            result = new DescendantNameSpaceAxis(name);
            break;
         case DESCENDANT_OR_SELF:
            result = new DescendantOrSelfNameSpaceAxis(name);
            break;
         case FOLLOWING:
            result = new FollowingNameSpaceAxis(name);
            break;
         case FOLLOWING_SIBLING:
            result = new FollowingSiblingNameSpaceAxis(name);
            break;
         case NAMESPACE:
            // On the namespace axis this kind of test yields an EmptyNodeSet instead of a
            // dedicated class.
            result = new EmptyNodeSet();
            break;
         case PARENT:
            result = new ParentNameSpaceAxis(name);
            break;
         case PRECEDING:
            result = new PrecedingNameSpaceAxis(name);
            break;
         case PRECEDING_SIBLING:
            result = new PrecedingSiblingNameSpaceAxis(name);
            break;
         case SELF:
            result = new SelfNameSpaceAxis(name);
            break;
         default:
            throw new XPathException(XPathException.INTERNAL_ERROR,
               UNKNOWN_AXIS_TYPE);
      }
      // Runs for every axis, including NAMESPACE, so names may list a QName whose step is empty.
      names.add(name);
      return result;
   }

   /**
    * Builds processing-instruction('target') steps; the target string is passed on as given, and
    * no name is recorded in names.
    */
   NodeSetImpl createPiAxis(AxisName axis, String target) {
      NodeSetImpl result;
      switch (axis) {
         // In the XPath data model the parent and ancestors are elements or the root, and the
         // attribute and namespace axes hold only attribute or namespace nodes, so none of these
         // axes can contain a processing instruction.
         case ANCESTOR:
         case ATTRIBUTE:
         case NAMESPACE:
         case PARENT:
            result = new EmptyNodeSet();
            break;
         // On ancestor-or-self only the context node itself can be a processing instruction, so
         // both axes share SelfPIAxis.
         case ANCESTOR_OR_SELF:
         case SELF:
            result = new SelfPIAxis(target);
            break;
         case CHILD:
            result = new ChildPIAxis(target);
            break;
         case DESCENDANT:
            result = new DescendantPIAxis(target);
            break;
         case DESCENDANT_OR_SELF:
            result = new DescendantOrSelfPIAxis(target);
            break;
         case FOLLOWING:
            result = new FollowingPIAxis(target);
            break;
         case FOLLOWING_SIBLING:
            result = new FollowingSiblingPIAxis(target);
            break;
         case PRECEDING:
            result = new PrecedingPIAxis(target);
            break;
         case PRECEDING_SIBLING:
            result = new PrecedingSiblingPIAxis(target);
            break;
         default:
            throw new XPathException(XPathException.INTERNAL_ERROR,
               UNKNOWN_AXIS_TYPE);
      }
      return result;
   }

   NodeSetImpl createPredicateResult(ResultType resultType,
         XPathEvaluator predicate, NodeSetImpl result,
         boolean positionAsked) {
      short type = resultType.getValue();
      if (type == XPathResult.NUMBER) {
         // A numeric predicate selects by position, so the split here is whether that number can
         // be computed once or must be computed per node; positionAsked is not passed to either
         // number class.
         if (resultType.isConstant()) {
            return new ConstantNumberPredicateNodeSet(
                  predicate, result
            );
         } else {
            return new DependentNumberPredicateNodeSet(
                  predicate, result
            );
         }
      } else {
         if (resultType.isConstant()) {
            return new ConstantOtherPredicateNodeSet(
                  predicate, result, positionAsked
            );
         } else {
            // Only a non-constant UNKNOWN reaches UnknownPredicateNodeSet; a constant UNKNOWN goes
            // to ConstantOtherPredicateNodeSet above.
            if (type == XPathResult.UNKNOWN) {
               return new UnknownPredicateNodeSet(predicate, result);
            } else {
               return new DependentOtherPredicateNodeSet(
                     predicate, result, positionAsked
               );
            }
         }
      }
   }

   /**
    * Maps a node-type test to a type code and delegates to the private overload: 8 for comment(),
    * 3 for text() and 7 for processing-instruction() without a target. node() instead takes a copy
    * of the axis prototype.
    */
   NodeSetImpl createTypeAxis(AxisName axis, NodeType type) {
      switch (type) {
         case COMMENT:
            return createTypeAxis(axis, (short) 8);
         case TEXT:
            return createTypeAxis(axis, (short) 3);
         case PROCESSING_INSTRUCTION:
            return createTypeAxis(axis, (short) 7);
         case NODE:
            return axis.createNodeAxis();
         default:
            throw new XPathException(XPathException.INTERNAL_ERROR,
               "Unknown node type");
      }
   }

   /**
    * Records the variable's QName before building the reference, so getNames also lists the
    * variables the expression uses.
    */
   VariableReference createVariableReference(QName name) {
      names.add(name);
      return new VariableReference(name);
   }

   /**
    * Throws the same WRONG_NUMBER_OF_ARGS code as the other checks, which createFunctionCall
    * catches to fall back to a UserFunction.
    */
   private void assertNumberOfArguments(
         int expectedSize, int actualSize, String name) {
      if (actualSize != expectedSize) {
         throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
            "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", name);
      }
   }

   /**
    * Builds the axis that filters by a numeric node type; most axes have a type-axis class, while
    * attribute and namespace axes are matched against one code each.
    */
   private NodeSetImpl createTypeAxis(AxisName axis, short type) {
      NodeSetImpl result;
      switch (axis) {
         case ANCESTOR:
            result = new AncestorTypeAxis(type);
            break;
         case ANCESTOR_OR_SELF:
            result = new AncestorOrSelfTypeAxis(type);
            break;
         case ATTRIBUTE:
            // The attribute axis yields nodes only for code 2; the public overload passes only 8,
            // 3 or 7, so comment(), text() and processing-instruction() on this axis always give
            // an EmptyNodeSet.
            if (type == 2) {
               result = new AttributeNodeAxis();
            } else {
               result = new EmptyNodeSet();
            }
            break;
         case CHILD:
            result = new ChildTypeAxis(type);
            break;
         case DESCENDANT:
            result = new DescendantTypeAxis(type);
            break;
         case DESCENDANT_OR_SELF:
            result = new DescendantOrSelfTypeAxis(type);
            break;
         case FOLLOWING:
            result = new FollowingTypeAxis(type);
            break;
         case FOLLOWING_SIBLING:
            result = new FollowingSiblingTypeAxis(type);
            break;
         case NAMESPACE:
            // The namespace axis yields NameSpaceNodeAxis only when the code equals
            // NamespaceNode.NAMESPACE_NODE; every other code gives an EmptyNodeSet.
            if (type == NamespaceNode.NAMESPACE_NODE) {
               result = new NameSpaceNodeAxis();
            } else {
               result = new EmptyNodeSet();
            }
            break;
         case PARENT:
            result = new ParentTypeAxis(type);
            break;
         case PRECEDING:
            result = new PrecedingTypeAxis(type);
            break;
         case PRECEDING_SIBLING:
            result = new PrecedingSiblingTypeAxis(type);
            break;
         case SELF:
            result = new SelfTypeAxis(type);
            break;
         default:
            throw new XPathException(XPathException.INTERNAL_ERROR,
               UNKNOWN_AXIS_TYPE);
      }
      return result;
   }

   /**
    * Returns the only argument, or throws the argument-count error for zero or two or more, so
    * boolean() and boolean(a, b) both end up as user functions.
    */
   private XPathEvaluator getSingleArgument(
         List<XPathEvaluator> argList, String name) {
      if (argList.size() == 1) {
         return argList.get(0);
      } else {
         throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
            "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", name);
      }
   }

   /**
    * Serves functions whose argument is optional. With zero arguments it returns null, which the
    * evaluator receives as its argument, and it clears the constant flag because the result then
    * depends on the context node; with one argument it returns that argument.
    */
   private XPathEvaluator getSingleOrNoArgument(List<XPathEvaluator> argList,
         String name, ResultType resultType) {
      int size = argList.size();
      if (size == 0) {
         resultType.setConstant(false);
         return null;
      }
      if (size == 1) {
         return argList.get(0);
      } else {
         // Two or more arguments give the same error code as the other checks, so string(a, b)
         // becomes a UserFunction in createFunctionCall.
         throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
            "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", name);
      }
   }
}
