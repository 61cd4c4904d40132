/*
 * Builds the evaluator objects for XPath expressions while a parser recognises them: function
 * calls, axis steps with name, namespace, type or processing-instruction tests, predicates and
 * variable references. Axis keywords and node-type keywords are resolved through two static lookup
 * maps, and each axis step becomes a NodeSetImpl picked by a switch on the axis. Function calls
 * and predicates exchange information through a ResultType (value type and constant flag) and a
 * BoolWrap, which createFunctionCall fills in and createPredicateResult later reads to pick a
 * predicate strategy. Each prefixed function name, name test, namespace test and variable name is
 * appended to one per-parser list that getNames exposes.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorOrSelfNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorOrSelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorOrSelfTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorOrSelfWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AncestorWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AttributeNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AttributeNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AttributeNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.BoolWrap;
import com.emc.documentum.xml.xpath.gwt.client.xpath.BooleanVal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Ceiling;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ChildWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Concat;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ConstantNumberPredicateNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ConstantOtherPredicateNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Contains;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Count;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DependentNumberPredicateNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DependentOtherPredicateNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.EmptyNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FalseVal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Floor;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingSiblingWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.FollowingWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.IDGetter;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Lang;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Last;
import com.emc.documentum.xml.xpath.gwt.client.xpath.LocalName;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Name;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NameSpaceNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NameSpaceNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NamespaceUri;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NodeSetImpl;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NormalizeSpace;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Not;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NumberVal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Position;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingSiblingWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.PrecedingWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.QName;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ResultType;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Round;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfNameAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfNameSpaceAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfPIAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfTypeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfWildCardAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.StartsWith;
import com.emc.documentum.xml.xpath.gwt.client.xpath.StringLength;
import com.emc.documentum.xml.xpath.gwt.client.xpath.StringVal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Substring;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SubstringBeforeAfter;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Sum;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Translate;
import com.emc.documentum.xml.xpath.gwt.client.xpath.TrueVal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.UnknownPredicateNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.UserFunction;
import com.emc.documentum.xml.xpath.gwt.client.xpath.VariableReference;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.TokenStream;

/**
 * Abstract ANTLR Parser whose package-private factory methods are meant to be called from the
 * grammar actions of an extending class; the only per-instance state is the list of collected
 * names.
 */
abstract class AbstractXPathParser extends Parser {
    /**
     * Shared message for the default branch of every switch over AxisName; with all thirteen
     * constants handled, that branch is reached only if a new constant is added without a matching
     * case.
     */
    private static final String unknownAxisMessage = "Unknown axis type";

    /**
     * Node-type keywords that may appear as node tests; each constant's text is its exact XPath
     * spelling and is the key used by nodeTypesByName.
     */
    private enum NodeType {
        COMMENT("comment"),
        TEXT("text"),
        PROCESSING_INSTRUCTION("processing-instruction"),
        NODE("node");

        private final String text;

        NodeType(String text) {
            this.text = text;
        }

        public String toString() {
            return text;
        }
    }

    /**
     * XPath axis keywords, each paired with prototype node sets for the node() test and the *
     * wildcard test; the prototypes are created once, when the enum is initialised, and are shared
     * by every parser instance.
     */
    enum AxisName {
        ANCESTOR("ancestor", new AncestorNodeAxis(), new AncestorWildCardAxis()),
        ANCESTOR_OR_SELF("ancestor-or-self", new AncestorOrSelfNodeAxis(), new AncestorOrSelfWildCardAxis()),
        ATTRIBUTE("attribute", new AttributeNodeAxis()),
        CHILD("child", new ChildNodeAxis(), new ChildWildCardAxis()),
        DESCENDANT("descendant", new DescendantNodeAxis(), new DescendantWildCardAxis()),
        DESCENDANT_OR_SELF("descendant-or-self", new DescendantOrSelfNodeAxis(), new DescendantOrSelfWildCardAxis()),
        FOLLOWING("following", new FollowingNodeAxis(), new FollowingWildCardAxis()),
        FOLLOWING_SIBLING("following-sibling", new FollowingSiblingNodeAxis(), new FollowingSiblingWildCardAxis()),
        NAMESPACE("namespace", new NameSpaceNodeAxis()),
        PARENT("parent", new ParentNodeAxis(), new ParentWildCardAxis()),
        PRECEDING("preceding", new PrecedingNodeAxis(), new PrecedingWildCardAxis()),
        PRECEDING_SIBLING("preceding-sibling", new PrecedingSiblingNodeAxis(), new PrecedingSiblingWildCardAxis()),
        SELF("self", new SelfNodeAxis(), new SelfWildCardAxis());

