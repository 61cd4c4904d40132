/*
 * An XProc error whose code is a QName, with an optional location, cause and parameters. format
 * builds the text from those parts.
 */
package com.emc.documentum.xml.xproc;

import com.emc.documentum.xml.xproc.util.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.namespace.QName;

/**
 * The exception raised by the XProc processor. The error code is a QName (an XProc
 * static, dynamic or step error, or one of the processor's own codes).
 */
public class XProcException extends BaseXProcException {

    public XProcException(QName code, Object... parameters) {
        super(code, parameters);
    }

    public XProcException(QName code, Location location, Object... parameters) {
        super(code, location, parameters);
    }

    public XProcException(QName code, Throwable cause, Object... parameters) {
        super(code, cause, parameters);
    }

    public XProcException(QName code, Location location, Throwable cause,
            Object... parameters) {
        super(code, location, cause, parameters);
    }

    /**
     * The short form is "prefix:local: text (parameters)"; the detailed form adds the
     * location.
     */
    @Override
    String format(boolean detailed) {
        StringBuilder sb = new StringBuilder();
        QName code = getErrorCode();
        // A null code leaves the text empty at first, so the message then starts without a
        // separator.
        if (code != null) {
            String prefix = code.getPrefix();
            // With no prefix, only the local part is written.
            sb.append(prefix == null || prefix.length() == 0 ? code.getLocalPart()
                    : prefix + ":" + code.getLocalPart());
        }
        String message = lookupMessage();
        if (message != null) {
            // The ": " is added only when a code came before it.
            sb.append(sb.length() > 0 ? ": " : "").append(message);
        }
        Object[] parameters = getParameters();
        // The parameters are joined with ", " inside parentheses. For example, code err:XS0044
        // with message m and parameters a and b gives "err:XS0044: m (a, b)".
        if (parameters != null && parameters.length > 0) {
            sb.append(" (");
            for (int i = 0; i < parameters.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(parameters[i]);
            }
            sb.append(")");
        }
        // Only the detailed form adds the location, on a new line using the platform line
        // separator.
        if (detailed && getLocation() != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            getLocation().format(pw);
            pw.flush();
            // trim drops surrounding whitespace, such as a final line break written by the
            // location.
            sb.append(System.getProperty("line.separator")).append(sw.toString().trim());
        }
        return sb.toString();
    }
}
