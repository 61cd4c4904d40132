/*
 * A Target subtype with no methods of its own, used as the return type of the XML lookups in
 * Writer and WriterHandler.
 */
package com.emc.documentum.xml.xproc.io;

public interface XMLTarget extends Target {
    
}
