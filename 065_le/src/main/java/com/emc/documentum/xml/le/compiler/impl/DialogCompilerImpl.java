/*
 * Compiles dialog elements of an XML process description into dialog model objects: whole dialogs,
 * nested dialog groups, fill-in fields, menus, menu choices, buttons, messages and prompts.
 * compileDialog walks a dialog's children in document order and hands each item to a compiler for
 * its kind along with a 1-based position. Nested compilers extend that position into a path with
 * expandIntVarArgs, so every item id records where the item sits, for example FILLIN_2_1. Buttons
 * and menu choices can call compileDialog again for sub-dialogs. Every finished dialog takes a
 * number from the top compiler's shared sequence and is registered in its shared globals.
 * Expressions, applicability, assertions and external applications are compiled by sibling
 * compilers reached through the base class.
 */
package com.emc.documentum.xml.le.compiler.impl;

import static com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary.S1000D.*;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.ButtonDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.DialogDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.DialogGroupDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.FillinDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.MenuChoiceDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.MenuDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.MessageDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.PromptDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.TitleImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.impl.ValidateExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Sequence;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Sub-compiler for dialogs, reached through the DialogCompiler interface and created through
 * newInstance. Its only state is what the base class holds. Dialog numbering and registration go
 * through the top compiler's globals.
 */
