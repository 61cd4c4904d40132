/*
 * Flattens a dialog definition into a list of PText lines for display: a caption line with
 * optional applicability, then lines for each fill-in, menu, message and button, walking nested
 * dialog groups recursively in document order. Prompt content is DOM markup; the
 * getCharacterContentDeep overloads strip the markup, keep the text and the variable references,
 * and then collapse whitespace. Every method appends to a caller-supplied list or PText, so output
 * order is exactly the traversal order.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.xml.impl.S1000DHelper;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <code>DialogConverter</code> converts dialogs.
 */

public final class DialogConverter {

    private DialogConverter() {
    }

    public static List<PText> convertDialogDefinition(DialogDefinition dialogDefinition) throws RenderException {
        return convertDialogDefinition(dialogDefinition, CollectionUtil.<PText> list());
    }

    /**
     * The caption PText is added to out before any items, so it always leads this dialog's lines,
     * and items of the group follow it.
     */
    public static List<PText> convertDialogDefinition(DialogDefinition dialogDefinition, List<PText> out) throws RenderException {
        Applicability applicability = dialogDefinition.getApplicability();
        PText pText = new PText();
        pText.addTextChunk(new PTextChunk("Dialog", ProcessGraphRenderableOptions.DIALOG_CAPTION_FONT));
        // Without applicability the caption is just "Dialog"; with one it reads "Dialog [Applic:
        // ...]" with the applicability expression inside the brackets.
        if (applicability != null) {
            pText.addTextChunk(new PTextChunk(" [", ProcessGraphRenderableOptions.DIALOG_CAPTION_FONT));
            ApplicabilityConverter.convertApplicability(applicability, pText);
            pText.addTextChunk(new PTextChunk("]", ProcessGraphRenderableOptions.DIALOG_CAPTION_FONT));
        }
        out.add(pText);

        // traverse all dialog elements
        DialogGroupDefinition dialogGroupDefinition = dialogDefinition.getDialogGroupDefinition();
        convertDialogGroupDefinition(dialogGroupDefinition, out);

        return out;
    }

    /**
     * Dispatches on the item's type code and casts to the matching definition class; type codes
     * not tested here are skipped without output. A null item list yields nothing. Nested groups
     * recurse, so their lines appear inline at the nested group's position.
     */
    private static void convertDialogGroupDefinition(DialogGroupDefinition dialogGroupDefinition, List<PText> out) throws RenderException {
        List<DialogItemDefinition> itemDefinitions = dialogGroupDefinition.getDialogItemDefinitions();
        if (itemDefinitions == null) {
            return;
        }

        for (DialogItemDefinition itemDefinition : itemDefinitions) {
            int type = itemDefinition.getType();
            if (type == DialogItemDefinition.FILLIN) {
                FillinDefinition fillinDefinition = (FillinDefinition) itemDefinition;
                convertFillinDefinition(fillinDefinition, out);
            } else if (type == DialogItemDefinition.MENU) {
                MenuDefinition menuDefinition = (MenuDefinition) itemDefinition;
                convertMenuDefinition(menuDefinition, out);
            } else if (type == DialogItemDefinition.MESSAGE) {
                MessageDefinition menuDefinition = (MessageDefinition) itemDefinition;
                convertMessageDefinition(menuDefinition, out);
            } else if (type == DialogItemDefinition.DIALOG_GROUP) {
                DialogGroupDefinition nestedDialogGroupDefinition = (DialogGroupDefinition) itemDefinition;
                convertDialogGroupDefinition(nestedDialogGroupDefinition, out);
            } else if (type == DialogItemDefinition.BUTTON) {
                ButtonDefinition buttonDefinition = (ButtonDefinition) itemDefinition;
                convertButtonDefinition(buttonDefinition, out);
            }
        }
    }

    /**
     * Builds a single line: prompt text, then an optional bracketed default-value expression, then
     * ": " and the target variable, giving roughly "prompt [default]: variable".
     */
    private static void convertFillinDefinition(FillinDefinition fillinDefinition, List<PText> out) throws RenderException {
        VariableRef variableRef = fillinDefinition.getVariableRef();
        PromptDefinition prompt = fillinDefinition.getPromptDefinition();
        Expression defaultValueExpression = fillinDefinition.getDefaultValueExpression();

        PText fillinText = new PText();
        // All prompt content is merged into this one PText, so the fill-in always occupies exactly
        // one line in out.
        getCharacterContentDeep(prompt.getContent(), fillinText);

        if (defaultValueExpression != null) {
            fillinText.addTextChunk(new PTextChunk(" [", ProcessGraphRenderableOptions.PROMPT_FONT));
            ExpressionConverter.convertExpression(defaultValueExpression, fillinText);
            fillinText.addTextChunk(new PTextChunk("]", ProcessGraphRenderableOptions.PROMPT_FONT));
        }

        fillinText.addTextChunk(new PTextChunk(": ", ProcessGraphRenderableOptions.PROMPT_FONT));
        VariableConverter.convertVariable(variableRef, fillinText);

        out.add(fillinText);
    }

