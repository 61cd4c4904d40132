package com.emc.documentum.xml.xproc.util;

import java.io.PrintWriter;

/**
 *  Handles the formatting of the location information.
 */
public interface Location {
    
    /**
     *  Outputs the basic information for the object in the given <code>PrintWriter</code>.
     */
    public void format(PrintWriter out);

}
