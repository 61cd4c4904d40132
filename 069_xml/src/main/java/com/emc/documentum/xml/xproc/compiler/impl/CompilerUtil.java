package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Helpers of the pipeline compiler: static errors, locations, extension attributes,
 * excluded inline namespaces and the forward declaration of local step types.
 */
public final class CompilerUtil {

    private CompilerUtil() {
    }

    public static void compileError(QName code, String message) {
        compileError(code, (Location) null, message);
    }

    public static void compileError(QName code, Location location, String message) {
        throw new XProcException(code, location, message);
    }

    public static void compileError(QName code, Location location, Throwable cause) {
        throw new XProcException(code, location, cause);
    }

    public static boolean matches(QName name, QName expected) {
        return name != null && name.equals(expected);
    }

    /** The path of an element below its parent's path: parent/name[index]. */
    public static CharSequence newNodePath(CharSequence parentPath, String name, int index) {
        StringBuilder sb = new StringBuilder();
        if (parentPath != null) {
            sb.append(parentPath);
        }
        sb.append('/').append(name);
        if (index > 0) {
            sb.append('[').append(index).append(']');
        }
        return sb;
    }

    /** The position of an element among its parent's element children: parent/index. */
    public static CharSequence newXProcPosition(CharSequence parentPosition, int index) {
        StringBuilder sb = new StringBuilder();
        if (parentPosition != null) {
            sb.append(parentPosition);
        }
        return sb.append('/').append(index);
    }

    /**
     * The extension attributes of an element: attributes in a namespace other than the
     * XProc and XML namespaces (namespace declarations are not attributes here).
     */
    public static Map<QName, Object> getExtensionAttributes(Element elt) {
        Map<QName, Object> result = null;
        for (Attr attr : XMLUtil.getAttributeNodes(elt)) {
            String ns = attr.getNamespaceURI();
            if (Util.isEmpty(ns) || SchemaDictionary.XML.XMLNS_ATTRIBUTE_NS_URI.equals(ns)
                    || SchemaDictionary.XML.XML_NS_URI.equals(ns)
                    || SchemaDictionary.XProc.XPROC_NS_URI.equals(ns)) {
                continue;
            }
            if (result == null) {
                result = CollectionUtil.orderedMap();
            }
            result.put(XMLUtil.getQName(attr), attr.getValue());
        }
        return result;
    }

    /**
     * The namespaces exclude-inline-prefixes names (#all: every in-scope namespace,
     * #default: the default namespace); the XProc namespace is always excluded.
     *
     * @throws XProcException (XS0057) for a prefix that is not bound
     */
    public static Set<String> getExcludedInlineNamespaceURIs(Element elt, CompilerContext context) {
        Set<String> result = CollectionUtil.set();
        result.add(SchemaDictionary.XProc.XPROC_NS_URI);
        String value = XMLUtil.getAttributeValue(elt,
            SchemaDictionary.XProc.ATTR_EXCLUDE_INLINE_PREFIXES, false);
        if (value == null) {
            return result;
        }
        javax.xml.namespace.NamespaceContext nsContext = context.getNamespaceContext();
        for (String prefix : Util.splitAtSpaces(value)) {
            if ("#all".equals(prefix)) {
                Iterator<String> prefixes = context.getNamespaceContext().getPrefixes();
                while (prefixes.hasNext()) {
                    String uri = nsContext.getNamespaceURI(prefixes.next());
                    if (!Util.isEmpty(uri)) {
                        result.add(uri);
                    }
                }
            } else {
                String uri = nsContext.getNamespaceURI("#default".equals(prefix) ? "" : prefix);
                if (Util.isEmpty(uri)) {
                    if ("#default".equals(prefix)) {
                        continue;
                    }
                    compileError(XProcException.ERR_XS0057, context.currentLocation(),
                        "Excluded prefix not bound: " + prefix);
                }
                result.add(uri);
            }
        }
        return result;
    }

    /** Versions other than 1.0 are processed in forwards-compatible mode. */
    public static boolean isForwardsCompatibleMode(String version) {
        if (version == null) {
            return false;
        }
        try {
            return Double.parseDouble(version.trim()) > 1.0;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Makes the step types that the element's p:declare-step and p:pipeline children declare
     * known in the context before they are compiled, so that steps can use a type declared
     * after them. The declarations stand in as proxies until compiled.
     */
    public static void registerLocalStepDeclarations(Element elt, CompilerContext context,
            TopCompiler topCompiler) {
        int position = 0;
        Map<String, Integer> nameCounts = CollectionUtil.map();
        for (Element chElt : XMLUtil.getChildElements(elt)) {
            position++;
            String chName = chElt.getNodeName();
            Integer count = nameCounts.get(chName);
            int nameIndex = count == null ? 1 : count + 1;
            nameCounts.put(chName, nameIndex);
            QName chEltName = XMLUtil.getQName(chElt);
            if (!matches(chEltName, SchemaDictionary.XProc.ELT_DECLARE_STEP)
                    && !matches(chEltName, SchemaDictionary.XProc.ELT_PIPELINE)) {
                continue;
            }
            String typeValue = XMLUtil.getAttributeValue(chElt, SchemaDictionary.XProc.ATTR_TYPE, false);
            if (typeValue == null) {
                continue;
            }
            QName type = XMLUtil.getQName(typeValue, chElt);
            if (context.getTypeInfo(type) != null) {
                continue;
            }
            LazyStepDeclaration lazy = new LazyStepDeclaration(type, chElt,
                newXProcPosition(context.currentXProcPosition(), position),
                newNodePath(context.currentNodePath(), chName, nameIndex), context, topCompiler);
            context.addTypeInfo(new TypeInfo(type, new StepDeclarationProxy(lazy)));
        }
    }
}
