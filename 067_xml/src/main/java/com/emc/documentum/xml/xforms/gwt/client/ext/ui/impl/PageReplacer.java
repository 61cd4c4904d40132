/*
 * Replaces the visible page with new HTML source by scanning the markup as text rather than
 * parsing it into a DOM. doReplace cuts the body and head out of the source, removes every
 * RootPanel widget and all children of the current head, and copies the body's class onto the
 * existing body element. processHead then rebuilds the head from the source's base, meta, link and
 * script tags, sets the title and injects style text. The body markup is written last through the
 * IMPL delegate. When the source has no base tag, one is added that points at the given url
 * resolved against the host page.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.impl.URI;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.BaseElement;
import com.google.gwt.dom.client.BodyElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.LinkElement;
import com.google.gwt.dom.client.MetaElement;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.ScriptElement;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.LinkedList;
import java.util.List;

public final class PageReplacer {

  /**
   * Created with GWT.create so deferred binding can supply a browser-specific subclass such as
   * PageReplacerImplIE.
   */
  private static final PageReplacerImpl IMPL =
      (PageReplacerImpl) GWT.create(PageReplacerImpl.class);

  /**
   * Replace the current page with an HTML document.
   *
   * @param html The HTML source
   * @param url The URL of the document.
   */
  public static native void replace(String html, String url) /*-{
    @com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl.PageReplacer::doReplace(Ljava/lang/String;Ljava/lang/String;)(html, url);
  }-*/;

  private static void doReplace(String html, String url) {

    // Searches run on the lowercase copy and the offsets they find are used to cut the original,
    // so tag names match in any case while content keeps its case.
    String lowerHtml = html.toLowerCase();
    String body = getElementAsString("body", html, lowerHtml);
    String head = getElementAsString("head", html, lowerHtml);

    // Widgets are removed from last to first so that the indexes of the widgets still waiting to
    // be removed do not shift.
    int childIndex = RootPanel.get().getWidgetCount() - 1;
    while (childIndex >= 0) {
      RootPanel.get().getWidget(childIndex).removeFromParent();
      childIndex--;
    }

    // Remove all children from old head.
    Element oldHead = Document.get().getDocumentElement().
        getElementsByTagName("head").getItem(0);
    // Re-reads the first child after each removal instead of walking siblings, so no reference to
    // a detached node is followed.
    Node child = oldHead.getFirstChild();
    while (child != null) {
      oldHead.removeChild(child);
      child = oldHead.getFirstChild();
    }

    BodyElement newBody = Document.get().getBody();
    newBody.getClassName();
     
    // The opening tag up to and including its first '>'. If no body was found, body is "", indexOf
    // gives -1, and substring(0, 0) yields an empty tag with no attributes.
    String bodyAttrs = body.substring(0, body.indexOf('>') + 1);
    processBodyAttrs(bodyAttrs, newBody);

    String headContents = getElementContents(head);
    processHead(headContents, oldHead, url);
    body = getElementContents(body);
    // The body is set only after the head has been rebuilt, so the new base element is already
    // present when the markup is inserted.
    IMPL.setBody(body);
  }

  /**
   * Reads name="value" pairs from one opening tag. Only double-quoted values are read, and each
   * name starts after a space. For example, body class="x" id="y"> yields class=x and then id=y,
   * and the loop ends when no further space follows the closing quote.
   */
  private static List<Pair> getAttributes(String tag) {
    
    List<Pair> result = new LinkedList<Pair>();
    
    int tagEnd = tag.indexOf('>');
    if (tagEnd >= 0) {
      tag = tag.substring(0, tagEnd);
    }
    int start = tag.indexOf(' ');
    while (start > 0) {
      Pair pair = new Pair();
      int i = tag.indexOf('=', start);
      if (i < 0) {
        break;
      }
      pair.key = tag.substring(start + 1, i);
      int firstQuote = tag.indexOf('\"', i);
      int endQuote = tag.indexOf('\"', firstQuote + 1);
      pair.value = tag.substring(firstQuote + 1, endQuote);
      start = tag.indexOf(' ', endQuote + 1);
      result.add(pair);
    }
    
    return result;
  }
  
  /**
   * Returns the element from its tag name (just after the '<') up to a point past the '<' of its
   * closing tag, or "" if either end is missing. For example, <html><body>x</body></html> gives
   * "body>x</b", which getElementContents trims to "x". The prefixed form ":body>" is cut just
   * after its '>'.
   */
  private static String getElementAsString(String elementName, String html, String lowerHtml) {
    int elementOpen = getOpenIndex(elementName, lowerHtml);
    int elementClose = lowerHtml.lastIndexOf("</" + elementName + ">");
    if (elementClose < 0) {
      elementClose = lowerHtml.lastIndexOf(":" + elementName + ">");
      if (elementClose >= 0) {
        elementClose += elementName.length() + 2;
      }
    } else {
      elementClose += 3;
    }
    return elementOpen < 0 || elementClose < 0 ? "" : html.substring(elementOpen, elementClose);
  }
  
  /**
   * Keeps the text between the first '>' and the last '<', or "" when either is missing.
   */
  private static String getElementContents(String elementHtml) {
    int open = elementHtml.indexOf('>');
    int close = elementHtml.lastIndexOf('<');
    return open == -1 || close == -1 ?
        "" : elementHtml.substring(open + 1, close);
  }
  
  // Finds the first opening tag with the given name, plain or namespace-prefixed.
  private static int getOpenIndex(String tagName, String html) {
    // The search starts at 1 and moves one character past each rejected hit. A hit counts only
    // when '<' or ':' comes before it and a space or '>' comes after it, so "<tbody>" does not
    // match "body". The method returns -1 when nothing matches.
    int index = 0;
    do {
      index++;
      index = html.indexOf(tagName, index);
      if (index > 0) {
        char open = html.charAt(index - 1);
        if (open == '<' || open == ':') {
          char close = html.charAt(index + tagName.length());
          if (close == ' ' || close == '>') {
            return index;
          }
        }
      }
    } while (index > 0);
    return index;
  }
  
  /**
   * The tag is a fragment produced by splitting on '<', so its text runs to the end of the
   * fragment. For example, "title>Home" gives "Home". A tag ending in "/>" gives "".
   */
  private static String getTagContents(String tag) {
    int start = tag.indexOf('>');
    return tag.charAt(start - 1) == '/' ? "" : tag.substring(start + 1);
  }
  
  /**
   * The name ends at the first space or '>', whichever comes first. For example, link rel="a">
   * gives "link".
   */
  private static String getTagName(String tag) {
    int tagEnd = tag.indexOf('>');
    if (tagEnd < 0) {
      tagEnd = tag.length();
    }
    int spaceIndex = tag.indexOf(' ');
    if (spaceIndex >= 0 && spaceIndex < tagEnd) {
      tagEnd = spaceIndex;
    }
    return tag.substring(0, tagEnd);
  }

  private static void processBaseAttrs(String tag, BaseElement element) {
    List<Pair> attrs = getAttributes(tag);
    for (Pair pair : attrs) {
      if ("href".equals(pair.key)) {
        element.setHref(pair.value);
      } else if ("target".equals(pair.key)) {
        element.setTarget(pair.value);
      }
    }
  }

  private static void processBodyAttrs(String tag, BodyElement element) {
    List<Pair> attrs = getAttributes(tag);
    for (Pair pair : attrs) {
      if ("class".equals(pair.key)) {
        element.setClassName(pair.value);
      }
    }
  }

  /**
   * Whitespace is collapsed and comments are stripped before splitting on '<', so each fragment
   * begins with a tag name and closing tags, which start with '/', are skipped. Tag names are
   * compared as written, so only lowercase names are recognised.
   */
  private static void processHead(String head, Element oldHead, String currentUrl) {
    head = DomUtils.collapseWhitespace(head);
    head = StringUtils.stripBetween(head, "<!--", "-->");
    List<String> nodes = StringUtils.split(head, '<');
    Document document = oldHead.getOwnerDocument();
    boolean processedBase = false;
    // doReplace empties the head before calling this method, so firstNode is null and each
    // insertBefore appends in source order.
    Node firstNode = oldHead.getLastChild();
    for (String node : nodes) {
      node = node.trim();
      if (node.isEmpty() || node.charAt(0) == '/') {
        continue;
      }
      String name = getTagName(node);
      if ("base".equals(name)) {
        BaseElement base = document.createBaseElement();
        processBaseAttrs(node, base);
        oldHead.insertBefore(base, firstNode);
        processedBase = true;
      } else if ("meta".equals(name)) {
        MetaElement meta = document.createMetaElement();
        processMetaAttrs(node, meta);
        oldHead.insertBefore(meta, firstNode);
      } else if ("link".equals(name)) {
        LinkElement link = document.createLinkElement();
        processLinkAttrs(node, link);
        oldHead.insertBefore(link, firstNode);
      } else if ("title".equals(name)) {
        document.setTitle(getTagContents(node));
      } else if ("script".equals(name)) {
        ScriptElement script = document.createScriptElement();
        processScriptAttrs(node, script);
        // A script's inline text is used only when no src was copied from the tag.
        if (script.getSrc() == null || script.getSrc().isEmpty()) {
          script.setText(getTagContents(node));
        }
        oldHead.appendChild(script);
      } else if ("style".equals(name)) {
        StyleInjector.inject(getTagContents(node), false);
      }
    }
    
    // The added base resolves url against the host page base URL. If that URL is malformed, url is
    // used exactly as given.
    if (!processedBase) {
      BaseElement element = document.createBaseElement();
      try {
        URI url = new URI(GWT.getHostPageBaseURL());
        url = new URI(url, currentUrl);
        element.setHref(url.toString());
      } catch (URI.MalformedURIException mue) {
        element.setHref(currentUrl);
      }
      oldHead.insertBefore(element, firstNode);
    }
  }

  private static void processLinkAttrs(String tag, LinkElement link) {
    List<Pair> attrs = getAttributes(tag);
    for (Pair pair : attrs) {
      if ("rel".equals(pair.key)) {
        link.setRel(pair.value);
      } else if ("type".equals(pair.key)) {
        link.setType(pair.value);
      } else if ("title".equals(pair.key)) {
        link.setTitle(pair.value);
      } else if ("href".equals(pair.key)) {
        link.setHref(pair.value);
      } else if ("hreflang".equals(pair.key)) {
        link.setHreflang(pair.value);
      }
    }
  }

  private static void processMetaAttrs(String tag, MetaElement meta) {
    List<Pair> attrs = getAttributes(tag);
    for (Pair pair : attrs) {
      if ("name".equals(pair.key)) {
        meta.setName(pair.value);
      } else if ("content".equals(pair.key)) {
        meta.setContent(pair.value);
      } else if ("http-equiv".equals(pair.key)) {
        meta.setHttpEquiv(pair.value);
      }
    }
  }

  private static void processScriptAttrs(String tag, ScriptElement script) {
    List<Pair> attrs = getAttributes(tag);
    for (Pair pair : attrs) {
      if ("type".equals(pair.key)) {
        script.setType(pair.value);
      } else if ("src".equals(pair.key)) {
        script.setSrc(pair.value);
      }
    }
  }

  private PageReplacer() {
  }

  /**
   * Holds one attribute name and value filled in by getAttributes.
   */
  private static class Pair {
    private String key;
    private String value;
  }
}
