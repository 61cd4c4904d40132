/*
 * Implements the multi-choice select control and, through the constructor flag, the single-choice
 * variant. The bound node's value is split into tokens in selectedValues, and the items in the
 * choice tree held in choices that match those tokens are marked selected. On a change or refresh,
 * item selections are cleared when the previous token list was non-empty, the tokens are reloaded
 * and items are matched again, by value or by copied node. checkRange then dispatches
 * xforms-out-of-range or xforms-in-range only when the inRange state flips. ItemIterator flattens
 * nested choices and itemsets, so every walk over items sees a flat sequence.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsChoices;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsItem;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.impl.XFormsChoicesImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.impl.XFormsItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.impl.XFormsItemSetImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.impl.XFormsValueImpl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsCoreWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * &lt;select&gt; and &lt;select1&gt; implementation.
 */
public class XFormsSelect extends XFormsCoreControl
{
	/**
	 * Tokens of the bound value as last loaded, or an empty list when the value is null; the
	 * constructor fills it before any other method reads it.
	 */
	private List<String> selectedValues;
	/**
	 * Lazily cached result of isIncremental; null until it is first asked for.
	 */
	private Boolean incrementalFlag;

	private static final String INCREMENTAL_ATTR = "incremental";
	private static final String SELECTION_ATTR = "selection";

	/**
	 * True for the single-choice subclass, where selectMatchingItems returns after selecting the
	 * first matching item.
	 */
	private final boolean stopAtFirstMatch;
	/**
	 * Last reported range state. It starts true, so a first value that is out of range dispatches
	 * an event and a value already in range dispatches none.
	 */
	private boolean inRange = true;

	/**
	 * Top-level choice objects (items, itemsets and nested choices), walked through ItemIterator
	 * and handed to the widget.
	 */
	private final List<XFormsObject> choices = new ArrayList<XFormsObject>();

	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;select&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;select&gt; control.
	 */
	public XFormsSelect(XFormsContainerControl parent, Element element)
	{
		this(parent, element, false);
	}

	XFormsSelect(XFormsContainerControl parent, Element element, boolean stopAtFirstMatch)
	{
		super(parent, element);
		this.stopAtFirstMatch = stopAtFirstMatch;

		// A select with no single-node binding has nowhere to hold its value, so construction
		// fails with a binding exception that names the element's local name.
		if (getAttrsSingleNode() == null)
		{
			final String controlName = element.getLocalName();
			throw new XFormsBindingException(
				Locale.getErrors().missingSingleNodeBinding(controlName), this);
		}

		// Choices are gathered before loadSelectedValues because matching walks this list; on a
		// fresh list no earlier selection needs clearing.
		XFormsChoicesImpl.processChoices(this, choices);
		loadSelectedValues(getAttrsSingleNode());
		initWidget(getAttrsSingleNode(), true);
		// With a null or empty bound value, the widget is explicitly set to the empty string.
		if (getAttrsSingleNode().getValue() == null || getAttrsSingleNode().getValue().isEmpty())
		{
			XFormsCoreWidget widget = getXFormsWidget();
			widget.setValue("");
		}
		// Runs after the tokens are loaded, so the first range check sees them.
		checkRange();
	}

	public String getAttribute(XFormsControl.Attribute attribute)
	{
		if (attribute == XFormsControl.Attribute.SELECTION)
		{
			return getAttribute(SELECTION_ATTR);
		}

		return super.getAttribute(attribute);
	}

	public int getType()
	{
		return 8110;
	}

	/**
	 * Reads the incremental attribute once. A missing attribute means true; otherwise
	 * Boolean.valueOf applies, so only a case-insensitive true gives true and, for example, yes
	 * gives false.
	 */
	public boolean isIncremental()
	{
		if (incrementalFlag == null)
		{
			final String incremental = getAttribute(INCREMENTAL_ATTR);
			if (incremental == null)
			{
				incrementalFlag = Boolean.TRUE;
			}
			else
			{
				incrementalFlag = Boolean.valueOf(incremental);
			}
		}

		return incrementalFlag;
	}

	public final void onChange(AttrsSingleNode sourceOfChange)
	{
		// Clears every item's selection first, because selectMatchingItems only ever sets
		// selections; the emptiness test uses the token list from before this change.
		if (!selectedValues.isEmpty())
		{
			jsContext();
		}

		// The superclass is notified only when at least one item's selected state changed.
		if (loadSelectedValues(sourceOfChange))
		{
			super.onChange(sourceOfChange);
		}

		checkRange();
	}

	public final void refresh()
	{
		// Without a widget there is nothing to refresh, so the tokens and the range state stay as
		// they were.
		if (getXFormsWidget() != null)
		{
			XFormsCoreWidget widget = getXFormsWidget();
			widget.setChoices(choices);

			if (!selectedValues.isEmpty())
			{
				jsContext();
			}

			// Matches items again against the bound node's current value, then pushes that raw
			// value to the widget.
			loadSelectedValues(getAttrsSingleNode());
			widget.setValue(getAttrsSingleNode().getValue());

			checkRange();
		}
	}

