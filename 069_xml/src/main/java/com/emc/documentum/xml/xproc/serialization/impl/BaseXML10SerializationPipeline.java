/*
 * Turns a stream of document events (start and end of document and element, attributes, text,
 * comments, processing instructions) into XML 1.0 markup, adding a byte order mark, XML
 * declaration and DOCTYPE as the options require. Each event becomes characters fed to one of six
 * character pipelines, which are chains of AbstractSerializationStep that escape, wrap in CDATA
 * sections or encode before the OutputEncoder receives them. The shared State holds the open
 * element stack, whether a start tag still awaits its '>', the indentation depth and which
 * pipeline is active. Switching to another pipeline first calls done() on the active one, so its
 * buffered characters are written before the new ones. Callers must pair every startElement with
 * an endElement, send attributes right after their startElement and before any content, and finish
 * with endDocument so the last pipeline is flushed.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Defines a serialization pipeline (not a processing pipeline) that serializes XML
 * conforming to the XML 1.0 specification and Namespaces in XML 1.0 specification.
 */
public abstract class BaseXML10SerializationPipeline extends AbstractSerializationPipeline {

    /**
     * Mutable state for one serialization. elementStack keeps the innermost open element at index
     * 0, so iteration runs from the innermost element outward. depth rises in startElement and
     * falls in endElement, alongside the stack.
     */
    protected static final class State
    {
        /**
         * Set by the first startElement so the DOCTYPE is written only before the root element;
         * nothing in this class clears it.
         */
        private boolean inDoc;
        /**
         * True from writing '<name' until a '>' or '/>' ends the start tag; while true, attributes
         * can still be appended and endElement can use the empty-element form.
         */
        private boolean elementStartTagOpen;
        private final List<ElementInfo> elementStack = CollectionUtil.<ElementInfo>list();
        private OutputContext outputContext;
        private int depth;

        private State(){
            // Starting in MARKUP means the first markup write has no earlier pipeline to flush.
            outputContext = OutputContext.MARKUP;
        }

        public boolean isInDoc() {
            return inDoc;
        }

        public void setInDoc(boolean inDoc) {
            this.inDoc = inDoc;
        }

        public boolean isElementStartTagOpen() {
            return elementStartTagOpen;
        }

        public void setElementStartTagOpen(boolean elementStartTagOpen) {
            this.elementStartTagOpen = elementStartTagOpen;
        }

        /**
         * Inserting at index 0 makes the new element the one returned by currentElement and the
         * first one canIndent examines.
         */
        public void pushElement(ElementInfo ei) {
            elementStack.add(0, ei);
        }

        /**
         * An empty stack means more endElement calls than startElement calls, so this throws
         * instead of returning null.
         */
        public ElementInfo popElement()
        {
            if (elementStack.isEmpty())
                throw new SerializationException(SerializationException.GENERAL_ERROR, "Element stack is empty");
            return elementStack.remove(0);
        }

        /**
         * Returns null outside any element, for example for text sent before the root start tag;
         * every caller checks for that.
         */
        public ElementInfo currentElement()
        {
            return elementStack.isEmpty() ? null : elementStack.get(0);
        }

        public OutputContext getOutputContext() {
            return outputContext;
        }

        public void setOutputContext(OutputContext outputContext) {
            this.outputContext = outputContext;
        }

        public int getDepth() {
            return depth;
        }

        public void incDepth()
        {
            depth++;
        }

        /**
         * The decrement happens before the check, so an unmatched endElement at depth zero leaves
         * depth at -1 and then throws.
         */
        public void decDepth()
        {
            depth--;
            if (depth < 0)
                throw new SerializationException(SerializationException.GENERAL_ERROR, "Nagative tree depth");
        }

        /**
         * One constant per character pipeline; switchOutputPipeline and flushOutputPipeline map
         * each constant to its step chain.
         */
        private static enum OutputContext {
            MARKUP, TEXT, ATTR_TEXT, CDATA_TEXT, RAW_TEXT, URI_ATTRIBUTE_TEXT
        }

        /**
         * Per-element record pushed by startElement. isCDATAElement is fixed at push time from
         * cdata-section-elements. xmlSpacePreserve starts null and is set either by an xml:space
         * attribute or by non-whitespace text when indenting.
         */
        public static class ElementInfo {

            public ElementInfo(String uri, String localName, String name, boolean isCDATAElement){
                this.uri = uri;
                this.localName = localName;
                this.name = name;
                this.isCDATAElement = isCDATAElement;
            }

            private final String uri;
            private final String localName;
            private final String name;
            private final boolean isCDATAElement;

            /** whether to preserve whitespace for the current element*/
            private Boolean xmlSpacePreserve;

            public String getURI() {
                return uri;
            }

            public String getLocalName() {
                return localName;
            }

