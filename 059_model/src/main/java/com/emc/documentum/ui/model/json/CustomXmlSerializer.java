package com.emc.documentum.ui.model.json;

import com.emc.documentum.ui.model.schema.DisplayConfigType;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.CustomSerializerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Writes the arbitrary XML content of a DisplayConfigType as nested JSON objects, keyed by each
 * element's local name.
 */
public class CustomXmlSerializer extends JsonSerializer<DisplayConfigType>
{
	/**
	 * Map the DisplayConfigType object to this custom XML serializer in the
	 * given ObjectMapper.
	 */
	public static void installMapping(ObjectMapper jsonMapper)
	{
		// A new factory replaces the mapper's current serializer factory, so after this call
		// DisplayConfigType is the only custom mapping the factory carries.
		CustomSerializerFactory jsonSerializerFac = new CustomSerializerFactory();
		jsonSerializerFac.addSpecificMapping(DisplayConfigType.class, new CustomXmlSerializer());

		jsonMapper.setSerializerFactory(jsonSerializerFac);
	}

	@Override
	public void serialize(DisplayConfigType displayConfig, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException
	{
		jsonGenerator.writeStartObject();

		// Every entry of getAny() is cast to Element, so any other kind of object in that list
		// throws ClassCastException.
		for (Object any : displayConfig.getAny())
		{
			Element element = (Element) any;
			this.serializeElement(jsonGenerator, element);
		}

		jsonGenerator.writeEndObject();
	}

	/**
	 * Serialize the given xml root element. For example, xml document
	 * {@code <config xtype="panel"> <foo/> </config> } will be serialized to
	 * {@code {"config": {"xtype": "panel", "foo": {}}}}
	 */
	private void serializeElement(JsonGenerator jsonGenerator, Element element) throws IOException
	{
		NodeList childNodes = element.getChildNodes();
		// An element whose only child is a text node becomes a plain string field, and its
		// attributes are dropped. For example, <title a="x">Hi</title> gives "title": "Hi".
		if (childNodes.getLength() == 1 && childNodes.item(0) instanceof Text)
		{
			jsonGenerator.writeStringField(element.getLocalName(), element.getTextContent());
		}
		else
		{
			// Sibling elements that share a local name are written as repeated field names in the
			// same object. An element with no children becomes an object holding only its
			// attributes.
			jsonGenerator.writeFieldName(element.getLocalName());
			jsonGenerator.writeStartObject();

			this.serializeAttributes(jsonGenerator, element);

			// recursively serialize child elements
			for (int i = 0; i < childNodes.getLength(); i++)
			{
				// Text, comment and whitespace nodes in mixed content are not written.
				if (!(childNodes.item(i) instanceof Element))
				{
					continue;
				}

				Element childElem = (Element) childNodes.item(i);
				this.serializeElement(jsonGenerator, childElem);
			}

			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * Serialize the given xml element's attributes. For example, xml document
	 * {@code <config xtype="panel" flag="true"> <foo/> </config> } will be
	 * serialized to
	 * {@code {"config": {"xtype": "panel", "flag": true, "foo": {}}}}
	 */
	private void serializeAttributes(JsonGenerator jsonGenerator, Element element) throws IOException
	{
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Attr attr = (Attr) attrs.item(i);

			// skip xmlns attributes
			if (attr.getName().startsWith("xmlns"))
			{
				continue;
			}
			else if (attr.getValue().equals("true") || attr.getValue().equals("false"))
			{
				jsonGenerator.writeBooleanField(attr.getName(), Boolean.valueOf(attr.getValue()));
			}
			else
			{
				jsonGenerator.writeStringField(attr.getName(), attr.getValue());
			}
		}
	}
}
