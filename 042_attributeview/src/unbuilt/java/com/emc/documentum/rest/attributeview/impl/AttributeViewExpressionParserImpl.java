/*
 * Turns a view expression into an AttributeView. Null, empty or ":default" give the shared DEFAULT
 * view, ":all" gives ALL, and anything else must be a comma-separated list of names, which becomes
 * a custom view in the given order. Input that fails the list pattern raises
 * IllegalArgumentException with a bundle message.
 */
package com.emc.documentum.rest.attributeview.impl;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.attributeview.api.AttributeViewExpressionParser;
import com.emc.documentum.rest.config.MessageBundle;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used to parse attribute view expressions.
 */
public class AttributeViewExpressionParserImpl implements AttributeViewExpressionParser {

    private static final String DEFAULT_VIEW = ":default";
    private static final String ALL_VIEW = ":all";

    /**
     * Each name is 1 to 27 letters, digits or underscores; one longer name rejects the whole
     * expression.
     */
    private static final String ATTRIBUTES_NAME = "\\w{1,27}";
    private static final String ATTRIBUTES_LIST = String.format("%s(,%s)*", ATTRIBUTES_NAME, ATTRIBUTES_NAME);

    private static final Pattern PATTERN = Pattern.compile(ATTRIBUTES_LIST);

    /**
     * Parse the given viewExpression and returns the corresponding view filter.
     * 
     * @param viewExpression the expression to parse, example attr1,attr2,...
     * @return the matching filter
     */
    @Override
    public AttributeView parse(String viewExpression) {
        AttributeView view = null;
        if(viewExpression == null || viewExpression.length() == 0 || DEFAULT_VIEW.equals(viewExpression)) {
            view = AttributeView.DEFAULT;
        } else if (ALL_VIEW.equals(viewExpression)) {
            view = AttributeView.ALL;
        } else {
            Matcher matcher = PATTERN.matcher(viewExpression);

            // matches() needs the whole string to fit, so "a, b", "a,,b" or a trailing comma fail.
            if (!matcher.matches()) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_ILLEGAL_EXPRESSION", new Object[]{viewExpression}));
            }

            // The pattern rules out empty pieces, so "name,title" splits to exactly two names;
            // duplicates are kept.
            final String[] attributes = viewExpression.split(",");
            view = new AttributeView(Arrays.asList(attributes));
        }
        return view;
    }

}
