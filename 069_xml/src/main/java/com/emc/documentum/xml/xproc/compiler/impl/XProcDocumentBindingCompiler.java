package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.DocumentBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Compiles a p:document element into a DocumentBinding and pushes it as a BINDING. There are three
 * cases. An empty href binds the whole document that holds the pipeline. An href of the form "#id"
 * binds the element with that ID in the same document. Any other href gives a plain
 * DocumentBinding that is resolved later. In the first two cases the node is serialized once, at
 * compile time, and the binding's resolve always returns that prepared Source.
 */
public class XProcDocumentBindingCompiler extends CompilerModule {

  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
  static {
    ALLOWED_ATTRS.add(XProc.ATTR_HREF);
  }

  public XProcDocumentBindingCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // Only the first p:document element is accepted; a second one or any child element is an
    // error.
    if (matches(eltName, XProc.ELT_DOCUMENT) && !isAttached()) {
      attach(elt);
    } else {
      compileError(XProcException.ERR_XS0044, getLocation(),
              "Element not allowed: " + eltName);
      throw new AssertionError();
    }
    return null;
  }

  @Override
  public void complete(Element elt) {
    DocumentBinding binding = compileDocumentBinding(elt);
    pushCompiledData(CompiledData.Type.BINDING, binding);
  }

  private DocumentBinding compileDocumentBinding(Element elt) {
    Location location = getLocation();
    String href = XMLUtil.getRequiredAttributeValue(elt, XProc.ATTR_HREF,
            true);
    // With an empty href there is no external resource to bind, so the binding is built from the
    // owner document; id is passed as null.
    if (Util.isEmpty(href)) {
      return createIDBasedDocumentBinding(elt, href, null, location);
    }
    // For example, an href of "#doc1" gives the id "doc1", which is looked up in the pipeline's
    // own document. A bare "#" gives an empty id and is reported as an error.
    if (href.length() > 0 && href.charAt(0) == '#') {
      String id = href.substring(1);
      if (Util.isEmpty(id)) {
        compileError(XProcException.XPROC_ERROR, getLocation(),
                "p:document binding with an empty id reference");
      }
      return createIDBasedDocumentBinding(elt, href, id, location);
    }
    // Any other href is kept as written and left for the DocumentBinding to resolve against the
    // base URI.
    return new DocumentBinding(href, getXMLId(elt), currentBaseURI(),
            getCompilerContext().getExtensionContext(), getCompilerContext()
                    .getNamespaceContext(), location);
  }

  private DocumentBinding createIDBasedDocumentBinding(Element elt,
          String href, String id, Location location) {
    Document ownerDoc = elt.getOwnerDocument();
    // A null id selects the whole owner document; otherwise the element with that ID is looked up,
    // and null comes back when none exists.
    Node node = id == null ? ownerDoc : XMLUtil.getElementByID(ownerDoc, id);
    if (node == null) {
      compileError(XProcException.XPROC_ERROR, getLocation(),
              "No element found with id: " + id);
      throw new AssertionError();
    }
    // A separate inline-binding compiler turns the node into a Source right away; the container
    // node is kept (false), and href is passed as the base URI.
    XProcInlineBindingCompiler inlineBindingCompiler = new XProcInlineBindingCompiler(
            getTopCompiler(), getCompilerContext());
    final Source source = inlineBindingCompiler.parseInlineContent(node,
            false, null, href);
    // The anonymous subclass overrides resolve so that it ignores the environment and step context
    // and hands back the single pre-parsed source in an immutable list.
    return new DocumentBinding(href, getXMLId(elt), currentBaseURI(),
            getCompilerContext().getExtensionContext(),
            getCompilerContext().getNamespaceContext(), location) {
      @Override
      public List<Source> resolve(Environment environment, StepContext context) {
        return CollectionUtil.immutableList(source);
      }
    };
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS;
  }

}
