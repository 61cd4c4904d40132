/*
 * Compiles a p:log element into a LogImpl. enter accepts only the p:log element itself and rejects
 * any child element. complete checks that the required port is a valid NCName, reads the optional
 * href, and pushes the result as LOG data.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcLogCompiler extends CompilerModule {
    private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
    static {
        ALLOWED_ATTRS.add(XProc.ATTR_PORT);
        ALLOWED_ATTRS.add(XProc.ATTR_HREF);
    }

    public XProcLogCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    public Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);
        // Once attached, any element, including a nested p:log, is an error, so p:log has no
        // element children.
        if (matches(eltName, XProc.ELT_LOG) && !isAttached()) {
            attach(elt);
            return null;
        } else {
            compileError(XProcException.ERR_XS0044, getLocation(),
                    "Element not allowed: " + eltName);
            throw new AssertionError();
        }
    }

    public void complete(Element elt) {
        // port is required, and a value that is not an NCName, such as one starting with a digit,
        // raises XD0028.
        String port = XMLUtil.getRequiredAttributeValue(elt, XProc.ATTR_PORT, false);
        if (!XMLUtil.isValidNCName(port)) {
            compileError(XProcException.ERR_XD0028, getLocation(),
                    "Port name not a valid NCName: " + port);
        }
        // href is optional and passed on as null when absent.
        String href = XMLUtil.getAttributeValue(elt, XProc.ATTR_HREF, false);

        LogImpl log = new LogImpl(port, href, getXMLId(elt), currentBaseURI(),
                getCompilerContext().getExtensionContext(),
                getCompilerContext().getNamespaceContext(),
                getLocation());
        pushCompiledData(CompiledData.Type.LOG, log);
    }

    /**
     * {@inheritDoc}
     */
    protected Set<QName> getAllowedAttributes(Element elt) {
        return ALLOWED_ATTRS;
    }
}
