/*
 * Menu dialog item offering a list of choices, with a prompt, a mandatory flag and three integer
 * settings for selection, flow and choice type.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents menu items.
 * 
 */
public class SerializableMenu extends SerializableDialogItem {

    /**
     * Each pair of constants starts at 1 and overlaps with the other pairs, so a value only has
     * meaning in its own field; for example, 2 means select in choiceType but list in flowType.
     */
    public static final int CHOICE_TYPE_PULLDOWN = 1;
    public static final int CHOICE_TYPE_SELECT = 2;
    public static final int FLOW_TYPE_INLINE = 1;
    public static final int FLOW_TYPE_LIST = 2;
    public static final int SELECT_TYPE_MULTIPLE = 1;
    public static final int SELECT_TYPE_SINGLE = 2;

    private String prompt;
    private boolean mandatory;
    private List<SerializableMenuChoice> menuChoices;

    private int selectType;
    private int flowType;
    private int choiceType;

    public SerializableMenu() {
    }

    public SerializableMenu(String id, String prompt, boolean mandatory,
            List<SerializableMenuChoice> menuChoices, int selectType, int flowType, int choiceType,
            SerializableValidationStatus validationStatus, boolean enabled) {
        super(id, SerializableDialogItem.MENU, validationStatus, enabled);
        this.prompt = prompt;
        this.mandatory = mandatory;
        // A null choice list becomes an empty list, and the three type settings are stored without
        // any check against the constants.
        this.menuChoices = (menuChoices == null) ? new ArrayList<SerializableMenuChoice>() : menuChoices;
        this.selectType = selectType;
        this.flowType = flowType;
        this.choiceType = choiceType;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public List<SerializableMenuChoice> getMenuChoices() {
        return menuChoices;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getSelectType() {
        return selectType;
    }

    public int getFlowType() {
        return flowType;
    }

    public int getChoiceType() {
        return choiceType;
    }

}
