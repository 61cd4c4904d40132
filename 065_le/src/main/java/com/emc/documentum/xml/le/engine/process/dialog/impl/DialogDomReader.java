/*
 * Turns a runtime dialog DOM element into a tree of dialog objects. It binds the element with
 * XmlBeans, then walks it and pairs each XML item with its static definition by matching ids.
 * readDialogContent is the entry point and calls readDialogGroup, which recurses into nested
 * groups and hands each other child to a reader for its type. The readers share readPrompt,
 * readValidationStatus and readEnabled, and every definition lookup throws DIALOG_ITEM_NOT_FOUND
 * when no id matches. Dialogs referenced through dialogInfo are resolved through the process
 * model, and no state is kept between calls.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.DialogDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogGroupType;
import com.emc.documentum.xml.le.binding.dialog.DialogInfoType;
import com.emc.documentum.xml.le.binding.dialog.DialogItemType;
import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.dialog.FillinType;
import com.emc.documentum.xml.le.binding.dialog.MenuChoiceType;
import com.emc.documentum.xml.le.binding.dialog.MenuType;
import com.emc.documentum.xml.le.binding.dialog.MessageType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;
import com.emc.documentum.xml.le.binding.dialog.TitleType;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessageType;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType;
import com.emc.documentum.xml.le.binding.impl.DialogRefDataType;
import com.emc.documentum.xml.le.engine.process.dialog.Button;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.DialogGroup;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.dialog.Fillin;
import com.emc.documentum.xml.le.engine.process.dialog.Menu;
import com.emc.documentum.xml.le.engine.process.dialog.MenuChoice;
import com.emc.documentum.xml.le.engine.process.dialog.Message;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.w3c.dom.Element;

public final class DialogDomReader {

	/**
	 * The private constructor keeps the class from being instantiated, so its static methods are
	 * the only way to use it.
	 */
	private DialogDomReader() {
	}

	/**
	 * @param dialogElt process dialog content at runtime
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	public static DialogGroup readDialogContent(final Element dialogElt, final Dialog dialog,
												final ProcessDefinition processDefinition)
		throws ProcessException {
		// The cast relies on getXmlObject returning an instance of the requested DialogDocument
		// class for this element.
		final DialogDocument xmlDialogDoc = (DialogDocument) XmlBeansUtil.getXmlObject(dialogElt,	DialogDocument.class);
		final DialogType xmlDialog = xmlDialogDoc.getDialog();

		final DialogDefinition dialogDefinition = dialog.getDialogDefinition();
		// The dialog's root group definition is the starting scope, and definitions for nested
		// groups are looked up inside it one level at a time.
		final DialogGroupDefinition dialogGroupDefinition = dialogDefinition.getDialogGroupDefinition();

		return readDialogGroup(xmlDialog, dialogGroupDefinition, dialog, processDefinition);
	}

	/**
	 * The container is typed as Object because the root DialogType and a nested DialogGroupType
	 * both hold items. The ternary casts to one of these two types, so any other object fails with
	 * ClassCastException.
	 */
	private static DialogGroup readDialogGroup(final Object xmlDialogItemContainer,
											   final DialogGroupDefinition dialogGroupDefinition,
											   final Dialog dialog, final ProcessDefinition processDefinition)
		throws ProcessException {

		// Items are added in the order of the XML children, so the resulting group keeps the
		// document order.
		final List<DialogItem> dialogItems = CollectionUtil.list();
		final Object[] xmlItems = XmlBeansUtil.getChildren(xmlDialogItemContainer instanceof DialogType ?
			(DialogType) xmlDialogItemContainer : (DialogGroupType) xmlDialogItemContainer);
		// Title children are skipped and produce no item. Any child type not tested below raises
		// UNSUPPORTED_OBJECT_TYPE, so a new item kind in the schema must get its own branch here.
		for (final Object xmlItem : xmlItems) {
			if (xmlItem instanceof DialogGroupType) {
				final DialogGroupType xmlNestedDialogGroup = (DialogGroupType) xmlItem;
				// The lookup searches only the direct children of the current group definition, so
				// the nesting in the XML must mirror the nesting of the definitions. A definition
				// with the same id but a different kind makes the cast throw ClassCastException.
				final DialogGroupDefinition nestedDialogGroupDefinition = (DialogGroupDefinition)
					findDialogItemDefinition(dialogGroupDefinition, xmlNestedDialogGroup.getId());
				// Recursion depth equals the group nesting depth, and each nested group is built
				// completely before it is added to its parent.
				final DialogGroup nestedDialogGroup = readDialogGroup(xmlNestedDialogGroup,
					nestedDialogGroupDefinition, dialog, processDefinition);
				dialogItems.add(nestedDialogGroup);
			} else if (xmlItem instanceof FillinType) {
				final FillinType xmlFillin = (FillinType) xmlItem;
				final FillinDefinition fillinDefinition = (FillinDefinition)
					findDialogItemDefinition(dialogGroupDefinition, xmlFillin.getId());
				final Fillin fillin = readFillin(fillinDefinition, xmlFillin, dialog, processDefinition);
				dialogItems.add(fillin);
			} else if (xmlItem instanceof MenuType) {
				final MenuType xmlMenu = (MenuType) xmlItem;
				final MenuDefinition menuDefinition = (MenuDefinition)
					findDialogItemDefinition(dialogGroupDefinition, xmlMenu.getId());
				final Menu menu = readMenu(menuDefinition, xmlMenu, dialog, processDefinition);
				dialogItems.add(menu);
			} else if (xmlItem instanceof ButtonType) {
				final ButtonType xmlButton = (ButtonType) xmlItem;
				final ButtonDefinition buttonDefinition = (ButtonDefinition)
					findDialogItemDefinition(dialogGroupDefinition, xmlButton.getId());
				final Button button = readButton(buttonDefinition, xmlButton, dialog, processDefinition);
				dialogItems.add(button);
			} else if (xmlItem instanceof MessageType) {
				final MessageType xmlMessage = (MessageType) xmlItem;
				final MessageDefinition messageDefinition = (MessageDefinition)
					findDialogItemDefinition(dialogGroupDefinition, xmlMessage.getId());
				final Message message = readMessage(messageDefinition, xmlMessage, dialog);
				dialogItems.add(message);
			} else //noinspection StatementWithEmptyBody
				if (xmlItem instanceof TitleType)
			;
			else
				throw new ProcessException(ProcessException.UNSUPPORTED_OBJECT_TYPE, xmlItem);
		}
		return new DialogGroupImpl(dialog, dialogGroupDefinition, dialogItems);
	}

	private static Menu readMenu(final MenuDefinition menuDefinition, final MenuType xmlMenu,
								 final Dialog dialog, final ProcessDefinition processDefinition)
		throws ProcessException {

		// Menus pass optional=true, so a menu whose definition has no prompt definition gets a
		// null prompt instead of an error.
		final Prompt prompt = readPrompt(menuDefinition.getPromptDefinition(), xmlMenu.getPrompt(), true);
		final MenuChoiceType xmlMenuChoices[] = xmlMenu.getMenuChoiceArray();
		// The list is created lazily, so a menu with no choices passes null rather than an empty
		// list to MenuImpl.
		List<MenuChoice> menuChoices = null;
		if (xmlMenuChoices != null) {
			for (final MenuChoiceType xmlMenuChoice : xmlMenuChoices) {
				// Each choice id must belong to this menu's definition; choice definitions are not
				// searched in the enclosing group.
				final MenuChoiceDefinition menuChoiceDefinition = findMenuChoiceDefinition(menuDefinition,
					xmlMenuChoice.getId());
				final MenuChoice menuChoice = readMenuChoice(menuChoiceDefinition, xmlMenuChoice, dialog,
					processDefinition);
				if (menuChoices == null)
					menuChoices = CollectionUtil.list();
				menuChoices.add(menuChoice);
			}
		}
		// The status is read from the menu element itself, not from its choices.
		final ValidationStatus validationStatus = readValidationStatus(xmlMenu);
		final boolean enabled = readEnabled(xmlMenu);
		return new MenuImpl(dialog, menuDefinition, prompt, menuChoices, validationStatus, enabled);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	private static MenuChoice readMenuChoice(final MenuChoiceDefinition menuChoiceDefinition,
											 final MenuChoiceType xmlMenuChoice, final Dialog dialog,
											 final ProcessDefinition processDefinition)
		throws ProcessException {

		// Choice prompts are required. A missing prompt element throws even when the definition
		// has no prompt definition.
		final Prompt prompt = readPrompt(menuChoiceDefinition.getPromptDefinition(),
			xmlMenuChoice.getPrompt(), false);
		// The selected flag is copied as it appears in the XML; this code does not check how many
		// choices are selected.
		final boolean selected = xmlMenuChoice.getSelected();

		// Both the buttons list and the nested definition stay null unless the XML supplies them,
		// and that null reaches MenuChoiceImpl.
		List<Button> buttons = null;
		DialogDefinition nestedDialogDefinition = null;

		// Get the menu choice's buttons, if any
		final ButtonType xmlButtons[] = xmlMenuChoice.getButtonArray();
		if (xmlButtons != null && xmlButtons.length != 0) {
			for (final ButtonType xmlButton : xmlButtons) {
				// Buttons are looked up in this choice's own button definitions, through the
				// MenuChoiceDefinition overload.
				final ButtonDefinition buttonDefinition = findButtonDefinition(
					menuChoiceDefinition, xmlButton.getId());
				final Button button = readButton(buttonDefinition, xmlButton, dialog, processDefinition);
				if (buttons == null)
					buttons = CollectionUtil.list();
				buttons.add(button);
			}
		}

		// Get the menu choice nested dialog definition, if any
		if (xmlMenuChoice.isSetDialogInfo()) {
			final DialogInfoType xmlDialogInfo = xmlMenuChoice.getDialogInfo();
			// The dialogInfo must contain a dialog ref data child. Its id is resolved against the
			// whole process model, not the current dialog, so a choice can point at any dialog
			// definition in the process.
			final DialogRefDataType xmlDialogRefData = (DialogRefDataType)
				XmlBeansUtil.selectChild(xmlDialogInfo, SchemaDictionary.EMCImpl.ELT_DIALOG_REF_DATA);
			final String dialogId = xmlDialogRefData.getId();
			final ProcessModel processModel = processDefinition.getModel();
			nestedDialogDefinition = processModel.getDialogDefinition(dialogId);
		}

		final boolean enabled = readEnabled(xmlMenuChoice);
		// The choice's state comes from its enabled flag, and unlike menus and fill-ins no
		// validation status is read.
		return new MenuChoiceImpl(dialog, menuChoiceDefinition, prompt, selected, buttons, nestedDialogDefinition,
			enabled);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	private static Fillin readFillin(final FillinDefinition fillinDefinition, final FillinType xmlFillin,
									 final Dialog dialog, final ProcessDefinition processDefinition)
		throws ProcessException {

		// Fill-in prompts are required: optional is false, so a null xmlPrompt throws.
		final Prompt prompt = readPrompt(fillinDefinition.getPromptDefinition(), xmlFillin.getPrompt(), false);
		final String value = xmlFillin.getValue();

		List<Button> buttons = null;
		final ButtonType xmlButtons[] = xmlFillin.getButtonArray();
		if (xmlButtons != null && xmlButtons.length != 0) {
			// The list is created only when at least one button exists, so a fill-in with zero
			// buttons passes null, matching readMenuChoice.
			buttons = CollectionUtil.list();
			for (final ButtonType xmlButton : xmlButtons) {
				// This call resolves to the FillinDefinition overload, so only buttons declared on
				// this fill-in match.
				final ButtonDefinition buttonDefinition = findButtonDefinition(fillinDefinition, xmlButton.getId());
				final Button button = readButton(buttonDefinition, xmlButton, dialog, processDefinition);
				buttons.add(button);
			}
		}

		final ValidationStatus validationStatus = readValidationStatus(xmlFillin);
		final boolean enabled = readEnabled(xmlFillin);
		// The value is copied exactly as it appears in the XML.
		return new FillinImpl(dialog, fillinDefinition, prompt, value, buttons, validationStatus, enabled);
	}

	/**
	 * @param processDefinition current ProcessInstance definition
	 */
	public static Button readButton(final ButtonDefinition buttonDefinition,
									final ButtonType xmlButton, final Dialog dialog,
									final ProcessDefinition processDefinition) throws ProcessException {
		// A button's prompt is always required, whether it sits in a group, a fill-in or a menu
		// choice.
		final Prompt prompt = readPrompt(buttonDefinition.getPromptDefinition(), xmlButton.getPrompt(), false);

		DialogDefinition nestedDialogDefinition = null;
		// This lookup for the nested dialog works the same way as the one in readMenuChoice, and
		// the nested definition stays null when dialogInfo is absent.
		if (xmlButton.isSetDialogInfo()) {
			final DialogInfoType xmlDialogInfo = xmlButton.getDialogInfo();
			final DialogRefDataType xmlDialogRefData = (DialogRefDataType)
				XmlBeansUtil.selectChild(xmlDialogInfo, SchemaDictionary.EMCImpl.ELT_DIALOG_REF_DATA);
			final String dialogId = xmlDialogRefData.getId();
			final ProcessModel processModel = processDefinition.getModel();
			nestedDialogDefinition = processModel.getDialogDefinition(dialogId);
		}

		final boolean enabled = readEnabled(xmlButton);
		return new ButtonImpl(dialog, buttonDefinition, prompt, nestedDialogDefinition, enabled);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	public static Prompt readPrompt(final PromptDefinition promptDefinition,
									final PromptType xmlPrompt,
									final boolean optional)
		throws ProcessException {
		// The optional flag only allows a missing definition. For example, with optional=true, a
		// non-null definition and a null xmlPrompt, the code still reaches the "Prompt object not
		// available" error. With optional=true and a null definition, it returns null even if XML
		// is present.
		if (optional && promptDefinition == null)
			return null;

		if (xmlPrompt != null) {
			final XmlObject[] children = XmlBeansUtil.getChildren(xmlPrompt);
			// A prompt must wrap exactly one child. With zero or two or more children it throws
			// INTERNAL_ERROR, and the single child's DOM element becomes the prompt content.
			if (children != null && children.length == 1) {
				final Element promptContentElt = XmlBeansUtil.getElement(children[0], false);
				return new PromptImpl(promptDefinition, promptContentElt);
			} else
				throw new ProcessException(ProcessException.INTERNAL_ERROR,
					"Prompt has 0 or more than 1 children: " + xmlPrompt);
		} else
			throw new ProcessException(ProcessException.INTERNAL_ERROR, "Prompt object not available");
	}

	/**
	 * @param dialog owning dialog
	 */
	private static Message readMessage(final MessageDefinition messageDefinition,
									   final MessageType xmlMessage,
									   final Dialog dialog)
		throws ProcessException {
		// Prompts and definitions are paired by position, so the counts must agree. For example,
		// two XML prompts and two definitions give prompt[0]/def[0] and prompt[1]/def[1]. Three
		// prompts against two definitions, or a null array, throw XML_UNMARSHALLING_ERROR.
		final PromptType xmlPrompts[] = xmlMessage.getPromptArray();
		final List<PromptDefinition> promptDefinitions = messageDefinition.getPromptDefinitions();
		if (xmlPrompts != null && xmlPrompts.length == promptDefinitions.size()) {
			// When both counts are zero the message is still built, with an empty prompt list.
			final List<Prompt> prompts = CollectionUtil.list();
			final Iterator<PromptDefinition> promptDefinitionsIt = promptDefinitions.iterator();
			if (xmlPrompts.length > 0) {
				for (final PromptType xmlPrompt : xmlPrompts) {
					// The iterator advances in step with the XML array, and the earlier size check
					// guarantees it never runs out.
					final PromptDefinition promptDefinition = promptDefinitionsIt.next();
					final Prompt prompt = readPrompt(promptDefinition, xmlPrompt, false);
					prompts.add(prompt);
				}
			}
			return new MessageImpl(dialog, messageDefinition, prompts);
		} else
			throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR,
				"Number of prompts in the message doesn't match the expected number of prompt definitions");
	}

	/**
	 * There are three outcomes. If validationMessages is absent, the item is valid. If it is
	 * present but has no validationMessage children, the method throws. If every text is empty,
	 * for example two messages that Util.isEmpty rejects, the status is invalid and uses the
	 * localized invalidNoMessage text.
	 */
	private static ValidationStatus readValidationStatus(final DialogItemType xmlDialogItem)
		throws ProcessException {
		// validationMessages is optional; when absent the item is valid
		if (xmlDialogItem.isSetValidationMessages()) {
			final ValidationMessagesType xmlValidationMessages = xmlDialogItem.getValidationMessages();
			final ValidationMessageType xmlValidationMessagesArray[] = xmlValidationMessages.getValidationMessageArray();
			final List<String> messages = CollectionUtil.list();
			if (xmlValidationMessagesArray == null || xmlValidationMessagesArray.length == 0) {
				throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR,
					"Missing required element: validationMessage");
			}
			for (final ValidationMessageType xmlValidationMessage : xmlValidationMessagesArray) {
				final String msg = xmlValidationMessage.getText();
				// Only texts that pass Util.isEmpty are kept, so some entries can be dropped while
				// the item still counts as invalid.
				if (!Util.isEmpty(msg))
					messages.add(msg);
			}
			// A non-empty list gives an invalid status carrying exactly the kept texts, in XML
			// order.
			return messages.isEmpty() ? new ValidationStatusImpl(MessageUtil.getMessage(
				"le.messages.dialog.validation.invalidNoMessage")) : new ValidationStatusImpl(messages);
		} else
			return ValidationStatus.STATUS_VALID;
	}

	/**
	 * @param xmlDialogItem any XML representation of a dialog item
	 */
	private static boolean readEnabled(final DialogItemType xmlDialogItem) {
		// The value comes straight from the XmlBeans getter, so any schema default for the enabled
		// attribute applies here.
		return xmlDialogItem.getEnabled();
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	private static DialogItemDefinition findDialogItemDefinition(final DialogGroupDefinition parentDialogGroupDefinition,
																 final String dialogItemId)
		throws ProcessException {
		// This is a linear search over direct child definitions, and the first id match wins, so
		// duplicate ids always resolve to the earlier definition.
		final List<DialogItemDefinition> dialogItemDefinitions = parentDialogGroupDefinition.getDialogItemDefinitions();
		for (final DialogItemDefinition dialogItemDefinition : dialogItemDefinitions) {
			final String itemId = dialogItemDefinition.getId();
			if (itemId.equals(dialogItemId))
				return dialogItemDefinition;
		}
		// The exception carries the unmatched id, which helps trace a runtime document that no
		// longer fits its model.
		throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, dialogItemId);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	private static MenuChoiceDefinition findMenuChoiceDefinition(final MenuDefinition menuDefinition,
																 final String menuChoiceId)
		throws ProcessException {
		// Only choices of this menu are searched, and the first match wins when ids repeat.
		final List<MenuChoiceDefinition> menuChoiceDefinitions = menuDefinition.getMenuChoiceDefinitions();
		for (final MenuChoiceDefinition menuChoiceDefinition : menuChoiceDefinitions) {
			final String itemId = menuChoiceDefinition.getId();
			if (itemId.equals(menuChoiceId))
				return menuChoiceDefinition;
		}
		throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, menuChoiceId);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	public static ButtonDefinition findButtonDefinition(final MenuChoiceDefinition menuChoiceDefinition,
														final String buttonId)
		throws ProcessException {
		// This overload is public so callers outside this class can resolve menu choice buttons
		// the same way; the first match is returned.
		final List<ButtonDefinition> buttonDefinitions = menuChoiceDefinition.getButtonDefinitions();
		for (final ButtonDefinition buttonDefinition : buttonDefinitions) {
			final String itemId = buttonDefinition.getId();
			if (itemId.equals(buttonId))
				return buttonDefinition;
		}
		throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, buttonId);
	}

	/**
	 * @throws com.emc.documentum.xml.le.error.ProcessException
	 */
	private static ButtonDefinition findButtonDefinition(final FillinDefinition fillinDefinition, final String buttonId)
		throws ProcessException {
		// This works the same way as the menu choice overload but searches the fill-in's own
		// button definitions.
		final List<ButtonDefinition> buttonDefinitions = fillinDefinition.getButtonDefinitions();
		for (final ButtonDefinition buttonDefinition : buttonDefinitions) {
			final String itemId = buttonDefinition.getId();
			if (itemId.equals(buttonId))
				return buttonDefinition;
		}
		throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, buttonId);
	}
}
