/*
 * Builds the XML form of a persistent object as a queue of StAX events through a StaxXmlBuilder,
 * then wraps that queue in a replayable source. Calls must come in order: init creates the builder
 * and writes the root element, then attributes, links, link and attribute add content, and build
 * finishes. In partial mode start and end are never called and xsi:type values carry the DM
 * prefix. In full mode the builder is constructed with the DM namespace and both start and end are
 * called.
 */
package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.ObjectViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayStaxSource;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Queue;

import javax.xml.stream.events.XMLEvent;

import org.apache.commons.lang.StringUtils;

public class XmlObjectViewBuilder implements ObjectViewBuilder {
	private StaxXmlBuilder xmlBuilder;
	
	/**
	 * Set in init; it decides whether start and end are called and how xsiType forms its value.
	 */
	private boolean isPartial = false;
	
	/**
	 * Type attribute value from init; when it is empty, attributes writes properties without an
	 * xsi:type.
	 */
	private String objectType;
	
	private String DEFALUT_ROOT = "item";
	
	@Override
	public ObjectViewBuilder init(String rootElementName, String typeAttrValue, String defAttrValue, boolean isPartial) {
		objectType = typeAttrValue;
		this.isPartial = isPartial;
		if(isPartial)
			xmlBuilder = new StaxXmlBuilder();
		else
			xmlBuilder = new StaxXmlBuilder(XMLNamespace.DM_NAMESPACE).start();

		// A null root name falls back to DEFALUT_ROOT, and the type and definition arguments are
		// then not written on the root.
		if (rootElementName == null) {
			rootElementName = DEFALUT_ROOT;
			xmlBuilder.ens(rootElementName, XMLNamespace.DM_NAMESPACE);
		} else {
			if(Strings.isNullOrEmpty(typeAttrValue)) {
				xmlBuilder.ens(rootElementName, XMLNamespace.DM_NAMESPACE);
			} else if(Strings.isNullOrEmpty(defAttrValue)) {
				xmlBuilder.eans(rootElementName, XMLNamespace.DM_NAMESPACE, "xsi:type", xsiType(null));
			} else {				
				xmlBuilder.eans(rootElementName, XMLNamespace.DM_NAMESPACE, "xsi:type", xsiType(null), "definition", defAttrValue);
			}
		}
		return this;
	}
	
	public ObjectViewBuilder attributes(SubView<ObjectViewBuilder> subView) {
		if (StringUtils.isEmpty(objectType))
			xmlBuilder.ens("properties", XMLNamespace.DM_NAMESPACE);
		else
			xmlBuilder.eans("properties", XMLNamespace.DM_NAMESPACE, "xsi:type", xsiType("-properties"));
		subView.render(this);
		xmlBuilder.e();
		return this;
	}
	
	/**
	 * Example: objectType dm_document with suffix -properties gives dm_document-properties in full
	 * mode and DM_PREFIX:dm_document-properties in partial mode; a null or empty suffix adds
	 * nothing.
	 */
	private String xsiType(String suffix){
		String xsiType = null;
		if (isPartial) {
			xsiType = XMLNamespace.DM_PREFIX + ":" + objectType;
		} else {
			xsiType = objectType;
		}
		if (StringUtils.isNotEmpty(suffix)) {
			xsiType += suffix;
		}
		return xsiType;
	}
	
	public ObjectViewBuilder links(SubView<ObjectViewBuilder> subView) {
		subView.render(this);
		return this;
	}
	
	public ObjectViewBuilder link(Link link) {
		XmlEvents.links(xmlBuilder, link);
		return this;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ObjectViewBuilder attribute(String name, Object value) {
		// A List value goes to repeatingValueAttribute; anything else, null included, goes to
		// singleValueAttribute.
		if (value instanceof List) {
			XmlEvents.repeatingValueAttribute(xmlBuilder, name, (List) value);
		} else {
			XmlEvents.singleValueAttribute(xmlBuilder, name, value);
		}
		return this;
	}

	@Override
	public Object build() {
		xmlBuilder.e();
		if(!isPartial)
			xmlBuilder.end();
		Queue<XMLEvent> xmlEvents = xmlBuilder.build();
		return ReplayStaxSource.create(xmlEvents);
	}

}
