/*
 * Turns variable declaration container elements of a process data module into a
 * VariableDeclarations set. The public entry collects every container child of the given element
 * and feeds each one into the same result. For each variable child, a declaration is built:
 * attributes are read, type and scope text is mapped to numeric constants through static tables,
 * precision is parsed for real values only, and the optional dialog and init expression are
 * compiled by sibling compilers reached through the top compiler. Each declaration is checked by
 * the static analyzer, then added both to the result and to the shared globals. After each
 * container, all references registered in the globals are checked, with direct reference checking
 * switched off for that stretch.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.impl.VariableDeclarationImpl;
import com.emc.documentum.xml.le.engine.process.model.impl.VariableDeclarationsImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * VariableDeclarations compiler implementation.
 * This is the implementation of S1000D schema.
 * 
 */
public final class VariableDeclarationsCompilerImpl extends AbstractSubCompilerImpl
    implements VariableDeclarationsCompiler
{
    private static final Logger LOGGER =
        Logger.getLogger(VariableDeclarationsCompilerImpl.class);

    /**
     * Only key of scopeMap, so it is the only scope text accepted.
     */
    private static final String STR_SCOPE_GLOBAL = "global"; //NOI18N

    /**
     * Maps exact attribute text to Value type constants, case-sensitively: for example "set-real"
     * is found but "Real" is not, and anything missing from the table makes getValueType throw
     * UNKNOWN_VARIABLE_TYPE.
     */
    private static Map<String,Integer> valueTypeMap =
        CollectionUtil.map();
    /**
     * Holds only the global scope, so getScope rejects every other scope text with
     * UNKNOWN_VARIABLE_SCOPE.
     */
    private static Map<String,Integer> scopeMap =
        CollectionUtil.map();

    /**
     * Fills both tables once when the class is loaded; nothing in this class changes them
     * afterwards.
     */
    static
    {
        valueTypeMap.put("boolean", Value.TYPE_BOOLEAN);
        valueTypeMap.put("string", Value.TYPE_STRING);
        valueTypeMap.put("integer", Value.TYPE_INTEGER);
        valueTypeMap.put("real", Value.TYPE_REAL);
        valueTypeMap.put("set-string", Value.TYPE_SET_STRING);
        valueTypeMap.put("set-integer", Value.TYPE_SET_INTEGER);
        valueTypeMap.put("set-real", Value.TYPE_SET_REAL);

        scopeMap.put(STR_SCOPE_GLOBAL, VariableDeclaration.SCOPE_GLOBAL);
    }

    /**
     * Constructor. Don't use directly.
     */
    private VariableDeclarationsCompilerImpl(TopCompiler topCompiler)
    {
        super(topCompiler);
    }

    public static VariableDeclarationsCompiler newInstance( TopCompiler topCompiler )
    {
        return new VariableDeclarationsCompilerImpl( topCompiler );
    }

    /**
     * Process-level form: looks for the S1000D variableDeclarations element under the given
     * process element.
     */
    public VariableDeclarations compileVariableDeclarations(Element processElt)
        throws ProcessException
    {
        return compileVariableDeclarations(processElt,
                                           SchemaDictionary.S1000D.ELT_VARIABLE_DECLARATIONS);
    }

    public VariableDeclarations compileVariableDeclarations(Element elt,
                                                            QName varDeclEltName)
        throws ProcessException
    {
        LOGGER.info(MessageUtil.getMessage( //NOI18N
            "le.messages.compiler.variableDeclarationsCompileStart")); //NOI18N

        // A fresh set for each call, while the globals keep gathering declarations across all
        // calls.
        VariableDeclarations declarations = new VariableDeclarationsImpl();
 
        // Several container elements are allowed; all of them feed the same declarations object.
        List<Element> varDeclElts = XmlUtil.getChildElementsByName(elt, varDeclEltName);

        // if the element is missing then it's ok
        if ((varDeclElts != null) && !varDeclElts.isEmpty())
        {
            for (Element varDeclElt : varDeclElts)
            {
                LOGGER.debug("Found element: " + varDeclEltName); //NOI18N
                compileVariableDeclarations(varDeclElt, declarations);
            }
        }

        LOGGER.info(MessageUtil.getMessage( //NOI18N
            "le.messages.compiler.variableDeclarationsCompileEnd")); //NOI18N

        // When no container element exists, the empty set is returned rather than null.
        return declarations;
    }

    /**
     * Compiles S1000D VariableDeclarations
     * @param variableDeclaraitonsElt This is the <code>variableDeclarations</code> element
     * of the process DM
     * @param declarations The compiler populates this object.
     * @throws ProcessException If an error occurs.
     */
    private void compileVariableDeclarations(Element variableDeclaraitonsElt,
                                             VariableDeclarations declarations)
        throws ProcessException
    {
        // Switched off while this container's variables, their dialogs and their init expressions
        // are compiled, and switched back on after the bulk check. A ProcessException thrown in
        // between leaves the flag false, because no finally block restores it.
        getTopCompiler().getGlobals().setDirectVariableRefChecking(false);

        List<Element> variableElts = XmlUtil.getChildElementsByName(variableDeclaraitonsElt,
                                                                    SchemaDictionary.S1000D.ELT_VARIABLE);
        if ((variableElts != null) && !variableElts.isEmpty())
        {
            for (Element variableElt : variableElts)
            {
                VariableDeclaration variableDeclaration = buildVariableDeclaration(variableElt);
                
                // static analysis
                getStaticAnalyzer().checkVariableDeclaration(variableDeclaration);

                // add variable declaration
                declarations.putVariableDeclaration(variableDeclaration);
                // Also registered globally, so checkVariableRefs and later compiling can find it
                // by name; a repeated name replaces the earlier global entry.
                getTopCompiler().getGlobals().addVariableDeclaration(variableDeclaration);
            }
        }

        // Checks every reference registered in the globals so far, from earlier containers and
        // calls as well, not just those of this container.
        checkVariableRefs();

        getTopCompiler().getGlobals().setDirectVariableRefChecking(true);
    }

    /**
     * Checks variable references which where referenced in expressions 
     * or elsewhere. These references are registered in globals. 
     * If there are no registered references then this method does nothing. 
     * It compares the references to variable declarations
     * and if it finds problems, it throws exceptions.
     */
    private void checkVariableRefs()
        throws ProcessException
    {        
        // The shared map is keyed by variable name, so each name is checked once.
        Map<String, VariableRef> refs =
            getTopCompiler().getGlobals().getVariableRefs();

        for (VariableRef ref : refs.values())
        {
            // static analysis
            getStaticAnalyzer().checkVariableRef(ref);
        }
    }

    /**
     * Builds S1000D VariableDeclaration
     * @param variableElt This is the <code>variable</code> element 
     * of the process DM
     * @return The VariableDeclaration
     * @throws ProcessException If an error occurs.
     */
    private VariableDeclaration buildVariableDeclaration(Element variableElt)
        throws ProcessException
    {
        // Name and config must be present; the remaining attributes are read without that
        // requirement and are left to the lookups below.
        String name = XmlUtil.getRequiredAttribute(variableElt, SchemaDictionary.S1000D.ATTR_NAME);
        String description = XmlUtil.getAttribute(variableElt, SchemaDictionary.S1000D.ATTR_DESCRIPTION);
        // The config attribute text is turned into a boolean by XmlUtil.yesorno.
        boolean config = XmlUtil.yesorno(XmlUtil.getRequiredAttribute(variableElt, SchemaDictionary.S1000D.ATTR_CONFIG));
        int valueType = getValueType(XmlUtil.getAttribute(variableElt, SchemaDictionary.S1000D.ATTR_VALUETYPE));
        int scope = getScope(XmlUtil.getAttribute(variableElt, SchemaDictionary.S1000D.ATTR_SCOPE));
        // Needs valueType, so it must follow the type lookup: a precision attribute on any
        // non-real variable is ignored.
        int precision = getPrecision(valueType, XmlUtil.getAttribute(variableElt, SchemaDictionary.S1000D.ATTR_PRECISION));
    
        LOGGER.debug("Variable name: '" + name + "' description: '" + description + // NOI18N
            "' config: " + config + " type: " + valueType + " scope: " + scope + // NOI18N
            " precision: " + precision); // NOI18N

        // dialogs
        List<DialogDefinition> dialogDefinitions =
            getDialogsForVariable(variableElt, name);

        // init expression
        Expression initExpression =
            getVariableInitExpression(variableElt);

        // dialogDefinitions is null when the variable has neither a dialog nor a dialogAlt child,
        // and initExpression is null when it has no initialize child.
        return new VariableDeclarationImpl(name,
                                           description,
                                           config,
                                           valueType,
                                           scope,
                                           precision,
                                           dialogDefinitions,
                                           initExpression);
    }

    private int getValueType(String typeName)
        throws ProcessException
    {
        // For example, "integer" gives Value.TYPE_INTEGER, while an unrecognised text such as
        // "int" throws.
        Integer valueType = valueTypeMap.get(typeName);
        if (valueType == null)
        {
            throw new ProcessException(ProcessException.UNKNOWN_VARIABLE_TYPE, typeName);
        }
        return valueType.intValue();
    }

    private int getScope(String scopeName)
        throws ProcessException
    {
        Integer scope = scopeMap.get(scopeName);
        if (scope == null)
        {
            throw new ProcessException(ProcessException.UNKNOWN_VARIABLE_SCOPE, scopeName);
        }
        return scope.intValue();
    }

    private int getPrecision(int valueType, String precisionStr)
        throws ProcessException
    {
        // -1: undefined precision; only real values (type 8) carry one
        int precision = -1;
        // Examples for a real variable: "3" gives 3, "0" gives 0, "2.5" throws
        // PRECISION_NOT_INTEGER and "-2" throws PRECISION_NEGATIVE. For an integer variable with
        // "3", or for a real variable with an empty attribute, the result stays -1.
        if (valueType == Value.TYPE_REAL && !Util.isEmpty(precisionStr))
        {
            try
            {
                precision = Integer.parseInt(precisionStr);
            }
            catch (NumberFormatException nfe)
            {
                throw new ProcessException(ProcessException.PRECISION_NOT_INTEGER, precisionStr); //NOI18N
            }
            
            if (precision < 0)
            {
                throw new ProcessException(ProcessException.PRECISION_NEGATIVE, precisionStr); //NOI18N
            }
        }
        return precision;
    }
    
    /**
     * Returns a one-element immutable list for a dialog child, every dialog compiled under a
     * dialogAlt child, or null when neither exists. A dialog child wins over dialogAlt when both
     * are present.
     */
    private List<DialogDefinition> getDialogsForVariable(Element variableElt, String varName)
        throws ProcessException
    {
        LOGGER.debug("Looking for dialog declarations for variable: " + varName); //NOI18N

        // dialog
        Element dialogElt =
            XmlUtil.getChildElementByName(variableElt, SchemaDictionary.S1000D.ELT_DIALOG);
        if (dialogElt != null)
        {
            LOGGER.debug("Found " + SchemaDictionary.S1000D.ELT_DIALOG + " element"); //NOI18N
            DialogDefinition dialogDefinition =
                getDialogCompiler().compileDialog(dialogElt);
            return CollectionUtil.immutableList(dialogDefinition);
        }

        // dialogAlt
        Element dialogAltElt =
            XmlUtil.getChildElementByName(variableElt, SchemaDictionary.S1000D.ELT_DIALOG_ALT);
        if (dialogAltElt != null)
        {
            LOGGER.debug("Found " + SchemaDictionary.S1000D.ELT_DIALOG_ALT + " element"); //NOI18N
            return getDialogCompiler().compileDialogs(
                dialogAltElt, SchemaDictionary.S1000D.ELT_DIALOG);
        }

        return null;
    }

    /**
     * Gets the init expression of the variable.
     * @param variableElt
     * @return The expression or null if no init expression is present.
     * @throws ProcessException
     */
    private Expression getVariableInitExpression(Element variableElt)
        throws ProcessException
    {
        LOGGER.debug("Looking for init expression"); //NOI18N

        // initialize
        Element initElt =
            XmlUtil.getChildElementByName(variableElt, SchemaDictionary.S1000D.ELT_INITIALIZE);
        if (initElt == null)
        {
            return null;
        }
        LOGGER.debug("Init expression found"); //NOI18N

        // expression
        Element expressionElt =
            XmlUtil.getChildElementByName(
                initElt, SchemaDictionary.S1000D.ELT_EXPRESSION);

        // An initialize element without an expression child is rejected, and the error names both
        // elements.
        if (expressionElt == null)
        {
            throw new ProcessException(ProcessException.MISSING_REQUIRED_ELEMENT, new Object[] {
                SchemaDictionary.S1000D.ELT_INITIALIZE,
                SchemaDictionary.S1000D.ELT_EXPRESSION});
        }

        // Runs while direct reference checking is off, so references made by this expression are
        // covered by the bulk check at the end of the container.
        Expression expr = getExpressionCompiler().compileExpression(expressionElt);
        LOGGER.debug("Init expression compiled"); //NOI18N
        return expr;
    }

}
