/*
 * Converts between dotted class names and relative file paths, using the platform's
 * File.separator, in both directions. The collection overloads map each element through the
 * single-string version into a new ArrayList in input order. It also upper-cases the first
 * character of a name and extracts the package part of a dotted name. All methods are static and
 * hold no state.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class Converter
{
    private static final String SEPARATOR = ".";

    private static final String SRC_SUFFIX = "java";

    private static final String CLASS_SUFFIX = "class";


    // convert an object name to a class file path, for example:
    // com.emc.abc.Object -> com/emc/abc/Object.class
    public static String object2Path(String objectName)
    {
        return objectName.replace(SEPARATOR, File.separator).concat(SEPARATOR).concat(CLASS_SUFFIX);
    }


    /**
     * Same mapping as object2Path, but the result ends in .java: on Unix "a.b.C" becomes
     * "a/b/C.java", and on Windows it becomes "a\b\C.java".
     */
    public static String object2SrcPath(String objectName)
    {
        return objectName.replace(SEPARATOR, File.separator).concat(SEPARATOR).concat(SRC_SUFFIX);
    }


    // convert a source file path to an object name, for example:
    // com/emc/abc/Object.java -> com.emc.abc.Object
    public static String path2Object(String path)
    {
        // Strips the last five characters, the length of ".java", without checking what they are,
        // so the input must end in that suffix. A string shorter than five characters throws
        // StringIndexOutOfBoundsException.
        return path.substring(0, path.length() - (SEPARATOR + SRC_SUFFIX).length()).replace(File.separator, SEPARATOR);
    }


    public static Collection<String> object2Path(Collection<String> objectList)
    {
        Collection<String> list = new ArrayList<String>();

        for (String objectName : objectList)
        {
            list.add(object2Path(objectName));
        }

        return list;
    }


    public static Collection<String> object2SrcPath(Collection<String> objectList)
    {
        Collection<String> list = new ArrayList<String>();

        for (String objectName : objectList)
        {
            list.add(object2SrcPath(objectName));
        }

        return list;
    }


    public static Collection<String> path2Object(Collection<String> pathList)
    {
        Collection<String> list = new ArrayList<String>();

        for (String objectPath : pathList)
        {
            list.add(path2Object(objectPath));
        }

        return list;
    }


    public static String firstUpper(String name)
    {
        // Turns "name" into "Name"; an empty string throws from substring(0, 1), so the name must
        // not be empty.
        return name.substring(0, 1).toUpperCase().concat(name.substring(1, name.length()));
    }


    public static String getObjectPackage(String objectName)
    {
        // "com.emc.Foo" yields "com.emc", cut at the last dot; a name with no dot has no package
        // part and gives null.
        if (objectName.contains(SEPARATOR))
        {
            return objectName.substring(0, objectName.lastIndexOf(SEPARATOR));
        }
        else
        {
            return null;
        }
    }

}
