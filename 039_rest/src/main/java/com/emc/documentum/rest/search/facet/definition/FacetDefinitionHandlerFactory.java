/*
 * Picks a defaults handler for a facet attribute based on its data type code, which it gets from
 * the type assistant, and gives the handler the attribute's label. Without an assistant, the code
 * defaults to 2 and the label to the attribute name. Codes 0, 1, 2, 3 and 5 lead to
 * StringFacetDefinition and code 4 to DateFacetDefinition. Any other code throws.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.search.error.IllegalFacetNameException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class FacetDefinitionHandlerFactory {

	public IFacetDefinitionHandler getHandler(IDfSearchTypeAssistant typeAssistant, String facetProperty) {
		int dataType = 2;
		String label = facetProperty;
		// A DfException from either lookup, for example for an unknown attribute, becomes an
		// IllegalFacetNameException.
		try {
			if (null != typeAssistant) {
				dataType = typeAssistant.getAttrDataType(facetProperty);
				label = typeAssistant.getAttributeLabel(facetProperty);
			}
		} catch (DfException e) {
			throw new IllegalFacetNameException(e);
		}
		// For example, code 4 gives a DateFacetDefinition supplier, while a code missing from the
		// map gives null and a RuntimeException.
		Supplier<IFacetDefinitionHandler> newHandler = HANDLERS.get(dataType);
		if (null == newHandler) {
			throw new RuntimeException("No facet definition handler for attribute " + facetProperty + " with dataType "
					+ dataType);
		}

		// Each call gets its own handler instance, so the label set here is what
		// loadDefaultDefinition reads.
		IFacetDefinitionHandler handler = newHandler.get();
		handler.setLabel(label);
		return handler;
	}

	// keyed by DFC attribute data type code
	@SuppressWarnings("MagicNumber")
	private static final Map<Integer, Supplier<IFacetDefinitionHandler>> HANDLERS = new HashMap<Integer, Supplier<IFacetDefinitionHandler>>(
			5);
	static {
		HANDLERS.put(2, StringFacetDefinition::new);
		HANDLERS.put(3, StringFacetDefinition::new);
		HANDLERS.put(0, StringFacetDefinition::new);
		HANDLERS.put(5, StringFacetDefinition::new);
		HANDLERS.put(1, StringFacetDefinition::new);

		HANDLERS.put(4, DateFacetDefinition::new);
	}
}