            public String getName() {
                return name;
            }

            public boolean isCDATAElement() {
                return isCDATAElement;
            }

            /**
             * Null means this element makes no decision, so canIndent moves on to the enclosing
             * element.
             */
            public Boolean getXMLSpacePreserve() {
                return xmlSpacePreserve;
            }

            public void setXMLSpacePreserve(Boolean preserve) {
                this.xmlSpacePreserve = preserve;
            }

        }
    };

    /**
     * One State per instance; subclasses reach it through getState.
     */
    private final State state = new State();

    protected State getState(){
        return state;
    }

    protected BaseXML10SerializationPipeline(SerializationOptions options, OutputEncoder encoder) {
        super(options, encoder);
    }

    /**
     * Runs the three checks in this order and stops at the first violation, so a bad normalization
     * form is reported before the other two problems.
     */
    @Override
    protected void checkOptions() {
        checkNormalizationForm();
        checkOmitXMLDeclaration();
        checkUndeclarePrefixes();
    }

    /**
     * Prefix undeclarations are never written, because acceptAttribute drops xmlns:p="". Any
     * request for them fails with SEPM0010.
     */
    protected void checkUndeclarePrefixes()
    {
        if (soUndeclarePrefixes)
            throw new SerializationException(SerializationException.SEPM0010, "undeclare-prefixes not supported");
    }

    /**
     * standalone appears only inside the XML declaration, so omitting the declaration while
     * standalone is true is rejected with SEPM0009. A false or unset standalone is allowed.
     */
    protected void checkOmitXMLDeclaration()
    {
        if (soOmitXMLDeclaration && SerializationOptionsUtil.isTrue(soStandalone))
            throw new SerializationException(SerializationException.SEPM0009);
    }

    /**
     * Accepts an unset form or one of the five listed names, compared case-sensitively, so "nfc"
     * throws SESU0011. This method only validates; nothing in this class applies a normalization.
     */
    protected void checkNormalizationForm() {
        if (soNormalizationForm == null ||
                "NFC".equals(soNormalizationForm) ||
                "NFD".equals(soNormalizationForm) ||
                "NFKC".equals(soNormalizationForm) ||
                "NFKD".equals(soNormalizationForm) ||
                "none".equals(soNormalizationForm))
            return;
        throw new SerializationException(
                SerializationException.SESU0011,
                "Unsupported normalization form: " + soNormalizationForm);
    }

    /**
     * The byte order mark has to come before every other output, so it is written ahead of the XML
     * declaration.
     */
    @Override
    public void startDocument() {
        doBOM();
        doXMLDeclaration();
    }

    @Override
    public void endDocument() {
        // Calls done() on whichever pipeline is active, so held characters (an escape window, an
        // open CDATA section, a pending high surrogate) reach the encoder. Without this call the
        // tail of the document can be lost.
        flushOutputPipeline(state.getOutputContext());
    }

    @Override
    public void startElement(String uri, String localName, String name) {
        // The DOCTYPE names the first element, so it is written once, just before the root start
        // tag.
        if (!state.isInDoc())
        {
            doDoctype(name);
            state.setInDoc(true);
        }
        // An earlier start tag that is still open gets its '>' now, because this element is its
        // content.
        closePotentialElementStartTag();
        // Indentation uses the depth before incDepth: the root gets none and its children get
        // three spaces.
        doIndent();
        doMarkup('<');
        doMarkup(name);
        // The tag is left open so attribute() can append to it; the next content event or
        // endElement closes it.
        state.setElementStartTagOpen(true);
        // CDATA section handling
        boolean isCDATASectionElement;
        // An unset or empty cdata-section-elements list skips building a QName. Otherwise QName
        // equality compares namespace URI and local name and ignores the prefix.
        if (soCDATASectionElements == null || soCDATASectionElements.isEmpty())
            isCDATASectionElement = false;
        else
        {
            // XXX handle empty namespace name
            QName qName = new QName(uri, localName);
            isCDATASectionElement = soCDATASectionElements.contains(qName);
        }
        // The element is pushed after the check so that characters() can read isCDATAElement
        // through currentElement().
        state.pushElement(new State.ElementInfo(uri, localName, name, isCDATASectionElement));
        state.incDepth();
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Depth is lowered before indenting so the end tag lines up with its start tag. An element
        // started at depth 2 (six spaces) is ended at depth 2 again.
        state.decDepth();
        // Nothing closed the start tag after it was written, so the element takes the empty form,
        // '<br/>' rather than '<br></br>'.
        if (state.isElementStartTagOpen())
        {
            doMarkup("/>");
            state.setElementStartTagOpen(false);
        }
        else
        {
            // Indentation runs before popElement, so canIndent still sees this element's own flag.
            // An element that received non-whitespace text gets no indent before its end tag.
            doIndent();
            doMarkup("</");
            doMarkup(name);
            doMarkup('>');
        }
        state.setElementStartTagOpen(false);
        state.popElement();
    }

