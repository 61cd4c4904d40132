/*
 * Declares prompt content as a DOM Element paired with its PromptDefinition.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;

import org.w3c.dom.Element;

public interface Prompt
{

    public PromptDefinition getPromptDefinition();

    public Element getContent();

}
