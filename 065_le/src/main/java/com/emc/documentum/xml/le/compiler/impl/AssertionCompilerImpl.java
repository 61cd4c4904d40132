/*
 * Builds Assertion models from S1000D assertion markup. Each assertion element must hold a
 * variable reference and an expression; both are compiled by the shared expression compiler and
 * paired into an AssertionImpl. compileAssertions collects every child of a given element name and
 * compiles each in document order through compileAssertion.
 */
package com.emc.documentum.xml.le.compiler.impl;

import static com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary.S1000D;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.impl.AssertionImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public final class AssertionCompilerImpl extends AbstractSubCompilerImpl
        implements AssertionCompiler {
    private static final Logger LOGGER = Logger.getLogger(AssertionCompilerImpl.class);

    private AssertionCompilerImpl(
            TopCompiler topCompiler) {
        super(topCompiler);
    }

    public static AssertionCompiler newInstance(
            TopCompiler topCompiler) {
        return new AssertionCompilerImpl(topCompiler);
    }

    /**
     * The element name is supplied by the caller, so the same method serves any parent whose
     * assertion children use a different tag.
     */
    @Override
    public List<Assertion> compileAssertions(
            Element elt,
            QName assertionEltName) throws ProcessException {
        LOGGER.debug("Compiling assertions");
        List<Element> chElts = XmlUtil.getChildElementsByName(elt, assertionEltName);
        // No matching children yields null rather than an empty list, so callers must null-check
        // the result.
        if (chElts == null || chElts.isEmpty()) {
            return null;
        } else {
            List<Assertion> assertions = CollectionUtil.list();
            // Assertions are compiled and added in child order; an exception from any one stops
            // the loop and nothing is returned.
            for (Element assElt : chElts) {
                LOGGER.debug("Found element: " + assertionEltName);
                Assertion ass = compileAssertion(assElt);
                assertions.add(ass);
                LOGGER.debug("Adding assertion: " + ass);
            }
            return assertions;
        }
    }

    @Override
    public Assertion compileAssertion(
            Element assElt) throws ProcessException {
        // Both children are fetched through the required-child lookup, and the variable reference
        // is compiled before the expression.
        Element variableRefElt = XmlUtil.getRequiredChildElementByName(
                assElt, S1000D.ELT_VARIABLE_REF);
        Element exprElt = XmlUtil.getRequiredChildElementByName(
                assElt, S1000D.ELT_EXPRESSION);
        VariableRef variableRef = getExpressionCompiler().compileVariableRef(variableRefElt);
        Expression expression = getExpressionCompiler().compileExpression(exprElt);
        Assertion assertion = new AssertionImpl(variableRef, expression);
        LOGGER.debug("Compiled assertion - variable-ref: " + variableRef + " expression: " + expression);
        return assertion;
    }
}
