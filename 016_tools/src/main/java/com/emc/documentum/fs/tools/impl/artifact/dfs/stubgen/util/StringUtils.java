/*
 * Formats a string array as a brace-wrapped, comma-separated list of quoted elements, e.g.
 * {"a","b"}; an empty array gives {}.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.util;

public class StringUtils {

    public static String toString(String[] arrray ){
        StringBuffer result = new StringBuffer();
        result.append("{");
        // Elements are appended as they are, so quotes inside an element pass through unchanged.
        for (int i = 0; i < arrray.length; i++) {
            if (i != 0){
                result.append(',');
            }
            result.append('\"');
            result.append(arrray[i]);
            result.append('\"');
        }
        result.append("}");
        return result.toString();
    }
}
