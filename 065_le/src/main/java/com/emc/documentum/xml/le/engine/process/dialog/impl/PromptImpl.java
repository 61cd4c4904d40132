/*
 * Builds a prompt's display content by deep-copying the definition's content element into a new
 * container document, then replacing each variable reference in the copy with a text element that
 * holds the variable's current value. The public constructor computes the content once, so later
 * state changes are not reflected; a new PromptImpl must be built, as the dialog items' assemble
 * methods do. Only the imported copy is edited, so the definition's own element stays unchanged.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.S1000DHelper;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Dialog prompt representation.
 * 
 * 
 */
public final class PromptImpl implements Prompt
{
    private final PromptDefinition promptDefinition;
    /**
     * The assembled copy of the definition content, attached under the container root of its own
     * document.
     */
    private final Element content;

    public PromptImpl(PromptDefinition promptDefinition, 
                      Evaluator evaluator, StateContext context) throws ProcessException
    {
        this.promptDefinition = promptDefinition;
        content = getAssembledContent(evaluator, context);
    }
    
    /**
     * Takes already assembled content as it is, with no evaluation.
     */
    PromptImpl(PromptDefinition promptDefinition, Element content)
    {
        this.promptDefinition = promptDefinition;
        this.content = content;
    }

    public PromptDefinition getPromptDefinition()
    {
        return promptDefinition;
    }

    public Element getContent()
    {
        return content;
    }

    private Element getAssembledContent(Evaluator evaluator, StateContext context) throws ProcessException
    {
        Document tmpDoc = null;
        try
        {
            // Any failure while creating the container document is wrapped as a ProcessException
            // with CONTENT_ASSEMBLY_ERROR.
            tmpDoc = XmlUtil.createDocument(SchemaDictionary.Util.ELT_CONTAINER_ROOT);
        }
        catch(Exception e)
        {
            throw new ProcessException(ProcessException.CONTENT_ASSEMBLY_ERROR, e);
        }
        Element tmpRootElt = tmpDoc.getDocumentElement();
        return assembleContent(evaluator, context, tmpRootElt);
    }

    private Element assembleContent(Evaluator evaluator, StateContext context, Element ownerElt)
            throws ProcessException
    {
        Document ownerDoc = ownerElt.getOwnerDocument();
        Element promptDefElt = promptDefinition.getContent();
        // importNode with deep set to true copies the whole subtree into ownerDoc, leaving the
        // definition element untouched.
        Element promptEltCopy = (Element) ownerDoc.importNode(promptDefElt, true);
        // The copy is attached under the container root, so the returned element has a parent in
        // the new document.
        ownerElt.appendChild(promptEltCopy);

        // replace each variable reference with a text element holding its value
        bindVariables(evaluator, context, promptEltCopy);
        return promptEltCopy;
    }

    private void bindVariables(Evaluator evaluator, StateContext context, Element element)
            throws ProcessException
    {
        Document ownerDoc = element.getOwnerDocument();

        S1000DHelper s1000DHelper = S1000DHelper.getInstance();
        // The reference elements are collected into a list before any replacement, so the loop
        // edits the tree while iterating that separate list.
        List<Element> refElts = s1000DHelper.getVariableRefElts(element);
        if (refElts != null)
        {
            for (Element refElt : refElts)
            {
                Node parentNode = refElt.getParentNode();

                VariableRef varRef = s1000DHelper.getVariableRef(refElt);
                // Each value is rendered with toStaticString; a ProcessException from the
                // evaluator aborts assembly and propagates out of the constructor.
                Value val = evaluator.getVariableValue(context, varRef);
                String valStr = val.toStaticString();
                Node valNode = ownerDoc.createTextNode(valStr);
                Element textElt = XmlUtil.createElement(ownerDoc, SchemaDictionary.S1000D.ELT_TEXT);
                textElt.appendChild(valNode);

                // The reference element is swapped in place for the text element, keeping its
                // position among its siblings.
                parentNode.replaceChild(textElt, refElt);
            }
        }
    }
}
