package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Mandatory;

import java.util.List;

/**
 * A mandatory-capable item that offers MenuChoice entries, looked up by id.
 */
public interface Menu extends DialogItem, Mandatory
{

    public MenuDefinition getMenuDefinition();

    public List<MenuChoice> getMenuChoices();

    public MenuChoice getMenuChoice(String id) throws ProcessException;

    public Prompt getPrompt();

    /**
     * The select, flow and choice types are plain int codes.
     */
    public int getSelectType();

    /**
     * Returns the flow type for this menu.
     *
     * @return the flow type.
     */
    public int getFlowType();

    /**
     * Returns the choice type for this menu.
     *
     * @return the choice type for this menu.
     */
    public int getChoiceType();

}
