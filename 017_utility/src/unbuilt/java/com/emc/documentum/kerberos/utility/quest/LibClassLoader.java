/*
 * Loads a class by name with Class.forName, caches the first success in a static field, and logs a
 * warning instead of throwing on failure.
 */
package com.emc.documentum.kerberos.utility.quest;

import org.apache.log4j.Logger;

public class LibClassLoader {



    // Loads the class once and keeps returning that same class on later calls.
    static Class load(String className) {

        try {
            // The cache ignores className, so a later call with another name still gets the first
            // loaded class.
            if (classObj == null) {
                classObj = Class.forName(className);
            }
        } catch (ClassNotFoundException classNotFoundException) {
            logger.warn("class:" + classNotFoundException.getMessage()
                    + "   not found Please make sure that Quest libraries are there in the class path \n");
        } catch (Exception exception) {
            logger.warn("class:" + exception.getMessage()
                    + "   not found Please make sure that Quest libraries are there in the class path \n");
        }
        // Null after a failure; the field stays null, so the next call retries.
        return classObj;
    }


    private static Logger logger = Logger.getLogger(ClassLoader.class);
    private static Class classObj;
}
