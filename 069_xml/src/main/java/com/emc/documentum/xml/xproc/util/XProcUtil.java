package com.emc.documentum.xml.xproc.util;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Public view that adds blocking serialization to BaseXProcUtil. The OutputStream and Writer
 * overloads differ only in their target. Options are supplied per call, separately from the
 * Serializer.
 */
public interface XProcUtil extends BaseXProcUtil {
    
    /**
     *  Serialize the specified <code>Source</code> with the given parameters.
     *  Method blocks until the serialization is done.
     *  
     *  @param source Source.
     *  @param out Output stream.
     */
    void serialize(Source source, Serializer serializer, 
                   SerializationOptions options, OutputStream out);
    
    /**
     *  Serialize the specified <code>Source</code> with the given parameters.
     *  Method blocks until the serialization is done.
     *  
     *  @param source Source.
     *  @param out Output writer.
     */
    void serialize(Source source, Serializer serializer, 
            SerializationOptions options, Writer out);

}
