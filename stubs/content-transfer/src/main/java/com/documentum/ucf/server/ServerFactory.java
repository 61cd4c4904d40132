// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server;

import java.text.MessageFormat;
import java.util.Locale;

/** Server-side entry points of the content-transfer runtime. */
public final class ServerFactory {
    private ServerFactory() {
    }

    public static NotificationResourceBundle getNotificationResourceBundle(Locale locale) {
        return new NotificationResourceBundle(locale);
    }

    /** Texts of the notifications shown to the client user; a code without text reads as itself. */
    public static final class NotificationResourceBundle {
        private final Locale locale;

        NotificationResourceBundle(Locale locale) {
            this.locale = locale == null ? Locale.getDefault() : locale;
        }

        public String getFormattedString(String code, Object[] args) {
            StringBuilder pattern = new StringBuilder(code);
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    pattern.append(" {").append(i).append('}');
                }
            }
            return new MessageFormat(pattern.toString(), locale).format(args == null ? new Object[0] : args);
        }
    }
}
