/*
 * Writes annotated model objects as JSON on a Jackson 1 streaming generator, in the shape the
 * reader in this package parses. write opens the generator; serializeObject rejects classes not
 * marked serializable and follows inline substitutes; writeSerializableObject emits one JSON
 * object, optionally led by a root marker field, and writes each ordered marshalling node by its
 * kind. Embedded objects and non-simple list items recurse back into serializeObject, while fields
 * that name serializers are rendered through a separate Jackson 2 generator and copied in. All
 * helpers write onto one generator, so each leaves it at the nesting depth it found.
 */
package com.emc.documentum.rest.wire.json;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.model.AtomContent;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.factory.AnnotatedFieldBindingFactory;
import com.emc.documentum.rest.parser.json.writer.TypeJsonWriter;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.RestJsonFactory;
import com.emc.documentum.rest.parser.util.SerializableEntryMeta;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.wire.AnnotatedFieldSerializer;
import com.emc.documentum.rest.wire.StreamingMessageWriter;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.springframework.http.MediaType;

public class AnnotatedJsonMessageWriter implements StreamingMessageWriter {

    /**
     * Only handed to field serializers and their TypeJsonWriter; no other path here reads it.
     */
    private BindingConfig bindingConfig;

    public AnnotatedJsonMessageWriter() {
    }

    public AnnotatedJsonMessageWriter(BindingConfig bindingConfig) {
        this();
        this.bindingConfig = bindingConfig;
    }


	private static final Log LOGGER = LogFactory.getLog(AnnotatedJsonMessageWriter.class);

	@Override
	public void write(Object t, OutputStream outputStream) throws IOException {
		// The content type decides the media type set on AtomContent and which serializer a field
		// gets.
		write(t, outputStream, MediaType.APPLICATION_JSON);
	}

	@Override
	public void write(Object t, OutputStream outputStream, MediaType contentType) throws IOException {
		JsonGenerator generator = RestJsonFactory.INSTANCE.get().createJsonGenerator(outputStream);
		serializeObject(generator, t, contentType);
		// Closing flushes the generator's buffered output to the stream.
		generator.close();
	}

	private void serializeObject(JsonGenerator generator, Object t, MediaType contentType) throws IOException {
		if (RestAnnotationUtility.isSerializableObject(t.getClass())) {
			LogHelper.trace(LOGGER, "Start serializing JSON object for '%s'", new Object[] { t.getClass() });
			// A non-null inline object is written in place of t, so t's own fields do not appear;
			// the substitute must itself be serializable.
			Object inlineObject = RestAnnotationUtility.readInline(t);
			if (inlineObject != null) {
				serializeObject(generator, inlineObject, contentType);
			} else {
				writeSerializableObject(generator, t, contentType);
			}
			LogHelper.trace(LOGGER, "End serializing JSON object for '%s'", new Object[] { t.getClass() });
		}
		else {
			throw new AnnotationParseException("E_NOT_SERIALIZABLE_OBJECT", t.getClass(), t, getClass());
		}
	}

	private void writeSerializableObject(JsonGenerator generator, Object t, MediaType contentType) throws IOException {
		// An AtomContent with no inline object and no type gets its type from the request media
		// type before its fields are read; this changes the object passed in.
		if (t instanceof AtomContent) {
			if (!((AtomContent) t).hasInlineObject() && Strings.isNullOrEmpty(((AtomContent) t).getType())) {
				((AtomContent) t).setType(getCompatibleMediaType(contentType));
			}
		}
		generator.writeStartObject();

		// Add the "@json_root" data if it exists
		if (RestAnnotationUtility.isJsonWrapRoot(t.getClass())) {
			// The marker is written as the first field, named jsonRoot with the class's
			// serializable name as value, since the reader looks for it only in the first field.
			writeFieldSimpleValue(generator, RestAnnotationUtility
					.findTypeMeta(t.getClass()).jsonRoot(), RestAnnotationUtility
					.getSerializableName(t.getClass()));
		}

		Collection<SerializableFieldMeta> nodes = RestAnnotationUtility.listOrderedMarshallingNodes(t.getClass());
		for (SerializableFieldMeta node : nodes) {
			String serializedName = node.serializableName();
			LogHelper.trace(LOGGER, "Serialize class field '%s' to JSON field name '%s'", new Object[] { node.field().getName(), serializedName });
			Object value = RestAnnotationUtility.readField(t, node);
			// Null is tested before serializers, so a serializer never receives null; entry fields
			// are tested before list fields, so an entry field is never written as a plain array.
			if (ObjectsUtil.isNull(value)) {
				writeFieldNullValue(generator, node);
			} else if (node.hasSerializers()) {
				writeFieldBySerializer(generator, t, node, value, contentType);
			} else if (ObjectsUtil.isSimpleDataType(value)) {
				writeFieldSimpleValue(generator, serializedName, value);
			} else if (node.isEntry()) {
				writeFieldEntryValue(generator, node, ObjectsUtil.asList(value), contentType);
			} else if (node.isList()) {
				writeFieldListValue(generator, serializedName, ObjectsUtil.asList(value), contentType);
			} else {
				writeObjectFieldValue(generator, serializedName, value, contentType);
			}
		}
		generator.writeEndObject();
	}

