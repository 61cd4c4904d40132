package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonDocument;
import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.DialogDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogGroupType;
import com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogInfoType;
import com.emc.documentum.xml.le.binding.dialog.DialogItemType;
import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoDocument;
import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoType;
import com.emc.documentum.xml.le.binding.dialog.FillinType;
import com.emc.documentum.xml.le.binding.dialog.MenuChoiceType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertyChoiceType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertyFlowType;
import com.emc.documentum.xml.le.binding.dialog.MenuPropertySelectType;
import com.emc.documentum.xml.le.binding.dialog.MenuType;
import com.emc.documentum.xml.le.binding.dialog.MessageType;
import com.emc.documentum.xml.le.binding.dialog.PromptDocument;
import com.emc.documentum.xml.le.binding.dialog.PromptType;
import com.emc.documentum.xml.le.binding.dialog.TitleDocument;
import com.emc.documentum.xml.le.binding.dialog.TitleType;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessageType;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType;
import com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument;
import com.emc.documentum.xml.le.binding.impl.DialogRefDataType;
import com.emc.documentum.xml.le.binding.impl.ExtAppRefDataDocument;
import com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType;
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
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serialize a dialog into a DOM document.
 * @see Dialog
 */
public final class DialogDomWriter {

	/** Cannot construct this class. */
	private DialogDomWriter() {}

	/**
	 * Write a dialog to a dialog XML document.
	 * @param dialog the dialog to serialize
	 * @return the corresponding dialog document
	 * @throws ProcessException if anything goes wrong
	 */
	public static Document writeDialogDocument(Dialog dialog) throws ProcessException {

		DialogDocument xmlDialogDoc = writeDialog(dialog);
		// The caller gets the result of copyDocument on the DOM view, not the XMLBeans document
		// itself.
		return XmlUtil.copyDocument(XmlBeansUtil.getDocument(xmlDialogDoc, false));
	}

	/**
	 * Write a dialog to an XMLBeans dialog document.
	 * @param dialog the dialog to serialize
	 * @return the corresponding XMLBeans dialog document
	 * @throws ProcessException if anything goes wrong
	 */
	private static DialogDocument writeDialog(Dialog dialog) throws ProcessException { // NOPMD

		DialogDocument xmlDialogDoc = (DialogDocument)XmlBeansUtil.newXmlObject(DialogDocument.Factory.class, DialogDocument.class);
		DialogType xmlDialog = xmlDialogDoc.addNewDialog();

		// Set its properties
		xmlDialog.setId(dialog.getId());

		Title title = dialog.getTitle();
		if (title != null) {

			TitleType xmlTitle = writeTitle(title);
			xmlDialog.setTitle(xmlTitle);
		}

		String submitCaption = dialog.getSubmitCaption();
		// Captions and help info are optional, and each is written only when non-null.
		if (submitCaption != null) {

			xmlDialog.setSubmitCaption(submitCaption);
		}

		String cancelCaption = dialog.getCancelCaption();
		if (cancelCaption != null) {

			xmlDialog.setCancelCaption(cancelCaption);
		}

		String resetCaption = dialog.getResetCaption();
		if (resetCaption != null) {

			xmlDialog.setResetCaption(resetCaption);
		}

		String helpInfo = dialog.getHelpInfo();
		if (helpInfo != null) {

			xmlDialog.setHelpInfo(helpInfo);
		}

		DialogGroup dialogGroup = dialog.getDialogGroup();
		// A dialog without a group produces a dialog element with no items.
		if (dialogGroup != null) {

			writeDialogGroup(dialogGroup, xmlDialog);
		}

		return xmlDialogDoc;
	}

