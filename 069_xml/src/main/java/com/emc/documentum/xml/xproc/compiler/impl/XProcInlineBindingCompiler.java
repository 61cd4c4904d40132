package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.impl.OutputStreamEncoder;
import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;

import org.w3c.dom.Node;

/**
 * Turns inline content into a Source. The node is encoded into an in-memory stream that can be
 * read back. The resulting Source reads that stream and carries the given base URI.
 */
public class XProcInlineBindingCompiler extends BaseXProcInlineBindingCompiler {

  public XProcInlineBindingCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  Source parseInlineContent(Node node, boolean ignoreContainerNode,
          DynamicNamespaceContext inlineNamespaceContext, String baseURI) {
    // The encoder fills ros during the parseInlineContent call; the input stream is taken only
    // afterwards, so it holds the whole encoded content.
    ReadableOutputStream ros = new ReadableOutputStream();
    OutputStreamEncoder encoder = new OutputStreamEncoder(ros);
    parseInlineContent(node, ignoreContainerNode, inlineNamespaceContext,
            encoder);
    return new Source(ros.getInputStream(), baseURI);
  }

}
