/*
 * Declares a dialog item that shows a titled list of prompts with a submit caption, and exposes no
 * setter.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;

import java.util.List;

public interface Message extends DialogItem
{

    public MessageDefinition getMessageDefinition();

    public String getSubmitCaption();

    public Title getTitle();

    public List<Prompt> getPrompts();

}
