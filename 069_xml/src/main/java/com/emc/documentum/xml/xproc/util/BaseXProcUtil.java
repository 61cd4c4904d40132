package com.emc.documentum.xml.xproc.util;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.Serializer;

/**
 * Package-private base holding the DOM conversion and the default serializer. The public XProcUtil
 * extends it with blocking serialize methods that accept such a serializer.
 */
interface BaseXProcUtil {
    
    /**
     *  Convert <code>Source</code> to a corresponding <code>Source</code> that 
     *  wraps a DOM <code>Document</code> built for the original <code>Source</code>.
     *  <p>
     *  The underlying <code>Document</code> in the <code>Source</code> will have 
     *  base URI and system ID set. Base URI of the result <code>Source</code> will
     *  be the same as the original <code>Source</code>. System ID might be different
     *  because it can be normalized - for instance if the <code>Source</code> is an
     *  archive URI, system ID is the entry name.
     *  
     *  @param source Source.
     *  @param ignoreXMLBase True if xml:base attributes should be ignored.
     *  @return The corresponding <code>Source</code> that wraps a DOM <code>Document</code>
     *  built for the original <code>Source</code>.
     *  
     *  @exception NullPointerException Null argument is passed.
     */
    Source getSourceAsDOMSource(Source source, boolean ignoreXMLBase); 
    
    /**
     *  Get default XSLT 2.0 serializer for the XProc pipeline. Each serializer parameter 
     *  returned by the serializer has a valid default value.
     *  
     *  @return Default serializer.
     */
    Serializer getSerializer();

}