	/**
	 * Write a dialog group to an XMLBeans dialog item container.
	 * @param dialogGroup the dialog group to write
	 * @param xmlDialogItemContainer a dialog group XMLBeans object or a dialog
	 *            XMLBeans object
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeDialogGroup(DialogGroup dialogGroup, Object xmlDialogItemContainer)
			throws ProcessException { // NOPMD

		// Copy properties to the dialog group
		if (xmlDialogItemContainer instanceof DialogGroupType) {
			// Only nested groups get their own id, separator and title. For the dialog's top-level
			// group the container is the DialogType, so that group's own properties are dropped
			// and its items go straight under the dialog element.
			DialogGroupType xmlDialogGroup = (DialogGroupType)xmlDialogItemContainer;

			xmlDialogGroup.setId(dialogGroup.getId());
			xmlDialogGroup.setSeparator(dialogGroup.isSeparator());

			Title title = dialogGroup.getTitle();
			if (title != null) {

				TitleType xmlTitle = writeTitle(title);
				xmlDialogGroup.setTitle(xmlTitle);
			}
		}

		// Get the dialog items
		List<? extends DialogItem> dialogItems = dialogGroup.getDialogItems();

		// Loop through all dialog items
		for (DialogItem dialogItem : dialogItems) {

			int type = dialogItem.getType();
			// Each item's type code picks the element to create: 1 is a nested group, 2 a fillin,
			// 3 a menu, 5 a button and 6 a message. Items are appended in list order, so the XML
			// keeps the model's order.
			switch (type) {

			case DialogItemDefinition.MESSAGE: {

				// The container is either a DialogGroupType or a DialogType. Any other object
				// would fail this cast at the first item.
				MessageType xmlMessage = (xmlDialogItemContainer instanceof DialogGroupType)
						? ((DialogGroupType)xmlDialogItemContainer).addNewMessage()
						: ((DialogType)xmlDialogItemContainer).addNewMessage();
				writeMessage( (Message)dialogItem, xmlMessage);
			}
				break;

			case DialogItemDefinition.BUTTON: {

				ButtonType xmlButton = (xmlDialogItemContainer instanceof DialogGroupType)
						? ((DialogGroupType)xmlDialogItemContainer).addNewButton()
						: ((DialogType)xmlDialogItemContainer).addNewButton();
				writeButton( (Button)dialogItem, xmlButton);
			}
				break;

			case DialogItemDefinition.FILLIN: {

				FillinType xmlFillin = (xmlDialogItemContainer instanceof DialogGroupType)
						? ((DialogGroupType)xmlDialogItemContainer).addNewFillin()
						: ((DialogType)xmlDialogItemContainer).addNewFillin();
				writeFillin( (Fillin)dialogItem, xmlFillin);
			}
				break;

			case DialogItemDefinition.MENU: {

				MenuType xmlMenu = (xmlDialogItemContainer instanceof DialogGroupType)
						? ((DialogGroupType)xmlDialogItemContainer).addNewMenu()
						: ((DialogType)xmlDialogItemContainer).addNewMenu();
				writeMenu( (Menu)dialogItem, xmlMenu);
			}
				break;

			case DialogItemDefinition.DIALOG_GROUP: {

				DialogGroupType xmlDialogGroup = (xmlDialogItemContainer instanceof DialogGroupType)
						? ((DialogGroupType)xmlDialogItemContainer).addNewDialogGroup()
						: ((DialogType)xmlDialogItemContainer).addNewDialogGroup();
				// Recursion handles nested groups to any depth, and the new group element becomes
				// the container for its items.
				writeDialogGroup( (DialogGroup)dialogItem, xmlDialogGroup);
			}
				break;

			// Any other code throws error 430 with the offending item and aborts the whole dialog
			// write.
			default:

				throw new ProcessException(ProcessException.UNSUPPORTED_OBJECT_TYPE, dialogItem);
			}
		}
	}

	/**
	 * Write a title to an XMLBeans title.
	 * @param title the title to write
	 * @return the XMLBeans <code>TitleType</code> created
	 * @throws ProcessException if anything goes wrong
	 */
	private static TitleType writeTitle(Title title) throws ProcessException {
		Element titleElt = title.getContent();

		// Each title is built in its own new TitleDocument, and the result is then passed to the
		// parent's setTitle.
		TitleDocument xmlTitleDoc = (TitleDocument)XmlBeansUtil.newXmlObject(TitleDocument.Factory.class, TitleDocument.class);
		TitleType xmlTitle = xmlTitleDoc.addNewTitle();

		// The title's DOM content is imported into the XMLBeans title's DOM node, because the
		// element may belong to another document.
		XmlUtil.appendChildWithImport(XmlBeansUtil.getElement(xmlTitle, true), titleElt, true);
		return xmlTitle;
	}

