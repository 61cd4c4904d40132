/*
 * Lexes XPath strings through the lexer, a lookahead token source and the filter, in that order,
 * and compares the result as a list of type:text pairs. The types tested are therefore the ones
 * left after the filter has reclassified names and stars by their context.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Token;
import org.junit.Test;

/**
 * The token types the parser reads: names become operators, function names and node types by
 * their place, as XPath 1.0 section 3.7 says.
 */
public class XPathLexerTest {
    private static List<String> tokens(String expression) {
        XPathTokenFilter filter = new XPathTokenFilter(
                new TokenSourceWithLookahead(new XPathLexer(new ANTLRStringStream(expression))));
        List<String> names = new ArrayList<String>();
        // Reads up to EOF and leaves out tokens on the hidden channel, so the list holds only the
        // tokens that the parser is given.
        for (Token t = filter.nextToken(); t.getType() != Token.EOF; t = filter.nextToken()) {
            if (t.getChannel() != Token.HIDDEN_CHANNEL) {
                // tokenNames is indexed by token type, which gives the printed names such as
                // NCNAME.
                names.add(XPathParser.tokenNames[t.getType()] + ":" + t.getText());
            }
        }
        return names;
    }

    @Test
    public void namesAfterAnOperandAreOperators() {
        // The first div has no operand before it, so it stays a name. The second follows an
        // operand and becomes the operator. mod then follows an operator, so it is a name again.
        assertEquals("[NCNAME:div, DIV:div, NCNAME:mod]", tokens("div div mod").toString());
        // The same rule applies to "*": it becomes MULTIPLY only in the middle position, after an
        // operand.
        assertEquals("[STAR:*, MULTIPLY:*, STAR:*]", tokens("* * *").toString());
        assertEquals("[NCNAME:a, AND:and, NCNAME:b, OR:or, NCNAME:c]", tokens("a and b or c").toString());
    }

    @Test
    public void namesBeforeAParenthesisAreFunctionsOrNodeTypes() {
        assertEquals("[FUNCNAME:count, LPAREN:(, NODETYPE:node, LPAREN:(, RPAREN:), RPAREN:)]",
                tokens("count(node())").toString());
        assertEquals("[NCNAME:child, COLONCOLON:::, NODETYPE:text, LPAREN:(, RPAREN:)]",
                tokens("child::text()").toString());
    }

    @Test
    public void punctuationNumbersAndLiterals() {
        assertEquals("[SLASHSLASH://, AT:@, NCNAME:a-b.c, NE:!=, NUMBER:.5, UNION:|, DOLLAR:$, NCNAME:v]",
                tokens("//@a-b.c != .5 | $v").toString());
        assertEquals("[DOTDOT:.., SLASH:/, DOT:., LBRACKET:[, NUMBER:1.25, LE:<=, LITERAL:'x \"y\"', RBRACKET:]]",
                tokens("../.[1.25<='x \"y\"']").toString());
        // p:q gives three tokens, and -3 splits into MINUS and NUMBER, so the number itself never
        // carries the sign.
        assertEquals("[NCNAME:p, COLON::, NCNAME:q, GE:>=, MINUS:-, NUMBER:3]", tokens("p:q>=-3").toString());
    }
}