	private String getCompatibleMediaType(MediaType contentType) {
		// includes compares type and subtype only, so application/json with a charset parameter
		// still gives plain application/json; any other type gives the vendor JSON type.
		return MediaType.APPLICATION_JSON.includes(contentType) ? MediaType.APPLICATION_JSON.toString() : "application/vnd.emc.documentum+json";
	}

	private void writeFieldEntryValue(
			JsonGenerator generator,
			SerializableFieldMeta node,
			List items,
			MediaType contentType) throws IOException {
		Map.Entry<String, Object> entryValue;
		SerializableEntryMeta entryMeta = node.getEntryMeta();

		// Entries become the fields of one JSON object named after the node, the shape
		// parseEntries reads back.
		generator.writeObjectFieldStart(node.serializableName());
		for (final Object item : items) {
			entryValue = RestAnnotationUtility.readEntry(item, entryMeta);
			if (ObjectsUtil.isNull(entryValue.getValue())) {
				// Null entry values are dropped only when the entry metadata says to ignore nulls;
				// otherwise they are written as JSON null.
				if (!entryMeta.ignoreNull()) {
					generator.writeNullField(entryValue.getKey());
				}
			} else if (ObjectsUtil.isSimpleDataType(entryValue.getValue())) {
				writeFieldSimpleValue(generator, entryValue.getKey(), entryValue.getValue());
			} else if (ObjectsUtil.isList(entryValue.getValue())) {
				writeFieldListValue(generator, entryValue.getKey(), ObjectsUtil.asList(entryValue.getValue()), contentType);
			} else {
				writeObjectFieldValue(generator, entryValue.getKey(), entryValue.getValue(), contentType);
			}
		}
		generator.writeEndObject();
	}

	/** If value null && required, throw exception; else write null or ignore */
	private void writeFieldNullValue(JsonGenerator generator, SerializableFieldMeta node) throws IOException {
		if (node.required()) { throw new AnnotationParseException("E_REQUIRED_FIELD_NOT_SET", node.field()); }
		if (!node.ignoreNull()) {
			LogHelper.trace(LOGGER, "Field '%s' has null value", new Object[] { node.serializableName() });
			generator.writeNullField(node.serializableName());
		}
	}

	/** A field whose annotation names serializers: the JSON one writes it (Jackson 2), and its output is copied here. */
	private void writeFieldBySerializer(JsonGenerator generator, Object t, SerializableFieldMeta node, Object value, MediaType contentType) throws IOException {
		// The serializer writes inside a temporary wrapper object held in memory; the loop below
		// copies its fields, not the wrapper, into the current object.
		StringWriter field = new StringWriter();
		com.fasterxml.jackson.core.JsonGenerator fieldGenerator = new com.fasterxml.jackson.core.JsonFactory().createGenerator(field);
		fieldGenerator.writeStartObject();
		((AnnotatedFieldSerializer) AnnotatedFieldBindingFactory.INSTANCE.getSerializer(node, contentType))
				.serialize(new TypeJsonWriter(fieldGenerator, t, contentType, bindingConfig), value, node, contentType, bindingConfig);
		fieldGenerator.writeEndObject();
		fieldGenerator.close();
		JsonParser parser = RestJsonFactory.INSTANCE.get().createJsonParser(field.toString());
		// Consumes the wrapper's START_OBJECT.
		parser.nextToken();
		while (parser.nextToken() == JsonToken.FIELD_NAME) {
			// On a FIELD_NAME, copyCurrentStructure copies the name and its whole value, so the
			// next nextToken gives the next field or the wrapper's END_OBJECT, which ends the
			// loop; a serializer may thus add zero, one or several fields.
			generator.copyCurrentStructure(parser);
		}
	}

	private void writeFieldSimpleValue(JsonGenerator generator, String name, Object value) throws IOException {
		LogHelper.trace(LOGGER, "Field '%s' has primitive value", new Object[] { name });
		// The value is boxed before writeObjectField, which lets the generator choose the JSON
		// scalar form.
		generator.writeObjectField(name, ObjectsUtil.box(value));
	}

	private void writeFieldListValue(JsonGenerator generator, String name, List items, MediaType contentType) throws IOException {
		generator.writeArrayFieldStart(name);
		for (final Object item : items) {
			// Nulls and simple items become array elements directly; any other item must be
			// serializable, or serializeObject throws.
			if ((item == null) || ObjectsUtil.isSimpleDataType(item)) {
				generator.writeObject(ObjectsUtil.box(item));
			} else {
				serializeObject(generator, item, contentType);
			}
		}
		generator.writeEndArray();
		LogHelper.trace(LOGGER, "Field '%s' has array value", new Object[] { name });
	}

	private void writeObjectFieldValue(JsonGenerator generator, String name, Object value, MediaType contentType) throws IOException {
		LogHelper.trace(LOGGER, "Field '%s' has embedded object value", new Object[] { name });
		generator.writeFieldName(name);
		// The name is written first, so the object serializeObject writes, or its inline
		// substitute, becomes the field's value.
		serializeObject(generator, value, contentType);
	}
}
