// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;
import com.documentum.services.cts.df.realtime.IRealTimeParameterContent;

public class RealTimeParameterContent implements IRealTimeParameterContent, Serializable {

    private static final long serialVersionUID = 1L;

    private RealTimeParameterContentAttribute[] attributes;

    public RealTimeParameterContentAttribute[] getAttributes() {
        return attributes;
    }

    public void setAttributes(RealTimeParameterContentAttribute[] value) {
        this.attributes = value;
    }

    public RealTimeParameterContent(RealTimeParameterContentAttribute[] attributes) {
        this.attributes = attributes;
    }

}
