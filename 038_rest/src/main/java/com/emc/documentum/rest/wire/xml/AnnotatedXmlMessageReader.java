/*
 * Turns an XML request body into an instance of an annotated class by walking StAX events. read
 * opens an event reader and parseDocument finds the root element. parseObject then resolves the
 * concrete class from that element's name, instantiates it, copies matching attributes and fills
 * either its single value field or its child-element fields. Child elements are dispatched by
 * field metadata into simple values, wrapped lists, unwrapped sibling lists, key/value entry lists
 * or nested objects, and parse failures surface as AnnotationParseException.
 */
package com.emc.documentum.rest.wire.xml;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.binding.SerializableEntry;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.parser.util.ObjectsUtil;
import com.emc.documentum.rest.parser.util.RestAnnotationUtility;
import com.emc.documentum.rest.utils.RestXmlFactory;
import com.emc.documentum.rest.parser.util.SerializableFieldMeta;
import com.emc.documentum.rest.parser.util.SerializableTypeMeta;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.wire.StreamingMessageReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.Location;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reader of XML content.
 *
 */
public class AnnotatedXmlMessageReader implements StreamingMessageReader {

    private BindingConfig bindingConfig;

    public AnnotatedXmlMessageReader() {
    }

    public AnnotatedXmlMessageReader(BindingConfig bindingConfig) {
        this();
        this.bindingConfig = bindingConfig;
    }

  /**
   * Child element name that turns an entry value into a list of strings in parseEntryValue.
   */
  private static final String ITEM = "item";

  private static final Log LOGGER = LogFactory.getLog(AnnotatedXmlMessageReader.class);

  /**
   * Runtime failures during parsing are rethrown with the position of the next unread event, while
   * XML syntax errors are wrapped directly; the finally block closes the event reader on success
   * and on both error paths.
   */
  @Override
  public <T, R extends T> R read(Class<? extends T> clazz, InputStream inputStream) throws IOException {
    XMLEventReader reader = null;
    try {
      reader = RestXmlFactory.createInputFactory().createXMLEventReader(inputStream);
      return parseDocument(reader, clazz);
    } catch (RuntimeException e) {
      // logErrorLocation never returns normally; its generic return type only lets this branch be
      // written as a return.
      return logErrorLocation(clazz, reader, e);
    } catch (XMLStreamException xse) {
      throw new AnnotationParseException(true, xse, "E_PARSE_XML_OBJECT_ERROR", clazz);
    } finally {
      closeEventReader(reader);
    }
  }

  /**
   * A failed close is only logged as a warning, so it cannot replace the parsed result or the
   * exception already propagating from read.
   */
  private void closeEventReader(XMLEventReader reader) {
    if (reader != null) {
      try {
        reader.close();
      } catch (XMLStreamException e) {
        LogHelper.warnWithCode(LOGGER, "L_FAILED_TO_CLOSE_READER", e.getMessage());
      }
    }
  }

  private <T, R extends T> R logErrorLocation(Class<? extends T> clazz, XMLEventReader reader, RuntimeException e) {
    Location location = null;
    try {
      // peek is used so no further event is consumed; the reported location is that of the event
      // right after the point of failure, or null when the stream is exhausted.
      location = (reader != null && reader.hasNext()) ? reader.peek().getLocation() : null;
    } catch (XMLStreamException xse) {
      // Failing to get the location is logged at info level and the exception below is still
      // thrown, with a null location.
      LogHelper.infoWithCode(LOGGER, "L_FAILED_GET_ERROR_LOCATION_DURING_UNMARSHALLING", clazz);
    }
    throw new AnnotationParseException(true, e, "E_UNMARSHAL_XML_ERROR", clazz, location);
  }

  /**
   * Returns null when the document ends without any start element.
   */
  private <T, R extends T> R parseDocument(XMLEventReader reader, Class<? extends T> clazz) throws XMLStreamException {
    R object = null;
    XMLEvent event = reader.nextEvent();
    // The StartDocument event carries no content, so it is stepped over before the element loop.
    if (event.isStartDocument()) {
      event = reader.nextEvent();
    }

    LogHelper.trace(LOGGER, "Start parsing XML object for '%s'", clazz);
    while (!event.isEndDocument() && reader.hasNext()) {
      if (event.isStartElement()) {
        StartElement startElement = event.asStartElement();
        // Each top-level start element is parsed as a type root, so its element name may select a
        // subclass of clazz; if more than one were parsed, only the last object would be returned.
        object = parseObject(reader, clazz, startElement, true);
      } else if (!(event instanceof Comment)) { // should not fail if there is a comment in the response
        // Any other top-level event that is not a comment rejects the whole document.
        throw new AnnotationParseException(true, "E_NOT_XML_START_EVENT", event);
      }
      // The hasNext guard keeps nextEvent from being called past the end of the stream, which
      // would throw.
      if (reader.hasNext())
        event = reader.nextEvent();
    }
    LogHelper.trace(LOGGER, "End parsing XML object for '%s'", clazz);
    return object;
  }

