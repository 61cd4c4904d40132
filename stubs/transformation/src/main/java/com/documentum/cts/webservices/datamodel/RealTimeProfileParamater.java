// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;
import com.documentum.services.cts.df.realtime.IRealTimeParameterContent;
import com.documentum.services.cts.df.realtime.IRealTimeProfileParameter;

public class RealTimeProfileParamater implements IRealTimeProfileParameter, Serializable {

    private static final long serialVersionUID = 1L;

    private String parameterName;
    private String parameterValue;
    private String parameterType;
    private IRealTimeParameterContent[] parameterContents;

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String value) {
        this.parameterName = value;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String value) {
        this.parameterValue = value;
    }

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String value) {
        this.parameterType = value;
    }

    public IRealTimeParameterContent[] getParameterContents() {
        return parameterContents;
    }

    public void setParameterContents(IRealTimeParameterContent[] value) {
        this.parameterContents = value;
    }

}