public class DialogCompilerImpl extends AbstractSubCompilerImpl
		implements
			DialogCompiler {
	
	private static final Logger LOGGER = Logger
			.getLogger(DialogCompilerImpl.class);

	/**
	 * Item id prefixes. getDialogItemId appends one "_n" per level of the item's position path to
	 * the prefix; dialogs instead get "_" plus a value from the global sequence.
	 */
	private static final String DIALOG_ID_PREFIX = "DIALOG";
	private static final String FILLIN_ID_PREFIX = "FILLIN";
	private static final String MENU_ID_PREFIX = "MENU";
	private static final String MENUCHOICE_ID_PREFIX = "MENUCHOICE";
	private static final String BUTTON_ID_PREFIX = "BUTTON";
	private static final String MESSAGE_ID_PREFIX = "MESSAGE";
	private static final String DIALOG_GROUP_ID_PREFIX = "DIALOG_GROUP";
	
	/**
	 * Protected so that subclasses can extend it; other callers use newInstance.
	 */
	protected DialogCompilerImpl( final TopCompiler topCompiler ) {
		super( topCompiler );
	}
	
	public static DialogCompiler newInstance( final TopCompiler topCompiler ) {
		return new DialogCompilerImpl( topCompiler );
	}

	/**
	 * A root element that is itself a message is compiled as a message dialog instead. Otherwise
	 * help info and title are taken from their child elements, and a later occurrence replaces an
	 * earlier one. Fill-in, menu, button, message and dialog-group children share one position
	 * counter, so the children fill-in, button, menu become FILLIN_1, BUTTON_2, MENU_3. Children
	 * of any other kind are skipped and do not use up a position.
	 */
	public DialogDefinition compileDialog( final Element dialogElt ) 
			throws ProcessException {
		if( XmlUtil.matches(dialogElt, ELT_MESSAGE) ) {
			return compileMessageDialog( dialogElt );
		}
		
		LOGGER.debug( "Compiling dialog" );
		final Applicability applicability = getApplicabilityCompiler()
				.compileNodeApplicability( dialogElt );
		Title title = null;
		String helpInfo = null;
		final List<DialogItemDefinition> dialogItems = CollectionUtil.list();
		// Shared 1-based position counter for the top-level items. After the loop it holds one
		// more than the number of items.
		int itemId = 1;
		final List<Element> chElts = 
				XmlUtil.getChildElements( dialogElt );
		if( chElts != null ) {
			for( final Element chElt : chElts ) {
				if( XmlUtil.matches(chElt, ELT_HELP_INFO) ) {
					LOGGER.debug( "Found help info" );
					helpInfo = compileHelpInfo( chElt );
				}
				else if( XmlUtil.matches(chElt, ELT_TITLE) ) {
					LOGGER.debug( "Found title" );
					title = compileTitle( chElt );
				}
				else if( XmlUtil.matches(chElt, ELT_FILLIN) ) {
					LOGGER.debug( "Found fillin item" );
					final DialogItemDefinition item = 
							compileFillin( chElt, itemId++ );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_MENU) ) {
					LOGGER.debug( "Found menu item" );
					final DialogItemDefinition item = 
							compileMenu( chElt, itemId++ );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_BUTTON) ) {
					LOGGER.debug( "Found button" );
					final DialogItemDefinition item = 
							compileButton( chElt, itemId++ );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_MESSAGE) ) {
					LOGGER.debug( "Found message" );
					final DialogItemDefinition item = 
							compileMessage( chElt, itemId++ );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_DIALOG_GROUP) ) {
					LOGGER.debug( "Found dialog group" );
					final DialogGroupDefinition item = 
							compileDialogGroup( chElt, itemId++ );
					dialogItems.add( item );
				}
			}
		}
		// The main group's number is the count of items plus one: 4 for three items, 1 for none. A
		// top-level nested group at position k is named DIALOG_GROUP_k with k no larger than the
		// count, so the two names cannot be the same.
		final String mainGroupId = getDialogGroupId( itemId );
		final DialogGroupDefinition mainDialogGroup = 
				new DialogGroupDefinitionImpl( mainGroupId, dialogItems, null, 
						false );
		// Captions are plain attribute values, read through overridable hooks so that a subclass
		// can change where they come from.
		final String submitCaption = getSubmitCaption( dialogElt );
		final String cancelCaption = getCancelCaption( dialogElt );
		final String resetCaption = getResetCaption( dialogElt );
		return newDialogDefinition( applicability, 
				title, mainDialogGroup, submitCaption, cancelCaption, 
				resetCaption, helpInfo );
	}
	
	/**
	 * Compiles the message as position 1, which gives MESSAGE_1. It then rebuilds the message with
	 * only its id and prompts, so title, applicability and submit caption sit on the dialog and
	 * not on the item. The single-item main group is DIALOG_GROUP_1. Cancel caption, reset caption
	 * and help info are always null here.
	 */
	public DialogDefinition compileMessageDialog( final Element dialogElt ) 
			throws ProcessException {
		LOGGER.debug( "Compiling message dialog" );
		final MessageDefinition tmpMessageDefinition = 
				compileMessage( dialogElt, 1 );
		final Title title = tmpMessageDefinition.getTitle();
		final Applicability applicability = 
				tmpMessageDefinition.getApplicability();
		final String submitCaption = tmpMessageDefinition.getSubmitCaption();
		final MessageDefinition messageDefinition = 
				new MessageDefinitionImpl( tmpMessageDefinition.getId(),
				null, tmpMessageDefinition.getPromptDefinitions(), null, null );
		final List<DialogItemDefinition> dialogItems = 
				CollectionUtil.immutableList( messageDefinition );
		final String mainGroupId = getDialogGroupId( 1 );
		final DialogGroupDefinition mainDialogGroup = 
				new DialogGroupDefinitionImpl( mainGroupId, dialogItems, null, 
				false );
		return newDialogDefinition( applicability, 
				title, mainDialogGroup, submitCaption, null, null, null );
	}

	/**
	 * Every compiled dialog passes through here, top-level and nested alike, so each one gets a
	 * sequence-based id and is added to the globals before it is returned. A dialog nested under a
	 * button or menu choice reaches this point before its enclosing dialog does, so it draws its
	 * sequence value first.
	 */
	private DialogDefinition newDialogDefinition( 
			final Applicability applicability, final Title title, 
			final DialogGroupDefinition dialogGroupDefinition, 
			final String submitCaption, final String cancelCaption, 
			final String resetCaption, final String helpInfo ) {
		final DialogDefinition result = 
				new DialogDefinitionImpl( getNewDialogId(), 
				applicability, title, dialogGroupDefinition, submitCaption, 
				cancelCaption, resetCaption, helpInfo );
		registerDialogDefinition( result );
		LOGGER.debug( "Dialog compiled, id: " + result.getId() +
				" title: " + title + 
				" applicability: " + applicability + 
				" dialog group: " + dialogGroupDefinition +
				", submit caption: " + submitCaption +
				", cancel caption: " + cancelCaption +
				", reset caption: " + resetCaption );
		return result;
	}

	/**
	 * The sequence belongs to the top compiler's globals, so numbering continues across every
	 * dialog compiled through that top compiler and does not restart for each dialog.
	 */
	private String getNewDialogId() {
		final Sequence dialogIdSequence = 
				getTopCompiler().getGlobals().getDialogIdSequence();
		return DIALOG_ID_PREFIX + "_" + dialogIdSequence.next();
	}

	/**
	 * Registration is what makes a dialog known outside the object tree that holds it, including
	 * dialogs reached only through buttons or menu choices.
	 */
	private void registerDialogDefinition( final DialogDefinition dialogDefinition ) {
		final TopCompiler.Globals globals = getTopCompiler().getGlobals();
		globals.addDialogDefinition( dialogDefinition );
	}

	/**
	 * Returns null, not an empty list, when the element has no children with the given name, so
	 * callers must check for null. Each matching child goes through compileDialog, so a child that
	 * is a message element becomes a message dialog.
	 */
	public List<DialogDefinition> compileDialogs( final Element dialogAltElt, 
			final QName dlgEltName ) 
			throws ProcessException {
		LOGGER.debug( "Compiling dialog-alt group" );
		final List<Element> dlgElts = 
				XmlUtil.getChildElementsByName( dialogAltElt, dlgEltName );
		if( dlgElts == null || dlgElts.isEmpty() ) {
			LOGGER.debug( "Dialog group compiled, no dialogs found" );
			return null;
		}
		
		final List<DialogDefinition> dialogs = CollectionUtil.list();
		for( final Element dlgElt : dlgElts ) {
			LOGGER.debug( "Found element: " + dlgEltName );
			final DialogDefinition dialog = compileDialog( dlgElt );
			dialogs.add( dialog );
			LOGGER.debug( "Adding dialog: " + dialog );
		}
		LOGGER.debug( "Dialog group compiled, dialogs: " + dialogs );
		return dialogs;
	}

	/**
	 * Protected hook; compileDialog calls the three caption getters on the dialog element itself.
	 */
	protected String getResetCaption( final Element dialogElt ) {
		return XmlUtil.getAttribute( dialogElt, ATTR_RESET_CAPTION );
	}

	protected String getCancelCaption( final Element dialogElt ) {
		return XmlUtil.getAttribute( dialogElt, ATTR_CANCEL_CAPTION );
	}

	protected String getSubmitCaption( final Element dialogElt ) {
		return XmlUtil.getAttribute( dialogElt, ATTR_SUBMIT_CAPTION );
	}

	/**
	 * Hands the whole title element to TitleImpl and does not extract its text here.
	 */
	private Title compileTitle( final Element titleElt ) 
			throws ProcessException {
		LOGGER.debug( "Compiling title element" );
		final Title result = new TitleImpl( titleElt );
		LOGGER.debug( "Title compiled: " + result );
		return result;
	}
	
	/**
	 * Help info is reduced to the element's character content as a string, unlike titles and
	 * prompts, which keep their elements.
	 */
	private String compileHelpInfo( final Element helpInfoElt ) 
			throws ProcessException {
		LOGGER.debug( "Compiling help info" );
		final String result = 
				XmlUtil.getCharacterContent( helpInfoElt, true );
		LOGGER.debug( "Help info compiled: " + result );
		return result;
	}
	
	/**
	 * The ids argument is this group's position path, and each child gets that path with its own
	 * 1-based index appended. A group at top-level position 2 whose first child is a menu is named
	 * DIALOG_GROUP_2 and the menu MENU_2_1. Unlike a dialog, a group reads no help info and no
	 * applicability, and it has a separator flag.
	 */
	private DialogGroupDefinition compileDialogGroup( 
			final Element dialogGroupElt, final int... ids ) 
    		throws ProcessException {
		LOGGER.debug( "Compiling dialog group" );
		Title title = null;
		final List<DialogItemDefinition> dialogItems = CollectionUtil.list();
		// Restarts at 1 in each group. Ids stay distinct within a group because the group's path
		// is the prefix.
		int itemId = 1;
		final List<Element> chElts = XmlUtil.getChildElements( dialogGroupElt );
		if( chElts != null ) {
			for( final Element chElt : chElts ) {
				if( XmlUtil.matches(chElt, ELT_TITLE) ) {
					LOGGER.debug( "Found title" );
					title = compileTitle( chElt );
				}
				else if( XmlUtil.matches(chElt, ELT_FILLIN) ) {
					LOGGER.debug( "Found fillin item" );
					final DialogItemDefinition item = 
							compileFillin( chElt, expandIntVarArgs(ids, itemId++) );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_MENU) ) {
					LOGGER.debug( "Found menu item" );
					final DialogItemDefinition item = 
							compileMenu( chElt, expandIntVarArgs(ids, itemId++) );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_BUTTON) ) {
					LOGGER.debug( "Found button" );
					final DialogItemDefinition item = 
							compileButton( chElt, expandIntVarArgs(ids, itemId++) );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_MESSAGE) ) {
					LOGGER.debug( "Found message" );
					final DialogItemDefinition item = 
							compileMessage( chElt, expandIntVarArgs(ids, itemId++) );
					dialogItems.add( item );
				}
				else if( XmlUtil.matches(chElt, ELT_DIALOG_GROUP) ) {
					LOGGER.debug( "Found dialog group" );
					final DialogItemDefinition item = 
							compileDialogGroup( 
							chElt, expandIntVarArgs(ids, itemId++) );
					dialogItems.add( item );
				}
			}
		}
		final String separatorStr = 
				XmlUtil.getAttribute( dialogGroupElt, ATTR_SEPARATOR );
		// A missing separator attribute means no separator. A value that is present is read as a
		// yes/no flag.
		final boolean separator = separatorStr == null ? 
				false : XmlUtil.yesorno( separatorStr );
		final String dialogGroupId = getDialogGroupId( ids );
		final DialogGroupDefinition result = 
				new DialogGroupDefinitionImpl( dialogGroupId, dialogItems, 
						title, separator );
		LOGGER.debug( "Dialog group compiled, id: " + dialogGroupId + 
				", items: " + dialogItems +
				", title: " + title + 
				", separator: " + separator );
		return result;
	}
	
	/**
	 * Only title and prompt children are read; anything else is ignored. The prompt list is
	 * created at the first prompt, so it stays null when the message has none. The id is MESSAGE_
	 * followed by the position path.
	 */
	private MessageDefinition compileMessage( 
			final Element messageElt, final int... ids ) 
			throws ProcessException {
		LOGGER.debug( "Compiling message" );
		final Applicability applicability = 
				getApplicabilityCompiler().compileNodeApplicability( messageElt );
		Title title = null;
		List<PromptDefinition> prompts = null;
		final List<Element> chElts = 
				XmlUtil.getChildElements( messageElt );
		// The isEmpty check only skips the loop; it does not change the result.
		if( chElts != null && !chElts.isEmpty() ) {
			for( final Element chElt : chElts ) {
				if( XmlUtil.matches(chElt, ELT_TITLE) ) {
					LOGGER.debug( "Found title" );
					title = compileTitle( chElt );
				}
				else if( XmlUtil.matches(chElt, ELT_PROMPT) ) {
					LOGGER.debug( "Found prompt" );
					final PromptDefinition prompt = compilePrompt( chElt );
					if( prompts == null ) {
						prompts = CollectionUtil.list();
					}
					prompts.add( prompt );
				}
			}
		}
		final String submitCaption = 
				XmlUtil.getAttribute( messageElt, ATTR_SUBMIT_CAPTION );
		final String messageId = getMessageId( ids );
		final MessageDefinition result = 
				new MessageDefinitionImpl( messageId, 
				applicability, prompts, title, submitCaption );
		LOGGER.debug( "Message compiled, id: " + messageId + 
				", prompts: " + prompts +
				", title: " + title + 
				", submit caption: " + submitCaption );
		return result;
	}
	
	/**
	 * A prompt child is required, and exactly one dialog or extapp child must be present (checked
	 * below). If a dialog is present it is compiled through compileDialog, so the target dialog
	 * gets its own sequence-based DIALOG_ id and not a positional one. When several enable, dialog
	 * or extapp children appear, the last one of each kind is kept.
	 */
	private ButtonDefinition compileButton( 
			final Element buttonElt, final int... ids ) throws ProcessException {
		LOGGER.debug( "Compiling button" );
		final Element promptElt = 
				XmlUtil.getRequiredChildElementByName( buttonElt, ELT_PROMPT );
		final PromptDefinition prompt = compilePrompt( promptElt );
		final Applicability applicability = 
				getApplicabilityCompiler().compileNodeApplicability( buttonElt );
		Expression enableExpression = null;
		Element dialogElt = null;
		Element extAppElt = null;
		final List<Element> chElts = 
				XmlUtil.getChildElements( buttonElt );
		if( chElts != null ) {
			for( final Element chElt : chElts ) {
				if( XmlUtil.matches(chElt, ELT_ENABLE) ) {
					LOGGER.debug( "Found enable expression" );
					final Element exprElt = 
							XmlUtil.getRequiredChildElementByName( 
							chElt, ELT_EXPRESSION );
					enableExpression = 
							getExpressionCompiler().compileExpression( exprElt );
				}
				else if( XmlUtil.matches(chElt, ELT_DIALOG) ) {
					LOGGER.debug( "Found dialog" );
					dialogElt = chElt;
				}
				else if( XmlUtil.matches(chElt, ELT_EXTAPP) ) {
					LOGGER.debug( "Found extapp" );
					extAppElt = chElt;
				}
			}
		}
		// exactly one of dialog and extapp is required
		if( extAppElt == null && dialogElt == null ||
			extAppElt != null && dialogElt != null ) {
			throw new ProcessException( ProcessException.XML_INVALID_CONTENT, ELT_BUTTON );
		}
		
		ExtAppInterface extAppInterface = null;
		DialogDefinition dialogDefinition = null;
		// The check above guarantees that a missing extapp means a dialog is present, so
		// compileDialog never receives null here.
		if( extAppElt == null ) {
			dialogDefinition = compileDialog( dialogElt );
		}
		else {
			extAppInterface = getExtAppCompiler().compileExtApp( extAppElt );
		}
		
		final String buttonId = getButtonId( ids );
		final ButtonDefinition result = 
				new ButtonDefinitionImpl( buttonId, enableExpression, 
				applicability, prompt, dialogDefinition, extAppInterface );
		LOGGER.debug( "Button compiled, id: " + buttonId + 
				", prompt: " + prompt + 
				", enable: " + enableExpression +
				", dialog: " +	 dialogDefinition + 
				", extapp: " +	 extAppInterface );
		return result;
	}

	/**
	 * Position matching is exact and case-sensitive: "top", "bottom", "left" and "right" map to
	 * their constants. Any other value, "Top" or a missing attribute included, stays
	 * POSITION_DECIDE. The element itself is passed on to PromptDefinitionImpl.
	 */
	private PromptDefinition compilePrompt( final Element promptElt ) 
			throws ProcessException {
		LOGGER.debug( "Compiling promt" );
		final String positionStr = 
				XmlUtil.getAttribute( promptElt, ATTR_POSITION );
		int position = PromptDefinition.POSITION_DECIDE;// default if not specified
		if( "top".equals(positionStr) ) {
			position = PromptDefinition.POSITION_TOP;
		} 
		else if( "bottom".equals(positionStr) ) {
			position = PromptDefinition.POSITION_BOTTOM;
		}
		else if( "left".equals(positionStr) ) {
			position = PromptDefinition.POSITION_LEFT;
		}
		else if( "right".equals(positionStr) ) {
			position = PromptDefinition.POSITION_RIGHT;
		}
		final PromptDefinition result = new PromptDefinitionImpl( promptElt, position );
		LOGGER.debug( "Prompt compiled, position: " + position );
		return result;
	}

	/**
	 * Prompt and variable-ref children are required. Default, validate and enable children are
	 * optional, but each one that is present must contain an expression. The validate error
	 * message comes from an attribute and is kept with its expression. Buttons are numbered under
	 * the fill-in's own path, so FILLIN_3 with two buttons gives BUTTON_3_1 and BUTTON_3_2. Unlike
	 * menu choices, the button list is empty, not null, when there are none.
	 */
	protected FillinDefinition compileFillin( final Element fillinElt,
			final int... ids ) throws ProcessException {
		LOGGER.debug( "Compiling fillin" );
		final Element promptElt = 
				XmlUtil.getRequiredChildElementByName( fillinElt, ELT_PROMPT );
		final PromptDefinition prompt = compilePrompt( promptElt );
		final Element variableRefElt = 
				XmlUtil.getRequiredChildElementByName( 
				fillinElt, ELT_VARIABLE_REF );
		final VariableRef variableRef = 
				getExpressionCompiler().compileVariableRef( variableRefElt );
		Expression defaultValueExpression = null; 
		final Element defaultElt = 
				XmlUtil.getChildElementByName( fillinElt, ELT_DEFAULT );
		if( defaultElt != null ) {
			final Element exprElt = 
					XmlUtil.getRequiredChildElementByName(defaultElt, 
					ELT_EXPRESSION);
			defaultValueExpression = 
					getExpressionCompiler().compileExpression( exprElt );
		}
		ValidateExpression validateExpression = null;
		final Element validateElt = 
				XmlUtil.getChildElementByName( fillinElt, ELT_VALIDATE );
		if( validateElt != null ) {
			final Element exprElt = 
					XmlUtil.getRequiredChildElementByName( 
					validateElt, ELT_EXPRESSION );
			final Expression expr = 
					getExpressionCompiler().compileExpression( exprElt );
			final String errorMsg =
					XmlUtil.getAttribute( validateElt, ATTR_ERRORMSG );
			validateExpression = 
					new ValidateExpressionImpl( expr, errorMsg );
		}
		final Applicability applicability = 
				getApplicabilityCompiler().compileNodeApplicability( fillinElt );
		Expression enableExpression = null;
		final Element enableElt = 
				XmlUtil.getChildElementByName( fillinElt, ELT_ENABLE );
		if( enableElt != null ) {
			final Element exprElt = 
					XmlUtil.getRequiredChildElementByName( 
					enableElt, ELT_EXPRESSION );
			enableExpression = 
					getExpressionCompiler().compileExpression( exprElt );
		}
		final boolean mandatory = 
				XmlUtil.yesorno( XmlUtil.getAttribute( fillinElt, ATTR_MANDATORY ) );
		final String fieldSizeStr = XmlUtil.getAttribute( fillinElt, ATTR_FIELDSIZE );
		final int fieldSize; 
		// A missing fieldsize attribute becomes 0; a present value is converted with
		// XmlUtil.intValue.
		if( fieldSizeStr == null ) {
			// use default value
			fieldSize = 0;
		}
		else {
			fieldSize = XmlUtil.intValue( fieldSizeStr );
		}
		final List<ButtonDefinition> buttonDefinitions = CollectionUtil.list();
		final List<Element> buttonElts = XmlUtil.getChildElementsByName( fillinElt, ELT_BUTTON );
		if( buttonElts != null && !buttonElts.isEmpty() ) {
			int buttonId = 1;
			for( final Element buttonElt : buttonElts ) {
				final ButtonDefinition buttonDefinition = 
						compileButton( buttonElt, expandIntVarArgs(ids, buttonId++) );
				buttonDefinitions.add( buttonDefinition );
			}
		}
		final String fillinId = getFillinId( ids );
		final FillinDefinition result = new FillinDefinitionImpl( fillinId,
				enableExpression, applicability, prompt, variableRef, 
				fieldSize, defaultValueExpression, validateExpression, 
				mandatory, buttonDefinitions );
		LOGGER.debug( "Fillin compiled, id: " + fillinId + 
				" prompt: " + prompt + 
				" variable-ref: " + variableRef + 
				" default: " + defaultValueExpression +
				" validate: " + validateExpression +
				" mandatory: " + mandatory +
				" fieldSize: " + fieldSize +
				" buttons: " + buttonDefinitions );
		return result;
	}

	/**
	 * Choices are numbered under the menu's path, so MENU_2 holds MENUCHOICE_2_1, MENUCHOICE_2_2
	 * and so on. The choice list stays null when there are no choice children. The prompt is
	 * optional here, unlike for fill-ins, buttons and choices.
	 */
	protected MenuDefinition compileMenu( final Element menuElt, final int... ids ) 
			throws ProcessException {
		LOGGER.debug( "Compiling menu dialog item" );
		final List<Element> choiceElts = 
				XmlUtil.getChildElementsByName( menuElt, ELT_MENUCHOICE );
		List<MenuChoiceDefinition> menuChoiceDefinitions = null;
		if( choiceElts != null && !choiceElts.isEmpty() ) {
			menuChoiceDefinitions = CollectionUtil.list();
			int choiceId = 1;
			for( final Element choiceElt : choiceElts ) {
				LOGGER.debug( "Found element: " + ELT_MENUCHOICE );
				final MenuChoiceDefinition choiceDefinition =
						compileMenuChoice( 
						choiceElt, expandIntVarArgs(ids, choiceId++) );
				menuChoiceDefinitions.add( choiceDefinition );
				LOGGER.debug( "Menu choice added" );
			}
		}
		final Applicability applicability = 
				getApplicabilityCompiler().compileNodeApplicability( menuElt );
		Expression enableExpression = null;
		final Element enableElt = 
				XmlUtil.getChildElementByName( menuElt, ELT_ENABLE );
		if( enableElt != null ) {
			final Element exprElt = 
					XmlUtil.getRequiredChildElementByName( 
					enableElt, ELT_EXPRESSION );
			enableExpression = 
					getExpressionCompiler().compileExpression( exprElt );
		}
		PromptDefinition prompt = null;	
		final Element promptElt = 
				XmlUtil.getChildElementByName( menuElt, ELT_PROMPT );
		if( promptElt != null ) {
			prompt = compilePrompt( promptElt );
		}
		final String choiceStr = 
				XmlUtil.getRequiredAttribute( menuElt, ATTR_CHOICETYPE );
		// The three required attributes each compare one exact value and fall back to the other
		// constant. Any value other than "select" gives pulldown, any value other than "list"
		// gives inline, and any value other than "multiple" gives single.
		final int choiceType = "select".equals( choiceStr ) ? 
				MenuDefinition.CHOICE_TYPE_SELECT : MenuDefinition.CHOICE_TYPE_PULLDOWN;
		final String flowStr = 
				XmlUtil.getRequiredAttribute( menuElt, ATTR_FLOW );
		final int flowType = "list".equals(flowStr) ? 
				MenuDefinition.FLOW_TYPE_LIST : MenuDefinition.FLOW_TYPE_INLINE;
		final String selectStr = 
				XmlUtil.getRequiredAttribute( menuElt, ATTR_SELECT );
		final int selectType = "multiple".equals(selectStr) ? 
				MenuDefinition.SELECT_TYPE_MULTIPLE : MenuDefinition.SELECT_TYPE_SINGLE;
		final boolean mandatory = 
				XmlUtil.yesorno( XmlUtil.getAttribute( menuElt, ATTR_MANDATORY ) );
		final String menuId = getMenuId( ids );
		final MenuDefinition result = 
				new MenuDefinitionImpl( menuId, enableExpression, 
				applicability, prompt, choiceType, flowType, selectType, 
				menuChoiceDefinitions, mandatory );
		LOGGER.debug( "Menu compiled, id: " + menuId  + 
				" prompt: " + prompt + 
				" applic: " + applicability +
				" enable: " + enableExpression + 
				" choicetype: " + choiceType + 
				" flowtype: " + flowType + 
				" selectType: " + selectType +
				" mandatory: " + mandatory +
				" choices: " + menuChoiceDefinitions );
		return result;
	}
	
	/**
	 * Prompt child and default attribute are both required. Any buttons are compiled before the
	 * check on actions, and their ids extend the choice's path: choice MENUCHOICE_2_1 holds
	 * BUTTON_2_1_1.
	 */
	protected MenuChoiceDefinition compileMenuChoice( 
			final Element choiceElt, final int... ids ) 
			throws ProcessException {
		LOGGER.debug( "Compiling menu choice" );
		final Applicability applicability = 
				getApplicabilityCompiler().compileNodeApplicability( choiceElt );
		Expression enableExpression = null;
		final Element enableElt = 
				XmlUtil.getChildElementByName( choiceElt, ELT_ENABLE );
		if( enableElt != null ) {
			final Element exprElt = 
					XmlUtil.getRequiredChildElementByName( 
					enableElt, ELT_EXPRESSION );
			enableExpression = 
					getExpressionCompiler().compileExpression( exprElt );
		}
		final Element promptElt = 
				XmlUtil.getRequiredChildElementByName(choiceElt, 
				ELT_PROMPT);
		PromptDefinition prompt = compilePrompt( promptElt);
		final List<Assertion> assertions = 
				getAssertionCompiler().compileAssertions( choiceElt, ELT_ASSERTION );
		final boolean dflt = 
				XmlUtil.yesorno( XmlUtil.getRequiredAttribute( choiceElt, ATTR_DEFAULT ) );
		final List<ButtonDefinition> buttonDefinitions = CollectionUtil.list();
		final List<Element> buttonElts = 
				XmlUtil.getChildElementsByName( choiceElt, ELT_BUTTON );
		if( buttonElts != null && !buttonElts.isEmpty() ) {
			int buttonId = 1;
			for( final Element buttonElt : buttonElts ) {
				final ButtonDefinition buttonDefinition = 
						compileButton( buttonElt, expandIntVarArgs(ids, buttonId++) );
				buttonDefinitions.add( buttonDefinition );
			}
		}
		// at most one of dialog, extapp and button is allowed
		int cnt = 0;
		final Element dialogElt = XmlUtil.getChildElementByName( choiceElt, ELT_DIALOG );
		cnt += dialogElt == null ? 0 : 1 ;
		final Element extAppElt = XmlUtil.getChildElementByName( choiceElt, ELT_EXTAPP );
		cnt += extAppElt == null ? 0 : 1 ;
		final Element buttonElt = XmlUtil.getChildElementByName( choiceElt, ELT_BUTTON );
		cnt += buttonElt == null ? 0 : 1 ;
		if( cnt > 1 ) {
			throw new ProcessException( ProcessException.XML_INVALID_CONTENT, ELT_MENUCHOICE );
		}
		
		ExtAppInterface extAppInterface = null;
		DialogDefinition dialogDefinition = null;
		// An extapp takes the place of a dialog. With neither, the choice carries no dialog and no
		// external application.
		if( extAppElt == null ) {
			if( dialogElt != null ) {
				dialogDefinition = compileDialog( dialogElt );
			}
		}
		else {
			extAppInterface = getExtAppCompiler().compileExtApp( extAppElt );
		}
		final String choiceId = getMenuChoiceId( ids );
		final MenuChoiceDefinition result = 
				new MenuChoiceDefinitionImpl( choiceId, 
				enableExpression, applicability, prompt, assertions, 
				buttonDefinitions, dialogDefinition, extAppInterface, dflt );
		LOGGER.debug( "Menu choice compiled, id: " + choiceId + 
				" prompt: " + prompt + 
				" enable: " + enableExpression +
				" applicability: " + applicability +
				" assertions: " + assertions +
				" buttons: " + buttonDefinitions +
				" extapp: " + extAppInterface + 
				" default: " + dflt );
		return result;
	}

	/**
	 * Returns a new array one element longer and leaves the input as it is, so sibling items can
	 * each extend the same parent path. For example, [2, 1] with 3 gives [2, 1, 3]; an empty array
	 * with 1 gives [1].
	 */
	protected static int[] expandIntVarArgs( final int[] args, final int arg ) {
		final int[] result = new int[args.length + 1];
		System.arraycopy( args, 0, result, 0, args.length );
		result[result.length - 1] = arg;
		return result;
	}
	
	// id management
	private static String getDialogGroupId( final int... ids ) {
		// The path [2, 1] gives DIALOG_GROUP_2_1, and [4] gives DIALOG_GROUP_4.
		return getDialogItemId( DIALOG_GROUP_ID_PREFIX, ids );
	}
	
	private static String getMessageId( final int... ids ) {
		return getDialogItemId( MESSAGE_ID_PREFIX, ids );
	}

	private static String getButtonId( final int... ids ) {
		return getDialogItemId( BUTTON_ID_PREFIX, ids );
	}

	protected static String getFillinId( final int... ids ) {
		return getDialogItemId( FILLIN_ID_PREFIX, ids );
	}
	
	protected static String getMenuId( final int... ids ) {
		return getDialogItemId( MENU_ID_PREFIX, ids );
	}

	protected static String getMenuChoiceId( final int... ids ) {
		return getDialogItemId( MENUCHOICE_ID_PREFIX, ids );
	}

	/**
	 * Appends an underscore and the number for each path element in order: ("MENU", 2, 1) gives
	 * "MENU_2_1". An empty path leaves the bare prefix.
	 */
	private static String getDialogItemId( final String prefix, final int... ids ) {
		final StringBuffer buff = new StringBuffer( prefix );
		for( final int id : ids ) {
			buff.append( '_' ).append( id );
		}
		return buff.toString();
	}

}
