/*
 * Turns S1000D 2.2 dialog items (fill-in fields, menus and menu choices) into dialog definition
 * objects by overriding hooks of DialogCompilerImpl, including fixed button captions. A fill-in's
 * optional numeric range is turned into a new expression DOM tree, the bound checks joined by an
 * and. That tree goes through the shared expression compiler and becomes a ValidateExpression.
 * Menus compile their choices in document order, passing each choice its parent's ids plus a
 * 1-based position so the inherited id helpers can derive ids. Settings that S1000D 2.2 has no
 * source for are set to null or fixed values.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.FillinDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.MenuChoiceDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.MenuDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.PromptDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.ValidateExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.impl.StringValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Dialog compiler for S1000D 2.2.
 */
public class DialogCompiler22Impl extends DialogCompilerImpl implements DialogCompiler {

    private static final Logger LOGGER = Logger.getLogger(DialogCompiler22Impl.class);

    /**
     * Protected so that subclasses can extend this compiler; callers get instances through
     * newInstance.
     */
    protected DialogCompiler22Impl(TopCompiler topCompiler) {
        super(topCompiler);
    }

    /**
     * Returns the interface type, so callers depend only on the DialogCompiler contract.
     */
    public static DialogCompiler newInstance(TopCompiler topCompiler) {
        return new DialogCompiler22Impl(topCompiler);
    }

    /**
     * The dialog element is ignored and no reset caption is supplied for any dialog.
     */
    @Override
    protected String getResetCaption(Element dialogElt) {
        return null;
    }

    @Override
    protected String getCancelCaption(Element dialogElt) {
        // A fixed caption value is returned whatever the dialog element contains.
        return "ca01";
    }

    @Override
    protected String getSubmitCaption(Element dialogElt) {
        // Like the cancel caption, this fixed value does not depend on the dialog element.
        return "ok01";
    }

    /**
     * Overriding to compile Fillin items in the S1000D 2.2 format.
     */
    @Override
    protected FillinDefinition compileFillin(Element fillinElt, int... ids) throws ProcessException {
        LOGGER.debug("Compiling fillin item");
        //prompt
        Element promptElt = XmlUtil.getRequiredChildElementByName(fillinElt, SchemaDictionary.S1000D.ELT_PROMPT);
        // The prompt child is required; a missing one makes the lookup fail before anything else
        // is compiled.
        PromptDefinition prompt = new PromptDefinitionImpl(promptElt, PromptDefinition.POSITION_DECIDE);
        //variable-ref
        Element varRefElt = XmlUtil.getRequiredChildElementByName(fillinElt, SchemaDictionary.S1000D.ELT_VARIABLE_REF);
        // The required variable-ref is compiled first because the range check built below compares
        // this same variable against its bounds.
        VariableRef variableRef = getExpressionCompiler().compileVariableRef(varRefElt);
        //text
        Element textElt = XmlUtil.getChildElementByName(fillinElt, SchemaDictionary.S1000D.ELT_TEXT);
        // Text is optional; when present its character content becomes a constant default-value
        // expression, otherwise the field has no default.
        String text = (textElt == null) ? null : XmlUtil.getCharacterContent(textElt, true);
        Expression defaultValueExpression = text == null ? null : new StringValueExpressionImpl(text);
        //num-range
        ValidateExpression validateExpression = null;
        // num-range is optional. If it holds a double-bound child, the bounds are read from that
        // child, otherwise straight from num-range. Either bound may be absent, and with neither
        // the validate expression stays null.
        Element rangeElt = XmlUtil.getChildElementByName(fillinElt, SchemaDictionary.S1000D.ELT_NUM_RANGE);
        if (rangeElt != null) {
            Element doubleBoundElt = XmlUtil.getChildElementByName(rangeElt,
                                                                           SchemaDictionary.S1000D.ELT_DOUBLE_BOUND);
            if (doubleBoundElt != null) {
                LOGGER.debug("Found double-bound element");
                rangeElt = doubleBoundElt;
            }
            Element lowerBoundElt = XmlUtil.getChildElementByName(rangeElt, SchemaDictionary.S1000D.ELT_LOW_BOUND);
            Element upperBoundElt = XmlUtil.getChildElementByName(rangeElt, SchemaDictionary.S1000D.ELT_HIGH_BOUND);
            validateExpression = createValidateExpression(variableRef, lowerBoundElt, upperBoundElt);
        }
        // These settings have no counterpart in S1000D 2.2, so they are fixed here rather than
        // read from the element.
        Expression enableExpression = null; // n/a in S1000D 2.2
        Applicability applicability = null; // n/a in S1000D 2.2
        int fieldSize = FillinDefinition.FIELD_SIZE_UNSPECIFIED; // n/a in S1000D 2.2
        // Every 2.2 fill-in is compiled as mandatory.
        boolean mandatory = true; // always true
        List<ButtonDefinition> buttonDefinitions = null; // n/a in S1000D 2.2
        // The field id comes only from the ids passed in by the caller, not from the element.
        String fillinId = getFillinId(ids);
        FillinDefinition result = new FillinDefinitionImpl(fillinId, enableExpression, applicability, prompt,
                                                           variableRef, fieldSize, defaultValueExpression,
                                                           validateExpression, mandatory, buttonDefinitions);
        LOGGER.debug("Fillin compiled, id: " + fillinId + " prompt: " + prompt + " variable-ref: " + variableRef
                + " default: " + defaultValueExpression + " validate: " + validateExpression + " mandatory: "
                + mandatory + " fieldSize: " + fieldSize + " buttons: " + buttonDefinitions);
        return result;
    }

