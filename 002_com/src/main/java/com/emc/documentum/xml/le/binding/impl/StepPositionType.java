/*
 * Represents a string-valued XML schema type, using Apache XMLBeans objects, whose allowed text is
 * one of five names: BEFORE_STEP, EVAL_PRESET, IN_STEP, EVAL_POSTSET and AFTER_STEP. The nested
 * Enum class keeps one singleton per name, each paired with an int from 1 to 5 in a shared lookup
 * table. This lets a value be read as text, compared with == or switched on by number. The
 * interface re-exports those singletons and ints as its own constants. Its Factory builds values
 * through the SchemaType in the static type field, either by converting a Java object or by
 * parsing XML from the usual sources.
 */
package com.emc.documentum.xml.le.binding.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Extends XmlString, so an instance also carries its plain text; enumValue and set move between
 * that text and the Enum singletons.
 */
public interface StepPositionType extends XmlString {
  public static final SchemaType type = (SchemaType) XmlBeans
      .typeSystemForClassLoader(
          StepPositionType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
      .resolveHandle("steppositiontypeb144type");

  /**
   * Returns the current text as its Enum singleton, typed as the library base class, so the result
   * can be compared with == against the constants below.
   */
  org.apache.xmlbeans.StringEnumAbstractBase enumValue();

  /**
   * Stores the string form of e as the value; passing one of the constants below keeps the text
   * among the five listed names.
   */
  void set(org.apache.xmlbeans.StringEnumAbstractBase e);

  /**
   * Reading the first of these constants loads Enum, whose static initializer builds the table
   * before forString runs, so each name is found. For example, forString("IN_STEP") returns the
   * entry built with int 3.
   */
  static final Enum BEFORE_STEP = Enum.forString("BEFORE_STEP");
  static final Enum EVAL_PRESET = Enum.forString("EVAL_PRESET");
  static final Enum IN_STEP = Enum.forString("IN_STEP");
  static final Enum EVAL_POSTSET = Enum.forString("EVAL_POSTSET");
  static final Enum AFTER_STEP = Enum.forString("AFTER_STEP");

  /**
   * Interface-level copies of the Enum numbers. They are constant expressions, so a switch on
   * enumValue().intValue() can use case StepPositionType.INT_IN_STEP directly.
   */
  static final int INT_BEFORE_STEP = Enum.INT_BEFORE_STEP;
  static final int INT_EVAL_PRESET = Enum.INT_EVAL_PRESET;
  static final int INT_IN_STEP = Enum.INT_IN_STEP;
  static final int INT_EVAL_POSTSET = Enum.INT_EVAL_POSTSET;
  static final int INT_AFTER_STEP = Enum.INT_AFTER_STEP;

  /**
   * Enumeration value class for StepPositionType. These enum values can
   * be used as follows: <code>
   * enum.toString(); // returns the string value of the enum
   * enum.intValue(); // returns an int value, useful for switches
   * // e.g., case Enum.INT_VALUE_A:
   * Enum.forString(s); // returns the enum value for a string
   * Enum.forInt(i);    // returns the enum value for an int
   * </code> Enumeration objects are immutable singleton objects that can be
   * compared using == object equality. They have no public constructor. See
   * the constants defined within this class for all the valid values
   */
  static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase {
    /**
     * Returns the enum value for a string, or null if none.
     */
    public static Enum forString(java.lang.String s) {
      // Looks the name up in the shared table, which holds exactly five entries. For example,
      // forString("AFTER_STEP") returns the singleton with intValue 5.
      return (Enum) table.forString(s);
    }

    /**
     * Returns the enum value for an int, or null if none.
     */
    public static Enum forInt(int i) {
      // Looks the number up in the same table; only 1 through 5 map to a value, so forInt(0) and
      // forInt(6) both return null.
      return (Enum) table.forInt(i);
    }

    /**
     * Private, so the five table entries built below are the only instances created in code, which
     * is what lets == replace equals.
     */
    private Enum(java.lang.String s, int i) {
      super(s, i);
    }

    /**
     * Numbers start at 1 and follow the order in which the names are listed. These are the values
     * that forInt accepts and intValue returns.
     */
    static final int INT_BEFORE_STEP = 1;
    static final int INT_EVAL_PRESET = 2;
    static final int INT_IN_STEP = 3;
    static final int INT_EVAL_POSTSET = 4;
    static final int INT_AFTER_STEP = 5;

    /**
     * Built once in Enum's static initializer, and both lookups read from it. A new value needs
     * its own int, an entry here and matching outer constants, or the lookups and constants will
     * not agree.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(
        new Enum[] { new Enum("BEFORE_STEP", INT_BEFORE_STEP),
            new Enum("EVAL_PRESET", INT_EVAL_PRESET),
            new Enum("IN_STEP", INT_IN_STEP),
            new Enum("EVAL_POSTSET", INT_EVAL_POSTSET),
            new Enum("AFTER_STEP", INT_AFTER_STEP), });
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization calls this after reading an Enum. Mapping the stored int back through
     * forInt swaps the fresh copy for the existing singleton, so == comparisons still hold after a
     * round trip.
     */
    private java.lang.Object readResolve() {
      return forInt(intValue());
    }
  }

  /**
   * A factory class with static methods for creating instances of this type.
   */

  public static final class Factory {
    /**
     * Converts a Java object into an instance through the schema type. For example,
     * newValue("EVAL_PRESET") yields a value whose enumValue() is the EVAL_PRESET singleton.
     */
    public static StepPositionType newValue(java.lang.Object obj) {
      return (StepPositionType) type.newValue(obj);
    }

    /**
     * Creates an empty instance with default options. Its text stays unset until set is called or
     * a value is parsed.
     */
    public static StepPositionType newInstance() {
      return (StepPositionType) XmlBeans.getContextTypeLoader().newInstance(
          StepPositionType.type, null);
    }

    public static StepPositionType newInstance(XmlOptions options) {
      return (StepPositionType) XmlBeans.getContextTypeLoader().newInstance(
          StepPositionType.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static StepPositionType parse(java.lang.String xmlAsString)
        throws XmlException {
      // Parses the string as XML against StepPositionType.type; malformed input throws
      // XmlException.
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(
          xmlAsString, StepPositionType.type, null);
    }

    public static StepPositionType parse(java.lang.String xmlAsString,
        XmlOptions options) throws XmlException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(
          xmlAsString, StepPositionType.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static StepPositionType parse(java.io.File file) throws XmlException,
        java.io.IOException {
      // Reads and parses the file; read failures surface as IOException and parse failures as
      // XmlException.
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(file,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(java.io.File file, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(file,
          StepPositionType.type, options);
    }

    public static StepPositionType parse(java.net.URL u) throws XmlException,
        java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(u,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(java.net.URL u, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(u,
          StepPositionType.type, options);
    }

    public static StepPositionType parse(java.io.InputStream is)
        throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(is,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(java.io.InputStream is,
        XmlOptions options) throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(is,
          StepPositionType.type, options);
    }

    public static StepPositionType parse(java.io.Reader r)
        throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(r,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(java.io.Reader r, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(r,
          StepPositionType.type, options);
    }

    /**
     * Parses from a StAX reader, declaring only XmlException.
     */
    public static StepPositionType parse(javax.xml.stream.XMLStreamReader sr)
        throws XmlException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(sr,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(javax.xml.stream.XMLStreamReader sr,
        XmlOptions options) throws XmlException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(sr,
          StepPositionType.type, options);
    }

    /**
     * Parses from an existing DOM node rather than from serialized text.
     */
    public static StepPositionType parse(org.w3c.dom.Node node)
        throws XmlException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(node,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(org.w3c.dom.Node node,
        XmlOptions options) throws XmlException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(node,
          StepPositionType.type, options);
    }

    public static StepPositionType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(xis,
          StepPositionType.type, null);
    }

    public static StepPositionType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (StepPositionType) XmlBeans.getContextTypeLoader().parse(xis,
          StepPositionType.type, options);
    }

    /**
     * Wraps the given stream so that its events are checked against this enumerated type as they
     * are read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          StepPositionType.type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          StepPositionType.type, options);
    }

    private Factory() {} // No instance of this class allowed
  }
}