    /**
     * The menu prompt is added to out as its own entries, ahead of the choices; each choice then
     * gets a separate line.
     */
    private static void convertMenuDefinition(MenuDefinition menuDefinition, List<PText> out) throws RenderException {
        PromptDefinition menuPrompt = menuDefinition.getPromptDefinition();
        getCharacterContentDeep(menuPrompt.getContent(), out);

        List<MenuChoiceDefinition> choiceDefinitions = menuDefinition.getMenuChoiceDefinitions();
        // A null choice list leaves only the prompt in the output.
        if (choiceDefinitions == null) {
            return;
        }
        for (MenuChoiceDefinition choiceDefinition: choiceDefinitions) {
            PText choiceText = new PText();
            PromptDefinition choicePrompt = choiceDefinition.getPromptDefinition();
            boolean dflt = choiceDefinition.isDefault();
            // The default choice is marked "[*] " and every other choice "[-] ", so the default
            // stays visible in print.
            if (dflt) {
                choiceText.addTextChunk(new PTextChunk("[*] ", ProcessGraphRenderableOptions.PROMPT_FONT));
            } else {
                choiceText.addTextChunk(new PTextChunk("[-] ", ProcessGraphRenderableOptions.PROMPT_FONT));
            }
            getCharacterContentDeep(choicePrompt.getContent(), choiceText);
            List<Assertion> assertions = choiceDefinition.getAssertions();
            // Assertions, when present, follow ": " and are joined by ", ", so two assertions give
            // ": A, B" where each part is rendered as variable := expression.
            if (assertions != null && !assertions.isEmpty()) {
                choiceText.addTextChunk(new PTextChunk(": ", ProcessGraphRenderableOptions.DEFAULT_FONT));
                boolean first = true;
                for (Assertion ass : assertions) {
                    if (first) {
                        first = false;
                    } else {
                        choiceText.addTextChunk(new PTextChunk(", ", ProcessGraphRenderableOptions.DEFAULT_FONT));
                    }
                    AssertionConverter.convertAssertion(ass, choiceText);
                }
            }
            out.add(choiceText);
        }
    }

    /**
     * Each prompt becomes its own line, in the order the message lists them.
     */
    private static void convertMessageDefinition(MessageDefinition messageDefinition, List<PText> out) throws RenderException {
        List<PromptDefinition> prompts =  messageDefinition.getPromptDefinitions();
        for (PromptDefinition prompt : prompts) {
            PText promptText = new PText();
            getCharacterContentDeep(prompt.getContent(), promptText);
            out.add(promptText);
        }
    }

    /**
     * A button renders as its prompt wrapped in "[[" and "]]" on one line.
     */
    private static void convertButtonDefinition(ButtonDefinition buttonDefinition, List<PText> out) throws RenderException {
        PromptDefinition prompt = buttonDefinition.getPromptDefinition();
        PText buttonText = new PText();
        buttonText.addTextChunk(new PTextChunk("[[", ProcessGraphRenderableOptions.PROMPT_FONT));
        getCharacterContentDeep(prompt.getContent(), buttonText);
        buttonText.addTextChunk(new PTextChunk("]]", ProcessGraphRenderableOptions.PROMPT_FONT));
        out.add(buttonText);
    }

    /**
     * Concatenates the lines of every dialog into one list in input order; a null list gives an
     * empty result.
     */
    public static List<PText> convertDialogDefinitions(List<DialogDefinition> dialogDefinitions) throws RenderException {
        List<PText> result = CollectionUtil.<PText> list();
        if (dialogDefinitions != null) {
            for (DialogDefinition dialogDefinition : dialogDefinitions) {
                convertDialogDefinition(dialogDefinition, result);
            }
        }
        return result;
    }

    /**
     * Removes all markup via flattening.
     *
     * @param elt start element
     * @param out pText to add result to
     * @throws RenderException
     */
    private static void getCharacterContentDeep(Element elt, PText out) throws RenderException {
        // Gathers the cleaned segments first, then appends all their chunks in order to out, so
        // the whitespace normalisation of the list overload still applies to this merged line.
        List<PText> tmp = CollectionUtil.<PText> list();
        getCharacterContentDeep(elt, tmp);
        for (PText text : tmp) {
            List<PTextChunk> chunks = text.getTextChunks();
            for (PTextChunk chunk : chunks) {
                out.addTextChunk(chunk);
            }
        }
    }

