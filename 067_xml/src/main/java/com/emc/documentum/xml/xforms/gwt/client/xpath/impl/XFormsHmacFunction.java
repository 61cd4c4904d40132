/*
 * Computes an HMAC of a string value under a string key using MD5, SHA-1 or SHA-256, and returns
 * it as hex or base64 text. Three string arguments (value, key, algorithm) are required. An
 * optional fourth argument selects the encoding and defaults to base64 when absent or empty. The
 * hmac helpers receive the two strings directly rather than byte arrays.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.emc.documentum.xml.xs.gwt.client.impl.Base64;

class XFormsHmacFunction implements XPathStringFunction
{
    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // type 3: string result
        if (arguments[0].getType() != XPathResult.STRING
            || arguments[1].getType() != XPathResult.STRING
            || arguments[2].getType() != XPathResult.STRING)
        {
            // Any non-string among the first three arguments yields null rather than an exception.
            return null;
        }

        String value = arguments[0].getStringValue();
        String key = arguments[1].getStringValue();
        String algorithm = arguments[2].getStringValue();
        boolean isHex = false;
        if (arguments.length > 3)
        {
            String outputFormat = arguments[3].getStringValue();
            isHex = "hex".equals(outputFormat);
            if (!isHex && (outputFormat.length() != 0 && !"base64".equals(outputFormat)))
                throw new IllegalArgumentException();
        }

        byte[] digest = null;
        if ("MD5".equals(algorithm))
            digest = MD5.hmac(value, key);
        else if ("SHA-1".equals(algorithm))
            digest = SHA1.hmac(value, key);
        else if ("SHA-256".equals(algorithm))
            digest = SHA256.hmac(value, key);
        // An unrecognised algorithm name, compared case-sensitively, leaves digest null and throws
        // here.
        if (digest == null)
            throw new IllegalArgumentException();

        return isHex ? StringUtils.toHexString(digest) : StringUtils.toString(Base64.encode(digest));
    }
}