        private final String text;
        /**
         * Prototype handed out through copy() in createNodeAxis, so callers never receive this
         * shared instance itself.
         */
        private final NodeSetImpl nodeAxis;
        private final NodeSetImpl wildCardAxis;

        private AxisName(String text, NodeSetImpl nodeAxis, NodeSetImpl wildCardAxis) {
            this.text = text;
            this.nodeAxis = nodeAxis;
            this.wildCardAxis = wildCardAxis;
        }

        /**
         * Used by the attribute and namespace axes, where a single prototype serves both the
         * node() and the wildcard test.
         */
        private AxisName(String text, NodeSetImpl nodeType) {
            this(text, nodeType, nodeType);
        }

        public String toString() {
            return text;
        }

        /**
         * Returns the copy() of the shared node() prototype; createTypeAxis uses it for a node()
         * test, so that test is never routed through the short-code switch.
         */
        NodeSetImpl createNodeAxis() {
            return nodeAxis.copy();
        }

        NodeSetImpl createWildCardAxis() {
            return wildCardAxis.copy();
        }
    }

    /**
     * Static entry point that delegates to the enum, so grammar code can build a wildcard step
     * such as child::* without touching the enum's own method.
     */
    static NodeSetImpl createWildCardAxis(AxisName axisName) {
        return axisName.createWildCardAxis();
    }

    /**
     * Both maps are filled once by the static block below and only read afterwards; keys are the
     * toString texts of the enum constants.
     */
    private static final Map<String, NodeType> nodeTypesByName = new HashMap<>();
    private static final Map<String, AxisName> axisNamesByName = new HashMap<>();

    static {
        // Registers each axis under its keyword, e.g. "ancestor-or-self" maps to ANCESTOR_OR_SELF;
        // keys are case-sensitive, so "Child" finds nothing.
        for (AxisName name : AxisName.class.getEnumConstants()) {
            axisNamesByName.put(name.toString(), name);
        }
        for (NodeType type : NodeType.class.getEnumConstants()) {
            nodeTypesByName.put(type.toString(), type);
        }
    }

    /**
     * Returns null for any text that is not an axis keyword, which isAxisName turns into false.
     */
    static AxisName getAxisName(String name) {
        return axisNamesByName.get(name);
    }

    /**
     * Returns null for any text that is not a node-type keyword, e.g. "element" gives null while
     * "text" gives TEXT.
     */
    static NodeType getNodeType(String name) {
        return nodeTypesByName.get(name);
    }

    /**
     * Lets the grammar decide whether a name token followed by an axis separator is an axis,
     * without handling the enum.
     */
    static boolean isAxisName(String name) {
        return getAxisName(name) != null;
    }

    /**
     * Lets the grammar tell a node-type test such as comment() apart from a function call with the
     * same shape.
     */
    static boolean isNodeType(String name) {
        return getNodeType(name) != null;
    }

    /**
     * Accumulates names in the order the factory methods are called; duplicates are kept, so a
     * name used twice in an expression appears twice.
     */
    private final List<QName> collectedNames = new FastList();