    @Override
    public void attribute(String uri, String localName, String name, String value) {

        // xml:space is recorded before the attribute is filtered or written. "preserve" stores
        // true and any other value stores false, which canIndent uses to turn indentation off or
        // back on for this subtree.
        if ("http://www.w3.org/XML/1998/namespace".equals(uri) && SchemaDictionary.XML.ATTR_SPACE.getLocalPart().equals(localName)) {
            State.ElementInfo ei = state.currentElement();
            if (ei != null) {
                ei.setXMLSpacePreserve("preserve".equals(value));
            }
        }

        // Only a namespace undeclaration is dropped here. Every other attribute is appended to the
        // still-open start tag as ' name="value"'.
        if (acceptAttribute(uri, localName, name, value)) {
            doMarkup(' ');
            doMarkup(name);
            doMarkup("=\"");

            // With no current element, the element names passed to isURIAttribute are null.
            State.ElementInfo ei = state.currentElement();
            String elementURI = ei == null ? null : ei.getURI();
            String elementLocalName = ei == null ? null : ei.getLocalName();
            String elementName = ei == null ? null : ei.getName();

            // The URI test runs only when escape-uri-attributes is on. The base isURIAttribute
            // always answers false, so without an override every value uses the ATTR_TEXT
            // pipeline.
            boolean isURIAtribute = soEscapeURIAttributes &&
                isURIAttribute(uri, localName, name, value,
                        elementURI, elementLocalName, elementName);

            // The surrounding quotes are written as markup and only the value goes through the
            // escaping pipeline.
            doAttributeValue(value, isURIAtribute);

            doMarkup('"');
        }
    }

    /**
     * Checks whether the attribute is URI attribute.
     */
    protected boolean isURIAttribute(String uri,
            String localName, String name, String value,
            String elementURI, String elementLocalName, String elementName)
    {
        // By default we return false;
        return false;
    }

    /**
     * Returns false only for a prefixed namespace declaration with an empty value, for example
     * xmlns:p="". A default xmlns="" is kept. Any attribute outside the xmlns namespace is
     * accepted.
     */
    protected boolean acceptAttribute(String uri, String localName, String name, String value) {
        if ("http://www.w3.org/2000/xmlns/".equals(uri)) {
            String prefix;
            if ("xmlns".equals(name))
                prefix = "";
            else
            {
                int colon = name.indexOf(':');
                if (colon != -1)
                    prefix = name.substring(colon + 1);
                else
                    prefix = null;
                  // Names in the xmlns namespace that are neither "xmlns" nor "xmlns:prefix" with
                  // a non-empty prefix throw here. Examples are 'foo', which has no colon, and
                  // 'xmlns:', whose prefix is empty.
                  if (colon == -1 || Util.isEmpty(prefix))
                      throw new SerializationException(
                              SerializationException.GENERAL_ERROR,
                              "Illegal namespace attribute name: " + name);
            }
            // A namespace attribute
            return Util.isEmpty(prefix) || !Util.isEmpty(value);
        }
        return true;
    }

    @Override
    public void processingInstruction(String target, String data) {
        // Target and data go through the RAW_TEXT pipeline, whose escaping depends on the
        // subclass's rawTextPipeline(). A single space always separates them, even when data is
        // empty or null.
        closePotentialElementStartTag();
        doMarkup("<?");
        // ??? How PI target is escaped!?
        doRawText(target);
        doMarkup(' ');
        // ??? How PI data is escaped!?
        doRawText(data);
        doMarkup("?>");
    }

    @Override
    public void comment(char[] chars, int start, int length) {
        // Raw text also passes through doTextOutput, so non-whitespace in a comment or processing
        // instruction turns off indentation for the current element when indenting is on.
        closePotentialElementStartTag();
        doMarkup("<!--");
        doRawText(chars, start, length);
        doMarkup("-->");
    }

    @Override
    public void characters(char[] chars, int start, int length) {
        closePotentialElementStartTag();

        // Text outside any element is treated as plain text. Inside an element listed in
        // cdata-section-elements it goes to the CDATA pipeline.
        State.ElementInfo ownerElt = state.currentElement();
        boolean isCDATAContent = ownerElt != null && ownerElt.isCDATAElement();
        doElementText(chars, start, length, isCDATAContent);
    }

    /**
     * Writes only spaces, three per open element, through the TEXT pipeline; depth 2 gives six
     * spaces. Spaces are whitespace, so indentation never triggers possiblyDisableIndentation.
     */
    protected void doIndent()
    {
        if (canIndent())
        {
            int depth = state.getDepth();
            for (int i = 0; i < depth; i++)
            {
                doElementText("   ", false);
            }
        }
    }

