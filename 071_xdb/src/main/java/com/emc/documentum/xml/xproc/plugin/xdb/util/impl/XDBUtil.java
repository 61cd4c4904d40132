/*
 * Resolves a slash-separated path against an xDB database root, descending through existing
 * libraries and creating missing ones, and returns the library at the path's end; the private
 * tokenizer turns the path into non-empty segments that drive that walk.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.util.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class XDBUtil {
    private XDBUtil() {}
    
    public static XhiveLibraryIf createLibrary(XhiveSessionIf session, String path, int libraryOptions, boolean createPath) throws IOException {
        if (path != null) {
        	while (path.startsWith("/")) {
            	path = path.substring(1);
            }		
        }
        List<String> tokens = tokenize(path);
        
        final XhiveDatabaseIf database = session.getDatabase();
        XhiveLibraryIf lib = database.getRoot();
        // Each token is looked up in the current library, and lib advances one level per token, so
        // with createPath false only the last segment may be missing.
        for (Iterator<String> tIt = tokens.iterator(); tIt.hasNext();) {
            final String token = tIt.next();
    
            final XhiveLibraryChildIf libChild = lib.get(token);
            if (libChild == null) {
                // Stopping here leaves a missing intermediate library uncreated when createPath is
                // false.
                if (tIt.hasNext() && ! createPath) {
                    throw new IOException("Path component does not exist: " + token + ", path: " + path);
                }
                final int useLibraryOptions;
                // -1: take the options of the parent library
                if (libraryOptions == -1) {
                    useLibraryOptions = lib.getOptions();
                } else {
                    useLibraryOptions = libraryOptions; 
                }
                final XhiveLibraryIf childLib = lib.createLibrary(useLibraryOptions);
                childLib.setName(token);
                lib.appendChild(childLib);
                lib = childLib;
            } else if (libChild.getNodeType() == 201) { // library node type
                lib = (XhiveLibraryIf)libChild;
            } else {
                // A child that exists but is not a library ends the walk with an exception.
                throw new IOException("Path component is not a library: " + token + ", path: " + path);
            }
        }
        // A null, empty or all-slash path yields no tokens, so the database root itself is
        // returned.
        return lib;
    }

    /**
     * Empty segments are dropped, so "a//b/" gives [a, b] and null gives an empty list.
     */
    private static List<String> tokenize(final String path) {
        List<String> result = CollectionUtil.list();
        if (path != null) {
            final String[] tokens = path.split("/");
            if (tokens != null) {
                for (String token : tokens) {
                    if (! Util.isEmpty(token)) {
                        result.add(token);
                    }
                }
            }
        }
        return result;
    }
}