    /**
     * Passes the token stream and shared recognizer state straight to the ANTLR base class; no
     * other setup happens here.
     */
    AbstractXPathParser(TokenStream input, RecognizerSharedState state) {
        super(input, state);
    }

    /**
     * Returns the live list itself, so later factory calls keep extending what an earlier caller
     * received.
     */
    public List<QName> getNames() {
        return collectedNames;
    }

    /**
     * Maps a parsed call onto a built-in evaluator or a UserFunction and records its value type in
     * resultType; usesPosition is set only for position(). Anything not matched, or a built-in
     * called with the wrong number of arguments, becomes a UserFunction of UNKNOWN type.
     */
    XPathEvaluator createFunctionCall(QName functionName, List<XPathEvaluator> arguments,
                                      ResultType resultType, BoolWrap usesPosition) {
        XPathEvaluator function = null;
        int argumentCount = arguments.size();
        // A non-empty prefix always means a user function, even for a name like foo:count, and
        // only this branch adds the function name to collectedNames.
        if (functionName.getPrefix().length() != 0) {
            function = new UserFunction(functionName, arguments);
            resultType.setConstant(false);
            resultType.setValue(XPathResult.UNKNOWN);
            collectedNames.add(functionName);
            return function;
        }
        // Dispatching on the first character limits each name to a few string comparisons; a name
        // whose first letter has no case, or matches no comparison, leaves function null.
        String localPart = functionName.getLocalPart();
        try {
            // Wrong argument counts are signalled by XPathException from the helpers; the catch
            // below turns that code into a UserFunction, so for example boolean() with no
            // arguments never fails the parse.
            switch (localPart.charAt(0)) {
                case 'b':
                    if ("boolean".equals(localPart)) {
                        function = new BooleanVal(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.BOOLEAN);
                    }
                    break;
                case 'c':
                    if ("ceiling".equals(localPart)) {
                        function = new Ceiling(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NUMBER);
                    } else if ("concat".equals(localPart)) {
                        // concat takes two or more arguments, so checkArgCount cannot be used;
                        // concat('a') throws here and falls back to a UserFunction.
                        if (argumentCount < 2)
                            throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", localPart);
                        resultType.setValue(XPathResult.STRING);
                        function = new Concat(arguments);
                    } else if ("contains".equals(localPart)) {
                        // The count is checked before setValue, so a failed check never leaves
                        // BOOLEAN in resultType; the catch then writes UNKNOWN anyway.
                        checkArgCount(2, argumentCount, localPart);
                        resultType.setValue(XPathResult.BOOLEAN);
                        function = new Contains(arguments.get(0), arguments.get(1));
                    } else if ("count".equals(localPart)) {
                        function = new Count(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NUMBER);
                    }
                    break;
                case 'f':
                    if ("false".equals(localPart)) {
                        checkArgCount(0, argumentCount, localPart);
                        resultType.setValue(XPathResult.BOOLEAN);
                        function = new FalseVal();
                    } else if ("floor".equals(localPart)) {
                        function = new Floor(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NUMBER);
                    }
                    break;
                case 'i':
                    if ("id".equals(localPart)) {
                        function = new IDGetter(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NODESET);
                    }
                    break;
                case 'l':
                    if ("lang".equals(localPart)) {
                        function = new Lang(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.BOOLEAN);
                        // lang() tests the context node, so its result varies per node and the
                        // expression is marked non-constant.
                        resultType.setConstant(false);
                    } else if ("last".equals(localPart)) {
                        checkArgCount(0, argumentCount, localPart);
                        resultType.setValue(XPathResult.NUMBER);
                        // last() depends on the context size, so the surrounding predicate cannot
                        // be treated as a constant.
                        resultType.setConstant(false);
                        function = new Last();
                    } else if ("local-name".equals(localPart)) {
                        // local-name, name, namespace-uri, normalize-space, number, string and
                        // string-length accept zero or one argument; with zero,
                        // getOptionalArgument passes null and clears the constant flag.
                        function = new LocalName(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.STRING);
                    }
                    break;
                case 'n':
                    if ("name".equals(localPart)) {
                        function = new Name(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.STRING);
                    } else if ("namespace-uri".equals(localPart)) {
                        function = new NamespaceUri(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.STRING);
                    } else if ("normalize-space".equals(localPart)) {
                        function = new NormalizeSpace(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.STRING);
                    } else if ("not".equals(localPart)) {
                        function = new Not(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.BOOLEAN);
                    } else if ("number".equals(localPart)) {
                        function = new NumberVal(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.NUMBER);
                    }
                    break;
                case 'p':
                    if ("position".equals(localPart)) {
                        checkArgCount(0, argumentCount, localPart);
                        resultType.setValue(XPathResult.NUMBER);
                        // position() varies with the context position; the BoolWrap lets the
                        // caller see that the enclosing expression reads the position.
                        resultType.setConstant(false);
                        usesPosition.setValue(true);
                        function = new Position();
                    }
                    break;
                case 'r':
                    if ("round".equals(localPart)) {
                        function = new Round(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NUMBER);
                    }
                    break;
                case 's':
                    if ("starts-with".equals(localPart)) {
                        checkArgCount(2, argumentCount, localPart);
                        resultType.setValue(XPathResult.BOOLEAN);
                        function =
                                new StartsWith(arguments.get(0), arguments.get(1));
                    } else if ("string".equals(localPart)) {
                        function = new StringVal(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.STRING);
                    } else if ("string-length".equals(localPart)) {
                        function = new StringLength(getOptionalArgument(arguments, localPart, resultType));
                        resultType.setValue(XPathResult.NUMBER);
                    } else if ("substring".equals(localPart)) {
                        // substring accepts two or three arguments; any other count raises the
                        // same error the helpers use, which the catch turns into a UserFunction.
                        if (argumentCount < 2 || argumentCount > 3)
                            throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", localPart);
                        resultType.setValue(XPathResult.STRING);
                        // A null length stands for the two-argument form, e.g. substring('abcde',
                        // 2) passes null, while substring('abcde', 2, 3) passes the third
                        // evaluator.
                        XPathEvaluator length =
                                argumentCount == 2 ? null : arguments.get(2);
                        function = new Substring(arguments.get(0), arguments.get(1), length);
                    } else if ("substring-after".equals(localPart)) {
                        checkArgCount(2, argumentCount, localPart);
                        resultType.setValue(XPathResult.STRING);
                        // The boolean picks the variant: false here for substring-after, true
                        // below for substring-before, both sharing one evaluator class.
                        function = new SubstringBeforeAfter(arguments.get(0), arguments.get(1), false);
                    } else if ("substring-before".equals(localPart)) {
                        checkArgCount(2, argumentCount, localPart);
                        resultType.setValue(XPathResult.STRING);
                        function = new SubstringBeforeAfter(arguments.get(0), arguments.get(1), true);
                    } else if ("sum".equals(localPart)) {
                        function = new Sum(getSingleArgument(arguments, localPart));
                        resultType.setValue(XPathResult.NUMBER);
                    }
                    break;
                case 't':
                    if ("translate".equals(localPart)) {
                        // translate is the only built-in here that requires exactly three
                        // arguments.
                        checkArgCount(3, argumentCount, localPart);
                        resultType.setValue(XPathResult.STRING);
                        function = new Translate(arguments.get(0), arguments.get(1), arguments.get(2));
                    } else if ("true".equals(localPart)) {
                        checkArgCount(0, argumentCount, localPart);
                        resultType.setValue(XPathResult.BOOLEAN);
                        function = new TrueVal();
                    }
            }
        } catch (XPathException e) {
            // Only argument-count errors are absorbed; any other XPathException code propagates to
            // the caller unchanged.
            if (e.getErrorCode() == XPathException.WRONG_NUMBER_OF_ARGS) {
                function = new UserFunction(functionName, arguments);
                resultType.setConstant(false);
                resultType.setValue(XPathResult.UNKNOWN);
            } else {
                throw e;
            }
        }
        // Covers unprefixed names that matched no built-in, e.g. foo(1) becomes a UserFunction of
        // UNKNOWN, non-constant type; unlike the prefixed path, its name is not collected.
        if (function == null) {
            function = new UserFunction(functionName, arguments);
            resultType.setConstant(false);
            resultType.setValue(XPathResult.UNKNOWN);
        }
        return function;
    }

