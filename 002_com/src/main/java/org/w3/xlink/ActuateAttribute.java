/*
 * Declares the XmlBeans binding for a type that carries one optional xlink "actuate" NMTOKEN
 * attribute, limited to onLoad or onRequest. Each static type field is resolved once, when its
 * interface initializes, from the type system found through that interface's own class loader.
 * ActuateAttributeClassRefs caches the loaded Class. Enum supplies typed constants through a Table
 * that maps both strings and ints, and the two Factory classes create, convert or parse instances
 * through the context type loader and cast the result.
 */
package org.w3.xlink;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNMTOKEN;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ActuateAttribute extends XmlObject {
    /**
     * The class loader comes from this interface's own Class, so the named type system must be
     * reachable from that loader. The ternary loads the class on first use and stores it in
     * ActuateAttributeClassRefs. If the load fails, a NoClassDefFoundError is thrown and
     * initialization of this interface aborts.
     */
    final static SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        (ActuateAttributeClassRefs.actuateAttributeClass == null
        ? (ActuateAttributeClassRefs.actuateAttributeClass = ActuateAttributeClassRefs
        .loadClass(
            "org.w3.xlink.ActuateAttribute"
        )) : ActuateAttributeClassRefs.actuateAttributeClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
    ).resolveHandle("actuate62dbattrtypetype");

    /**
     * The get/set pair works with Enum constants and the xget/xset pair with the Actuate XML value
     * object, while isSet and unset report and remove the optional attribute.
     */
    public Actuate.Enum getActuate();

    public Actuate xgetActuate();

    public boolean isSetActuate();

    public void setActuate(Actuate.Enum actuate);

    public void xsetActuate(Actuate actuate);

    public void unsetActuate();

    /**
     * The nested simple type restricts NMTOKEN to the two enumeration values listed in Enum.table.
     */
    public static interface Actuate extends XmlNMTOKEN {
        final static SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (ActuateAttributeClassRefs.actuateClass == null
            ? (ActuateAttributeClassRefs.actuateClass = ActuateAttributeClassRefs
            .loadClass(
                "org.w3.xlink.ActuateAttribute$Actuate"
            )) : ActuateAttributeClassRefs.actuateClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14"
        ).resolveHandle("actuate5ef4attrtype");

        public StringEnumAbstractBase enumValue();

        public void set(StringEnumAbstractBase e);

        /**
         * Enum.forString triggers Enum's static initialization, which builds table before the
         * lookup runs, so both constants are non-null. For example, forString("onLoad") returns
         * the entry whose int is 1.
         */
        public static final Enum ON_LOAD = Enum.forString("onLoad");
        public static final Enum ON_REQUEST = Enum.forString("onRequest");

        /**
         * These codes exist for switch statements on intValue() and must equal the ints stored in
         * table.
         */
        static final int INT_ON_LOAD = 1;
        static final int INT_ON_REQUEST = 2;

        public static final class Enum extends StringEnumAbstractBase {
            /**
             * Returns the enum constant with the specified string value, or
             * null if it is not found.
             */
            public static Enum forString(String s) {
                // The lookup matches the exact string, so "onRequest" gives the constant with int
                // 2, while a spelling such as "onrequest" gives null.
                return (Enum) table.forString(s);
            }

            /**
             * Returns the enum constant with the specified int value, or null
             * if it is not found.
             */
            public static Enum forInt(int i) {
                // forInt(1) returns ON_LOAD and forInt(2) returns ON_REQUEST, and any other int
                // has no entry.
                return (Enum) table.forInt(i);
            }

            /**
             * Because the constructor is private, table holds the only instances, which is what
             * lets callers compare constants with ==.
             */
            private Enum(String s, int i) {
                super(s, i);
            }

            static final int INT_ON_LOAD = Actuate.INT_ON_LOAD;
            static final int INT_ON_REQUEST = Actuate.INT_ON_REQUEST;

            /**
             * Each entry pairs a schema string with its int code, and both lookup methods read
             * from this one table. A new enumeration value needs a new INT_ constant here and in
             * Actuate.
             */
            public static final Table table = new Table(new Enum[] {
                new Enum("onLoad", INT_ON_LOAD),
                new Enum("onRequest", INT_ON_REQUEST),
            });
            private static final long serialVersionUID = 1L;

            /**
             * On deserialization the copy is swapped for the shared table entry with the same int,
             * so == comparisons still hold after a round trip.
             */
            private Object readResolve() {
                return forInt(intValue());
            }
        }

        public static final class Factory {
            public static org.w3.xlink.ActuateAttribute.Actuate newValue(
                Object obj) {
                // Converts obj through the nested schema type. For example, the string "onLoad"
                // becomes an Actuate value whose enumValue() is ON_LOAD.
                return (org.w3.xlink.ActuateAttribute.Actuate) type.newValue(
                    obj
                );
            }

            public static org.w3.xlink.ActuateAttribute.Actuate newInstance() {
                // Creates an empty Actuate value of the nested type, with default options because
                // null is passed.
                return (org.w3.xlink.ActuateAttribute.Actuate) XmlBeans
                .getContextTypeLoader().newInstance(type, null);
            }

            public static org.w3.xlink.ActuateAttribute.Actuate newInstance(
                XmlOptions options) {
                return (org.w3.xlink.ActuateAttribute.Actuate) XmlBeans
                .getContextTypeLoader().newInstance(type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Every method passes the outer type to the context type loader. A null options argument means
     * defaults, and each result is cast to ActuateAttribute.
     */
    public static final class Factory {
        public static org.w3.xlink.ActuateAttribute newInstance() {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().newInstance(type, null);
        }

        public static org.w3.xlink.ActuateAttribute newInstance(
            XmlOptions options) {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().newInstance(type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(String xmlAsString)
            throws XmlException {
            // XmlException is raised when the text cannot be parsed as this type. The other source
            // overloads behave the same way, except that those reading files, URLs, streams or
            // readers can also throw IOException.
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            String xmlAsString, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(xmlAsString, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(File file)
            throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(file, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            File file, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(file, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(URL u)
            throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(u, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            URL u, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(u, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(InputStream is)
            throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(is, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            InputStream is, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(is, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(Reader r)
            throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(r, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            Reader r, XmlOptions options) throws XmlException, IOException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(r, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(XMLStreamReader sr)
            throws XmlException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(sr, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(sr, type, options);
        }

        public static org.w3.xlink.ActuateAttribute parse(Node node)
            throws XmlException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(node, type, null);
        }

        public static org.w3.xlink.ActuateAttribute parse(
            Node node, XmlOptions options) throws XmlException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(node, type, options);
        }

        /**
         * These overloads accept the deprecated XMLInputStream API, and the annotation silences
         * its deprecation warnings.
         */
        @SuppressWarnings("deprecation")
        public static org.w3.xlink.ActuateAttribute parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(xis, type, null);
        }

        @SuppressWarnings("deprecation")
        public static org.w3.xlink.ActuateAttribute parse(
            XMLInputStream xis, XmlOptions options) throws XmlException,
            XMLStreamException {
            return (org.w3.xlink.ActuateAttribute) XmlBeans
            .getContextTypeLoader().parse(xis, type, options);
        }

        @SuppressWarnings("deprecation")
        public static XMLInputStream newValidatingXMLInputStream(
            XMLInputStream xis) throws XmlException, XMLStreamException {
            // Wraps xis so that events are checked against type as they are read, instead of
            // parsing the whole input into an object.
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
