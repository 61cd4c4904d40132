package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Lang extends XPathEvaluator 
{
  private XPathEvaluator expr;
  
  public Lang(XPathEvaluator expression) 
  {
    expr = expression;
  }
  
  @Override
  public AbstractXPathResult go() 
  {
    // Checks the context node and then each ancestor up to the absolute root. The first xml:lang
    // attribute found decides the result.
    Node node = context.getNode();
    expr.setContext(context);
    XPathResult result = expr.go();
    String string = result.getStringValue();
    // An empty argument never matches.
    if (string.length() == 0)
      return XPathBooleanResult.valueOf(false);
    
    while (node != null) 
    {      
      NamedNodeMap atts = node.getAttributes();
      if (atts != null) 
      {
        for (int i=0; i<atts.getLength(); i++) {
          XPathBooleanResult booleanResult = go(string, (Attr)atts.item(i));
          if (booleanResult != null) {
            return booleanResult;
          }
        }
      }
      node = XPathUtils.oneUp(node, context.getAbsoluteRoot());
    }
    return XPathBooleanResult.valueOf(false);
  }

  /**
   * Returns true on a match, false for a non-matching xml:lang attribute, and null for any other
   * attribute, so the caller keeps scanning.
   */
  private XPathBooleanResult go(String text, Attr attribute) {
    String value;
    int index; 
          
    if (!"xml:lang".equals(attribute.getName())) {
      return null;
    }
    
    value = attribute.getValue();
    if (text.compareToIgnoreCase(value) == 0) {
      return XPathBooleanResult.valueOf(true);
    } 
    
    // Prefix match: text "en" matches value "en-US", ignoring case. The value must be longer than
    // the text and contain '-' after its first character.
    if (value.length() > text.length()) {
      index = value.indexOf('-');
      if (index > 0 && text.compareToIgnoreCase(value.substring(0, index)) == 0) {
        return XPathBooleanResult.valueOf(true);
      } else {
        return XPathBooleanResult.valueOf(false);
      }
    }
    return XPathBooleanResult.valueOf(false);
  }
}