	/**
	 * Write a message to the given XMLBeans message.
	 * @param message the message to write
	 * @param xmlMessage the XMLBeans object into which the message is to be
	 *            written
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeMessage(Message message, MessageType xmlMessage) throws ProcessException {

		// Set message properties
		xmlMessage.setId(message.getId());

		Title title = message.getTitle();
		if (title != null) {

			xmlMessage.setTitle(writeTitle(title));
		}

		List<Prompt> prompts = message.getPrompts();
		List<PromptType> xmlPrompts = CollectionUtil.list();

		if (prompts != null) {

			// Write each prompt
			for (Prompt prompt : prompts) {

				xmlPrompts.add(writePrompt(prompt));
			}
		}

		// A null or empty prompt list writes no prompt elements; setPromptArray is called only
		// when at least one prompt exists.
		if (!xmlPrompts.isEmpty()) {
			PromptType[] xmlPromptsArray = new PromptType[xmlPrompts.size()];
			xmlPrompts.toArray(xmlPromptsArray);
			xmlMessage.setPromptArray(xmlPromptsArray);
		}
	}

	/**
	 * Write a menu to the given XMLBeans menu object.
	 * @param menu the menu to write
	 * @param xmlMenu the XMLBeans object to which the menu is to be written
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeMenu(Menu menu, MenuType xmlMenu) throws ProcessException { // NOPMD

		// Set basic menu properties
		xmlMenu.setId(menu.getId());

		// Mandatory and enabled are always written, unlike the optional prompt, which is written
		// only when present.
		xmlMenu.setMandatory(menu.isMandatory());
		xmlMenu.setEnabled(menu.isEnabled());

		Prompt prompt = menu.getPrompt();

		if (prompt != null) {

			PromptType xmlPrompt = writePrompt(prompt);
			xmlMenu.setPrompt(xmlPrompt);
		}

		// Set menu type
		xmlMenu.setChoice(MenuPropertyChoiceType.Enum.forInt(menu.getChoiceType()));
		xmlMenu.setSelect(MenuPropertySelectType.Enum.forInt(menu.getSelectType()));
		xmlMenu.setFlow(MenuPropertyFlowType.Enum.forInt(menu.getFlowType()));

		// Loop through all menu choices
		List<? extends MenuChoice> menuChoices = menu.getMenuChoices();

		if (menuChoices != null) {

			for (MenuChoice menuChoice : menuChoices) {

				MenuChoiceType xmlMenuChoice = xmlMenu.addNewMenuChoice();
				writeMenuChoice(menuChoice, xmlMenuChoice);
			}
		}

		// Menus and fillins are the only item kinds whose validation status is serialized here.
		writeValidationMessages(menu, xmlMenu);
	}

	/**
	 * Write a menu choice to the given XMLBeans menu choice object.
	 * @param menuChoice the menu choice to write
	 * @param xmlMenuChoice the XMLBeans object to which the menu choice is to be
	 *            written
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeMenuChoice(MenuChoice menuChoice,
			MenuChoiceType xmlMenuChoice) throws ProcessException { // NOPMD

		// Set basic menu choice properties
		xmlMenuChoice.setId(menuChoice.getId());

		// Enabled, selected and default flags are always written for every menu choice.
		xmlMenuChoice.setEnabled(menuChoice.isEnabled());
		xmlMenuChoice.setSelected(menuChoice.isSelected());
		xmlMenuChoice.setDefault(menuChoice.isDefault());

		Prompt prompt = menuChoice.getPrompt();

		if (prompt != null) {

			PromptType xmlPrompt = writePrompt(prompt);
			xmlMenuChoice.setPrompt(xmlPrompt);
		}

		// Set the buttons
		List<Button> buttons = menuChoice.getButtons();
		// The list is created only when the first button is written. A null list and an empty list
		// both leave the menu choice with no button elements.
		List<ButtonType> xmlButtons = null;

		if (buttons != null) {

			// Loop through all buttons
			for (Button button : buttons) {

				// Write button properties
				ButtonType xmlButton = writeButton(button);

				// Add this new button
				if (xmlButtons == null) {

                    xmlButtons = CollectionUtil.list();
				}

				xmlButtons.add(xmlButton);
			}
		}

		if ((xmlButtons != null) && !xmlButtons.isEmpty()) {

			ButtonType[] xmlButtonsArray = new ButtonType[xmlButtons.size()];
			xmlButtons.toArray(xmlButtonsArray);
			xmlMenuChoice.setButtonArray(xmlButtonsArray);
		}

		// Set extapp info
		ExtAppInterface extApp = menuChoice.getExtAppInterface();

		if (extApp != null) {

		    // The extapp is written by reference. A separate ExtAppRefData document holds only the
		    // interface id, and its root element is imported into the extAppInfo element.
		    ExtAppRefDataDocument xmlExtAppRefDataDocument = (ExtAppRefDataDocument) XmlBeansUtil
		            .newXmlObject(ExtAppRefDataDocument.Factory.class,
		                    ExtAppRefDataDocument.class);
			ExtAppRefDataType xmlExtAppRefData = xmlExtAppRefDataDocument.addNewExtAppRefData();
			xmlExtAppRefData.setId(extApp.getId());

            ExtAppInfoDocument xmlExtAppInfoDocument = (ExtAppInfoDocument) XmlBeansUtil
                    .newXmlObject(ExtAppInfoDocument.Factory.class,
                            ExtAppInfoDocument.class);
			ExtAppInfoType xmlExtAppInfo = xmlExtAppInfoDocument.addNewExtAppInfo();

            Element domExtAppInfoElt = XmlBeansUtil.getElement(
                    xmlExtAppInfo, true);
            Document domExtAppRefDataDoc = XmlBeansUtil.getDocument(
                    xmlExtAppRefDataDocument, false);

			XmlUtil.appendChildWithImport(domExtAppInfoElt, domExtAppRefDataDoc.getDocumentElement(), true);

			xmlMenuChoice.setExtAppInfo(xmlExtAppInfo);
		}

		// Set dialog definition info
		DialogDefinition dialogDefinition = menuChoice.getDialogDefinition();

		if (dialogDefinition != null) {

	        // The dialog definition is written by reference too. Only its id goes into a
	        // DialogRefData element, which is imported under dialogInfo.
	        DialogRefDataDocument xmlDialogRefDataDocument = (DialogRefDataDocument) XmlBeansUtil
	                .newXmlObject(DialogRefDataDocument.Factory.class,
	                        DialogRefDataDocument.class);
			DialogRefDataType xmlDialogRefData = xmlDialogRefDataDocument.addNewDialogRefData();
			xmlDialogRefData.setId(dialogDefinition.getId());

            DialogInfoDocument xmlDialogInfoDocument = (DialogInfoDocument) XmlBeansUtil
                    .newXmlObject(DialogInfoDocument.Factory.class,
                            DialogInfoDocument.class);
			DialogInfoType xmlDialogInfo = xmlDialogInfoDocument.addNewDialogInfo();

            Element domDialogInfoElt = XmlBeansUtil.getElement(
                    xmlDialogInfo, true);
            Document domDialogRefDataDoc = XmlBeansUtil.getDocument(
                    xmlDialogRefDataDocument, false);

			XmlUtil.appendChildWithImport(domDialogInfoElt, domDialogRefDataDoc.getDocumentElement(), true);

			xmlMenuChoice.setDialogInfo(xmlDialogInfo);
		}
	}

	/**
	 * Write the given fillin to the given XMLBeans fillin object.
	 * @param fillin the fillin to write
	 * @param xmlFillin the XMLBeans object to which the fillin is to be written
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeFillin(Fillin fillin, FillinType xmlFillin) throws ProcessException { // NOPMD

		// Set basic fillin properties
		xmlFillin.setId(fillin.getId());

		String value = fillin.getValue();
		// A null value leaves the value unset, so an empty string and null stay distinguishable in
		// the output.
		if (value != null) {

			xmlFillin.setValue(value);
		}

		xmlFillin.setMandatory(fillin.isMandatory());
		xmlFillin.setEnabled(fillin.isEnabled());

		// A field size of -1 means no size is set, so the attribute is omitted. Any other value,
		// including 0, is written, e.g. 40 becomes BigInteger 40.
		if (fillin.getFieldSize() != FillinDefinition.FIELD_SIZE_UNSPECIFIED) {
			xmlFillin.setFieldSize(BigInteger.valueOf((long)fillin.getFieldSize()));
		}

		Prompt prompt = fillin.getPrompt();

		if (prompt != null) {

			PromptType xmlPrompt = writePrompt(prompt);
			xmlFillin.setPrompt(xmlPrompt);
		}

		// Set the buttons
		List<ButtonType> xmlButtons = null;
		List<Button> buttons = fillin.getButtons();

		if (buttons != null) {

			// Loop through all buttons
			for (Button button : buttons) {

				// Write button properties
				ButtonType xmlButton = writeButton(button);

				// Add this new button
				if (xmlButtons == null) {

					// This uses the same lazy creation as for menu choice buttons. No buttons
					// means setButtonArray is never called.
					xmlButtons = CollectionUtil.list();
				}

				xmlButtons.add(xmlButton);
			}
		}

		if ((xmlButtons != null) && !xmlButtons.isEmpty()) {

			ButtonType[] xmlButtonsArray = new ButtonType[xmlButtons.size()];
			xmlButtons.toArray(xmlButtonsArray);
			xmlFillin.setButtonArray(xmlButtonsArray);
		}

		// Set validation messages
		writeValidationMessages(fillin, xmlFillin);
	}

	/**
	 * Write a DOM prompt to a Prompt XMLBeans prompt.
	 * @param prompt the prompt to write
	 * @return the corresponding PromptType object
	 * @throws ProcessException if anything goes wrong
	 */
	private static PromptType writePrompt(Prompt prompt) throws ProcessException {

		// The prompt's DOM content is imported into a fresh PromptDocument, so the source
		// element's document does not matter.
		Element promptElt = prompt.getContent();

		PromptDocument xmlPromptDoc = (PromptDocument)XmlBeansUtil.newXmlObject(PromptDocument.Factory.class, PromptDocument.class);
		PromptType xmlPrompt = xmlPromptDoc.addNewPrompt();
		XmlUtil.appendChildWithImport(XmlBeansUtil.getElement(xmlPrompt, true), promptElt, true);
		// This returns the same prompt element that the content was appended to above.
		return xmlPromptDoc.getPrompt();
	}