	public void setValue(String value)
	{
		// The update runs inside the document's enter and leave handler calls; an XFormsException
		// goes to the document's onException instead of propagating.
		getDocument().enterHandler();
		try
		{
			// A null value writes nothing to the instance. Instead, each item in the choice tree
			// is asked to update, first with textNodeChanged false and then with true.
			if (value == null)
			{
				updateItems(choices, false);
				updateItems(choices, true);
			}
			else
			{
				setInstanceValue(value);
			}
			getDocument().leaveHandler();
		}
		catch (XFormsException e)
		{
			getDocument().onException(e);
		}
	}

	public boolean checkDataBindingRestrictions(XSAnyType<?> nodeType,
		Node newSingleNode)
	{
		// If any itemset has a copy child, the binding is accepted at once, whatever the node
		// type.
		Element itemsetElement = DomUtils.getFirstChildElementNS(getElement(),
			"http://www.w3.org/2002/xforms", "itemset");
		while (itemsetElement != null)
		{
			Element copyElement = DomUtils.getFirstChildElementNS(itemsetElement,
				"http://www.w3.org/2002/xforms", "copy");
			if (copyElement != null)
			{
				return true;
			}
			itemsetElement = DomUtils.getNextSiblingElementNS(itemsetElement,
				"http://www.w3.org/2002/xforms", "itemset");
		}

		// Otherwise an untyped node is accepted only when it reads as a non-null string, and any
		// typed node is accepted.
		return nodeType == null ?
			new XSString().getValue(newSingleNode) != null :
			true;
	}

	protected XFormsCoreWidget createWidget()
	{
		XFormsCoreWidget widget = getDocument().getUserInterfaceHandler().create(
			this);
		// The widget gets the choices as soon as it is created.
		widget.setChoices(choices);
		return widget;
	}

	public List<String> getTokensFromValue(String value)
	{
		// Splits the value at spaces into tokens, so a b c becomes three tokens; the single-choice
		// subclass keeps the whole value as one token.
		return StringUtils.splitAtSpaces(value);
	}

	private void checkRange()
	{
		// A non-relevant control keeps its previous range state, and an empty token list is never
		// checked, so neither case fires a range event.
		if (!isRelevant()) return;

		// Several tokens use the set-based check; a single token uses a direct scan.
		if (selectedValues.size() > 1)
		{
			checkAllValuesInRange();
		}
		else if (!selectedValues.isEmpty())
		{
			checkSingleValueInRange();
		}
	}

	private void checkAllValuesInRange()
	{
		// Collects every item's value so that each token is one set lookup. For tokens a b against
		// choices a c, b is missing, so the control goes out of range.
		Set<String> choiceValues = new HashSet<String>();

		for (Iterator i = itemIterator(); i.hasNext();)
		{
			final XFormsItem item = (XFormsItem)i.next();
			choiceValues.add(item.getValue().getValue());
		}

		for (Iterator i = selectedValues.iterator(); i.hasNext();)
		{
			final String value = (String)i.next();
			if (!choiceValues.contains(value))
			{
				// Dispatches only on the transition from in range to out of range, so repeated
				// out-of-range values fire a single event.
				if (inRange)
				{
					inRange = false;
					XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_OUT_OF_RANGE, this);
				}
				return;
			}
		}