    /**
     * Removes all markup via flattening, produces texts that are vertically separated by
     * other elements (typically lists, labels etc).
     *
     * @param elt start element
     * @param out pText to add result to
     * @throws RenderException
     */
    private static void getCharacterContentDeep(Element elt, List<PText> out) throws RenderException {
        List<PText> tmp = CollectionUtil.<PText> list();
        // The recursive walk produces raw segments; each one is then cleaned of redundant
        // whitespace below.
        DialogConverter.getCharacterContentDeep(elt, null, tmp, false);

        for (PText text : tmp) {
            // treat input whitespace
            PText newText = null;
            List<PTextChunk> chunkList = text.getTextChunks();
            if (chunkList != null) {
                // Starting at true drops the leading space of the first chunk.
                boolean previousEndedWithSpace = true;
                for (PTextChunk chunk : chunkList) {
                    String s = chunk.getText();
                    // Every whitespace run, newlines included, becomes one space; a leading space
                    // is dropped when the previous kept chunk ended in a space, so spaces never
                    // double across chunk boundaries. Example: chunks "a  " and " b" become "a "
                    // and "b".
                    s = s.replaceAll("\\s+", " ");
                    if (previousEndedWithSpace && s.length() > 0 && s.charAt(0) == ' ') {
                        s = s.substring(1);
                    }
                    // Chunks that end up empty are dropped without updating
                    // previousEndedWithSpace, and the PText is created lazily, so a segment
                    // holding only whitespace adds no line.
                    if (s.length() != 0) {
                        newText = getCreateText(newText);
                        PTextChunk newChunk = new PTextChunk(s, chunk.getFont());
                        newText.addTextChunk(newChunk);
                        previousEndedWithSpace = s.charAt(s.length() - 1) == ' ';
                    }
                }
            }
            if (newText != null) {
                out.add(newText);
            }
        }
    }

    /**
     * Walks children in document order, appending to the current PText and adding a PText to out
     * at the moment it is created. Text nodes are copied as they are, variable-reference elements
     * are rendered through VariableConverter, and any other element is descended into, with the
     * PText it returns becoming current. Returns the last PText written to, or currentText when
     * nothing was written.
     */
    private static PText getCharacterContentDeep(Element elt, PText currentText, List<PText> out, boolean omitDirectNestedSteps) throws RenderException {
        NodeList children = elt.getChildNodes();
        PText lastText = currentText;
        PText text = lastText;
        for (int i = 0; i < children.getLength(); i++) {
            Node ch = children.item(i);
            if (ch.getNodeType() == Node.TEXT_NODE) {
                // do not apply white space policy
                text = getCreateText(text);
                // A PText is put into out only once, when it is first created; later appends reach
                // it through the shared reference.
                if (text != lastText) {
                    out.add(text);
                    lastText = text;
                }
                // The trailing space keeps this text from abutting whatever follows; the list
                // overload later collapses any doubled spaces.
                PTextChunk chunk = new PTextChunk(ch.getNodeValue() + " ", ProcessGraphRenderableOptions.DEFAULT_FONT);
                text.addTextChunk(chunk);
            }
            if (ch.getNodeType() == Node.ELEMENT_NODE) {
                S1000DHelper s1000DHelper = S1000DHelper.getInstance();
                if (s1000DHelper.isVariableRef((Element) ch)) {
                    try {
                        text = getCreateText(text);
                        if (text != lastText) {
                            out.add(text);
                            lastText = text;
                        }
                        VariableRef varRef = s1000DHelper.getVariableRef((Element) ch);
                        VariableConverter.convertVariable(varRef, text);
                    } catch (Exception e) {
                        // Any failure while reading or rendering the variable reference becomes an
                        // UNEXPECTED_RENDERING_ERROR, with the original exception kept as cause.
                        throw new RenderException(RenderException.UNEXPECTED_RENDERING_ERROR, e);
                    }
                } else {
                    text = getCharacterContentDeep((Element) ch, text, out, true);
                    lastText = text;
                }
            }
        }
        return text;
    }

    /**
     * Creates a PText only when none is current, so content-free elements produce no empty lines.
     */
    private static PText getCreateText(PText currentText) {
        if (currentText == null) {
            return new PText();
        }
        return currentText;
    }
}
