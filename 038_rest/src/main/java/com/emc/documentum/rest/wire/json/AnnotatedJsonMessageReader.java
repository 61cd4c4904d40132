/*
 * Builds annotated model objects from a JSON stream with the Jackson 1 streaming parser. read
 * opens the parser and turns runtime, parse and I/O failures into AnnotationParseException.
 * parseObject creates the instance through generateAnnotatedInstance, which may choose a subclass
 * from a root marker in the first field, then passes each remaining field to parseField and
 * parseFieldValue. Those branch on the value token: scalars are kept as they are, arrays go
 * through parseArray, and nested objects become entry lists or embedded objects by the field's
 * annotation metadata, or are skipped when the field is unknown. All helpers share one parser
 * cursor, so each leaves it on the last token of the value it consumed.
 */
package com.emc.documentum.rest.wire.json;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.binding.SerializableEntry;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.parser.util.RestJsonFactory;
import com.emc.documentum.rest.parser.util.SerializableEntryMeta;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.wire.StreamingMessageReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonStreamContext;
import org.codehaus.jackson.JsonToken;

public class AnnotatedJsonMessageReader implements StreamingMessageReader {

    private BindingConfig bindingConfig;

    public AnnotatedJsonMessageReader() {
    }

    public AnnotatedJsonMessageReader(BindingConfig bindingConfig) {
        this();
        this.bindingConfig = bindingConfig;
    }


	private static final Log LOGGER = LogFactory.getLog(AnnotatedJsonMessageReader.class);

	@Override
	public <T, R extends T> R read(Class<? extends T> clazz, final InputStream inputStream) throws IOException {
		// Declared outside the try so the catch blocks can tell a failed parser creation (still
		// null) from a failure while parsing, and so finally can close it.
		JsonParser parser = null;
		try {
			parser = RestJsonFactory.INSTANCE.get().createJsonParser(inputStream);
			// false: no token has been read yet, so parseObject reads the first one itself and
			// requires it to be START_OBJECT.
			return parseObject(parser, clazz, false);
		}
		catch (final RuntimeException e) {
			// A parser exists here, so the error carries the target class and the input location
			// where parsing stopped.
			if (parser != null) { throw new AnnotationParseException(true, e, "E_UNMARSHAL_JSON_ERROR", new Object[] {
				clazz, parser.getCurrentLocation() }); }
			throw new AnnotationParseException(true, e, "E_INSTANTIATION_ERROR", new Object[] { JsonParser.class });
		}
		catch (final JsonParseException e) {
			// JsonParseException extends IOException, so this catch has to stay ahead of the
			// IOException one.
			throw new AnnotationParseException(true, e, "E_PARSE_JSON_OBJECT_ERROR", new Object[] { clazz });
		}
		catch (final IOException e) {
			throw new AnnotationParseException(true, e, "E_PARSE_JSON_OBJECT_ERROR", new Object[] { clazz });
		}
		finally {
			closeParser(parser);
		}
	}

	private void closeParser(JsonParser parser) {
		if (parser != null) {
			try {
				parser.close();
			}
			catch (Exception e) {
				// A close failure is only logged at debug level, so it never replaces the parsed
				// result or an exception already being thrown.
				LogHelper.debugWithCode(LOGGER, "L_FAILED_TO_CLOSE_READER", new Object[] { e.getMessage() });
			}
		}
	}

	/**
	 * With root true the current token must already be START_OBJECT; with root false the next
	 * token is read and must be. On return the cursor is on this object's END_OBJECT, or at the
	 * end of input.
	 */
	private <T, R extends T> R parseObject(
			JsonParser parser,
			Class<? extends T> clazz,
			boolean root) throws IOException {
		JsonToken current = parser.getCurrentToken();

		if (root && (JsonToken.START_OBJECT != current)) { throw new AnnotationParseException(true, "E_NOT_JSON_START_OBJECT_TOKEN",
				new Object[] { parser.getCurrentLocation() }); }

		if (!root && (JsonToken.START_OBJECT != parser.nextToken())) { throw new AnnotationParseException(true,
				"E_NOT_JSON_START_OBJECT_TOKEN", new Object[] { parser.getCurrentLocation() }); }

		LogHelper.trace(LOGGER, "Start parsing JSON object for '%s'", new Object[] { clazz });
		// Captured while on START_OBJECT. For an empty object generateAnnotatedInstance already
		// consumes END_OBJECT, which moves the parser back to the parent context, so the first
		// check below ends the loop without reading a token that belongs to the caller.
		JsonStreamContext context = parser.getParsingContext();
		R object = generateAnnotatedInstance(parser, clazz);
		while ((context == parser.getParsingContext()) && (parser.nextToken() != null)
				&& (JsonToken.END_OBJECT != parser.getCurrentToken())) {
			// Each iteration starts on a FIELD_NAME; parseField consumes the value and everything
			// nested in it, so the next nextToken lands on the following field or on END_OBJECT.
			parseField(parser, object);
		}
		LogHelper.trace(LOGGER, "End parsing JSON object for '%s'", new Object[] { clazz });
		return object;
	}

