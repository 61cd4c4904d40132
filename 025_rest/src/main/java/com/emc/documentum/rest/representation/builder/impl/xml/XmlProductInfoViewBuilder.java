/*
 * Builds product information as StAX events and returns them as a replayable source. name must be
 * called first, because it calls start and writes the product-info element with its name
 * attribute. attribute, link, attributes and links then add content, and build finishes with e()
 * and end() before handing over the event queue.
 */
package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.ProductInfoViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayStaxSource;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.Queue;

import javax.xml.stream.events.XMLEvent;

public class XmlProductInfoViewBuilder implements ProductInfoViewBuilder {
    /**
     * Created with the DM namespace but not started; start is called in name.
     */
    private StaxXmlBuilder xmlBuilder = new StaxXmlBuilder(XMLNamespace.DM_NAMESPACE);

    @Override
    public Object build() {
        Queue<XMLEvent> xmlEvents = xmlBuilder.e().end().build();
        return ReplayStaxSource.create(xmlEvents);
    }

    @Override
    public ProductInfoViewBuilder name(String name) {
        xmlBuilder.start().ea("product-info", "name", name);
        return this;
    }

    @Override
    public ProductInfoViewBuilder attribute(String name, String value) {
        XmlEvents.singleValueAttribute(xmlBuilder, name, value);
        return this;
    }

    @Override
    public ProductInfoViewBuilder link(Link link) {
        XmlEvents.links(xmlBuilder, link);
        return this;
    }

    @Override
    public ProductInfoViewBuilder attributes(SubView<ProductInfoViewBuilder> subView) {
        xmlBuilder.e("properties");
        subView.render(this);
        xmlBuilder.e();
        return this;
    }

    @Override
    public ProductInfoViewBuilder links(SubView<ProductInfoViewBuilder> subView) {
        subView.render(this);
        return this;
    }

}
