// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;

public class RealTimeParameterContentAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attrName;
    private String attrToken;
    private String attrValue;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String value) {
        this.attrName = value;
    }

    public String getAttrToken() {
        return attrToken;
    }

    public void setAttrToken(String value) {
        this.attrToken = value;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String value) {
        this.attrValue = value;
    }

    public RealTimeParameterContentAttribute(String attrName, String attrToken, String attrValue) {
        this.attrName = attrName;
        this.attrToken = attrToken;
        this.attrValue = attrValue;
    }

}