    /**
     * Overriding to compile Menu items in the S1000D 2.2 format.
     */
    @Override
    protected MenuDefinition compileMenu(Element menuElt, int... ids) throws ProcessException {
        LOGGER.debug("Compiling menu dialog item");
        //prompt
        Element promptElt = XmlUtil.getRequiredChildElementByName(menuElt, SchemaDictionary.S1000D.ELT_PROMPT);
        PromptDefinition prompt = new PromptDefinitionImpl(promptElt, PromptDefinition.POSITION_DECIDE);
        //menu choice
        List<Element> choiceElts = XmlUtil.getChildElementsByName(menuElt, SchemaDictionary.S1000D.ELT_MENUCHOICE);
        // Stays null, not an empty list, when the menu has no menu choice children.
        List<MenuChoiceDefinition> menuChoiceDefinitions = null;
        if (choiceElts != null && !choiceElts.isEmpty()) {
            menuChoiceDefinitions = CollectionUtil.list();
            // Choice positions start at 1 and follow document order; the parent's ids and this
            // position are passed through expandIntVarArgs so each choice gets its own id
            // arguments.
            int choiceId = 1;
            for (Element choiceElt : choiceElts) {
                LOGGER.debug("Found element: " + SchemaDictionary.S1000D.ELT_MENUCHOICE);
                MenuChoiceDefinition choiceDefinition = compileMenuChoice(choiceElt, expandIntVarArgs(ids, choiceId++));
                menuChoiceDefinitions.add(choiceDefinition);
                LOGGER.debug("Menu choice added");
            }
        }

        Expression enableExpression = null; // n/a in S1000D 2.2
        Applicability applicability = null; // n/a in S1000D 2.2
        final int choiceType = MenuDefinition.CHOICE_TYPE_SELECT; // n/a in S1000D 2.2
        final int flowType = MenuDefinition.FLOW_TYPE_LIST; // n/a in S1000D 2.2
        // The select attribute is required. Only the exact value "multiple" selects multiple
        // choice; any other value, including unexpected ones, gives single selection.
        String selectStr = XmlUtil.getRequiredAttribute(menuElt, SchemaDictionary.S1000D.ATTR_SELECT);
        final int selectType = "multiple".equals(selectStr) ? MenuDefinition.SELECT_TYPE_MULTIPLE : MenuDefinition.SELECT_TYPE_SINGLE;
        boolean mandatory = true; // always true , n/a in S1000D 2.2
        String menuId = getMenuId(ids);
        MenuDefinition result = new MenuDefinitionImpl(menuId, enableExpression, applicability, prompt, choiceType,
                flowType, selectType, menuChoiceDefinitions, mandatory);
        LOGGER.debug("Menu compiled, id: " + menuId + " prompt: " + prompt + " applic: " + applicability + " enable: "
                + enableExpression + " choicetype: " + choiceType + " flowtype: " + flowType + " selectType: "
                + selectType + " mandatory: " + mandatory + " choices: " + menuChoiceDefinitions);
        return result;
    }

