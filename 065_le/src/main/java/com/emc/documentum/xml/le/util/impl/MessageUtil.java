/*
 * Looks up message texts by code in the resources.logicengine bundle and fills in arguments with
 * MessageFormat; an unknown code yields a marker string instead of an exception. The overloads all
 * funnel into the array version, whose args value decides both the formatting and the marker's
 * argument list.
 */
package com.emc.documentum.xml.le.util.impl;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common resources utility.
 */
public final class MessageUtil {
    private static final String RESOURCES_NAME = "resources.logicengine";

    private MessageUtil() {
    }

    private static ResourceBundle getResourceBundle() {
        return ResourceBundle.getBundle(RESOURCES_NAME);
    }

    public static String getMessage(String messageCode) {
        // The null literal selects the Object[] overload, as the more specific one, so args is
        // null: no formatting and no argument list.
        return getMessage(messageCode, null);
    }

    public static String getMessage(String messageCode, Object arg) {
        return getMessage(messageCode, new Object[] { arg });
    }

    public static String getMessage(String messageCode, Object arg1, Object arg2) {
        return getMessage(messageCode, new Object[] { arg1, arg2 });
    }

    public static String getMessage(String messageCode, Object[] args) {
        String message = null;
        try {
            message = getResourceBundle().getString(String.valueOf(messageCode));
        } catch (MissingResourceException mre) {
            message = null;
        }

        if (message == null) {
            StringBuffer buff = new StringBuffer();
            // For example code E1 with args {x, null} gives "??E1?? (args: x, null)".
            buff.append("??").append(messageCode).append("??");
            if (args != null) {
                buff.append(" (args: ");
                for (int i = 0; i < args.length; i++) {
                    if ((i > 0)) {
                        buff.append(", ");
                    }
                    buff.append(String.valueOf(args[i]));
                }
                buff.append(')');
            }
            message = buff.toString();
        } else if (args != null) {
            message = MessageFormat.format(message, args);
        }
        return message;
    }
}