	private <T, R extends T> R generateAnnotatedInstance(JsonParser parser, Class<? extends T> clazz) throws IOException {
		// In some case, the JSON expression may contain @json_root field.
		// So here we need retrieve the @json_root field first before
		// generating the model object.
		String cachedName = null;
		Object cachedValue = null;
		// The first field is read before instantiation, because its name and value can decide the
		// class. For {} this token is END_OBJECT and nothing is cached.
		if (JsonToken.END_OBJECT != parser.nextToken()) {
			cachedName = parser.getCurrentName();
			// No instance exists yet, so null is passed as the object and nested metadata is
			// looked up on the requested class.
			cachedValue = parseFieldValue(parser, null, clazz, cachedName);
		}

		Class serializableClazz;
		// The subclass is used only when the first value is a string that findSerializableClass
		// resolves to a class S, and the first field's name equals S's jsonRoot ignoring case;
		// otherwise clazz stays as requested.
		if ((cachedName != null) && (cachedValue != null) && (cachedValue instanceof String)
				&& ((serializableClazz = RestAnnotationUtility.findSerializableClass((String) cachedValue, clazz)) != null)
				&& cachedName.equalsIgnoreCase(RestAnnotationUtility.findTypeMeta(serializableClazz).jsonRoot())) {
			clazz = serializableClazz;
		}

		R object = RestAnnotationUtility.newAnnotatedInstance(clazz);
		if ((cachedName != null) && (cachedValue != null)) {
			// The cached first field is then written like any other field, root marker included; a
			// null first value is not written.
			RestAnnotationUtility.writeField(object, cachedName, cachedValue);
		}
		return object;
	}

	private <T> void parseField(JsonParser parser, T object) throws IOException {
		String name = parser.getCurrentName();
		LogHelper.trace(LOGGER, "Parsing JSON field '%s'", new Object[] { name });
		Object value = parseFieldValue(parser, object, object.getClass(), name);
		// A null value comes from JSON null, skipped unknown objects, tokens the switch ignores
		// and non-list entry fields; in each case the field keeps whatever the new instance holds.
		if ((name == null) || (value == null)) { return; }
		RestAnnotationUtility.writeField(object, name, value);
	}

	private Object parseFieldValue(JsonParser parser, Object object, Class objectClass, String name) throws IOException {
		// Moves from the FIELD_NAME onto the value; each branch leaves the cursor on the value's
		// last token.
		JsonToken valueToken = parser.nextToken();
		Object value = null;
		switch (valueToken) {
			case VALUE_STRING:
				value = parser.getText();
				LogHelper.trace(LOGGER, "Field '%s' has a value of 'string' type", new Object[] { name });
				break;
			case VALUE_NUMBER_INT:
			case VALUE_NUMBER_FLOAT:
				value = parser.getNumberValue();
				LogHelper.trace(LOGGER, "Field '%s' has a value of 'number' type", new Object[] { name });
				break;
			case VALUE_TRUE:
			case VALUE_FALSE:
				value = parser.getBooleanValue();
				LogHelper.trace(LOGGER, "Field '%s' has a value of 'boolean' type", new Object[] { name });
				break;
			case START_ARRAY:
				value = parseArray(parser, object, objectClass, name);
				break;
			case START_OBJECT:
				SerializableFieldMeta objectNode = RestAnnotationUtility.findSerializableField(objectClass, name);
				if (objectNode == null) {
					LogHelper.infoWithCode(LOGGER, "L_FIELD_NOT_EXISTED_IN_SPECIFIED_TYPE", new Object[] { name,
						objectClass });
					// An unknown nested object is consumed and yields null, so unexpected JSON
					// does not fail the read.
					skipNonAnnotatedObject(parser);
				}
				else if (objectNode.isEntry()) {
					value = parseEntries(parser, objectNode);
					LogHelper.trace(LOGGER, "Field '%s' has a value of 'object' type, parsing as entries", new Object[] { name });
				}
				else {
					// true because the cursor already sits on this object's START_OBJECT;
					// defaultImpl is the class created unless a root marker selects another.
					value = parseObject(parser, objectNode.defaultImpl(), true);
					LogHelper.trace(LOGGER, "Field '%s' has a value of 'object' type, parsing as embedded object", new Object[] { name });
				}
				break;
			// VALUE_NULL and any other token reach here and give null.
			default:
				break;
		}
		return value;
	}

	private Object parseArray(JsonParser parser, Object object, Class objectClass, String name) throws IOException {
		Object value = null;
		SerializableFieldMeta arrayNode = RestAnnotationUtility.findSerializableField(objectClass, name);
		// arrayNode is dereferenced only on the object branch, where isPrimitiveArray has already
		// shown it is non-null.
		value = isPrimitiveArray(arrayNode) ? parsePrimitiveArray(parser, object, arrayNode, arrayNode == null ? null
			: arrayNode.listItemType()) : parseObjectArray(parser, object, arrayNode, arrayNode.listItemType());
		// For a field declared as a Java array the parsed List is converted; a String[] field, for
		// example, gets its list of strings as a String[].
		if ((arrayNode != null) && arrayNode.dataType().isArray()) {
			Class clazz = arrayNode.listItemType();
			RestAnnotationUtility.checkNullability(clazz, true, "E_PARSE_JSON_OBJECT_ERROR", objectClass);
			value = ObjectsUtil.listToArray(arrayNode.listItemType(), (List) value);
		}

		LogHelper.trace(LOGGER, "Field '%s' has a value of 'array' type", new Object[] { name });
		return value;
	}