    /**
     * Overriding to compile Menu choice items in the S1000D 2.2 format.
     */
    @Override
    protected MenuChoiceDefinition compileMenuChoice(Element choiceElt, int... ids) throws ProcessException {
        LOGGER.debug("Compiling menu choice");
        // Applicability and the assertion list are compiled straight from the choice element
        // itself.
        Applicability applicability = getApplicabilityCompiler().compileNodeApplicability(choiceElt);
        List<Assertion> assertions = getAssertionCompiler().compileAssertions(choiceElt,
                SchemaDictionary.S1000D.ELT_ASSERTION);
        //prompt
        Element textElt = XmlUtil.getRequiredChildElementByName(choiceElt, SchemaDictionary.S1000D.ELT_TEXT);
        // A 2.2 choice has a text child instead of a prompt, so a new standalone prompt element is
        // built around the text, giving PromptDefinitionImpl the same input shape as a fill-in
        // prompt.
        Document promptDoc = XmlUtil.createDocument(SchemaDictionary.S1000D.ELT_PROMPT);
        Element promptElt = promptDoc.getDocumentElement();
        XmlUtil.appendChildWithImport(promptElt, textElt, true);
        PromptDefinition prompt = new PromptDefinitionImpl(promptElt, PromptDefinition.POSITION_DECIDE);
        // The default attribute is required and is parsed by yesorno into the choice's default
        // flag.
        boolean dflt = XmlUtil.yesorno(XmlUtil.getRequiredAttribute(choiceElt, SchemaDictionary.S1000D.ATTR_DEFAULT));
        Expression enableExpression = null; //n/a in S1000D 2.2
        List<ButtonDefinition> buttonDefinitions = null; //n/a in S1000D 2.2
        // No nested dialog is attached, so selecting a choice cannot open a sub-dialog.
        DialogDefinition dialogDefinition = null; //we don't support nested menu choices
        ExtAppInterface extAppInterface = null; //n/a in S1000D 2.2
        String choiceId = getMenuChoiceId(ids);
        MenuChoiceDefinition result;
        result = new MenuChoiceDefinitionImpl(choiceId, enableExpression, applicability, prompt, assertions,
                buttonDefinitions, dialogDefinition, extAppInterface, dflt);
        LOGGER.debug("Menu choice compiled, id: " + choiceId + " prompt: " + prompt + " enable: " + enableExpression
                + " applicability: " + applicability + " assertions: " + assertions + " buttons: " + buttonDefinitions
                + " extapp: " + extAppInterface + " default: " + dflt);
        return result;
    }

    /**
     * Validate expressions are n/a in S1000D 2.2. We have to create them
     * (>= and <= hooked together with an and) from the lower and
     * upper bounds.
     */
    private ValidateExpression createValidateExpression(VariableRef variableRef, Element lowerBoundElt,
            Element upperBoundElt) throws ProcessException {
        // Each bound becomes "variable GE lower" or "variable LE upper"; a missing bound turns
        // into null here instead of an error.
        Element lowerBoundExprElt = transformToExpression(lowerBoundElt);
        Element lowerBoundTranslatedExprElt = createSingleBoundExpressionElement(
                                                                                 variableRef,
                                                                                 SchemaDictionary.S1000D.ELT_GE,
                                                                                 lowerBoundExprElt);
        Element upperBoundExprElt = transformToExpression(upperBoundElt);
        Element upperBoundTranslatedExprElt = createSingleBoundExpressionElement(
                                                                                 variableRef,
                                                                                 SchemaDictionary.S1000D.ELT_LE,
                                                                                 upperBoundExprElt);
        // Picks the case from which translated bounds exist. With only a high bound of 10, the
        // result is variable LE 10 with the too-large message. With both, the two comparisons are
        // joined by an and, with the out-of-bounds message.
        Element exprElt = null;
        String errorMsg = null;
        // are we dealing with a single-bound expression?
        if (lowerBoundTranslatedExprElt == null) {
            // yes: only an upper bound exists
            exprElt = upperBoundTranslatedExprElt;
            // This check stops the message being built when neither bound exists; exprElt is then
            // null and is handled below.
            if (upperBoundTranslatedExprElt != null) {
                String exprStr = XmlUtil.getCharacterContent(upperBoundTranslatedExprElt, true, true);
                errorMsg = MessageUtil.getMessage("le.messages.dialog.validation.valueTooLarge", exprStr);
            }
        } else if (upperBoundTranslatedExprElt == null) {
            // yes: only the lower bound exists
            exprElt = lowerBoundTranslatedExprElt;
            if (lowerBoundTranslatedExprElt != null) {
                String exprStr = XmlUtil.getCharacterContent(lowerBoundTranslatedExprElt, true, true);
                errorMsg = MessageUtil.getMessage("le.messages.dialog.validation.valueTooSmall", exprStr);
            }
        } else {
            // no: both bounds exist
            exprElt = createBinaryExpressionElement(lowerBoundTranslatedExprElt,
                                                    SchemaDictionary.S1000D.ELT_AND,
                                                    upperBoundTranslatedExprElt);
            // Messages quote the text content of the built comparison elements, so the user sees
            // the bound expression as text.
            String exprStrLower = XmlUtil.getCharacterContent(lowerBoundTranslatedExprElt, true, true);
            String exprStrUpper = XmlUtil.getCharacterContent(upperBoundTranslatedExprElt, true, true);
            errorMsg = MessageUtil.getMessage("le.messages.dialog.validation.valueOutOfBounds",
                                              exprStrLower,
                                              exprStrUpper);
        }
        // With neither bound there is nothing to check; null tells the fill-in it has no
        // validation.
        if (exprElt == null) {
            // no bounds - no sense to return a validate expression
            return null;
        }
        // compile exprElt
        Expression expr = getExpressionCompiler().compileExpression(exprElt);
        // Compiling happens only after the whole tree is assembled, so expression errors show up
        // here, not while the bounds are read.
        return new ValidateExpressionImpl(expr, errorMsg);
    }