		// Every token matched an item; recovery is signalled only if the last state was out of
		// range.
		if (!inRange)
		{
			inRange = true;
			XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_IN_RANGE, this);
		}
	}

	private void checkSingleValueInRange()
	{
		// The one token must equal some item's value string exactly; the first hit ends the scan.
		final String value = selectedValues.get(0);
		for (Iterator i = itemIterator(); i.hasNext();)
		{
			final XFormsItem item = (XFormsItem)i.next();
			if (value.equals(item.getValue().getValue()))
			{
				if (!inRange)
				{
					inRange = true;
					XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_IN_RANGE, this);
				}
				return;
			}
		}

		if (inRange)
		{
			inRange = false;
			XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_OUT_OF_RANGE, this);
		}
	}

	/**
	 * Yields the items from the whole choice tree, with itemsets and nested choices flattened.
	 */
	protected final Iterator<XFormsItemImpl> itemIterator()
	{
		return new ItemIterator(choices);
	}

	/**
	 * Deselects every item, passing null as the selected node.
	 */
	private void jsContext()
	{
		for (Iterator<? extends XFormsObject> i = itemIterator(); i.hasNext();)
		{
			XFormsItemImpl item = (XFormsItemImpl)i.next();
			item.setSelected(false, null);
		}
	}

	/**
	 * Replaces selectedValues with the tokens of the given node's value, or with an empty list
	 * when that value is null, then matches items again. Returns whether any item's selection
	 * changed.
	 */
	private boolean loadSelectedValues(AttrsSingleNode sourceOfChange)
	{
		String value = sourceOfChange.getValue();
		if (value == null)
		{
			selectedValues = Collections.emptyList();
		}
		else
		{
			selectedValues = getTokensFromValue(value);
		}

		return selectMatchingItems();
	}

	private void updateItems(Collection<? extends XFormsObject> objects,
		boolean textNodeChanged)
	{
		for (XFormsObject object : objects)
		{
			if (object instanceof XFormsItemImpl)
			{
				XFormsItemImpl item = (XFormsItemImpl)object;
				item.update(textNodeChanged);
			}
			else if (object instanceof XFormsChoices)
			{
				XFormsChoices choices = (XFormsChoices)object;
				updateItems(choices.getChildren(), textNodeChanged);
			}
		}
	}

	private void setInstanceValue(String value)
	{
		XFormsModelItemImpl item =
			((AttrSingleNodeImpl)getAttrsSingleNode()).getInstanceNode();
		item.onBeforeValueChange();
		item.getInstanceDataNode().setTextContent(value);
		item.onAfterValueChange();
	}

	private boolean selectMatchingItems()
	{
		// Only adds selections: matching items are set selected and nothing is deselected here,
		// which is why callers clear first.
		boolean requiresRefresh = false;

		for (Iterator i = itemIterator(); i.hasNext();)
		{
			XFormsItemImpl item = (XFormsItemImpl)i.next();
			XFormsValueImpl value = item.getValue();

			// Items with a copy element are matched by node against the bound node instead of by
			// value.
			if (item.hasCopyElement())
			{
				Node copyNode = value.getAttrsSingleNode().getNode();
				Node singleNode = getAttrsSingleNode().getNode();

				// A copied attribute matches when the bound element has an attribute with the same
				// namespace and local name and an equal value. If the bound node is not an
				// element, nothing matches and the item is skipped.
				if (copyNode instanceof Attr)
				{
					Attr attr = (Attr)copyNode;

					if (singleNode instanceof Element)
					{
						Element element = (Element)singleNode;
						Attr boundAttr = element.getAttributeNodeNS(attr.getNamespaceURI(),
							attr.getLocalName());
						if (boundAttr != null && attr.getValue().equals(boundAttr.getValue()))
						{
							boolean changed = item.setSelected(true, boundAttr);
							requiresRefresh = requiresRefresh || changed;
							if (stopAtFirstMatch)
							{
								return requiresRefresh;
							}
						}
					}
					continue;
				}

				// Any other copied node matches the first child of the bound node whose toString
				// output equals the copy node's.
				String tempSetupNodeXml = copyNode.toString();
				for (Node child = singleNode.getFirstChild(); child != null;
					child = child.getNextSibling())
				{
					if (tempSetupNodeXml.equals(child.toString()))
					{
						boolean changed = item.setSelected(true, child);
						requiresRefresh = requiresRefresh || changed;
						if (stopAtFirstMatch)
						{
							return requiresRefresh;
						}
						// Stops at the first matching child, so the item is selected against one
						// node.
						break;
					}
				}
			}
			else if (value != null)
			{
				// A plain item is selected when its value appears among the tokens; an item with
				// no value is ignored.
				if (selectedValues.contains(value.getValue()))
				{
					boolean changed = item.setSelected(true, null);
					requiresRefresh = requiresRefresh || changed;
					if (stopAtFirstMatch)
					{
						return requiresRefresh;
					}
				}
			}
		}

		return requiresRefresh;
	}

	/**
	 * Flattens a collection of choice objects. Items are returned directly, itemsets yield their
	 * children, and nested choices are walked by a nested ItemIterator.
	 */
	private static class ItemIterator implements Iterator<XFormsItemImpl>
	{
		ItemIterator(Collection<? extends XFormsObject> items)
		{
			iterator = items.iterator();
		}

		public boolean hasNext()
		{
			// hasNext looks ahead by calling next and parks the result in pendingItem, so the
			// following next returns that item without advancing.
			if (pendingItem == null)
			{
				pendingItem = next();
				return pendingItem != null;
			}
			else
			{
				return true;
			}
		}

		public XFormsItemImpl next()
		{
			// A parked item comes first, then any remaining items of the current itemset or nested
			// choices, and only then does the outer collection advance.
			if (pendingItem != null)
			{
				final XFormsItemImpl item = pendingItem;
				pendingItem = null;
				return item;
			}
			else if (currentItemIterator != null && currentItemIterator.hasNext())
			{
				return currentItemIterator.next();
			}

			// An empty itemset or nested choices object is skipped by looping on to the next outer
			// object.
			while (iterator.hasNext())
			{
				final XFormsObject object = iterator.next();
				if (object instanceof XFormsItemImpl)
				{
					return (XFormsItemImpl)object;
				}
				else if (object instanceof XFormsItemSetImpl)
				{
					currentItemIterator =
						((XFormsItemSetImpl)object).getChildren().iterator();
				}
				else if (object instanceof XFormsChoices)
				{
					XFormsChoices choices = (XFormsChoices)object;
					currentItemIterator = new ItemIterator(choices.getChildren());
				}
				else
				{
					// An object that is not an item, an itemset or a choices object ends the walk,
					// because null makes hasNext report false.
					return null;
				}

				if (currentItemIterator.hasNext())
				{
					return currentItemIterator.next();
				}
			}

			return null;
		}

		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		private final Iterator<? extends XFormsObject> iterator;
		private Iterator<XFormsItemImpl> currentItemIterator;
		private XFormsItemImpl pendingItem;
	}

}