	/** To parse the start_object / end_object token in a non-annotated object */
	private void skipNonAnnotatedObject(JsonParser parser) throws IOException {
		// Reads up to this object's END_OBJECT; a nested START_OBJECT recurses so its inner
		// END_OBJECT does not end the outer scan, and END_ARRAY never matches, so arrays need no
		// separate case.
		while ((parser.nextToken() != null) && (JsonToken.END_OBJECT != parser.getCurrentToken())) {
			if (JsonToken.START_OBJECT == parser.getCurrentToken()) {
				skipNonAnnotatedObject(parser);
			}
		}
	}

	/**
	 * If arrayNode is null or its listItemType is null or its listItemType is a
	 * simple data type, we treat this array as a normal primitive array
	 */
	private boolean isPrimitiveArray(SerializableFieldMeta arrayNode) {
		return (arrayNode == null) || (arrayNode.listItemType() == null)
				|| ObjectsUtil.isSimpleDataTypeClass(arrayNode.listItemType());
	}

	private <T> List<T> parseObjectArray(
			JsonParser parser,
			Object object,
			SerializableFieldMeta arrayNode,
			Class<? extends T> dataType) throws IOException {
		List<T> value = RestAnnotationUtility.newListField(object, arrayNode);

		// parseFieldValue has already advanced onto START_ARRAY; this checks that precondition.
		if (JsonToken.START_ARRAY != parser.getCurrentToken()) { throw new JsonParseException("E_NOT_JSON_START_ARRAY_TOKEN", parser.getCurrentLocation()); }

		while (JsonToken.END_ARRAY != parser.nextToken()) {
			// nextToken has just moved onto the element, so root true requires it to be
			// START_OBJECT; a scalar element raises AnnotationParseException.
			T item = parseObject(parser, dataType, true);
			value.add(item);
		}
		return value;
	}

	private <T> List parsePrimitiveArray(
			JsonParser parser,
			Object object,
			SerializableFieldMeta arrayNode,
			Class<? extends T> dataType) throws IOException {

		List values = null;
		// With a known item type each element is converted from its text by ObjectsUtil.box;
		// without metadata each element keeps the type its token gives.
		if (dataType != null) {
			values = RestAnnotationUtility.newListField(object, arrayNode);
			while (JsonToken.END_ARRAY != parser.nextToken()) {
				String textValue = parser.getText();
				T boxValue = ObjectsUtil.box(dataType, textValue);
				values.add(boxValue);
			}
		}
		else {
			// The list is created lazily here: an empty array, or one holding only nulls, objects
			// or arrays, yields null and the field is not written.
			while (JsonToken.END_ARRAY != parser.nextToken()) {
				JsonToken valueToken = parser.getCurrentToken();
				switch (valueToken) {
					case VALUE_STRING:
						if (values == null) {
							values = new ArrayList();
						}
						values.add(parser.getText());
						break;
					case VALUE_NUMBER_INT:
					case VALUE_NUMBER_FLOAT:
						if (values == null) {
							values = new ArrayList();
						}
						values.add(parser.getNumberValue());
						break;
					case VALUE_TRUE:
					case VALUE_FALSE:
						if (values == null) {
							values = new ArrayList();
						}
						values.add(parser.getBooleanValue());
						break;
					case START_OBJECT:
					case START_ARRAY:
						// skipChildren moves to the matching end token, so nested structures are
						// left out and the loop continues with the next element.
						parser.skipChildren();
						break;
				}
			}
		}
		return values;
	}

	/**
	 * Each field of the JSON object becomes one item of the field's list item type, built by
	 * writeEntry from the name and the parsed value; values are parsed against the entry value
	 * field's type, so nested objects use that type's metadata.
	 */
	private List parseEntries(JsonParser parser, SerializableFieldMeta fieldMeta) throws IOException {
		SerializableEntryMeta entryMeta = fieldMeta.getEntryMeta();
		Class valueType = entryMeta.valueField().getType();
		if (fieldMeta.isList()) {
			List value = new ArrayList();
			while (JsonToken.END_OBJECT != parser.nextToken()) {
				String k = parser.getCurrentName();
				Object v = parseFieldValue(parser, null, valueType, k);
				Class clazz = fieldMeta.listItemType();
				// Checked once per entry, so an empty JSON object yields an empty list without
				// reaching it.
				RestAnnotationUtility.checkNullability(clazz, true, "E_PARSE_JSON_OBJECT_ERROR", fieldMeta);
				Object item = RestAnnotationUtility.writeEntry(clazz, k, v, SerializableEntry.Source.JSON);
				value.add(item);
			}
			return value;
		}
		// For a non-list entry field null is returned, so parseField writes nothing.
		return null;
	}
}
