package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSBase64Binary extends XSAnySimpleType<String> {
    @Override
    public String getName() {
        return "base64Binary";
    }

    /**
     * Base64 characters in groups of four, with at most two '=' at the end; spaces between them are
     * allowed. Valid input is returned unchanged.
     */
    @Override
    public String getValue(String s) {
        String data = s.replaceAll("[ \\t\\r\\n]", "");
        if (data.length() % 4 == 0 && data.matches("[A-Za-z0-9+/]*(|[A-Za-z0-9+/]=|==)")) {
            return s;
        }
        return null;
    }
}