    /**
     * Transforms an S1000D 2.2 "bound" element into an expression element
     * by copying its child elements.
     */
    private Element transformToExpression(Element boundElt) throws ProcessException {
        // A null bound passes straight through as null, and each later step keeps passing it on so
        // the missing side simply drops out.
        if (boundElt == null) {
            return null; // no bound, so no expression
        }
        // A new document is created for each expression, and the bound's child elements are
        // appended into its root expression element, in the same order.
        Document doc = XmlUtil.createDocument(SchemaDictionary.S1000D.ELT_EXPRESSION);
        Element exprElt = doc.getDocumentElement();
        List<Element> children = XmlUtil.getChildElements(boundElt);
        // If the bound has no child elements, the result is an empty expression element, not null.
        if (children != null) {
            for (Element child : children) {
                XmlUtil.appendChildWithImport(exprElt, child, true);
            }
        }
        return exprElt;
    }

    /**
     * Creates the actual bound expression element.
     */
    private Element createSingleBoundExpressionElement(VariableRef variableRef, QName opEltName, Element exprElt)
            throws ProcessException {
        // Passing null through lets createValidateExpression tell which bounds exist.
        if (exprElt == null) {
            return null; // no bound expression exists
        }
        // The variable comes first, giving the infix order variable, operator, bound.
        Element varRefExprElt = createVariableRefExpressionElement(variableRef);
        return createBinaryExpressionElement(varRefExprElt, opEltName, exprElt);
    }

    /**
     * Creates the binary actual bound expression element by hooking together
     * two expression elements with a binary operator.
     */
    private Element createBinaryExpressionElement(Element firstExprElt, QName opEltName, Element secondExprElt)
            throws ProcessException {
        // The operator is an empty element named by opEltName. The result holds three children in
        // infix order: first operand, operator, second operand. For two bounds the outer
        // and-expression holds two such comparison expressions as its operands.
        Document opDoc = XmlUtil.createDocument(opEltName);
        Element opElt = opDoc.getDocumentElement();
        Document resultExprDoc = XmlUtil.createDocument(SchemaDictionary.S1000D.ELT_EXPRESSION);
        Element resultExprElt = resultExprDoc.getDocumentElement();
        XmlUtil.appendChildWithImport(resultExprElt, firstExprElt, true);
        XmlUtil.appendChildWithImport(resultExprElt, opElt, true);
        XmlUtil.appendChildWithImport(resultExprElt, secondExprElt, true);
        return resultExprElt;
    }

    /**
     * Creates an expression element with variable-ref.
     */
    private static Element createVariableRefExpressionElement(VariableRef variableRef) throws ProcessException {
        // The variable-ref element carries only the variable name, so any other details of the
        // original reference are not copied.
        Document doc = XmlUtil.createDocument(SchemaDictionary.S1000D.ELT_VARIABLE_REF);
        Element variableRefElt = doc.getDocumentElement();
        XmlUtil.setAttribute(variableRefElt, SchemaDictionary.S1000D.ATTR_NAME, variableRef.getVariableName());

        // Wrapped in its own expression element so it can be used as an operand just like the
        // bound expressions.
        Document exprDoc = XmlUtil.createDocument(SchemaDictionary.S1000D.ELT_EXPRESSION);
        Element exprElt = exprDoc.getDocumentElement();
        XmlUtil.appendChildWithImport(exprElt, variableRefElt, true);
        return exprElt;
    }

}
