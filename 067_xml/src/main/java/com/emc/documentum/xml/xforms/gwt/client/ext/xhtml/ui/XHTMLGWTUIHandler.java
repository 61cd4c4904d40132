/*
 * Turns non-XForms elements in the XHTML or XHTML2 namespace into widgets and passes all other
 * controls to the superclass. Anchors, images, scripts and table parts get dedicated widgets,
 * document-structure and head elements get none, and other elements get a generic XHTMLWidget.
 * Style and link elements get no widget either: they are recorded in a DocumentInfo kept for each
 * XFormsDocument in the static INFO map. When the model finishes constructing, each DocumentInfo
 * loads the stylesheet links it has collected and injects the returned CSS, and on model destruct
 * it removes the injected styles. Injected CSS is scoped by putting the document widget's id
 * before every selector and by rewriting XForms-prefixed selectors to .xforms- classes.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.SequentialDataSource;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.NonXFormsElement;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.XFormsGWTUIHandler;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLAnchorWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLImageWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLScriptWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLTableBodyWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLTableCellWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLTableRowWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLTableWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl.XHTMLWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsDocumentWidget;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.StyleElement;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class XHTMLGWTUIHandler extends XFormsGWTUIHandler {
  private static final String RELATTR = "rel";
  private static final String HREFATTR = "href";

  private static final String XHTML_NAMESPACE =
      "http://www.w3.org/1999/xhtml";
  private static final String XHTML2_NAMESPACE =
      "http://www.w3.org/2002/06/xhtml2";

  /**
   * Keyed by object identity, so each document instance has exactly one entry. getDocumentInfo
   * adds entries and model destruct removes them.
   */
  private static final Map<XFormsDocument, DocumentInfo> INFO =
      new IdentityHashMap<XFormsDocument, DocumentInfo>();

  /**
   * Create a new container widget.
   *
   * @param control The control to create a container for.
   *
   * @return The container widget.
   */
  @Override
  public XFormsContainerWidget create(XFormsContainerControl control) {
    // Only non-XForms elements that have a DOM element are considered here. Everything else,
    // including elements in other namespaces, goes to super.create.
    if (control instanceof NonXFormsElement && control.getElement() != null) {
      Element el = control.getElement();
      String namespace = el.getNamespaceURI();
      if (namespace != null &&
          (namespace.equals(XHTML_NAMESPACE) ||
           namespace.equals(XHTML2_NAMESPACE))) {
        // The name is lowercased so any case matches, and the switch on its first letter narrows
        // the comparisons. A null return means the element gets no widget.
        String localName = el.getLocalName().toLowerCase();
        switch (localName.charAt(0)) {
          case 'a':
            if ("a".equals(localName)) {
              return new XHTMLAnchorWidget(control);
            }
            break;
          case 'b':
            if ("base".equals(localName) || "body".equals(localName)) {
              return null;
            }
            break;
          case 'f':
            if ("frame".equals(localName) || "frameset".equals(localName)) {
              return null;
            }
            break;
          case 'h':
            if ("head".equals(localName) || "html".equals(localName)) {
              return null;
            }
            break;
          case 'i':
            if ("img".equals(localName)) {
              return new XHTMLImageWidget(control);
            }
            break;
          case 'l':
            if ("link".equals(localName)) {
              // Links are only recorded here. Their stylesheets are fetched together in
              // onConstructDone.
              getDocumentInfo(control.getDocument()).processLink(control);
              return null;
            }
            break;
          case 'm':
            if ("meta".equals(localName)) {
              return null;
             }
            break;
          case 'n':
            if ("noframes".equals(localName) || "noscript".equals(localName)) {
              return null;
            }
            break;
          case 's':
            if ("script".equals(localName)) {
              return new XHTMLScriptWidget(control);
            }
            if ("style".equals(localName)) {
              // Inline CSS is injected at once, and the style control itself is passed in so its
              // mediatype attribute can be read.
              Element styleEl = el;
              String css = styleEl.getTextContent();
              getDocumentInfo(control.getDocument()).processStyle(control, css);
              return null;
            }
            break;
          case 't':
            if ("table".equals(localName)) {
              return new XHTMLTableWidget(control);
            } else if ("thead".equals(localName) ||
                       "tbody".equals(localName) ||
                       "tfoot".equals(localName)) {
              return new XHTMLTableBodyWidget(control);
            } else if ("tr".equals(localName)) {
              return new XHTMLTableRowWidget(control);
            } else if ("td".equals(localName) || "th".equals(localName)) {
              return new XHTMLTableCellWidget(control);
            } else if ("title".equals(localName)) {
              return null;
            }
            break;
        }
        // Any other XHTML element becomes a generic widget named by its local name. If
        // construction throws, the assert fails when assertions are enabled; otherwise null is
        // returned.
        try {
          return new XHTMLWidget(control, localName);
        } catch (Exception e) {
          assert false;
          return null;
        }
      }
    }
    return super.create(control);
  }

  private DocumentInfo getDocumentInfo(XFormsDocument document) {
    // Created lazily on first use. The constructor registers the new instance as an event listener
    // on its document.
    DocumentInfo info = INFO.get(document);
    if (info == null) {
      info = new DocumentInfo(document);
      INFO.put(document, info);
    }
    return info;
  }

  private static final class DocumentInfo
      implements DataChangeListener, XFormsEventListener {

    /**
     * GWT.create allows deferred binding to replace this with CssUtilIE.
     */
    private static final CssUtil cssUtil = GWT.create(CssUtil.class);
    /**
     * Static and shared by all documents, so generated ids are unique across documents, and the
     * pre-increment makes the first one end in 0.
     */
    private static int idCounter = -1;

    /**
     * styleElements and linkControls stay null until their first entry is added. constructDone
     * stops the stylesheet load from running more than once.
     */
    private List<StyleElement> styleElements;
    private List<XFormsControl> linkControls;
    private final XFormsDocument document;
    private boolean constructDone;

    DocumentInfo(XFormsDocument document) {
      this.document = document;
      this.document.addEventListener(this);
    }

    @Override
    public void onDataChange(SourcesDataChangeEvents sender) {
      AbstractDataSource dataSource = (AbstractDataSource) sender;
      Iterator<XFormsControl> controlIter = linkControls.iterator();
      // The i-th loaded stylesheet is paired with the i-th requested stylesheet link control. If
      // the list is longer than those, next() throws NoSuchElementException.
      for (String css : (List<String>) dataSource.getList()) {
        XFormsControl linkControl = controlIter.next();
        // Non-stylesheet links are skipped so that the pairing follows the url list, which
        // onConstructDone built from stylesheet links only.
        while (!isStylesheetLink(linkControl)) {
          linkControl = controlIter.next();
        }
        processStyle(linkControl, css);
      }
    }

    private static boolean isStylesheetLink(XFormsControl control) {
      // A link is a stylesheet when its rel is "stylesheet" in any case and its href value is not
      // null.
      return "stylesheet".equalsIgnoreCase(control.getElement().getAttributeNS(null, RELATTR))
          && control.getElement().getAttributeNS(null, HREFATTR) != null;
    }

    @Override
    public void onXFormsEvent(XFormsEvent event) {
      XFormsEvent.Name name = event.getName();
      if (name == XFormsEvent.Name.XFORMS_MODEL_DESTRUCT) {
        DocumentInfo info = INFO.remove(event.getTarget().getDocument());
        if (info != null) {
          info.destruct();
        }
      } else if (name == XFormsEvent.Name.XFORMS_MODEL_CONSTRUCT_DONE) {
        DocumentInfo info = INFO.get(event.getTarget().getDocument());
        if (info != null) {
          info.onConstructDone();
        }
      }
    }

    /**
     * Removes each style element this document injected, through the bound CssUtil variant.
     */
    void destruct() {
      if (styleElements != null) {
        for (StyleElement element : styleElements) {
          cssUtil.remove(element);
        }
      }
    }

    void onConstructDone() {
      // Requires document to be the impl XFormsDocument. The url list keeps link order, which
      // onDataChange relies on. constructDone is set even when there are no links, so later calls
      // do nothing.
      if (!constructDone && linkControls != null) {
        com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument impl = (com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument) document;
        SequentialDataSource ds = new SequentialDataSource(impl.getLinkingDataSource(), true);
        ds.addDataChangeListener(this);
        List<String> urls = new LinkedList<String>();
        for (XFormsControl control : linkControls) {
          if (isStylesheetLink(control)) {
            urls.add(control.getElement().getAttributeNS(null, HREFATTR));
          }
        }
        ds.setContext(urls);
      }
      constructDone = true;
    }

    void processStyle(XFormsControl linkControl, String css) {
      // A null css is ignored. The scoped sheet takes its media from the control's "mediatype"
      // attribute, and it is kept so destruct can remove it.
      if (css != null) {
        StyleElement styleElement = StyleInjector.injectStylesheet(processStyle(css, getWidgetId()));
        String mediaType = linkControl.getElement().getAttributeNS(null, "mediatype");
        if (mediaType != null) {
          styleElement.setMedia(mediaType);
        }
        if (styleElements == null) {
          styleElements = new LinkedList<StyleElement>();
        }
        styleElements.add(styleElement);
      }
    }

    void processLink(XFormsControl control) {
      if (linkControls == null) {
        linkControls = new LinkedList<XFormsControl>();
      }
      linkControls.add(control);
    }

    /**
     * Reuses the document widget element's existing id, otherwise assigns and returns
     * "xforms-document-N", starting at "xforms-document-0". Returns "" when the document widget is
     * not a Widget.
     */
    private String getWidgetId() {
      XFormsDocumentWidget xFormsDocumentWidget = document.getXFormsDocumentWidget();
      String id;
      if (xFormsDocumentWidget instanceof Widget) {
        com.google.gwt.user.client.Element el = ((Widget) xFormsDocumentWidget).getElement();
        id = el.getId();
        if (StringUtils.isEmpty(id)) {
          id = "xforms-document-" + ++idCounter;
          el.setId(id);
        }
      } else {
        id = "";
      }
      return id;
    }

    private List<String> findNamespaceDeclarations(String css) {
      final int cssLen = css.length();
      List<String> namespaceDeclList = new LinkedList<String>();
      int start = 0;
      while (start < cssLen) {
        final int NAMESPACE_LENGTH = "@namespace".length();
        int namespaceIndex = css.indexOf("@namespace", start);
        if (namespaceIndex < 0) {
          break;
        }
        int namespaceDeclEndIndex = css.indexOf(';', namespaceIndex + NAMESPACE_LENGTH);
        if (namespaceDeclEndIndex < 0) {
          break;
        }
        String namespaceDecl =
            css.substring(namespaceIndex, namespaceDeclEndIndex + 1);
        namespaceDeclList.add(namespaceDecl);
        start = namespaceDeclEndIndex;
      }
      return namespaceDeclList;
    }

    /**
     * Strips comments, expands namespace prefixes and splits on '}'. Parts without a '{' produce
     * no output. For example, with id w, "a, b { color: red }" becomes "#w a, #w b{ color: red"
     * followed by a new line and a closing brace.
     */
    private String processStyle(String css, String widgetId) {
      if (widgetId == null) {
        return css;
      }
      String prefix = '#' + widgetId;
      prefix += ' ';

      css = StringUtils.stripBetween(css, "/*", "*/");

      StringBuilder sb = new StringBuilder(css.length() + 128);
      css = expandNamespaces(css);
      List<String> stylePartList = StringUtils.split(css.trim(), '}');
      List<String> cssSelectorList = new ArrayList<String>();

      // Prefix the selectors with the widget id.
      int stylePartCount = stylePartList.size();
      for (int i = 0; i < stylePartCount; i++) {
        String stylePart = stylePartList.get(i).trim();
        int openBrace = stylePart.lastIndexOf('{');
        if (openBrace != -1) {
          String selectors = stylePart.substring(0, openBrace);

          // see if @import or such is present
          int semiIndex = selectors.lastIndexOf(';');
          if (semiIndex >= 0) {
            sb.append(selectors.substring(0, semiIndex + 1));
            selectors = selectors.substring(semiIndex + 1);
          }

          // rules keeps the '{' and the declarations after it. The closing brace removed by the
          // split is appended after them.
          String rules = stylePart.substring(openBrace);
          StringUtils.split(selectors, ',', 0, cssSelectorList);

          // append all new selectors
          int cssSelectorCount = cssSelectorList.size() - 1;
          for (int selectorIndex = 0; selectorIndex < cssSelectorCount; selectorIndex++) {
            sb.append(prefix);
            String selector = cssSelectorList.get(selectorIndex).trim();
            // A bare ".xforms-document" selector is dropped, leaving only "#id ", so the rule
            // targets the document widget itself.
            if (!".xforms-document".equals(selector)) {
              sb.append(selector);
            }
            sb.append(", ");
          }

          // append last selector
          sb.append(prefix);
          String selector = cssSelectorList.get(cssSelectorCount).trim();
          if (!".xforms-document".equals(selector)) {
            sb.append(selector);
          }
          // The split adds into this reused list, so it must be emptied before the next rule part.
          cssSelectorList.clear();

          // append property rules
          sb.append(rules).append("\n}\n");
        }
      }
      return sb.toString();
    }

    private String replaceNamespacePrefix(String css,
                                          String namespacePrefix,
                                          String namespace) {
      // Only the XForms namespace is rewritten: a prefixed name after whitespace becomes a class,
      // so " xf|input" becomes " .xforms-input". Other namespaces are left unchanged.
      if ("http://www.w3.org/2002/xforms".equals(namespace)) {
        return css.replaceAll("(\\s)" + namespacePrefix + "\\|", "$1.xforms-");
      } else {
        return css;
      }
    }

    private String expandNamespaces(String css) {
      // Each declaration needs at least three space-separated parts: the keyword, the prefix and
      // the namespace. "url(NS);" is unwrapped to "NS", and "\"NS\";" loses its semicolon and
      // quotes to become "NS". A url() value shorter than two characters skips the declaration.
      List<String> namespaceDeclList = findNamespaceDeclarations(css);
      String expandedCSS = css;
      List<String> nsPartList = new ArrayList<String>();
      for (String nsDecl : namespaceDeclList) {
        StringUtils.splitAtSpaces(nsDecl, nsPartList);
        if (nsPartList.size() >= 3) {
          String namespacePrefix = nsPartList.get(1);
          String namespace = nsPartList.get(2);
          int namespaceLen = namespace.length();
          if (namespace.startsWith("url(") &&
              namespace.charAt(namespaceLen - 1) != ')') {
            namespace = namespace.substring("url(".length(), namespaceLen - 2).trim();
            namespaceLen = namespace.length();
            if (namespaceLen < 2) {
              continue;
            }
          }
          char namespaceFirstChar = namespace.charAt(0);
          if (namespaceFirstChar == '\'' || namespaceFirstChar == '\"') {
            if (namespace.charAt(namespaceLen - 1) == ';') {
              namespaceLen--;
            }
            if (namespaceLen > 1 && namespace.charAt(namespaceLen - 1) == namespaceFirstChar) {
              namespace = namespace.substring(1, namespaceLen - 1);
            }
          }
          expandedCSS = replaceNamespacePrefix(expandedCSS, namespacePrefix, namespace);
        }
        // Cleared so that parts from one declaration do not carry into the next split.
        nsPartList.clear();
      }
      return expandedCSS;
    }

  } // private static class DocumentInfo

  /**
   * The default removal detaches the style element from its parent.
   */
  private static class CssUtil {

    /**
     * Detaches the element from its parent. The IE variant blanks its style sheet's cssText instead.
     */
    void remove(StyleElement element) {
      element.getParentElement().removeChild(element);
    }
  }

  /**
   * Selected only through the deferred binding of the GWT.create call in DocumentInfo. It leaves
   * the element attached.
   */
  private static class CssUtilIE extends CssUtil {
    @Override
    native void remove(StyleElement element) /*-{
      element.styleSheet.cssText = '';
    }-*/;
  }
}
