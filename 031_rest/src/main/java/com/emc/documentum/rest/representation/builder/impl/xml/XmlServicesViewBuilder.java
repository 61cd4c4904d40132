/*
 * Writes a service-home document as StAX events. The constructor opens the document and the
 * "resources" root. Each resource() call appends one complete resource element, and build() closes
 * the root and the document. So every resource() call has to come before build().
 */
package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.ServicesViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayStaxSource;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.List;
import java.util.Queue;

import javax.xml.stream.events.XMLEvent;

public class XmlServicesViewBuilder implements ServicesViewBuilder {
    private StaxXmlBuilder xmlBuilder;

    public XmlServicesViewBuilder () {
        xmlBuilder = new StaxXmlBuilder(XMLNamespace.DM_NAMESPACE);
        xmlBuilder.start().e("resources");
    }

    /**
     * Returns the built view Object
     *
     * @return The built view Object
     */
    @Override
    public Object build() {
        // The bare e() closes the "resources" root that the constructor opened.
        Queue<XMLEvent> xmlEvents = xmlBuilder.e().end().build();
        return ReplayStaxSource.create(xmlEvents);
    }

    @Override
    public ServicesViewBuilder resource(String linkRelation, String linkHref, List<String> allowedHttpMethods, List<String> supportedReprentations) {
        // Produces a resource element with a rel attribute. It holds an empty link element
        // carrying href, then a hints element with allow and representations lists of "i" items,
        // for example an "i" element containing GET for each allowed method.
        xmlBuilder.ea("resource", "rel", linkRelation)
                .ea("link", "href", linkHref)
                .e()
                .e("hints");
        xmlBuilder.e("allow");
        // An empty list leaves an empty allow element. The same holds for representations below.
        for (String httpMethod : allowedHttpMethods)
            xmlBuilder.e("i", httpMethod);
        xmlBuilder.e();
        xmlBuilder.e("representations");
        for (String representation : supportedReprentations)
            xmlBuilder.e("i", representation);
        xmlBuilder.e();
        // The first close ends hints and the second ends resource, which leaves "resources" open
        // for the next call.
        xmlBuilder.e()
                .e();
        return this;
    }
}
