/*
 * A Spring Converter that turns a view expression string into an AttributeView by handing the
 * string to the expression parser.
 */
package com.emc.documentum.rest.http.converter;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.attributeview.api.AttributeViewExpressionParser;
import com.emc.documentum.rest.attributeview.impl.AttributeViewExpressionParserImpl;

import org.springframework.core.convert.converter.Converter;

public class AttributeViewConverter implements Converter<String, AttributeView> {

    @Override
    public AttributeView convert(String viewExpression) {
        // A new parser is created for each conversion, so no parser state is shared between
        // conversions.
        AttributeViewExpressionParser parser = new AttributeViewExpressionParserImpl();
        return parser.parse(viewExpression);
    }

}
