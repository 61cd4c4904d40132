/*
 * Renders a RestError as an XML document in the DM namespace. The root "error" element holds
 * status, code, message and details, which are recorded as an event queue and wrapped for replay
 * as a StAX source.
 */
package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.RestError;
import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.ErrorViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayStaxSource;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.Queue;

import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.stax.StAXSource;

public class XmlErrorViewBuilder implements ErrorViewBuilder {
    private RestError restError;

    @Override
    public XmlErrorViewBuilder error(RestError restError) {
        this.restError = restError;
        return this;
    }

    @Override
    public StAXSource build () {
        // A null restError throws a NullPointerException here. Status is an int and goes out as
        // decimal text, so 404 becomes "404". The bare e() closes "error" before end() closes the
        // document.
        Queue<XMLEvent> xmlEvents = new StaxXmlBuilder(XMLNamespace.DM_NAMESPACE)
                .start()
                .e("error")
                .e("status", Integer.toString(restError.getStatus()))
                .e("code", restError.getCode())
                .e("message", restError.getMessage())
                .e("details", restError.getDetails())
                .e()
                .end().build();
        return ReplayStaxSource.create(xmlEvents);
    }
}