    /**
     * Builds a step with a name test, e.g. child::title gives a ChildNameAxis for that QName; the
     * name is recorded after the node set is built, so the default-branch exception records
     * nothing.
     */
    NodeSetImpl createNameAxis(AxisName axisName, QName name) {
        NodeSetImpl nodeSet;
        switch (axisName) {
            case ANCESTOR:
                nodeSet = new AncestorNameAxis(name);
                break;
            case ANCESTOR_OR_SELF:
                nodeSet = new AncestorOrSelfNameAxis(name);
                break;
            case ATTRIBUTE:
                nodeSet = new AttributeNameAxis(name);
                break;
            case CHILD:
                nodeSet = new ChildNameAxis(name);
                break;
            case DESCENDANT:
                nodeSet = new DescendantNameAxis(name);
                break;
            case DESCENDANT_OR_SELF:
                nodeSet = new DescendantOrSelfNameAxis(name);
                break;
            case FOLLOWING:
                nodeSet = new FollowingNameAxis(name);
                break;
            case FOLLOWING_SIBLING:
                nodeSet = new FollowingSiblingNameAxis(name);
                break;
            case NAMESPACE:
                nodeSet = new NameSpaceNameAxis(name);
                break;
            case PARENT:
                nodeSet = new ParentNameAxis(name);
                break;
            case PRECEDING:
                nodeSet = new PrecedingNameAxis(name);
                break;
            case PRECEDING_SIBLING:
                nodeSet = new PrecedingSiblingNameAxis(name);
                break;
            case SELF:
                nodeSet = new SelfNameAxis(name);
                break;
            default:
                throw new XPathException(XPathException.INTERNAL_ERROR, unknownAxisMessage);
        }
        collectedNames.add(name);
        return nodeSet;
    }

