/*
 * Checks how DqlWhereClauseTranslator turns a collection filter expression into a DQL where
 * clause. Boolean operators are upper-cased, != becomes <>, and double-quoted strings become
 * single-quoted. List equality becomes IN, a .item suffix becomes ANY, and ISO dates become
 * DATE(...) in UTC. The functions map to LIKE, BETWEEN and TYPE. Inputs that DQL cannot express,
 * or that do not parse, must throw IllegalArgumentException, which assertRejected checks.
 */
package com.emc.documentum.rest.filter.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The filter= expression of the collections, translated to a DQL where clause.
 */
public class DqlWhereClauseTranslatorTest {
    private final DqlWhereClauseTranslator translator = new DqlWhereClauseTranslator();

    private String dql(String filter) {
        return translator.translate(filter);
    }

    @Test
    public void translatesComparisonsAndBooleanOperators() {
        assertEquals("r_object_type = 'dm_document'", dql("r_object_type = 'dm_document'"));
        // Parentheses carry through; and, or and not become AND, OR and NOT, != becomes <>, and
        // the double-quoted "x" becomes 'x'.
        assertEquals("a = 1 AND (b <> 'x' OR NOT c < -2.5)", dql("a = 1 and (b != \"x\" or not c < -2.5)"));
        // The input needs no spaces around operators; the output adds them and keeps OR before AND
        // without adding parentheses.
        assertEquals("a = true OR b >= 3 AND c <= 4", dql("a=true OR b>=3 AND c<=4"));
    }

    @Test
    public void emptyFilterGivesEmptyClause() {
        // null and the empty string both give an empty clause, not an error.
        assertEquals("", dql(null));
        assertEquals("", dql(""));
    }

    @Test
    public void escapesQuotesAndQuotesReservedWords() {
        // A doubled quote inside a literal stays doubled in the output.
        assertEquals("object_name = 'O''Brien'", dql("object_name = 'O''Brien'"));
        // owner is put in double quotes as an identifier, while object_name stays bare, so only
        // some attribute names are quoted.
        assertEquals("\"owner\" = 'me'", dql("owner = 'me'"));
    }

    @Test
    public void valueListBecomesIn() {
        // Equality with a parenthesised list becomes IN, keeping the values in order.
        assertEquals("r_object_type IN ('a', 'b')", dql("r_object_type = ('a', 'b')"));
    }

    @Test
    public void repeatingAttributeItemBecomesAny() {
        // The .item suffix on a repeating attribute becomes an ANY prefix.
        assertEquals("ANY keywords = 'k'", dql("keywords.item = 'k'"));
    }

    @Test
    public void datesBecomeUtcDqlDates() {
        // The offset is taken away: 10:00 at +02:00 is 08:00 UTC, written with the hh:mi:ss
        // pattern.
        assertEquals("r_creation_date > DATE('2015/03/01 08:00:00 utc', 'yyyy/mm/dd hh:mi:ss')",
                dql("r_creation_date > '2015-03-01T10:00:00+02:00'"));
        // A date without a time gets the date-only pattern, and its double quotes are dropped.
        assertEquals("r_creation_date < DATE('2015/03/01 utc', 'yyyy/mm/dd')", dql("r_creation_date < \"2015-03-01\""));
    }

    @Test
    public void translatesFunctions() {
        assertEquals("object_name LIKE 'ab%'", dql("starts-with(object_name, 'ab')"));
        // An underscore is a LIKE wildcard, so it is escaped with a backslash and an ESCAPE clause
        // is added; 'ab' in the line above needs neither.
        assertEquals("object_name LIKE 'a\\_b%' ESCAPE '\\'", dql("starts-with(object_name, 'a_b')"));
        assertEquals("title LIKE '%x%'", dql("contains(title, 'x')"));
        assertEquals("r_content_size BETWEEN 1 AND 10", dql("between(r_content_size, 1, 10)"));
        assertEquals("TYPE(dm_document)", dql("type(dm_document)"));
        assertEquals("upper(object_name) = 'AB'", dql("upper(object_name) = 'AB'"));
        // Functions nest: upper stays inside the LIKE that starts-with produces.
        assertEquals("upper(object_name) LIKE 'A%'", dql("starts-with(upper(object_name), 'A')"));
    }

    @Test
    public void rejectsWhatDqlCannotSay() {
        // A list is rejected next to > ; only = turns a list into IN.
        assertRejected("a > ('x', 'y')");
        // More than one dot is rejected, and a.first shows that the suffix must be item.
        assertRejected("a.b.c = 1");
        assertRejected("a.first = 1");
        assertRejected("exists(a)");
        // starts-with needs an attribute as its first argument, not a literal.
        assertRejected("starts-with('a', 'b')");
        // type takes exactly one argument.
        assertRejected("type(a, b)");
        assertRejected("lower2(a) = 'x'");
    }

    @Test
    public void rejectsMalformedExpressions() {
        assertRejected("a = ");
        assertRejected("a = 'x' and");
        assertRejected("a # 1");
        assertRejected("(a = 1");
    }

    private void assertRejected(String filter) {
        try {
            String dql = dql(filter);
            // Reached only if translate returned; the message shows the DQL it produced.
            fail(filter + " gave " + dql);
        } catch (IllegalArgumentException expected) {
            // rejected
        }
    }
}