    /**
     * The innermost element whose xmlSpacePreserve is set decides: true forbids indenting, and
     * false allows it even inside a preserving ancestor. When no element has decided, the indent
     * option alone decides. Example: in <a xml:space="preserve"><b>, b is undecided and a is true,
     * so nothing inside b is indented.
     */
    protected boolean canIndent()
    {
        if (!soIndent)
            return false;
        for (State.ElementInfo ei : state.elementStack)
        {
            Boolean xmlSpacePreserve = ei.getXMLSpacePreserve();
            if (xmlSpacePreserve != null)
                return !xmlSpacePreserve.booleanValue();
        }
        return true;
    }

    /**
     * Markup goes through the MARKUP pipeline without text escaping. The switch first flushes any
     * text pipeline, so earlier text is output before this markup. A null sequence writes nothing,
     * so an unset version or encoding produces an empty attribute value.
     */
    protected void doMarkup(CharSequence chars) {
        if (state.getOutputContext() != State.OutputContext.MARKUP) {
            switchOutputPipeline(State.OutputContext.MARKUP);
        }
        int length = chars == null ? 0 : chars.length();
        for (int i = 0; i < length; i++) {
            markupPipeline.run(chars.charAt(i));
        }
    }

    protected void doMarkup(char ch) {
        if (state.getOutputContext() != State.OutputContext.MARKUP) {
            switchOutputPipeline(State.OutputContext.MARKUP);
        }
        markupPipeline.run(ch);
    }

    /**
     * Used by doIndent; like other element text, each character passes through doTextOutput.
     */
    protected void doElementText(CharSequence chars, boolean isCDATAContent) {

        AbstractSerializationStep outputPipeline = selectElementTextPipeline(isCDATAContent);

        int length = chars == null ? 0 : chars.length();
        for (int i = 0; i < length; i++) {
            char ch = chars.charAt(i);

            doTextOutput(outputPipeline, ch);
        }
    }

    /**
     * Reads exactly length characters starting at start. With length 0 the array is never touched.
     */
    protected void doRawText(char[] chars, int start, int length) {

        AbstractSerializationStep outputPipeline = selectRawTextPipeline();

        for (int i = start, cnt = 0; cnt < length; i++, cnt++) {
            char ch = chars[i];

            doTextOutput(outputPipeline, ch);
        }
    }

    protected void doRawText(CharSequence chars) {

        AbstractSerializationStep outputPipeline = selectRawTextPipeline();

        int length = chars == null ? 0 : chars.length();
        for (int i = 0; i < length; i++) {
            char ch = chars.charAt(i);

            doTextOutput(outputPipeline, ch);
        }
    }

    protected void doElementText(char[] chars, int start, int length, boolean isCDATAContent) {

        AbstractSerializationStep outputPipeline = selectElementTextPipeline(isCDATAContent);

        for (int i = start, cnt = 0; cnt < length; i++, cnt++) {
            char ch = chars[i];

            doTextOutput(outputPipeline, ch);
        }
    }

    /**
     * Attribute characters go straight into the pipeline and skip doTextOutput, so attribute
     * values never affect indentation.
     */
    protected void doAttributeValue(CharSequence chars, boolean isURIAttribute) {

        AbstractSerializationStep outputPipeline = selectAttributeValuePipeline(isURIAttribute);

        for (int i = 0, s = chars.length(); i < s; i++) {
            outputPipeline.run(chars.charAt(i));
        }
    }

    /**
     * Array form; attribute() in this class uses the CharSequence form. It reads length characters
     * starting at start.
     */
    protected void doAttributeValue(char [] chars, int start, int length, boolean isURIAttribute) {
        AbstractSerializationStep outputPipeline = selectAttributeValuePipeline(isURIAttribute);
        int i = start;
        for (int cnt = 0; cnt < length; cnt++) {
            outputPipeline.run(chars[i]);
            i++;
        }
    }

    /**
     * Every element-text and raw-text character passes through here, so the indentation flag is
     * updated before the character enters its pipeline.
     */
    private void doTextOutput(AbstractSerializationStep outputPipeline, char ch) {

        possiblyDisableIndentation(ch);

        outputPipeline.run(ch);
    }

    /**
     * With indenting on, the first non-whitespace character marks the current element as
     * preserving, so neither its later children nor its end tag are indented. This keeps mixed
     * content such as <p>a<b/></p> from gaining spaces. Outside any element, nothing changes.
     */
    private void possiblyDisableIndentation(char ch){
        if (soIndent && !isWhitespace(ch)){
            State.ElementInfo ei = state.currentElement();
            if (ei != null)
                ei.setXMLSpacePreserve(true);
        }
    }

