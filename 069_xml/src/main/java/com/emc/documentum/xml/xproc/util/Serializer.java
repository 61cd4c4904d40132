/*
 * Declares a deprecated contract for writing either a Source or a DOM Node to a byte OutputStream
 * or a character Writer, with getSerialization returning the associated Serialization model
 * object.
 */
package com.emc.documentum.xml.xproc.util;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Node;

@Deprecated
public interface Serializer {

    Serialization getSerialization();

    void serialize(Source source, OutputStream out) throws XProcException;

    void serialize(Source source, Writer w) throws XProcException;

    void serialize(Node node, OutputStream out) throws XProcException;

    void serialize(Node node, Writer w) throws XProcException;

}