	/**
	 * Write a button to a new XMLBeans button object.
	 * @param button the button to write
	 * @return the XMLBeans object to which the button was written
	 * @throws ProcessException if anything goes wrong
	 */
	private static ButtonType writeButton(Button button) throws ProcessException {

        // Buttons owned by fillins and menu choices are first built in a standalone
        // ButtonDocument. They are then set on the owner as an array.
        ButtonDocument xmlButtonDoc = (ButtonDocument) XmlBeansUtil
                .newXmlObject(ButtonDocument.Factory.class,
                        ButtonDocument.class);

		ButtonType xmlButton = xmlButtonDoc.addNewButton();

		writeButton(button, xmlButton);

		return xmlButton;
	}

	/**
	 * Write a button to the given XMLBeans button object.
	 * @param button the button to write
	 * @param xmlButton the XMLBeans object to which the button is to be written
	 * @throws ProcessException if anything goes wrong
	 */
	private static void writeButton(Button button, ButtonType xmlButton) throws ProcessException {

		// Set basic button properties
		xmlButton.setId(button.getId());

		// The enabled flag is always written for a button, whatever the prompt, extApp or dialog
		// definition.
		xmlButton.setEnabled(button.isEnabled());

		Prompt prompt = button.getPrompt();

		if (prompt != null) {

			PromptType xmlPrompt = writePrompt(prompt);
			xmlButton.setPrompt(xmlPrompt);
		}

		// Set extapp info
		ExtAppInterface extApp = button.getExtAppInterface();

		if (extApp != null) {

		    // This is the same reference-by-id construction as for menu choices. The extApp
		    // interface itself is not serialized.
		    ExtAppRefDataDocument xmlExtAppRefDataDocument = (ExtAppRefDataDocument) XmlBeansUtil
		            .newXmlObject(ExtAppRefDataDocument.Factory.class,
		                    ExtAppRefDataDocument.class);
			ExtAppRefDataType xmlExtAppRefData = xmlExtAppRefDataDocument.addNewExtAppRefData();
			xmlExtAppRefData.setId(extApp.getId());

            ExtAppInfoDocument xmlExtAppInfoDocument = (ExtAppInfoDocument) XmlBeansUtil
                    .newXmlObject(ExtAppInfoDocument.Factory.class,
                            ExtAppInfoDocument.class);
			ExtAppInfoType xmlExtAppInfo = xmlExtAppInfoDocument.addNewExtAppInfo();

            Element domExtAppInfoElt = XmlBeansUtil.getElement(
                    xmlExtAppInfo, true);
            Document domExtAppRefDataDoc = XmlBeansUtil.getDocument(
                    xmlExtAppRefDataDocument, false);

			XmlUtil.appendChildWithImport(domExtAppInfoElt, domExtAppRefDataDoc.getDocumentElement(), true);

			xmlButton.setExtAppInfo(xmlExtAppInfo);
		}

		// Set dialog definition info
		DialogDefinition dialogDefinition = button.getDialogDefinition();

		if (dialogDefinition != null) {

            // Only the dialog definition's id is written, wrapped in a DialogRefData element under
            // dialogInfo.
            DialogRefDataDocument xmlDialogRefDataDocument = (DialogRefDataDocument) XmlBeansUtil
                    .newXmlObject(DialogRefDataDocument.Factory.class,
                            DialogRefDataDocument.class);
			DialogRefDataType xmlDialogRefData = xmlDialogRefDataDocument.addNewDialogRefData();
			xmlDialogRefData.setId(dialogDefinition.getId());

            DialogInfoDocument xmlDialogInfoDocument = (DialogInfoDocument) XmlBeansUtil
                    .newXmlObject(DialogInfoDocument.Factory.class,
                            DialogInfoDocument.class);
			DialogInfoType xmlDialogInfo = xmlDialogInfoDocument.addNewDialogInfo();

			Element domDialogInfoElt = XmlBeansUtil.getElement(
			        xmlDialogInfo, true);
			Document domDialogRefDataDocument = XmlBeansUtil.getDocument(
			        xmlDialogRefDataDocument, false);

			XmlUtil.appendChildWithImport(domDialogInfoElt, domDialogRefDataDocument.getDocumentElement(), true);

			xmlButton.setDialogInfo(xmlDialogInfo);
		}
	}