  private <T, R extends T> R parseObject(XMLEventReader reader, Class<? extends T> clazz, StartElement startElement, boolean isTypeRoot) throws XMLStreamException {
    // Only type roots choose their class from the element name; list items and plain nested fields
    // are instantiated from the class passed in.
    Class<? extends T> serializableClass = isTypeRoot ? getSerializableClass(clazz, startElement) : clazz;
    R object = RestAnnotationUtility.newAnnotatedInstance(serializableClass);
    // Attributes are copied before any child content is read, matched against the fields of the
    // resolved class.
    parseAttributes(object, startElement);

    SerializableTypeMeta typeMeta = RestAnnotationUtility.findTypeMeta(serializableClass);
    // A type with an XML value field takes its data from the element's text or items rather than
    // from named child elements.
    if (typeMeta.hasXmlValueField())
      parseValueField(reader, object, typeMeta);
    else
      parseRegularObject(reader, object, serializableClass);

    return object;
  }

  private <T> Class<? extends T> getSerializableClass(Class<T> clazz, StartElement startElement) {
    String itemSerializableName = RestAnnotationUtility.getSerializableName(clazz);
    String serializableName = startElement.getName().getLocalPart();
    // Example: if clazz is serialized as "object" and the element is named "Object", clazz is kept
    // because the comparison ignores case; a "document" element instead looks up the serializable
    // class registered under that name, searched relative to clazz.
    clazz = itemSerializableName.equalsIgnoreCase(serializableName) ? clazz : RestAnnotationUtility.findSerializableClass(serializableName, clazz);
    // A name with no matching serializable class fails here with E_NOT_SERIALIZABLE_VALUE instead
    // of producing an object of the wrong type.
    RestAnnotationUtility.checkNullability(clazz, true, "E_NOT_SERIALIZABLE_VALUE", serializableName);
    return clazz;
  }

  private <T> void parseValueField(XMLEventReader reader, T object, SerializableTypeMeta typeMeta) throws XMLStreamException {

    if (typeMeta.getXmlValueField().isList()) { // List data type
      LogHelper.trace(LOGGER, "Parse XML element value to list data type field '%s'", typeMeta.getXmlValueField().field().getName());
      List<T> fieldValue = RestAnnotationUtility.newListField(object, typeMeta.getXmlValueField());
      RestAnnotationUtility.writeField(object, typeMeta.getXmlValueField().serializableName(), fieldValue);
      Class clazz = typeMeta.getXmlValueField().listItemType();

      // The list item type must be resolvable; a null type is rejected before any item is read.
      RestAnnotationUtility.checkNullability(clazz, true, "E_PARSE_XML_OBJECT_ERROR", typeMeta);
      // Items are the children named by listItemName, read until this element's end.
      parseSimpleDataTypeList(reader, typeMeta.getXmlValueField().listItemName(), fieldValue, clazz);
    } else { // Simple data type
      // parse XML element value and write the value into the value field of the object
      for (XMLEvent next = reader.nextEvent(); !next.isEndElement(); next = reader.nextEvent()) {
        // The loop stops at the first end element. Each non-blank text event is passed to
        // writeField, while blank text such as indentation is ignored and leaves the field
        // untouched.
        if (next.isCharacters()) {
          String characters = next.asCharacters().getData();
          if (ObjectsUtil.isNotBlank(characters)) {
            LogHelper.trace(LOGGER, "Parse XML element value to field '%s'", typeMeta.getXmlValueField().field().getName());
            RestAnnotationUtility.writeField(object, typeMeta.getXmlValueField().serializableName(), characters);
          }
        }
      }
    }
  }