    /**
     * These are the four XML whitespace characters: space, tab, carriage return and line feed.
     */
    private boolean isWhitespace(char ch){
        return ch == 0x20 || ch == 0x9 || ch == 0xD || ch == 0xA;
    }

    private AbstractSerializationStep selectRawTextPipeline() {
        return switchOutputPipeline(State.OutputContext.RAW_TEXT);
    }

    /**
     * Choosing a pipeline also activates it. CDATA-element text and ordinary text use separate
     * pipelines, so switching between them closes any open CDATA section.
     */
    private AbstractSerializationStep selectElementTextPipeline(boolean isCDATAContent) {
        AbstractSerializationStep outputPipeline;
        if (isCDATAContent)
            outputPipeline = switchOutputPipeline(State.OutputContext.CDATA_TEXT);
        else
            outputPipeline = switchOutputPipeline(State.OutputContext.TEXT);
        return outputPipeline;
    }

    private AbstractSerializationStep selectAttributeValuePipeline(
            boolean isURIAttribute) {
        AbstractSerializationStep outputPipeline;
        if (isURIAttribute)
            outputPipeline = switchOutputPipeline(State.OutputContext.URI_ATTRIBUTE_TEXT);
        else
            outputPipeline = switchOutputPipeline(State.OutputContext.ATTR_TEXT);
        return outputPipeline;
    }

    /**
     * Only a real change of context flushes: the old pipeline gets done() before the new context
     * is recorded. Repeated writes to the same context keep their buffers, so an open CDATA
     * section stays open across several characters() calls.
     */
    private AbstractSerializationStep switchOutputPipeline(State.OutputContext context) {
        State.OutputContext currentContext = state.getOutputContext();
        if (currentContext != context)
        {
            flushOutputPipeline(currentContext);
            state.setOutputContext(context);
        }

        switch (context){
            case MARKUP:
                return markupPipeline;
            case TEXT:
                return textPipeline;
            case ATTR_TEXT:
                return attrTextPipeline;
            case CDATA_TEXT:
                return cdataPipeline;
            case RAW_TEXT:
                return rawTextPipeline;
            case URI_ATTRIBUTE_TEXT:
                return uriAttributePipeline;
            default:
                throw new SerializationException(SerializationException.GENERAL_ERROR, "Unknown output context" + context);
        }
    }

    /**
     * done() on a chain's first step flows down to its last step.
     */
    private void flushOutputPipeline(State.OutputContext currentContext) {
        switch (currentContext){
            case MARKUP:
                markupPipeline.done();
                break;
            case TEXT:
                textPipeline.done();
                break;
            case ATTR_TEXT:
                attrTextPipeline.done();
                break;
            case CDATA_TEXT:
                cdataPipeline.done();
                break;
            case RAW_TEXT:
                rawTextPipeline.done();
                break;
            case URI_ATTRIBUTE_TEXT:
                uriAttributePipeline.done();
                break;
            default:
                throw new SerializationException(
                        SerializationException.GENERAL_ERROR, "Unknown output context" + currentContext);
        }
    }

    /**
     * Called before every content event to write the '>' that startElement left off.
     */
    protected void closePotentialElementStartTag()
    {
        if (state.isElementStartTagOpen())
        {
            doMarkup('>');
            state.setElementStartTagOpen(false);
        }
    }

    /**
     * Writes the byte order mark as bytes directly to the encoder, bypassing the pipelines, and
     * only when byte-order-mark is true. The encoding name is matched case-insensitively, and
     * UTF-16 and UTF-32 without a suffix get the big-endian mark. Any other encoding gets no mark.
     */
    protected synchronized void doBOM()
    {
        if (!SerializationOptionsUtil.isTrue(soByteOrderMark))
            return;
        OutputEncoder encoder = getOutputEncoder();
        if ("UTF-8".equalsIgnoreCase(soEncoding))
        {
            encoder.outputByte(0xef);
            encoder.outputByte(0xbb);
            encoder.outputByte(0xbf);
        }
        else if ("UTF-16".equalsIgnoreCase(soEncoding) ||
                "UTF-16BE".equalsIgnoreCase(soEncoding))
        {
            encoder.outputByte(0xfe);
            encoder.outputByte(0xff);
        }
        else if ("UTF-16LE".equalsIgnoreCase(soEncoding))
        {
            encoder.outputByte(0xff);
            encoder.outputByte(0xfe);
        }
        else if ("UTF-32".equalsIgnoreCase(soEncoding) ||
                "UTF-32BE".equalsIgnoreCase(soEncoding))
        {
            encoder.outputByte(0x00);
            encoder.outputByte(0x00);
            encoder.outputByte(0xfe);
            encoder.outputByte(0xff);
        }
        else if ("UTF-32LE".equalsIgnoreCase(soEncoding))
        {
            encoder.outputByte(0xff);
            encoder.outputByte(0xfe);
            encoder.outputByte(0x00);
            encoder.outputByte(0x00);
        }
    }

