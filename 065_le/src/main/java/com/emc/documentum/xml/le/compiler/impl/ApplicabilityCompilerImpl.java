/*
 * Compiles S1000D applicability markup into Applicability objects and remembers them by id for the
 * life of this compiler instance. A node either points to an applicability element elsewhere in
 * its document through a reference attribute, or nests one as a child. Both paths end in
 * compileApplicability, which compiles the inner expression through the shared expression compiler
 * and stores the result in the id cache. Only reference lookups read the cache, so a referenced
 * applicability compiled once is reused by later references to the same id.
 */
package com.emc.documentum.xml.le.compiler.impl;

import static com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary.S1000D;

import com.emc.documentum.xml.le.engine.process.expr.BooleanValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.impl.ApplicabilityImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Compiles applicability elements and caches them by id.
 */
public final class ApplicabilityCompilerImpl extends AbstractSubCompilerImpl
        implements ApplicabilityCompiler {
    private static final Logger LOGGER = Logger.getLogger(ApplicabilityCompilerImpl.class);

    /**
     * Cache from applicability id to its compiled model; it is filled by createApplicability and
     * read only by findApplicability, and it is never cleared.
     */
    private final Map<String, Applicability> applicMap = CollectionUtil.map();

    private ApplicabilityCompilerImpl(
            TopCompiler topCompiler) {
        super(topCompiler);
    }

    public static ApplicabilityCompiler newInstance(
            TopCompiler topCompiler) {
        return new ApplicabilityCompilerImpl(topCompiler);
    }

    /**
     * Returns null when the node has neither a reference attribute nor an applic child, which
     * callers pass on as "no applicability".
     */
    @Override
    public Applicability compileNodeApplicability(
            Element nodeElt) throws ProcessException {
        LOGGER.debug("Compiling applicability for node: " + XmlUtil.getQName(nodeElt));
        // The reference attribute wins: a node that has both the attribute and an applic child is
        // compiled from the referenced element and the child is ignored.
        if ( // if node contains applicability attribute...
                XmlUtil.hasAttribute(nodeElt, S1000D.ATTR_REFAPPLIC)) {
            LOGGER.debug("Found refapplic attribute");
            // Node contains applicability attribute - the actual
            // applicability element
            // should be in the document, within a content element.
            return findApplicability(nodeElt, XmlUtil.getAttribute(nodeElt, S1000D.ATTR_REFAPPLIC));
        } else {
            // node may have S1000D.ELT_APPLIC child - compile in that case
            Element appElt = XmlUtil.getChildElementByName(nodeElt, S1000D.ELT_APPLIC);
            if (appElt == null) {
                LOGGER.debug("No applicability found");
                return null;
            } else {
                LOGGER.debug("Found <applic> element");
                // A nested applic element does not consult the cache, but if it carries an id its
                // result is stored there and later references can reuse it.
                return compileApplicability(appElt);
            }
        }
    }

    /**
     * The applicability id comes from the element's id attribute and may be empty, in which case
     * the result is compiled but not cached.
     */
    @Override
    public Applicability compileApplicability(
            Element appElt) throws ProcessException {
        LOGGER.debug("Compiling applicability");
        Element exprElt = XmlUtil.getChildElementByName(appElt,
                S1000D.ELT_EXPRESSION);
        String id = XmlUtil.getAttribute(appElt, S1000D.ATTR_ID);
        // An applic without an expression child is accepted and treated as always applicable by
        // using the constant TRUE expression.
        if (exprElt == null) {
            LOGGER.warning("Found <applic> without <expression> - using TRUE as expression");
            return createApplicability(id, BooleanValueExpression.TRUE_EXPR, appElt);
        } else {
            Expression expr = getExpressionCompiler().compileExpression(exprElt);
            Applicability applicability = createApplicability(id, expr, appElt);
            LOGGER.debug("Applicability compiled - expression: " + expr);
            return applicability;
        }
    }

    /**
     * Finds the Applicability for the specified applicability id within the
     * document of the specified node element.
     *
     * @param nodeElt
     *            The node element in the DataModule element tree.
     * @param applicId
     *            The applicability id.
     * @return The corresponding {@link Applicability}, from the cache if
     *         already compiled.
     */
    private Applicability findApplicability(
            Element nodeElt,
            String applicId) throws ProcessException {
        // A cache hit skips both the document lookup and the recompilation, so two nodes
        // referencing the same id share one Applicability instance.
        Applicability cachedApplicability = applicMap.get(applicId);
        if (cachedApplicability != null) {
            LOGGER.debug("Applicability found in cache: " + applicId);
            return cachedApplicability;
        }
        Document doc = nodeElt.getOwnerDocument();

        // The id is resolved against the document that owns the node, so the referenced applic
        // element must be in the same DOM document.
        Element appElt = XmlUtil.getElementById(doc, applicId);

        return compileApplicability(appElt);
    }

    private Applicability createApplicability(
            String id,
            Expression expr,
            Element appElt) throws ProcessException {
        Applicability applicability = new ApplicabilityImpl(id, expr, appElt);
        // Entries are keyed by id, so a later compile of an element with the same id replaces the
        // earlier entry; for example, compiling two applic elements both with id "a1" leaves the
        // second one cached.
        if (!Util.isEmpty(id)) {
            applicMap.put(id, applicability);
        }
        return applicability;
    }
}