  /**
   * Parse a JavaBean whose serializable fields are mapped from XML elements
   */
  private <T> void parseRegularObject(XMLEventReader reader, T object, Class<? extends T> clazz) throws XMLStreamException {

    // The loop ends at this object's own end element, because every child branch below consumes
    // its child's events through that child's end element.
    for (XMLEvent next = reader.nextEvent(); !next.isEndElement(); next = reader.nextEvent()) {
      if (next.isStartElement()) {
        StartElement element = next.asStartElement();
        String name = element.getName().getLocalPart();
        LogHelper.trace(LOGGER, "Parse XML element '%s'", name);
        // Unwrapped list fields are checked first, since their items appear directly as sibling
        // elements instead of under a wrapper element named after the field.
        SerializableFieldMeta fieldNode = RestAnnotationUtility.findXmlUnwrappedField(clazz, name);
        // start to handle the XML element who has the XML unwrapped array element
        if (fieldNode != null) {
          LogHelper.trace(LOGGER, " XML element '%s' has a value of unwrapped array type in mapping class field '%s'", name, fieldNode.field().getName());
          @SuppressWarnings("unchecked")
          Class nodeClazz = fieldNode.listItemType();
          RestAnnotationUtility.checkNullability(nodeClazz, true, "E_PARSE_XML_OBJECT_ERROR", clazz);
          // The start element of the first item is passed along, because it has already been
          // consumed here.
          parseUnwrapList(reader, object, element, fieldNode, nodeClazz);
        } else {
          // start to handle the XML element who has the wrapped array element/collection element
          fieldNode = RestAnnotationUtility.findSerializableField(clazz, name);
          if (fieldNode == null) { // Ignore XML elements that do not have a representative field in the mapping class
            skipNonAnnotatedElement(reader);
          } else if (fieldNode.isList() && !fieldNode.xmlUnwrap()) {
            LogHelper.trace(LOGGER, " XML element '%s' has a value of array type in mapping class field '%s'", name, fieldNode.field().getName());
            @SuppressWarnings("unchecked")
            Class nodeClazz = fieldNode.listItemType();
            RestAnnotationUtility.checkNullability(nodeClazz, true, "E_PARSE_XML_OBJECT_ERROR", clazz);
            parseList(reader, object, fieldNode, nodeClazz);
          } else if (ObjectsUtil.isSimpleDataTypeClass(fieldNode.dataType())) {
            LogHelper.trace(LOGGER, " XML element '%s' has a value of primitive type in mapping class field '%s'", name, fieldNode.field().getName());
            // Simple values such as strings and numbers are read from the element's text.
            parseSimpleDataType(reader, object, fieldNode);
          } else {
            LogHelper.trace(LOGGER, " XML element '%s' has a value of object type in mapping class field '%s'", name, fieldNode.field().getName());
            // The element is treated as a type root when the field is a list, or writes a type
            // root and is not of a simple type. In that case the element name can pick a
            // registered subclass of defaultImpl; otherwise defaultImpl itself is instantiated.
            boolean readFieldName = !fieldNode.isList() && (!fieldNode.xmlWriteTypeRoot() || ObjectsUtil.isSimpleDataType(fieldNode.dataType()));
            Class defaultImp = fieldNode.defaultImpl();
            Object value = parseObject(reader, defaultImp, next.asStartElement(), !readFieldName);
            // The value is stored under the XML element's local name.
            RestAnnotationUtility.writeField(object, name, value);
          }
        }
      }
    }
  }

  private void skipNonAnnotatedElement(XMLEventReader reader) throws XMLStreamException {
    // The start element has already been read, so this consumes up to the matching end element.
    // Nested start elements recurse, so an inner end element cannot end the skip early; for
    // example, <x><y/></x> is consumed completely.
    for (XMLEvent event = reader.nextEvent(); !event.isEndElement(); event = reader.nextEvent()) {
      if (event.isStartElement())
        skipNonAnnotatedElement(reader);
    }
  }

  private void parseSimpleDataType(XMLEventReader reader, Object object, SerializableFieldMeta fieldNode)
      throws XMLStreamException {
    // Null field metadata is rejected with E_PARSE_XML_OBJECT_ERROR before any text is read.
    RestAnnotationUtility.checkNullability(fieldNode, true, "E_PARSE_XML_OBJECT_ERROR", object);
    // Reading stops at the next start or end element, and that event is consumed. For
    // <name>abc</name> this writes "abc" and consumes </name>, so the caller resumes at the next
    // sibling.
    for (XMLEvent next = reader.nextEvent(); !(next.isStartElement() || next.isEndElement()); next = reader.nextEvent()) {
      if (next.isCharacters()) {
        String value = next.asCharacters().getData();
        if (ObjectsUtil.isNotBlank(value))
          RestAnnotationUtility.writeField(object, fieldNode.serializableName(), value);
      }
    }
  }

