/*
 * Binds an XML string value that may only be one of two tokens, "single" or "multiple", to Java.
 * The interface resolves its schema type once from a compiled type system. The nested Enum
 * supplies one shared object per token, each with a matching int code. The Factory creates or
 * parses instances against that schema type. Callers read the token through enumValue() and
 * compare it with SINGLE or MULTIPLE using ==, or switch on intValue() with INT_SINGLE and
 * INT_MULTIPLE.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * Extending XmlString means the value is kept as text; enumValue() and set(...) map that text to
 * and from the Enum singletons below.
 */
public interface MenuPropertySelectType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved when the interface is first initialized. The type system is looked up through this
     * interface's own class loader, and the handle picks out this one schema type. Every Factory
     * method passes this object, which is how created or parsed values become instances of this
     * type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MenuPropertySelectType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("menupropertyselecttype4907type");
    
    /**
     * Returns the Enum singleton that matches the stored text; for text "multiple" this is
     * MULTIPLE, whose intValue() is 2.
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * Both constants come from the table lookup, so they are the very objects stored in
     * Enum.table, and == against the result of enumValue() works.
     */
    static final Enum SINGLE = Enum.forString("single");
    static final Enum MULTIPLE = Enum.forString("multiple");
    
    /**
     * Copies of Enum's codes, so a switch over intValue() can use them without naming the nested
     * class; case INT_MULTIPLE matches a value whose intValue() is 2.
     */
    static final int INT_SINGLE = Enum.INT_SINGLE;
    static final int INT_MULTIPLE = Enum.INT_MULTIPLE;
    
    /**
     * Enumeration value class for com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_SOMETHING:
     * Enum.forString(s); // returns the enum value for a string
     * Enum.forInt(i); // returns the enum value for an int
     * </pre>
     * Enumeration objects are immutable singleton objects that
     * can be compared using == object equality. They have no
     * public constructor. See the constants defined within this
     * class for all the valid values.
     */
    static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
    {
        /**
         * Returns the enum value for a string, or null if none.
         */
        public static Enum forString(java.lang.String s)
            { return (Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int, or null if none.
         */
        public static Enum forInt(int i)
            { return (Enum)table.forInt(i); }
        
        /**
         * Private, so the two table entries are the only instances that can exist; == comparison
         * and the readResolve mapping both depend on that.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Codes start at 1, so forInt(0) or any code other than 1 or 2 finds no entry.
         */
        static final int INT_SINGLE = 1;
        static final int INT_MULTIPLE = 2;
        
        /**
         * Holds the two singletons and serves both lookups: forString maps the text and forInt
         * maps the code. For example, forString("single") and forInt(1) return the same object.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
              new Enum("single", INT_SINGLE),
              new Enum("multiple", INT_MULTIPLE),
            }
        );
        /**
         * Declared explicitly so serialization uses this fixed id rather than one computed from
         * the class shape.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Java serialization calls this after reading an Enum. Replacing the freshly read copy
         * with forInt(intValue()) hands back the canonical singleton, so == still holds for
         * deserialized values.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a value of this type from a plain Java object, such as the string "multiple". It
         * delegates to the schema type itself rather than to the context type loader that the
         * other methods use.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType newValue(java.lang.Object obj) {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) type.newValue( obj ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType newInstance() {
          // Creates an empty instance through the type loader tied to the current thread's context
          // class loader; null options leave the library defaults in force.
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The parse overloads differ only in their input source. Each one passes type as the
          // expected type and casts the result to this interface; the overloads without options
          // pass null.
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Wraps an XMLInputStream so that events read from it are also checked against this schema
         * type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
