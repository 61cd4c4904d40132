/*
 * Maps XProc step type names to the Java classes that implement their atomic bodies. The
 * constructor fills a map with the built-in steps, grouped as standard XProc, EXProc and EMC
 * extension steps, and that map is the only state this class declares. Callers can add mappings
 * for further step types through registerStepImplementation, which rejects null arguments, the
 * XProc namespace and a second, different class for a type already held. isTypeRegistered and
 * getStepImplementationClass answer from the same map, so a successful registration is visible to
 * every later lookup on this instance.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.AtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUCopyStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUDeleteStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUHeadStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUInfoStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUMkDirStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUMoveStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUTailStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUTempFileStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.FUTouchStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.OSCwdStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.OSEnvStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.OSInfoStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl.PUnzipStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl.EvalStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl.FetchStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl.GetBaseURIStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl.MessageStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.AddAttributeStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.AddXMLBaseStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.CompareStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.CountStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.DeleteStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.DirectoryListStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ErrorStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.EscapeMarkupStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ExecStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.FilterStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.HTTPRequestStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.HashStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.IdentityStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.InScopeNamesStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.InsertStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.LabelElementsStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.LoadStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.MakeAbsoluteURIsStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.NamespaceRenameStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.PackStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ParametersStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.RenameStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ReplaceStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.SetAttributesStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.SinkStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.SplitSequenceStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.StoreStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.StringReplaceStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.TemplateStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.UUIDStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.UnescapeMarkupStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.UnwrapStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ValidateWithRelaxNGStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ValidateWithSchematronStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.ValidateWithXMLSchemaStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.WWWFormURLDecodeStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.WWWFormURLEncodeStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.WrapSequenceStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.WrapStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.XIncludeStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.XQueryStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.XSLFormatterStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.XSLTStepImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Final, so the built-in table cannot be widened by subclassing; extra step types are added at run
 * time through registerStepImplementation instead.
 */
public final class StepRegistryImpl extends BaseStepRegistryImpl
{
    /** Registry of step type -&gt; implementation class mappings. */
    private Map<QName, Class<? extends AtomicStepBody>> registry;

    public StepRegistryImpl()
    {
        // Runs initRegistry before any lookup, so a freshly built registry already finds every
        // built-in step type.
        initRegistry();
    }

    /**
     * Package-private. It assigns the field the map returned by CollectionUtil.map() and then puts
     * one entry per built-in step; calling it again repeats that and refills only the built-in
     * entries.
     */
    void initRegistry()
    {
        // Entries here go in with plain Map.put, so none of the checks in
        // registerStepImplementation apply: no null check, no XProc-namespace check, and if two
        // constants below named the same type the later class would silently replace the earlier
        // one.
        registry = CollectionUtil.map();

        // register atomic steps
        registry.put(XProcSteps.STEP_ADD_ATTRIBUTE, AddAttributeStepImpl.class);
        registry.put(XProcSteps.STEP_ADD_XML_BASE, AddXMLBaseStepImpl.class);
        registry.put(XProcSteps.STEP_COMPARE, CompareStepImpl.class);
        registry.put(XProcSteps.STEP_COUNT, CountStepImpl.class);
        registry.put(XProcSteps.STEP_DELETE, DeleteStepImpl.class);
        registry.put(XProcSteps.STEP_DIRECTORY_LIST, DirectoryListStepImpl.class);
        registry.put(XProcSteps.STEP_ERROR, ErrorStepImpl.class);
        registry.put(XProcSteps.STEP_ESCAPE_MARKUP, EscapeMarkupStepImpl.class);
        registry.put(XProcSteps.STEP_FILTER, FilterStepImpl.class);
        registry.put(XProcSteps.STEP_HTTP_REQUEST, HTTPRequestStepImpl.class);
        registry.put(XProcSteps.STEP_IDENTITY, IdentityStepImpl.class);
        registry.put(XProcSteps.STEP_IN_SCOPE_NAMES, InScopeNamesStepImpl.class);
        registry.put(XProcSteps.STEP_INSERT, InsertStepImpl.class);
        registry.put(XProcSteps.STEP_LABEL_ELEMENTS, LabelElementsStepImpl.class);
        registry.put(XProcSteps.STEP_LOAD, LoadStepImpl.class);
        registry.put(XProcSteps.STEP_MAKE_ABSOLUTE_URIS, MakeAbsoluteURIsStepImpl.class);
        registry.put(XProcSteps.STEP_NAMESPACE_RENAME, NamespaceRenameStepImpl.class);
        registry.put(XProcSteps.STEP_PACK, PackStepImpl.class);
        registry.put(XProcSteps.STEP_PARAMETERS, ParametersStepImpl.class);
        registry.put(XProcSteps.STEP_RENAME, RenameStepImpl.class);
        registry.put(XProcSteps.STEP_REPLACE, ReplaceStepImpl.class);
        registry.put(XProcSteps.STEP_SET_ATTRIBUTES, SetAttributesStepImpl.class);
        registry.put(XProcSteps.STEP_SINK, SinkStepImpl.class);
        registry.put(XProcSteps.STEP_SPLIT_SEQUENCE, SplitSequenceStepImpl.class);
        registry.put(XProcSteps.STEP_STORE, StoreStepImpl.class);
        registry.put(XProcSteps.STEP_STRING_REPLACE, StringReplaceStepImpl.class);
        registry.put(XProcSteps.STEP_TEMPLATE, TemplateStepImpl.class);
        registry.put(XProcSteps.STEP_UNESCAPE_MARKUP, UnescapeMarkupStepImpl.class);
        registry.put(XProcSteps.STEP_UNWRAP, UnwrapStepImpl.class);
        registry.put(XProcSteps.STEP_WWW_FORM_URLDECODE, WWWFormURLDecodeStepImpl.class);
        registry.put(XProcSteps.STEP_WWW_FORM_URLENCODE, WWWFormURLEncodeStepImpl.class);
        registry.put(XProcSteps.STEP_WRAP, WrapStepImpl.class);
        registry.put(XProcSteps.STEP_WRAP_SEQUENCE, WrapSequenceStepImpl.class);
        registry.put(XProcSteps.STEP_XINCLUDE, XIncludeStepImpl.class);
        registry.put(XProcSteps.STEP_XSLT, XSLTStepImpl.class);
        registry.put(XProcSteps.STEP_EXEC, ExecStepImpl.class);
        registry.put(XProcSteps.STEP_HASH, HashStepImpl.class);
        registry.put(XProcSteps.STEP_UUID, UUIDStepImpl.class);
        registry.put(XProcSteps.STEP_VALIDATE_WITH_RELAX_NG, ValidateWithRelaxNGStepImpl.class);
        registry.put(XProcSteps.STEP_VALIDATE_WITH_SCHEMATRON, ValidateWithSchematronStepImpl.class);
        registry.put(XProcSteps.STEP_VALIDATE_WITH_XML_SCHEMA, ValidateWithXMLSchemaStepImpl.class);
        registry.put(XProcSteps.STEP_XQUERY, XQueryStepImpl.class);
        registry.put(XProcSteps.STEP_XSL_FORMATTER, XSLFormatterStepImpl.class);

        // EXProc
        registry.put(EXProcSteps.STEP_OS_INFO, OSInfoStepImpl.class);
        registry.put(EXProcSteps.STEP_OS_CWD, OSCwdStepImpl.class);
        registry.put(EXProcSteps.STEP_OS_ENV, OSEnvStepImpl.class);

        registry.put(EXProcSteps.STEP_FU_COPY, FUCopyStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_DELETE, FUDeleteStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_HEAD, FUHeadStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_INFO, FUInfoStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_MKDIR, FUMkDirStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_MOVE, FUMoveStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_TAIL, FUTailStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_TEMPFILE, FUTempFileStepImpl.class);
        registry.put(EXProcSteps.STEP_FU_TOUCH, FUTouchStepImpl.class);
        registry.put(EXProcSteps.STEP_P_UNZIP, PUnzipStepImpl.class);

        // EMCXProc
        registry.put(EMCXProcSteps.STEP_EVAL, EvalStepImpl.class);

        registry.put(EMCXProcSteps.STEP_FETCH, FetchStepImpl.class);
        registry.put(EMCXProcSteps.STEP_GET_BASE_URI, GetBaseURIStepImpl.class);
        registry.put(EMCXProcSteps.STEP_MESSAGE, MessageStepImpl.class);
    }
    