    /**
     * The declaration is written as markup. standalone has three states: true writes yes, false
     * writes no, and a value that is neither leaves the attribute out.
     */
    private void doXMLDeclaration()
    {
        if (!soOmitXMLDeclaration)
        {
            doMarkup("<?xml version=\"");
            doMarkup(soVersion);
            doMarkup("\" encoding=\"");
            doMarkup(soEncoding);
            doMarkup('"');
            if (SerializationOptionsUtil.isTrue(soStandalone))
                doMarkup(" standalone=\"yes\"");
            else if (SerializationOptionsUtil.isFalse(soStandalone))
                doMarkup(" standalone=\"no\"");
            doMarkup("?>");
        }
    }

    /**
     * A DOCTYPE is written only when a system identifier is set; a public identifier alone
     * produces nothing. For root html, public P and system S the output is a line break,
     * '<!DOCTYPE html', a line break, then '  PUBLIC "P" "S">' and a final line break.
     */
    private void doDoctype(String docElt){
        if (soDoctypeSystem != null){
            doMarkup("\n<!DOCTYPE ");
            doMarkup(docElt);
            if (soDoctypePublic != null)
            {
                doMarkup("\n  PUBLIC \"");
                doMarkup(soDoctypePublic);
                doMarkup("\" ");
            } else {
                doMarkup("\n  SYSTEM ");
            }
            doMarkup("\"");
            doMarkup(soDoctypeSystem);
            doMarkup("\">\n");
        }
    }

    /**
     * A step in a singly linked chain. run() takes one character and forwards zero or more
     * characters through runNext, and done() flushes the step's held state and then passes done()
     * down the chain. When next is null, runNext and doneNext do nothing, so a step that writes
     * elsewhere, such as to an encoder, can end a chain.
     */
    public static abstract class AbstractSerializationStep {

        private final AbstractSerializationStep next;

        protected AbstractSerializationStep(AbstractSerializationStep next){
            this.next = next;
        }

        public abstract void run(char ch);

        public void done(){
            doneNext();
        }

        protected void doneNext(){
            if (next != null)
                next.done();
        }

        protected void runNext(char ch){
            if (next != null)
                next.run(ch);
        }

        /**
         * Feeds a whole string, such as an entity reference, to the next step one character at a
         * time.
         */
        protected void runNext(CharSequence chars){
            if (next != null){
                int length = chars == null ? 0 : chars.length();
                for (int i = 0; i < length; i++) {
                    next.run(chars.charAt(i));
                }
            }
        }
    }

    /**
     * Factories for the six chains; each one is called once, by the field initializers below.
     */
    protected abstract AbstractSerializationStep markupPipeline();

    protected abstract AbstractSerializationStep textPipeline();

    protected abstract AbstractSerializationStep attrTextPipeline();

    protected abstract AbstractSerializationStep textPipelineImpl(boolean characterReferencesAllowed);

    protected abstract AbstractSerializationStep rawTextPipeline();

    protected abstract AbstractSerializationStep cdataPipeline();

    protected abstract AbstractSerializationStep uriAttributePipeline();

    /**
     * These initializers run after the superclass constructor returns but before any subclass
     * field initializer or constructor body, so the factory methods cannot rely on the subclass's
     * own fields.
     */
    private final AbstractSerializationStep markupPipeline = markupPipeline();
    private final AbstractSerializationStep textPipeline = textPipeline();
    private final AbstractSerializationStep attrTextPipeline = attrTextPipeline();
    private final AbstractSerializationStep rawTextPipeline = rawTextPipeline();
    private final AbstractSerializationStep cdataPipeline = cdataPipeline();
    private final AbstractSerializationStep uriAttributePipeline = uriAttributePipeline();


    /**
     * Final step that writes characters to the OutputEncoder instead of forwarding them. A
     * character the encoder cannot take becomes a decimal character reference when
     * characterReferencesAllowed is set; otherwise SERE0008 is thrown.
     */
    protected final class SerializationStepEncode extends AbstractSerializationStep {

        private final OutputEncoder encoder;
        private final boolean characterReferencesAllowed;
        /** A high surrogate held until the next character shows whether it completes a pair. */
        private char highSurrogate;

        public SerializationStepEncode(OutputEncoder encoder,
                AbstractSerializationStep next, boolean characterReferencesAllowed){
            super(next);
            this.encoder = encoder;
            this.characterReferencesAllowed = characterReferencesAllowed;
        }

        @Override
        public void run(char ch) {
            encode(ch);
        }