	/**
	 * Write the validation messages for a dialog item from the dialog item to a
	 * dialog item type.
	 * @param dialogItem the dialog item to write
	 * @param xmlDialogItem the XMLBeans object to which the validation messages
	 *            are to be written
	 */
	private static void writeValidationMessages(DialogItem dialogItem, DialogItemType xmlDialogItem) {

		ValidationStatus validationStatus = dialogItem.getValidationStatus();

		// Validation messages are written only for a status that exists and is invalid. A null or
		// valid status adds nothing.
		if ((validationStatus != null) && !validationStatus.isValid()) {

			ValidationMessagesType xmlValidationMessages = xmlDialogItem.addNewValidationMessages();

			// The message list must not be null, because isEmpty is called on it directly.
			List<String> messages = validationStatus.getMessages();

			// An invalid status with no messages still gets one generic message from the resource
			// key, so an invalid item never has an empty validation list.
			if (messages.isEmpty()) {

				// The resource key is used here in place of any caller-supplied text.
				ValidationMessageType xmlValidationMessage = xmlValidationMessages.addNewValidationMessage();
				xmlValidationMessage.setText(MessageUtil.getMessage(MessageUtil.getMessage("le.messages.dialog.validation.invalidNoMessage")));
			}
			else {
				// Each message becomes its own validation message element, in list order.
				for (String msg : messages) {

					ValidationMessageType xmlValidationMessage = xmlValidationMessages.addNewValidationMessage();
					xmlValidationMessage.setText(msg);
				}
			}
		}
	}
}
