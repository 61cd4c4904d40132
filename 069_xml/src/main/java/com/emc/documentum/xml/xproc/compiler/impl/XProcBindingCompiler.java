/*
 * Classifies the children of a binding: empty, document, inline, pipe and data each map to their
 * own binding type, and any other element is reported with ERR_XS0044. complete produces no
 * compiled data of its own.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcBindingCompiler extends CompilerModule {
    public XProcBindingCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    /**
     * The returned type selects how the child element is compiled next.
     */
    public CompilerModule.Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);

        if (matches(eltName, SchemaDictionary.XProc.ELT_EMPTY)) {
            return Type.BINDING_EMPTY;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_DOCUMENT)) {
            return Type.BINDING_DOCUMENT;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_INLINE)) {
            return Type.BINDING_INLINE;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_PIPE)) {
            return Type.BINDING_PIPE;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_DATA)) {
            return Type.BINDING_DATA;
        }
        else {
            // Invalid content;
            compileError(XProcException.ERR_XS0044,
                    getLocation(), "Element not allowed: " + eltName);
            // Gives this path a throwing exit after compileError.
            throw new AssertionError();
        }
    }

    public void complete(Element elt) {
        // No action
    }
}
