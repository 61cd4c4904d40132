/*
 * Lets a SAX parser resolve external entities through a Resolver. resolveEntity asks the resolver
 * for a Source, and getInputSource turns it into an InputSource. It uses the Source's reader
 * first, then its byte stream, and then its DOM node serialized to bytes. A resolver failure
 * reaches the parser as an IOException, one of the two checked types EntityResolver may throw.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adapter class that allows using a {@link Resolver} instance as an
 * {@link EntityResolver}.
 */
public class EntityResolverAdapter implements EntityResolver {

    private final Resolver resolver;

    public EntityResolverAdapter(Resolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public InputSource resolveEntity(String publicID, String systemID)
            throws SAXException, IOException {
        try {
            // Only XProcException is translated below; any other runtime exception from the
            // resolver propagates to the parser unchanged.
            Source source = resolver.getSource(publicID, systemID);
            return getInputSource(source);
        } catch (XProcException xpce) {
            IOException ioException = new IOException(
                    "Unresolvable resource: publicID=" + publicID
                            + ", systemID=" + systemID);
            // Attaching the XProcException as cause keeps the original error code and message
            // reachable from the IOException.
            ioException.initCause(xpce);
            throw ioException;
        }
    }

    private InputSource getInputSource(Source source) throws IOException {
        InputSource inputSource = new InputSource();
        // When a reader exists, only the character stream is set and the byte stream stays unset.
        if (source.getReader() != null) {
            inputSource.setCharacterStream(source.getReader());
        } else {
            InputStream is = source.getInputStream();
            if (is == null) {
                Node node = source.getNode();
                if (node == null) {
                    // A Source with no reader, no stream and no node cannot feed the parser, so it
                    // fails here rather than returning an empty InputSource.
                    throw new IOException("Empty source: " + source);
                } else {
                    // The node is serialized into an in-memory buffer and then read back as a byte
                    // stream, with null options passed to the serializer.
                    ReadableOutputStream ros = new ReadableOutputStream();
                    try {
                        SerializerFactory serializerFactory = SerializerFactory
                                .newInstance();
                        Serializer serializer = serializerFactory
                                .newSerializer();
                        serializer.serialize(node, null, ros);
                    } catch (SerializerConfigurationException sce) {
                        IOException ioe = new IOException();
                        ioe.initCause(sce);
                        throw ioe;
                    }
                    is = ros.getInputStream();
                }
            }
            inputSource.setByteStream(is);
        }
        // Both IDs are copied in every branch so that the parser can resolve relative references
        // inside the entity against the source's system ID.
        inputSource.setSystemId(source.getSystemID());
        inputSource.setPublicId(source.getPublicID());
        return inputSource;
    }
}
