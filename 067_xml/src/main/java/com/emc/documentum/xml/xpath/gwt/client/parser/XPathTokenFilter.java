/*
 * Retypes the tokens of a lexer that has one token of lookahead before the parser sees them,
 * following the XPath rule that the previous token decides whether a name or '*' is an operator.
 * nextToken reads a token, changes its type in place using the type of the last token it passed
 * on, and records the new type for the next call. The state lives across calls, so one filter must
 * see its whole stream, in order.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import org.antlr.runtime.Token;
import org.antlr.runtime.TokenSource;

public final class XPathTokenFilter implements TokenSource {

   private final TokenSourceWithLookahead source;

   /**
    * -1 stands for "no token yet", which lastSpecial treats like an operator, so a leading name or
    * '*' stays an operand.
    */
   private int lastType = -1;

   public XPathTokenFilter(TokenSourceWithLookahead source) {
      this.source = source;
   }

   /**
    * Only the four operator words are retyped; any other name keeps its own type, so in "a b" the
    * second name stays NCNAME.
    */
   private int getOperationType(Token tok) {
      String text = tok.getText();

      if ("and".equals(text)) {
         return XPathLexer.AND;
      }

      if ("or".equals(text)) {
         return XPathLexer.OR;
      }

      if ("mod".equals(text)) {
         return XPathLexer.MOD;
      }

      if ("div".equals(text)) {
         return XPathLexer.DIV;
      }

      return tok.getType();
   }

   public String getSourceName() {
      return source.getSourceName();
   }

   // True when the previous token ends an operand, so a following name or '*' is an operator.
   private boolean lastSpecial() {
      switch (lastType) {
         case -1:
         case XPathLexer.OR:
         case XPathLexer.AND:
         case XPathLexer.EQ:
         case XPathLexer.NE:
         case XPathLexer.LT:
         case XPathLexer.GT:
         case XPathLexer.LE:
         case XPathLexer.GE:
         case XPathLexer.PLUS:
         case XPathLexer.MINUS:
         case XPathLexer.MULTIPLY:
         case XPathLexer.DIV:
         case XPathLexer.MOD:
         case XPathLexer.UNION:
         case XPathLexer.SLASH:
         case XPathLexer.SLASHSLASH:
         case XPathLexer.COLONCOLON:
         case XPathLexer.AT:
         case XPathLexer.LPAREN:
         case XPathLexer.COLON:
         case XPathLexer.LBRACKET:
         case XPathLexer.COMMA:
            return false;

         default:
            return true;

      }
   }

   public Token nextToken() {

      Token tok = source.nextToken();

      if (tok.getType() == XPathLexer.NCNAME) {
         // In "a div b" the "div" follows a name and becomes DIV, while a leading "div" stays a
         // name and can be an element test.
         if (lastSpecial()) {
            int type = getOperationType(tok);
            tok.setType(type);
         }
         else if (source.lookAhead().getType() == XPathLexer.LPAREN) {
            if (AbstractXPathParser.isNodeType(tok.getText())) {
               tok.setType(XPathLexer.NODETYPE);
            }
            else {
               tok.setType(XPathLexer.FUNCNAME);
            }
         }
      }
      else if (tok.getType() == XPathLexer.STAR) {
         if (lastSpecial()) {
            tok.setType(XPathLexer.MULTIPLY);
         }
      }

      
      // Tokens on channel 99 are still returned but leave lastType alone, so they never decide how
      // the next name or '*' is read.
      if (tok.getChannel() != 99)
      {
         lastType = tok.getType();
      }
            
      return tok;
   }
}