        @Override
        public void done() {
            // A high surrogate that no low surrogate followed is encoded alone.
            char high = highSurrogate;
            // The field is cleared before encoding, so after done() the step holds nothing for its
            // next run.
            highSurrogate = 0;
            if (high != 0)
                encodeCharacter(String.valueOf(high));
            super.done();
        }

        private void encode(CharSequence chars) {
            int length = chars.length();
            for (int i = 0; i < length; i++) {
                encode(chars.charAt(i));
            }
        }

        /**
         * A held high surrogate is resolved on the next character: a following low surrogate
         * completes a pair, and anything else sends the high surrogate out alone before ch is
         * handled. A new high surrogate is held rather than output, and 0 marks that nothing is
         * held.
         */
        private void encode(char ch) {
            char high = highSurrogate;
            highSurrogate = 0;
            if (high != 0 && Character.isLowSurrogate(ch)) {
                // A surrogate pair is one character. Example: 0xD83D, 0xDE00 becomes "&#128512;".
                encodeCharacter(new String(new char[] {high, ch}));
                return;
            }
            if (high != 0)
                encodeCharacter(String.valueOf(high));
            if (Character.isHighSurrogate(ch))
                highSurrogate = ch;
            else if (encoder.canEncode(ch))
                encoder.encode(ch);
            else
                encodeCharacter(String.valueOf(ch));
        }

        private void encodeCharacter(String character) {

            if (encoder.canEncode(character)) {
                encoder.encode(character);
            }
            else {
                // Unencodable characters become decimal character references when allowed.
                // Example: 0xE9 becomes "&#233;".
                if (!characterReferencesAllowed)
                    throw new SerializationException(
                            SerializationException.SERE0008,
                            "Cannot encode character:" + character);
                // codePointAt(0) reads a surrogate pair as one code point, so the reference names
                // the whole character.
                encodeCharacterReference(character.codePointAt(0));
            }
        }

        /**
         * The reference text goes back through encode(char), so its characters reach the encoder
         * the same way as other text.
         */
        private void encodeCharacterReference(int ch) {
            encode("&#");
            encode(Integer.toString(ch, 10));
            encode(';');
        }
    }

    /**
     * Replaces '<', '>', '&' and, when attr is set, '"' with entity references, and forwards every
     * other character unchanged. Up to two chars are held so that a surrogate pair landing in one
     * window is handled as a single code point.
     */
    public static class SerializationStepEscape extends AbstractSerializationStep {
        private final char[] window = new char[2];
        private int windowSize;
        private final boolean attr;

        public SerializationStepEscape(AbstractSerializationStep next, boolean attr) {
            super(next);
            this.attr = attr;
        }

        @Override
        public void run(char ch) {
            processCharacter(ch);
        }

        /**
         * A full window is escaped and cleared before the new char is stored, so chars are
         * processed in aligned pairs. Halves of a pair that fall in different windows are
         * forwarded one by one, which produces the same chars.
         */
        private void processCharacter(char ch) {
            if (windowSize == 2)
                encodeWindow();
            window[windowSize] = ch;
            windowSize++;
        }

        private void flushWindow(){
            encodeWindow();
        }

        private void encodeWindow() {
            for (int i = 0; i < windowSize; i++) {
                int ch = window[i];
                // The 0xFC00 mask tests for the surrogate ranges. For example, 0xD83D followed by
                // 0xDE00 gives 0x10000 + (0x3D << 10) + 0x200 = 0x1F600.
                if ((ch & 0xFC00) == Character.MIN_HIGH_SURROGATE &&
                        i < windowSize - 1)
                {
                    int lowch = window[i + 1];
                    if ((lowch & 0xFC00) == Character.MIN_LOW_SURROGATE)
                    {
                        ch = Character.MIN_SUPPLEMENTARY_CODE_POINT + ((ch - Character.MIN_HIGH_SURROGATE) << 10) + (lowch - Character.MIN_LOW_SURROGATE);
                        i++;
                    }
                }
                escape(ch);
            }
            windowSize = 0;
        }

        /**
         * The quote is escaped only in attribute mode, so '"' in element text passes through;
         * apostrophes are never escaped.
         */
        protected void escape(int ch)
        {
            if (ch == '<')
                runNext("&lt;");
            else if (ch == '>')
                runNext("&gt;");
            else if (ch == '"' && attr)
                runNext("&quot;");
            else if (ch == '&')
                runNext("&amp;");

            // According to XML spec
            else if (ch >= 0x20 && ch != 0xF7 || ch == 0x0A || ch == 0x0D || ch == 0x09)
            {
                // Code points at 0x10000 or above are split back into surrogates for the next
                // step, so 0x1F600 again becomes 0xD83D and 0xDE00.
                if (ch < 0x10000)
                    runNext((char) ch);
                else {
                    runNext((char) ((ch - 0x10000 >> 10) + 0xD800));
                    runNext((char)(((ch - 0x10000) & 0x3FF) + 0xDC00));
                }
            }
            else
                runNext((char) ch);
        }

