/*
 * Declares the XmlBeans binding for a document whose root is an xlink "arc" element. Arc offers
 * optional type, from, to, show and actuate attributes, each with value, XML-object, isSet and
 * unset accessors. Show and actuate reuse the enum types of ShowAttribute and ActuateAttribute.
 * Both type fields are resolved at interface initialization from the class loader of their own
 * Class, which ArcDocumentClassRefs caches, and the Factory classes build or parse instances
 * through the context type loader.
 */
package org.w3.xlink;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNMTOKEN;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ArcDocument extends XmlObject {
    /**
     * On first use the document interface's Class is loaded and cached in
     * ArcDocumentClassRefs.arcDocumentClass, and its loader is what locates the named type system.
     * A failed load surfaces as NoClassDefFoundError while this interface initializes.
     */
    final static SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        (ArcDocumentClassRefs.arcDocumentClass == null
        ? (ArcDocumentClassRefs.arcDocumentClass = ArcDocumentClassRefs
        .loadClass(
            "org.w3.xlink.ArcDocument"
        )) : ArcDocumentClassRefs.arcDocumentClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
    ).resolveHandle("arc80c6doctype");

    /**
     * These accessors manage the single root arc element, and addNewArc hands back a fresh Arc for
     * the caller to fill in.
     */
    public Arc getArc();

    public void setArc(Arc arc);

    public Arc addNewArc();

    public static interface Arc extends XmlObject {
        /**
         * The nested Arc type is resolved separately, through its own cached Class in arcClass,
         * from the same type system as the document.
         */
        final static SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (ArcDocumentClassRefs.arcClass == null
            ? (ArcDocumentClassRefs.arcClass = ArcDocumentClassRefs.loadClass(
                "org.w3.xlink.ArcDocument$Arc"
            )) : ArcDocumentClassRefs.arcClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
        ).resolveHandle("arc8d48elemtype");

        /**
         * The type attribute is exposed only as an XmlAnySimpleType object, with addNewType for
         * creating it in place, unlike from and to, which also have plain String accessors.
         */
        public XmlAnySimpleType getType();

        public boolean isSetType();

        public void setType(XmlAnySimpleType type);

        public XmlAnySimpleType addNewType();

        public void unsetType();

        /**
         * from and to are NMTOKEN attributes. getFrom returns the text, while xgetFrom returns the
         * XmlNMTOKEN object that carries the schema type.
         */
        public String getFrom();

        public XmlNMTOKEN xgetFrom();

        public boolean isSetFrom();

        public void setFrom(String from);

        public void xsetFrom(XmlNMTOKEN from);

        public void unsetFrom();

        public String getTo();

        public XmlNMTOKEN xgetTo();

        public boolean isSetTo();

        public void setTo(String to);

        public void xsetTo(XmlNMTOKEN to);

        public void unsetTo();

        /**
         * show is typed with ShowAttribute.Show.Enum, so values set here are the same constants
         * used by that attribute type.
         */
        public org.w3.xlink.ShowAttribute.Show.Enum getShow();

        public org.w3.xlink.ShowAttribute.Show xgetShow();

        public boolean isSetShow();

        public void setShow(org.w3.xlink.ShowAttribute.Show.Enum show);

        public void xsetShow(org.w3.xlink.ShowAttribute.Show show);

        public void unsetShow();

        /**
         * actuate uses ActuateAttribute.Actuate.Enum, so only ON_LOAD and ON_REQUEST can be passed
         * to setActuate.
         */
        public org.w3.xlink.ActuateAttribute.Actuate.Enum getActuate();

        public org.w3.xlink.ActuateAttribute.Actuate xgetActuate();

        public boolean isSetActuate();

        public void setActuate(org.w3.xlink.ActuateAttribute.Actuate.Enum actuate);

        public void xsetActuate(org.w3.xlink.ActuateAttribute.Actuate actuate);

        public void unsetActuate();

        /**
         * Arc's factory can only create new, empty instances. Reading an arc from XML goes through
         * the document factory and then getArc.
         */
        public static final class Factory {
            public static org.w3.xlink.ArcDocument.Arc newInstance() {
                return (org.w3.xlink.ArcDocument.Arc) XmlBeans
                .getContextTypeLoader().newInstance(type, null);
            }

            public static org.w3.xlink.ArcDocument.Arc newInstance(
                XmlOptions options) {
                return (org.w3.xlink.ArcDocument.Arc) XmlBeans
                .getContextTypeLoader().newInstance(type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Each method passes the document type to the context type loader. A null options argument
     * means defaults, and each result is cast to ArcDocument.
     */
    public static final class Factory {
        public static org.w3.xlink.ArcDocument newInstance() {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .newInstance(type, null);
        }

        public static org.w3.xlink.ArcDocument newInstance(XmlOptions options) {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .newInstance(type, options);
        }

        public static org.w3.xlink.ArcDocument parse(String xmlAsString)
            throws XmlException {
            // XmlException is raised when the string cannot be parsed as an arc document.
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(xmlAsString, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            String xmlAsString, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(xmlAsString, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(File file)
            throws XmlException, IOException {
            // Overloads that read files, URLs, streams or readers can also throw IOException when
            // reading the source fails.
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(file, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            File file, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(file, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(URL u)
            throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(u, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            URL u, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(u, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(InputStream is)
            throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(is, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            InputStream is, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(is, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(Reader r)
            throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(r, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            Reader r, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(r, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(XMLStreamReader sr)
            throws XmlException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(sr, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(sr, type, options);
        }

        public static org.w3.xlink.ArcDocument parse(Node node)
            throws XmlException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(node, type, null);
        }

        public static org.w3.xlink.ArcDocument parse(
            Node node, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(node, type, options);
        }

        /**
         * These overloads accept the deprecated XMLInputStream API, and the annotation silences
         * its deprecation warnings.
         */
        @SuppressWarnings("deprecation")
        public static org.w3.xlink.ArcDocument parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(xis, type, null);
        }

        @SuppressWarnings("deprecation")
        public static org.w3.xlink.ArcDocument parse(
            XMLInputStream xis, XmlOptions options) throws XmlException,
            XMLStreamException {
            return (org.w3.xlink.ArcDocument) XmlBeans.getContextTypeLoader()
            .parse(xis, type, options);
        }

        @SuppressWarnings("deprecation")
        public static XMLInputStream newValidatingXMLInputStream(
            XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a stream that checks each event against the document type as it is read.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis, type, null
            );
        }

        @SuppressWarnings("deprecation")
        public static XMLInputStream newValidatingXMLInputStream(
            XMLInputStream xis, XmlOptions options) throws XmlException,
            XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis, type, options
            );
        }

        /**
         * The private constructor keeps the factory static-only.
         */
        private Factory() {
        }
    }
}