  private <T> void parseList(XMLEventReader reader, Object object, SerializableFieldMeta fieldNode, Class<? extends T> itemDataType) throws XMLStreamException {
    List<T> fieldValue = RestAnnotationUtility.newListField(object, fieldNode);
    populateListFieldValue(reader, fieldNode, itemDataType, fieldValue);

    // Array-typed fields are converted from the collected list to an array of itemDataType;
    // list-typed fields receive the list itself.
    if (fieldNode.dataType().isArray()) {
      RestAnnotationUtility.writeField(object, fieldNode.serializableName(), ObjectsUtil.listToArray(itemDataType, fieldValue));
    } else
      RestAnnotationUtility.writeField(object, fieldNode.serializableName(), fieldValue);
  }

  private <T> void populateListFieldValue(XMLEventReader reader, SerializableFieldMeta fieldNode, Class<? extends T> itemDataType, List<T> fieldValue) throws XMLStreamException {
    // Entry fields are checked first, regardless of item type, then simple item types, then nested
    // objects.
    if (fieldNode.isEntry()) // list of map.entry field or map<string,string> field
      parseEntryList(reader, fieldValue, itemDataType);
    else if (ObjectsUtil.isSimpleDataTypeClass(itemDataType))
      parseSimpleDataTypeList(reader, fieldNode.listItemName(), fieldValue, itemDataType);
    else
      parseGenericList(reader, fieldNode.listItemName(), fieldValue, itemDataType);
  }

  /**
   * Parse XML unwrap list
   */
  private <T> void parseUnwrapList(XMLEventReader reader, Object object, StartElement element, SerializableFieldMeta fieldNode, Class<? extends T> itemDataType) throws XMLStreamException {
    List<T> fieldValue = RestAnnotationUtility.newListField(object, fieldNode);
    populateUnwrapListFieldValue(reader, element, fieldNode, itemDataType, fieldValue);

    if (fieldNode.dataType().isArray()) {
      RestAnnotationUtility.writeField(object, fieldNode.serializableName(), ObjectsUtil.listToArray(itemDataType, fieldValue));
    } else
      RestAnnotationUtility.writeField(object, fieldNode.serializableName(), fieldValue);
  }

  /**
   * Populate fieldValue with XML unwrap values
   *
   * @param reader       XML reader
   * @param element      XML start element
   * @param fieldNode    field meta
   * @param itemDataType array item data type
   * @param fieldValue   array list
   * @throws XMLStreamException
   */
  private <T> void populateUnwrapListFieldValue(XMLEventReader reader, StartElement element, SerializableFieldMeta
      fieldNode, Class<? extends T> itemDataType, List<T> fieldValue) throws XMLStreamException {

    // Same dispatch as populateListFieldValue, except that the non-entry branches read items as
    // siblings of the current element.
    if (fieldNode.isEntry()) // list of map.entry field or map<string,string> field
      parseEntryList(reader, fieldValue, itemDataType);
    else if (ObjectsUtil.isSimpleDataTypeClass(itemDataType))
      parseUnwrapSimpleDataTypeList(reader, fieldNode.listItemName(), fieldValue, itemDataType);
    else
      parseUnwrapGenericList(reader, fieldNode.listItemName(), fieldValue, itemDataType, element);
  }

  /**
   * Parse Un-XML wrap generic list.
   *
   * @param itemName        list item name
   * @param fieldValue      array list
   * @param itemDataType    array item data type
   * @param startItemName   first list item name
   * @throws XMLStreamException
   */
  private <T> void parseUnwrapGenericList(XMLEventReader reader, String itemName, List<T> fieldValue, Class<?
      extends T> itemDataType, StartElement startItemName) throws XMLStreamException {
    // The first item's start element was already consumed by parseRegularObject, so it is parsed
    // from the element handed in.
    T item = parseObject(reader, itemDataType, startItemName, false);
    fieldValue.add(item);

    // get next list item name
    XMLEvent next = null, nextEle;
    while ((nextEle = reader.peek()) != null) { // If we get next item skip current EndElement, if next is not item we can't skip current EndElement.
      // Any other start element, or an end element, means the list had a single item; nothing is
      // consumed, so the caller still sees that event.
      if ((nextEle.isStartElement() && !(nextEle.asStartElement().getName().getLocalPart().equals(itemName))) || (nextEle.isEndElement())) { //Do nothing, or exit
        return;
      } else if (nextEle.isStartElement() && nextEle.asStartElement().getName().getLocalPart().equals(itemName)) {
        next = reader.nextEvent();
        break;
      }
      // Whitespace and comments between items are consumed while looking for the next item.
      next = reader.nextEvent();
    }
    // start to parse list
    for (; reader.hasNext() && next != null; next = reader.nextEvent()) {
      if (next.isStartElement() && itemName.equalsIgnoreCase(next.asStartElement().getName().getLocalPart())) {
        item = parseObject(reader, itemDataType, next.asStartElement(), false);
        fieldValue.add(item);
      }
      // end of list elements
      if (reader.peek().isEndElement() || (reader.peek().isStartElement() && !itemName.equalsIgnoreCase(reader.peek()
          .asStartElement().getName().getLocalPart()))) {
        // Breaking on a peek leaves the next sibling or the parent's end element unread. Example:
        // after two link items, the whitespace before a following other element is consumed and
        // the loop stops before that element, which parseRegularObject then handles.
        break;
      }
    }
  }

