/*
 * Evaluates XPath 1.0 expressions through XPathUtil against small namespace-aware DOM documents
 * and checks their string or effective boolean value. str and bool pass the document as context,
 * an empty DynamicNamespaceContext and version 1.0. One test uses the longer overload that also
 * supplies variables, context position and context size. Each test pins one XPath 1.0 rule, such
 * as existential node-set comparison, number conversion, reverse-axis positions, id, lang or
 * string value.
 */
package com.emc.documentum.xml.xproc.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.XPathUtil;

import java.io.StringReader;
import java.util.Collections;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XPath 1.0 evaluation and comparison rules of the engine's XPath implementation.
 */
public class XPathRulesTest {

    private static Document doc(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * The namespace context is empty, so expressions here use no prefixes; namespaced elements are
     * reached with local-name() or positions.
     */
    private static String str(String xpath, Document doc) {
        return XPathUtil.evaluateXPath(xpath, doc, new DynamicNamespaceContext(), "1.0", null, null, false)
            .getStringValue();
    }

    private static boolean bool(String xpath, Document doc) {
        return XPathUtil.evaluateXPath(xpath, doc, new DynamicNamespaceContext(), "1.0", null, null, false)
            .getEffectiveBooleanValue();
    }

    @Test
    public void nodeSetComparisonsAreExistential() throws Exception {
        Document d = doc("<r><a>1</a><a>2</a></r>");
        // A node-set compares true when any of its nodes does, so over the values 1 and 2 both =
        // '1' and != '1' hold.
        assertTrue(bool("//a = '1'", d));
        assertTrue(bool("//a != '1'", d));
        assertTrue(bool("//a = 2", d));
        assertFalse(bool("//a = 3", d));
        assertTrue(bool("//a = //a[2]", d));
        // An empty node-set has no node to compare, so both = and != are false.
        assertFalse(bool("//none = //a", d));
        assertFalse(bool("//none != //a", d));
    }

    @Test
    public void booleanAndNumberConversions() throws Exception {
        Document d = doc("<r><a>x</a></r>");
        // An empty node-set converts to false, which equals false().
        assertTrue(bool("//none = false()", d));
        // 'x' converts to NaN, and NaN is unequal to everything, itself included.
        assertFalse(bool("number(//a) = number(//a)", d));
        assertTrue(bool("number(//a) != number(//a)", d));
        // The string '10' converts to the number 10 for the relational test.
        assertTrue(bool("'10' > 9", d));
        assertTrue(bool("1 < 2 and not(2 < 1)", d));
        assertEquals("0.5", str("1 div 2", d));
        assertEquals("NaN", str("number('a')", d));
    }

    @Test
    public void orEqualComparisonsWithAStringThatIsNoNumberAreFalse() throws Exception {
        Document d = doc("<r/>");
        // 'x' becomes NaN, and true() becomes 1 for <=, so both comparisons are against NaN and
        // give false.
        assertFalse(bool("1 >= 'x'", d));
        assertFalse(bool("true() <= 'x'", d));
    }

    @Test
    public void stringFunctionsAndPaths() throws Exception {
        Document d = doc("<r xmlns:q='urn:q'><q:a k='v'>  b  c </q:a><a/></r>");
        // Leading and trailing spaces go and the inner run collapses, turning "  b  c " into "b
        // c".
        assertEquals("b c", str("normalize-space(/r/*[1])", d));
        assertEquals("2", str("count(/r/*)", d));
        assertEquals("v", str("/r/*[local-name()='a'][1]/@k", d));
        assertEquals("BCD", str("translate('abc', 'abc', 'BCD')", d));
        assertEquals("ell", str("substring('hello', 2, 3)", d));
        assertEquals("urn:q", str("namespace-uri(/r/*[1])", d));
    }

    @Test
    public void positionLastAndVariablesFromContext() throws Exception {
        Document d = doc("<r/>");
        // Context position 2 and size 3 come from the arguments, and v is bound by a QName with no
        // namespace to "x".
        String result = XPathUtil.evaluateXPath("concat(position(), '/', last(), ':', $v)", d,
            new DynamicNamespaceContext(), Collections.singletonMap(new QName("v"), "x"), 2, 3,
            "1.0", null, null, false).getStringValue();
        assertEquals("2/3:x", result);
    }

    @Test
    public void reverseAxisPredicateCountsFromEachContextNode() throws Exception {
        Document d = doc("<r><a><b/></a><x><b/></x></r>");
        // [1] on the reverse ancestor axis is the nearest ancestor of each b, a and x, so count is
        // 2. name() takes the first node in document order, a.
        assertEquals("2", str("count(//b/ancestor::*[1])", d));
        assertEquals("a", str("name(//b/ancestor::*[1])", d));
    }

    @Test
    public void reverseAxisKeepsAxisPositionsAndStartsAtTheRoot() throws Exception {
        Document d = doc("<r><a><b><c/></b></a></r>");
        // For c the ancestors count b=1, a=2, r=3 along the axis. position()<3 keeps b and a, and
        // [1] then picks b. Without a predicate, name() takes r, first in document order.
        assertEquals("b", str("name(//c/ancestor::*[position() < 3][1])", d));
        assertEquals("r", str("name(//c/ancestor::*)", d));
    }

    @Test
    public void ancestorOrSelfNameTestEndsAtTheRoot() throws Exception {
        // Along ancestor-or-self of c only r matches the name test, so the count is 1.
        assertEquals("1", str("count(//c/ancestor-or-self::r)", doc("<r><c/></r>")));
    }

    @Test
    public void abbreviatedParentStepGivesEachParentOnce() throws Exception {
        // Both children share one parent, and the step returns it once: count 1.
        assertEquals("1", str("count(/r/*/..)", doc("<r><a/><b/></r>")));
    }

    @Test
    public void lastOfAFilteredStep() throws Exception {
        // [@k] keeps the first and third a, and last() applies within that filtered list, giving
        // k=3.
        assertEquals("3", str("/r/a[@k][last()]/@k", doc("<r><a k='1'/><a/><a k='3'/></r>")));
    }

    @Test
    public void idTakesEachNodeOfANodeSetAsOneId() throws Exception {
        Document d = doc("<r><i>a</i><i>b</i><e xml:id='a'/><e xml:id='b'/></r>");
        // Each node's string value is one ID, 'a' and 'b', which match two elements carrying
        // xml:id.
        assertEquals("2", str("count(id(/r/i))", d));
    }

    @Test
    public void nearestXmlLangDecides() throws Exception {
        Document d = doc("<r xml:lang='en'><a xml:lang='de'/><c/></r>");
        // The nearest xml:lang decides: a has de and fails en, while c inherits en from r.
        assertFalse(bool("/r/a[lang('en')]", d));
        assertTrue(bool("/r/c[lang('en')]", d));
    }

    @Test
    public void stringValueLeavesOutComments() throws Exception {
        // String value joins only the text descendants, so the comment's c is left out.
        assertEquals("xy", str("string(/r)", doc("<r>x<!--c-->y</r>")));
    }
}