    /**
     * Builds a step whose test is a namespace prefix form such as child::p:*; the QName is
     * recorded for every axis, including the namespace axis.
     */
    NodeSetImpl createNameSpaceAxis(AxisName axisName, QName nameSpace) {
        NodeSetImpl nodeSet;
        switch (axisName) {
            case ANCESTOR:
                nodeSet = new AncestorNameSpaceAxis(nameSpace);
                break;
            case ANCESTOR_OR_SELF:
                nodeSet = new AncestorOrSelfNameSpaceAxis(nameSpace);
                break;
            case ATTRIBUTE:
                nodeSet = new AttributeNameSpaceAxis(nameSpace);
                break;
            case CHILD:
                nodeSet = new ChildNameSpaceAxis(nameSpace);
                break;
            case DESCENDANT:
                nodeSet = new DescendantNameSpaceAxis(nameSpace);
                break;
            case DESCENDANT_OR_SELF:
                nodeSet = new DescendantOrSelfNameSpaceAxis(nameSpace);
                break;
            case FOLLOWING:
                nodeSet = new FollowingNameSpaceAxis(nameSpace);
                break;
            case FOLLOWING_SIBLING:
                nodeSet = new FollowingSiblingNameSpaceAxis(nameSpace);
                break;
            case NAMESPACE:
                // This test on the namespace axis is answered with an empty node set rather than a
                // namespace-specific axis class.
                nodeSet = new EmptyNodeSet();
                break;
            case PARENT:
                nodeSet = new ParentNameSpaceAxis(nameSpace);
                break;
            case PRECEDING:
                nodeSet = new PrecedingNameSpaceAxis(nameSpace);
                break;
            case PRECEDING_SIBLING:
                nodeSet = new PrecedingSiblingNameSpaceAxis(nameSpace);
                break;
            case SELF:
                nodeSet = new SelfNameSpaceAxis(nameSpace);
                break;
            default:
                throw new XPathException(XPathException.INTERNAL_ERROR, unknownAxisMessage);
        }
        collectedNames.add(nameSpace);
        return nodeSet;
    }