  /**
   * Parse Un-XML wrap simple data type list, e.g. int[] type
   */
  private <T> void parseUnwrapSimpleDataTypeList(XMLEventReader reader, String itemName, List<T> fieldValue, Class<?
      extends T> itemDataType) throws XMLStreamException {

    // parse the first item
    parseUnwrapSimpleDataListItem(reader, itemName, fieldValue, itemDataType);

    // get next list item
    XMLEvent next = null, nextEle;
    // Same look-ahead as in parseUnwrapGenericList, deciding whether a second sibling item follows
    // the first one.
    while ((nextEle = reader.peek()) != null) { // If we get next item skip current EndElement
      if ((nextEle.isStartElement() && !(nextEle.asStartElement().getName().getLocalPart().equals(itemName))) ||
          (nextEle.isEndElement())) {
        return;
      } else if (nextEle.isStartElement() && nextEle.asStartElement().getName().getLocalPart().equals(itemName)) {
        next = reader.nextEvent();
        break;
      }
      next = reader.nextEvent();
    }

    // parse other items
    for (; reader.hasNext() && next != null; next = reader.nextEvent()) {
      if (next.isStartElement() && next.asStartElement().getName().getLocalPart().equals(itemName)) {
        // The item's start element has already been consumed, so the helper reads from its text to
        // its end element.
        parseUnwrapSimpleDataListItem(reader, itemName, fieldValue, itemDataType);
      }
      // end of list elements
      if (reader.peek().isEndElement() || reader.peek().isStartElement() && !(itemName.equalsIgnoreCase(reader.peek()
          .asStartElement().getName().getLocalPart()))) {
        break;
      }
    }
  }

  /**
   * Parse Un-XML wrap simple data type list item, e.g. int[] type
   */
  private <T> void parseUnwrapSimpleDataListItem(XMLEventReader reader, String itemName, List<T> fieldValue, Class<?
      extends T> itemDataType) throws XMLStreamException {
    // Events are read through the end element named itemName. Each non-blank text event is
    // converted with ObjectsUtil.box to itemDataType and added, so one item can add more than one
    // value if its text arrives split.
    for (XMLEvent next = reader.nextEvent(); !(next.isEndElement() && next.asEndElement().getName().getLocalPart().equals(itemName)); next = reader
        .nextEvent()) {
      if (next.isCharacters()) {
        String characters = next.asCharacters().getData();
        if (ObjectsUtil.isNotBlank(characters)) {
          fieldValue.add(ObjectsUtil.box(itemDataType, characters));
        }
      }
    }
  }

  private <T> void parseSimpleDataTypeList(XMLEventReader reader, String itemName, List<T> fieldValue, Class<? extends
      T> itemDataType) throws XMLStreamException {
    // nestLevel counts open elements below the wrapper, whose start has already been read. Trace
    // for <values><item>1</item><item>2</item></values>: each item start raises it to 1 and its
    // end lowers it back to 0, then </values> drops it to -1 and ends the loop, collecting [1, 2].
    int nestLevel = 0;
    for (; nestLevel >= 0; ) {
      XMLEvent next = reader.nextEvent();
      if (next.isStartElement() && next.asStartElement().getName().getLocalPart().equals(itemName)) {
        // push into next nested level
        ++nestLevel;
        for (; !(next.isEndElement() && next.asEndElement().getName().getLocalPart().equals(itemName)); next = reader
            .nextEvent()) {
          if (next.isCharacters()) {
            String characters = next.asCharacters().getData();
            if (ObjectsUtil.isNotBlank(characters)) {
              fieldValue.add(ObjectsUtil.box(itemDataType, characters));
            }
          }
        }
      }
      // An item's inner loop leaves next on that item's end element, so this decrement balances
      // the increment above.
      if (next.isEndElement()) {
        // pop from current nested level
        --nestLevel;
      }
    }
  }

