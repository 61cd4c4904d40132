/*
 * Exposes a menu dialog item's XML content as typed Java properties on top of the shared
 * DialogItemType base. A menu holds an optional prompt, an ordered list of menu choices, an
 * optional mandatory flag, and three enumerated settings (select, choice and flow) whose values
 * come from the MenuProperty*Type enumerations. Optional parts follow an isSet/unset pattern, and
 * the choice list uses index-based get, set, insert and remove. The x-prefixed accessors expose
 * the raw XmlBoolean or enumeration objects instead of plain Java values. The nested Factory
 * creates empty menus or parses them from text, files, URLs, streams, readers, DOM nodes and
 * stream readers, typing each result with the schema type held in type.
 */
package com.emc.documentum.xml.le.binding.dialog;

/**
 * Inheriting from DialogItemType means a MenuType can be passed wherever a DialogItemType is
 * expected.
 */
public interface MenuType extends com.emc.documentum.xml.le.binding.dialog.DialogItemType
{
    /**
     * Looked up once, when the interface is initialized, from the same type system string used by
     * MenuPropertySelectType and MessageDocument. It is passed to every Factory call, so created
     * or parsed objects carry this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MenuType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("menutype4db6type");
    
    /**
     * Gets the prompt
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType getPrompt();
    
    /**
     * True if the prompt is set
     */
    boolean isSetPrompt();
    
    /**
     * Sets the prompt
     */
    void setPrompt(com.emc.documentum.xml.le.binding.dialog.PromptType prompt);
    
    /**
     * Appends and returns a new empty prompt
     */
    com.emc.documentum.xml.le.binding.dialog.PromptType addNewPrompt();
    
    /**
     * Unsets the prompt
     */
    void unsetPrompt();
    
    /**
     * Gets array of all menu choices
     */
    com.emc.documentum.xml.le.binding.dialog.MenuChoiceType[] getMenuChoiceArray();
    
    /**
     * Gets ith menu choice
     */
    com.emc.documentum.xml.le.binding.dialog.MenuChoiceType getMenuChoiceArray(int i);
    
    /**
     * Returns number of menu choices
     */
    int sizeOfMenuChoiceArray();
    
    /**
     * Sets array of all menu choices
     */
    void setMenuChoiceArray(com.emc.documentum.xml.le.binding.dialog.MenuChoiceType[] menuChoiceArray);
    
    /**
     * Sets ith menu choice
     */
    void setMenuChoiceArray(int i, com.emc.documentum.xml.le.binding.dialog.MenuChoiceType menuChoice);
    
    /**
     * Inserts and returns a new empty menu choice at index i
     */
    com.emc.documentum.xml.le.binding.dialog.MenuChoiceType insertNewMenuChoice(int i);
    
    /**
     * Appends and returns a new empty menu choice as the last one
     */
    com.emc.documentum.xml.le.binding.dialog.MenuChoiceType addNewMenuChoice();
    
    /**
     * Removes the ith menu choice
     */
    void removeMenuChoice(int i);
    
    /**
     * Gets the mandatory flag
     */
    boolean getMandatory();
    
    /**
     * Gets (as xml) the mandatory flag
     */
    org.apache.xmlbeans.XmlBoolean xgetMandatory();
    
    /**
     * True if the mandatory flag is set
     */
    boolean isSetMandatory();
    
    /**
     * Sets the mandatory flag
     */
    void setMandatory(boolean mandatory);
    
    /**
     * Sets (as xml) the mandatory flag
     */
    void xsetMandatory(org.apache.xmlbeans.XmlBoolean mandatory);
    
    /**
     * Unsets the mandatory flag
     */
    void unsetMandatory();
    
    /**
     * Gets the select value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType.Enum getSelect();
    
    /**
     * Gets (as xml) the select value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType xgetSelect();
    
    /**
     * Sets the select value
     */
    void setSelect(com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType.Enum select);
    
    /**
     * Sets (as xml) the select value
     */
    void xsetSelect(com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType select);
    
    /**
     * Gets the choice value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType.Enum getChoice();
    
    /**
     * Gets (as xml) the choice value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType xgetChoice();
    
    /**
     * Sets the choice value
     */
    void setChoice(com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType.Enum choice);
    
    /**
     * Sets (as xml) the choice value
     */
    void xsetChoice(com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType choice);
    
    /**
     * Gets the flow value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType.Enum getFlow();
    
    /**
     * Gets (as xml) the flow value
     */
    com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType xgetFlow();
    
    /**
     * Sets the flow value
     */
    void setFlow(com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType.Enum flow);
    
    /**
     * Sets (as xml) the flow value
     */
    void xsetFlow(com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType flow);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Unlike MenuPropertySelectType.Factory, this factory has no newValue. An empty menu comes
         * from newInstance and is then filled, for example with addNewPrompt and addNewMenuChoice,
         * or a complete one is read through parse.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType newInstance() {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * The options are handed to the context type loader unchanged; the no-argument form above
         * is the same call with null.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses a complete XML string; malformed text is reported through the declared
          // XmlException.
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The File and URL sources also declare IOException, because reading the resource itself
          // can fail before any XML is seen.
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * With an InputStream the parser works out the character encoding from the bytes, while
         * the Reader variants below take characters that are already decoded.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * A StAX reader and a DOM node supply XML that is already parsed, so these variants
         * declare only XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * The variants on the XMLBeans XMLInputStream interface also pass on its
         * XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        public static com.emc.documentum.xml.le.binding.dialog.MenuType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.emc.documentum.xml.le.binding.dialog.MenuType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a wrapping stream, not a MenuType. Events pulled through it are checked against
         * type as they are read, and null options mean library defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