    /**
     * Builds a processing-instruction() step; focus is passed unchanged to the chosen axis class.
     */
    NodeSetImpl createPiAxis(AxisName axisName, String focus) {
        switch (axisName) {
            case ANCESTOR:
            case ATTRIBUTE:
            case NAMESPACE:
            case PARENT:
                // These four axes get an empty node set instead of a PI axis class.
                return new EmptyNodeSet();
            case ANCESTOR_OR_SELF:
            // ancestor-or-self shares the self variant, so for a processing-instruction test only
            // the context node itself is examined on that axis.
            case SELF:
                return new SelfPIAxis(focus);
            case CHILD:
                return new ChildPIAxis(focus);
            case DESCENDANT:
                return new DescendantPIAxis(focus);
            case DESCENDANT_OR_SELF:
                return new DescendantOrSelfPIAxis(focus);
            case FOLLOWING:
                return new FollowingPIAxis(focus);
            case FOLLOWING_SIBLING:
                return new FollowingSiblingPIAxis(focus);
            case PRECEDING:
                return new PrecedingPIAxis(focus);
            case PRECEDING_SIBLING:
                return new PrecedingSiblingPIAxis(focus);
            default:
                throw new XPathException(XPathException.INTERNAL_ERROR, unknownAxisMessage);
        }
    }

    /**
     * Picks the predicate node set from the predicate's type and constancy. Number is tested
     * first: [2] (NUMBER, constant) gives ConstantNumberPredicateNodeSet and [last()] (NUMBER,
     * non-constant) gives DependentNumberPredicateNodeSet. Otherwise a constant result gives
     * ConstantOther, UNKNOWN gives UnknownPredicateNodeSet, and anything else, such as [position()
     * > 1], gives DependentOther.
     */
    NodeSetImpl createPredicateResult(ResultType resultType,
                                      XPathEvaluator predicate, NodeSetImpl nodeSet, boolean filterReverses) {
        short resultTypeValue = resultType.getValue();
        if (resultTypeValue == XPathResult.NUMBER) {
            if (resultType.isConstant()) {
                return new ConstantNumberPredicateNodeSet(predicate, nodeSet);
            } else {
                return new DependentNumberPredicateNodeSet(predicate, nodeSet);
            }
        } else {
            // filterReverses reaches only the two Other variants; the number and unknown variants
            // do not receive it.
            if (resultType.isConstant()) {
                return new ConstantOtherPredicateNodeSet(predicate, nodeSet, filterReverses);
            } else if (resultTypeValue == XPathResult.UNKNOWN) {
                return new UnknownPredicateNodeSet(predicate, nodeSet);
            } else {
                return new DependentOtherPredicateNodeSet(predicate, nodeSet, filterReverses);
            }
        }
    }

    /**
     * Turns a node-type test into a step: comment(), text() and processing-instruction() map to
     * the short codes 8, 3 and 7 for the private overload below, while node() reuses the axis's
     * node() prototype.
     */
    NodeSetImpl createTypeAxis(AxisName axisName, NodeType nodeTestType) {
        switch (nodeTestType) {
            case COMMENT:
                return createTypeAxis(axisName, (short) 8);
            case TEXT:
                return createTypeAxis(axisName, (short) 3);
            case PROCESSING_INSTRUCTION:
                return createTypeAxis(axisName, (short) 7);
            case NODE:
                return axisName.createNodeAxis();
            default:
                throw new XPathException(XPathException.INTERNAL_ERROR, "Unknown node type");
        }
    }

