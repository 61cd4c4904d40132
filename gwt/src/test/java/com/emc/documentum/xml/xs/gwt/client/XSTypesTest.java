/*
 * Looks up each built-in simple type by name and parses text with getValue. getValue returns the
 * typed value, or null for text outside the type's lexical space. XFormsDatatypes adds the email
 * type and its own handling of empty text on top of these.
 */
package com.emc.documentum.xml.xs.gwt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.XFormsDatatypes;
import com.emc.documentum.xml.xs.gwt.client.primitive.Duration;

import org.junit.Test;

/**
 * The lexical rules of the built-in simple types, looked up by name as the model's type
 * property does.
 */
public class XSTypesTest {
    private static Object value(String type, String text) {
        // Invalid text shows up as a null result rather than an exception, which is why the
        // negative cases use assertNull.
        return XSAnySimpleType.get(type).getValue(text);
    }

    @Test
    public void numbersFollowTheirLexicalSpaces() {
        assertEquals(1.5, value("decimal", "+1.5"));
        assertEquals(0.5, value("decimal", ".5"));
        assertNull("no exponent in decimal", value("decimal", "1e3"));
        assertNull(value("decimal", "1.2.3"));
        // The expected values are boxed, so integer must return an Integer 5, while decimal
        // returns a Double such as 1.5.
        assertEquals(5, value("integer", "+5"));
        assertNull(value("integer", "5.0"));
        assertNull("below nonNegativeInteger", value("nonNegativeInteger", "-1"));
        // Only the spelling INF is accepted; Java's own "Infinity" spelling is rejected.
        assertEquals(Double.POSITIVE_INFINITY, value("double", "INF"));
        assertNull(value("double", "Infinity"));
    }

    @Test
    public void negativeInfinityIsADoubleAndAFloat() {
        assertEquals(Double.NEGATIVE_INFINITY, value("double", "-INF"));
        assertEquals(Float.NEGATIVE_INFINITY, value("float", "-INF"));
    }

    @Test
    public void unsignedLongEndsAtItsMaximum() {
        // Both strings round to the same double, 2^64, so accepting the first and rejecting the
        // second shows that the range is checked more finely than the double value.
        assertEquals(18446744073709551615.0, value("unsignedLong", "18446744073709551615"));
        assertNull(value("unsignedLong", "18446744073709551616"));
    }

    @Test
    public void booleansAndBinariesFollowTheirLexicalSpaces() {
        assertEquals(Boolean.TRUE, value("boolean", "1"));
        // Surrounding spaces are collapsed before matching, so " false " parses. "yes" is not in
        // the lexical space.
        assertEquals(Boolean.FALSE, value("boolean", " false "));
        assertNull(value("boolean", "yes"));
        assertEquals("QUJD", value("base64Binary", "QUJD"));
        assertEquals("QQ==", value("base64Binary", "QQ=="));
        // Base64 text has to come in complete four-character groups, and "=" may appear only in
        // the final group.
        assertNull("not a whole group", value("base64Binary", "QUJ"));
        assertNull("padding only at the end", value("base64Binary", "Q===QUJD"));
        assertNull("odd number of digits", value("hexBinary", "0aF"));
    }

    @Test
    public void namesFollowTheXmlNameRules() {
        assertEquals("a:b", value("QName", "a:b"));
        assertNull(value("QName", "a:b:c"));
        assertNull(value("NCName", "a:b"));
        assertEquals("-x", value("NMTOKEN", "-x"));
        assertNull("a name cannot start with '-'", value("Name", "-x"));
    }

    @Test
    public void durationsCarryTheirSignIntoEachComponent() {
        // A leading minus applies to every component, so each getter returns a negative value,
        // including the fractional seconds, -6.5.
        Duration d = (Duration) value("duration", "-P1Y2M3DT4H5M6.5S");
        assertEquals(-1, d.getYears());
        assertEquals(-2, d.getMonths());
        assertEquals(-3, d.getDays());
        assertEquals(-4, d.getHours());
        assertEquals(-5, d.getMinutes());
        assertEquals(-6.5, d.getSeconds(), 0);
        assertNull("a designator is needed", value("duration", "P"));
        assertNull("a negative component", value("duration", "P-1D"));
    }

    @Test
    public void durationsRejectASignAloneAndTextAfterTheLastDesignator() {
        // A lone sign has no P at all, and the "x" after the Y designator is not a
        // number-designator pair.
        assertNull(value("duration", "-"));
        assertNull(value("duration", "P1Yx"));
    }

    @Test
    public void xformsTypesAddEmailAndEmptyDefaults() {
        // email exists only in XFormsDatatypes. Empty text is accepted, while a missing domain,
        // doubled dots and a space are each rejected.
        XSAnySimpleType email = XFormsDatatypes.get("email");
        assertEquals("a.b@example.org", email.getValue("a.b@example.org"));
        assertEquals("", email.getValue(""));
        assertNull(email.getValue("a@"));
        assertNull(email.getValue("a..b@example.org"));
        assertNull(email.getValue("a b@example.org"));
        // assertSame shows that empty text for the XForms boolean yields the shared Boolean.FALSE
        // constant, not null.
        assertSame(Boolean.FALSE, XFormsDatatypes.get("boolean").getValue(""));
    }
}