    /**
     * Answers from the map alone, so a type counts as registered whether it came from initRegistry
     * or from registerStepImplementation; the type is passed to containsKey without a null check.
     */
    @Override
    boolean isTypeRegistered(QName type)
    {
        return this.registry.containsKey(type);
    }

    /**
     * Adds a mapping only for a step type not yet in the map. Registering the same class again for
     * a type is accepted and changes nothing, so setup code may call it more than once; offering a
     * different class for a taken type is reported as a configuration error and does not replace
     * the existing mapping.
     */
    @Override
    public void registerStepImplementation(QName type, Class<? extends AtomicStepBody> implClass)
    {
        // Both arguments are checked before the namespace check and before the map is touched, so
        // a null type or class never reaches the map or the error reporting.
        if (type == null)
        {
            throw new NullPointerException("<null> type");
        }
        if (implClass == null)
        {
            throw new NullPointerException("<null> implClass");
        }
        // Only the namespace URI is compared, so every local name in the XProc namespace is
        // refused, including names with no built-in entry; for example a QName with that URI and
        // local name "my-step" is reported here. The built-in entries put by initRegistry never
        // pass through this check.
        if ("http://www.w3.org/ns/xproc".equals(type.getNamespaceURI()))
        {
            ErrorUtil.error(XProcException.CONFIGURATION_ERROR,
                    "Cannot register implementations for steps in the XProc namespace");
        }
        // Looked up once and reused by both branches; a null result means the type has no mapping,
        // because this method rejects null classes and initRegistry puts only class literals.
        Class<? extends AtomicStepBody> currentImpl = this.registry.get(type);
        if (currentImpl == null)
        {
            this.registry.put(type, implClass);
        } 
        else if (!currentImpl.equals(implClass))
        {
            // Class.equals compares identity, so a class with the same name from another class
            // loader counts as different. The message names the class already held, since
            // registry.get(type) equals currentImpl here. Worked case: register FooImpl for type
            // T, then BarImpl for T, and the error names FooImpl; register FooImpl for T a second
            // time and nothing happens.
            ErrorUtil.error(XProcException.CONFIGURATION_ERROR, "Implementation class already registered " 
                    + "for step type: " + type + ", class: " + this.registry.get(type));
        }

    }

    /**
     * Returns null for a type with no mapping rather than reporting an error, so a caller that
     * instantiates the result has to handle null or check isTypeRegistered first.
     */
    @Override
    public Class<? extends AtomicStepBody> getStepImplementationClass(QName type)
    {
        if (type == null)
        {
            throw new NullPointerException("<null> type");
        }
        return this.registry.get(type);
    }
    
 
}
