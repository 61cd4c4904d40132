package com.emc.documentum.rest.attributeview.impl;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.attributeview.api.AttributeViewExpressionParser;
import com.emc.documentum.rest.config.MessageBundle;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class parses the expression for attribute view.
 */
public class AttributeViewExpressionParserImpl implements AttributeViewExpressionParser {

	private static final String DEFAULT_VIEW = ":default";
	private static final String ALL_VIEW = ":all";

	// a single property name consists of 1 to 60 word characters, dots, hyphens or '|' characters
	private static final String ATTRIBUTES_NAME = "[\\w|\\.|-]{1,60}";

	// a list of property names expression consists of this sub expression:
	// {property name}(,{property name})*,
	// which means that at least one property name presented, together with zero
	// or more such property names separated by commas (',')
	private static final String ATTRIBUTES_LIST = String.format("%s(,%s)*", ATTRIBUTES_NAME, ATTRIBUTES_NAME);

	/**
	 * Used with matches(), so the whole expression must fit. A trailing comma or empty item fails.
	 */
	private static final Pattern PATTERN = Pattern.compile(ATTRIBUTES_LIST);

	@Override
	public AttributeView parse(String viewExpression) {
		AttributeView view = null;
		// parse view expression based on grammar, a simple regular expression here.
		if (viewExpression == null || viewExpression.length() == 0 ||
				viewExpression.equals(DEFAULT_VIEW)) {
			// if expression is not specified, default view will be returned.
			view = AttributeView.DEFAULT;
		}
		else if (viewExpression.equals(ALL_VIEW)) {
			// Only ":default", ":all" or an attribute list are accepted. ":none" fails the
			// pattern, so NONE is never returned.
			view = AttributeView.ALL;
		}
		else {
			view = parseCustomAttributeView(viewExpression);
		}
		return view;
	}

	private AttributeView parseCustomAttributeView(String viewExpression) {
		AttributeView view = null;
		Matcher matcher = PATTERN.matcher(viewExpression);

		if (matcher.matches()) {
			// The pattern rules out empty items, so this split yields no blanks, e.g. "a,b.c"
			// gives ["a", "b.c"].
			String[] attributes = viewExpression.split(",");
			view = new AttributeView(Arrays.asList(attributes));
			return view;
		}

		// Reached for input such as "a,,b" or a name longer than 60 characters.
		throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_ILLEGAL_EXPRESSION",
				new Object[]{viewExpression}));
	}
}
