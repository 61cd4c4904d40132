/*
 * Converts an XProc Source into a DOM Level 3 LSInput. The source is first resolved through the
 * inherited resolver. Its content is then attached as a character stream if a reader is available,
 * otherwise as a byte stream, and a DOM node is serialized into memory when neither stream is
 * present.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSInput;

/**
 * A DOM Level 3 LSResourceResolver which uses the XProc resolver.
 * 
 */
public class LSResourceResolverAdapter extends BaseLSResourceResolverAdapter {

  public LSResourceResolverAdapter(Resolver resolver, DOMImplementationLS domImplLS) {
    super(resolver, domImplLS);
  }

  public LSInput getLSInput(Source source) {
    LSInput input = getDOMImplementationLS().createLSInput();

    // resolve the source
    Source resolved = ResolverUtil.resolveSource(source, null, getResolver());

    // The reader wins when both a reader and an input stream exist; only one of the two is set on
    // the LSInput.
    Reader reader = resolved.getReader();
    if (reader != null) {
      input.setCharacterStream(reader);
    } else {
      InputStream is = resolved.getInputStream();
      if (is == null) {
        Node node = resolved.getNode();
        if (node == null) {
          // A resolved source with no reader, stream or node cannot be parsed, hence PARSE_ERR.
          throw new LSException(LSException.PARSE_ERR, "Empty source: " + source);
        }
        // serialize the node to an internal stream
        ReadableOutputStream ros = new ReadableOutputStream();
        try {
          SerializerFactory serializerFactory = SerializerFactory.newInstance();
          Serializer serializer = serializerFactory.newSerializer();
          serializer.serialize(node, null, ros);
        } catch (SerializerConfigurationException sce) {
          // A configuration failure is rethrown as an LSException with the original exception
          // attached as its cause.
          LSException le = new LSException(LSException.SERIALIZE_ERR, "Error while serializing XML node");
          le.initCause(sce);
          throw le;
        }
        is = ros.getInputStream();
      }
      input.setByteStream(is);
    }
    // The IDs come from the source as passed in, not from the resolved one.
    input.setSystemId(source.getSystemID());
    input.setPublicId(source.getPublicID());
    return input;
  }

}