    /**
     * Records the variable's QName in collectedNames before wrapping it, so getNames lists
     * variables alongside other names.
     */
    VariableReference createVariableReference(QName variableName) {
        collectedNames.add(variableName);
        return new VariableReference(variableName);
    }

    /**
     * Requires an exact count; callers with a range of valid counts (concat, substring) do their
     * own comparison instead.
     */
    private void checkArgCount(int expectedCount, int argCount, String functionName) {
        if (argCount != expectedCount) {
            throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", functionName);
        }
    }

    /**
     * Maps an axis and a short node-type code to a type-filtered node set; only the attribute and
     * namespace axes check the code, and they yield an empty set when it does not match.
     */
    private NodeSetImpl createTypeAxis(AxisName axisName, short nodeType) {
        NodeSetImpl nodeSet;
        switch (axisName) {
            case ANCESTOR:
                nodeSet = new AncestorTypeAxis(nodeType);
                break;
            case ANCESTOR_OR_SELF:
                nodeSet = new AncestorOrSelfTypeAxis(nodeType);
                break;
            case ATTRIBUTE:
                // The attribute axis accepts only type code 2 and returns an empty node set for
                // any other code.
                if (nodeType == 2)
                    nodeSet = new AttributeNodeAxis();
                else
                    nodeSet = new EmptyNodeSet();
                break;
            case CHILD:
                nodeSet = new ChildTypeAxis(nodeType);
                break;
            case DESCENDANT:
                nodeSet = new DescendantTypeAxis(nodeType);
                break;
            case DESCENDANT_OR_SELF:
                nodeSet = new DescendantOrSelfTypeAxis(nodeType);
                break;
            case FOLLOWING:
                nodeSet = new FollowingTypeAxis(nodeType);
                break;
            case FOLLOWING_SIBLING:
                nodeSet = new FollowingSiblingTypeAxis(nodeType);
                break;
            case NAMESPACE:
                // The namespace axis returns all namespace nodes only when the code equals
                // NamespaceNode.NAMESPACE_NODE, otherwise an empty set.
                if (nodeType == NamespaceNode.NAMESPACE_NODE)
                    nodeSet = new NameSpaceNodeAxis();
                else
                    nodeSet = new EmptyNodeSet();
                break;
            case PARENT:
                nodeSet = new ParentTypeAxis(nodeType);
                break;
            case PRECEDING:
                nodeSet = new PrecedingTypeAxis(nodeType);
                break;
            case PRECEDING_SIBLING:
                nodeSet = new PrecedingSiblingTypeAxis(nodeType);
                break;
            case SELF:
                nodeSet = new SelfTypeAxis(nodeType);
                break;
            default:
                throw new XPathException(XPathException.INTERNAL_ERROR, unknownAxisMessage);
        }
        return nodeSet;
    }

    /**
     * Returns the argument when exactly one is given; zero or two or more arguments raise the
     * argument-count error that createFunctionCall catches.
     */
    private XPathEvaluator getSingleArgument(List<XPathEvaluator> arguments, String functionName) {
        if (arguments.size() == 1)
            return arguments.get(0);
        throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", functionName);
    }

    /**
     * Returns null for zero arguments, the argument itself for one, and throws for two or more;
     * the zero case also mutates resultType.
     */
    private XPathEvaluator getOptionalArgument(List<XPathEvaluator> arguments, String functionName, ResultType resultType) {
        int count = arguments.size();
        // With no argument these functions act on the context node, e.g. string() differs per
        // node, so the result can no longer be treated as constant.
        if (count == 0) {
            resultType.setConstant(false);
            return null;
        } else if (count == 1) {
            return arguments.get(0);
        }
        throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS, "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS", functionName);
    }
}