        @Override
        public void done() {
            // Escapes whatever is left in the window, zero to two chars, before passing done() on.
            flushWindow();
            super.done();
        }
    }

    /**
     * Wraps encodable characters in CDATA sections. A three-char window finds ']]>' so the
     * sequence can be split across two sections. A character the encoder cannot take closes the
     * section and goes to next outside any section.
     */
    protected static final class SerializationStepCDATA extends AbstractSerializationStep
    {
        private final OutputEncoder encoder;
        private boolean inCDATA;
        private final char[] window = new char[3];
        private int windowSize;

        public SerializationStepCDATA(OutputEncoder encoder, AbstractSerializationStep next){
            super(next);
            this.encoder = encoder;
        }

        @Override
        public void run(char ch) {
            processCharacter(ch);
        }

        /**
         * Trace of "a]]>b": the window holds a,],]; on '>' it emits a, shifts, then matches,
         * writes "]]", closes the section and reopens one for '>'. The result is
         * "<![CDATA[a]]]]><![CDATA[>b]]>".
         */
        private void processCharacter(char ch) {
            if (windowSize == 2 && window[0] == ']' && window[1] == ']' && ch == '>')
            {
                processCDATAChar(']');
                processCDATAChar(']');
                closeCDATA();
                processCDATAChar('>');
                windowSize = 0;
            }
            else if (windowSize == 3)
            {
                // A full window emits its oldest char and shifts; the new char is then checked
                // again against the remaining two.
                processCDATAChar(window[0]);
                window[0] = window[1];
                window[1] = window[2];
                windowSize = 2;
                processCharacter(ch);
            }
            else
            {
                window[windowSize] = ch;
                windowSize++;
            }
        }

        private void flushWindow(){
            for (int i = 0; i < windowSize; i++)
                processCDATAChar(window[i]);
            windowSize = 0;
        }

        /**
         * Sections open only on the first encodable char, so text made only of unencodable chars
         * produces no empty CDATA section.
         */
        private void processCDATAChar(char ch)
        {
            if (!encoder.canEncode(ch))
            {
                closeCDATA();
                runNext(ch);
            }
            else
            {
                openCDATA();
                runNext(ch);
            }
        }

        private void openCDATA()
        {
            if (!inCDATA)
            {
                inCDATA = true;
                runNext("<![CDATA[");
            }
        }

        private void closeCDATA()
        {
            if (inCDATA)
            {
                inCDATA = false;
                runNext("]]>");
            }
        }

        /**
         * Writes the held chars and closes an open section; this is what ends a section when
         * switchOutputPipeline leaves CDATA_TEXT.
         */
        @Override
        public void done() {
            flushWindow();
            closeCDATA();
            super.done();
        }
    }

    /**
     * Routes each char by map(): a char that maps goes to next, and one that does not goes to
     * notProcessedCharactersPipeline, or is dropped when that pipeline is null. Moving from one
     * branch to the other calls done() on the branch being left, so its held chars are flushed
     * before the other branch writes.
     */
    protected static final class SerializationStepMapCharacters extends AbstractSerializationStep{

        private final AbstractSerializationStep notProcessedCharactersPipeline;
        private boolean nextDirty;
        private boolean notProcessedDirty;

        public SerializationStepMapCharacters(AbstractSerializationStep next,
                AbstractSerializationStep notProcessedCharactersPipeline){
            super(next);
            this.notProcessedCharactersPipeline = notProcessedCharactersPipeline;
        }

        @Override
        public void run(char ch) {
            Character mapped = map(ch);
            if (mapped == null)
            {
                ensureNextDone();
                if (notProcessedCharactersPipeline != null)
                {
                    notProcessedCharactersPipeline.run(ch);
                    notProcessedDirty = true;
                }
            }
            else
            {
                ensureNotProcessedDone();
                runNext(mapped);
            }
        }

        private Character map(char ch) {
            // Do the actual mapping here
            return null;
        }

        private void ensureNextDone(){
            if (nextDirty)
            {
                doneNext();
                nextDirty = false;
            }
        }

        private void ensureNotProcessedDone(){
            if (notProcessedDirty)
            {
                if (notProcessedCharactersPipeline != null)
                    notProcessedCharactersPipeline.done();
                notProcessedDirty = false;
            }
        }

        /**
         * Flushes both branches, then passes done() down the main chain; both branches dirty at
         * once is an illegal state.
         */
        @Override
        public void done() {
            if (nextDirty && notProcessedDirty)
                throw new IllegalStateException();
            ensureNextDone();
            ensureNotProcessedDone();
            super.done();
        }
    }

}