  private <T> void parseGenericList(XMLEventReader reader, String itemName, List<T> fieldValue, Class<? extends T>
      itemDataType) throws XMLStreamException {
    XMLEvent next = reader.nextEvent();
    // An empty wrapper, such as <links></links>, leaves the list empty.
    if (next.isEndElement()) { //edge case, no list elements
      return;
    }
    int nestLevel = 0;
    // Matching item children are parsed through their own end element, and other children are
    // skipped whole. When the peeked event is an end element, nestLevel drops to -1 and the final
    // nextEvent consumes the wrapper's end element, so the caller resumes after the list.
    for (; nestLevel >= 0; ) {
      if (next.isStartElement()) {
        if (itemName.equalsIgnoreCase(next.asStartElement().getName().getLocalPart())) {
          T item = parseObject(reader, itemDataType, next.asStartElement(), false);
          fieldValue.add(item);
        } else {
          // A non-item child is skipped together with all its descendants.
          skipNonAnnotatedElement(reader);
        }
      }

      // move to next nested level
      if (reader.peek().isEndElement())
        --nestLevel;
      next = reader.nextEvent();
    }
  }

  /**
   * Parse entry list.
   */
  private <T> void parseEntryList(XMLEventReader reader, List<T> fieldValue, Class<? extends T> entryDataType) throws
      XMLStreamException {
    // Each child element is one entry, with the element name as key; parseEntryValue consumes the
    // child's end element, so the loop ends at the wrapper's end element.
    for (XMLEvent next = reader.nextEvent(); !next.isEndElement(); next = reader.nextEvent()) {
      if (next.isStartElement()) {
        String key = next.asStartElement().getName().getLocalPart();
        Object value = parseEntryValue(reader);
        @SuppressWarnings("unchecked")
        T item = RestAnnotationUtility.writeEntry(entryDataType, key, value, SerializableEntry.Source.XML);
        fieldValue.add(item);
      }
    }
  }

  private void parseAttributes(Object object, StartElement startElement) throws XMLStreamException {
    Iterator attributes = startElement.getAttributes();
    while (attributes.hasNext()) {
      Attribute attribute = (Attribute) attributes.next();
      String name = attribute.getName().getLocalPart();
      String value = attribute.getValue();
      // Attributes are matched by local name against the object's runtime class, and the raw
      // attribute string is written; unknown attributes are only traced.
      SerializableFieldMeta fieldNode = RestAnnotationUtility.findSerializableField(object.getClass(), name);
      if (fieldNode != null) {
        LogHelper.trace(LOGGER, "Parse XML attribute '%s'", name);
        RestAnnotationUtility.writeField(object, name, value);
      } else {
        LogHelper.trace(LOGGER, "Ignore unknown XML attribute '%s'", name);
      }
    }
  }

  /**
   * Reads one entry's content through its end element. <k>v</k> gives "v",
   * <k><item>a</item><item>b</item></k> gives the list [a, b], and <k/> gives null.
   */
  private Object parseEntryValue(XMLEventReader reader) throws XMLStreamException {
    XMLEvent next = reader.nextEvent();
    Object value = null;
    for (; !next.isEndElement(); next = reader.nextEvent()) {
      if (next.isCharacters()) {
        String characters = next.asCharacters().getData();
        // Only the first text event is kept; whitespace between item elements is ignored once the
        // list exists.
        if (null == value) {
          value = characters;
        }
      } else if (next.isStartElement()) {
        if (next.asStartElement().getName().getLocalPart().equals(ITEM)) {
          // Blank text before the first item, such as indentation, is discarded in favour of a new
          // list.
          if (value == null || StringUtils.isBlank(String.valueOf(value))) {
            value = new ArrayList();
          }
          // Collects every text event up to the closing item tag; the outer loop's nextEvent then
          // moves past that tag.
          for (; !(next.isEndElement() && next.asEndElement().getName().getLocalPart().equals(ITEM)); next = reader
              .nextEvent()) {
            if (next.isCharacters()) {
              String characters = next.asCharacters().getData();
              ((ArrayList) value).add(characters);
            }
          }
        }
      }
    }
    return value;
  }
}
