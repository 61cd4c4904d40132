// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.cts.webservices.datamodel;

import java.io.Serializable;
import java.net.URL;
import com.documentum.services.cts.df.realtime.IRealTimeSourceContent;

public class RealTimeSourceContent implements IRealTimeSourceContent, Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceName;
    private String contentType;
    private URL sourceURL;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String value) {
        this.sourceName = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public URL getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(URL value) {
        this.sourceURL = value;
    }

}
