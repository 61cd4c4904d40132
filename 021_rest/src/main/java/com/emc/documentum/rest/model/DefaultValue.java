/*
 * Holds a default value given as text plus a type code, and converts that text into a Boolean,
 * Integer, Double or String. The main constructor converts once and stores the result as a default
 * literal or, for built-in values, as a default expression; only these two fields are serialized.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "default-value", fieldVisibility = SerializableType.FieldVisibility.NONE)
public class DefaultValue {
	/**
	 * Type codes passed as expressionType. ID and DATE have no conversion of their own and stay
	 * strings.
	 */
	public static final int TYPE_BOOLEAN = 0;
	public static final int TYPE_INTEGER = 1;
	public static final int TYPE_STRING = 2;
	public static final int TYPE_ID = 3;
	public static final int TYPE_DATE = 4;
	public static final int TYPE_DOUBLE = 5;

	private final String id;
	private final boolean builtIn;
	private String expressionText;
	private final int expressionType;

	@SerializableField(value = "default-literal", xmlAsAttribute = true)
	private final String defaultLiteral;

	@SerializableField(value = "default-expression", xmlAsAttribute = true)
	private final String defaultExpression;

	public DefaultValue(String id, String expressionText, int expressionType) {
		this(id, expressionText, expressionType, false);
	}

	/**
	 * Converts immediately, so a non-numeric text with the INTEGER or DOUBLE type throws
	 * NumberFormatException here. For example, type BOOLEAN with text "1" becomes "true", stored
	 * as defaultLiteral when builtIn is false.
	 */
	public DefaultValue(String id, String expressionText, int expressionType, boolean builtIn) {
		this.id = id;
		this.expressionText = expressionText;
		this.expressionType = expressionType;
		this.builtIn = builtIn;

		String def = toObject(expressionType, expressionText).toString();
		this.defaultExpression = builtIn ? def : null;
		this.defaultLiteral = builtIn ? null : def;
	}

	/**
	 * Stores the text as given and fixes the type to STRING; a non-literal value is treated as
	 * built-in, so isExpression returns true.
	 */
	@Deprecated
	public DefaultValue(String expressionText, boolean literal) {
		if (literal) {
			this.defaultLiteral = expressionText;
			this.defaultExpression = null;
		} else {
			this.defaultLiteral = null;
			this.defaultExpression = expressionText;
		}

		this.id = null;
		this.expressionType = TYPE_STRING;
		this.expressionText = expressionText;
		this.builtIn = !literal;
	}

	public String getId() {
		return id;
	}

	public String getExpressionText() {
		return expressionText;
	}

	public boolean isExpression() {
		return builtIn;
	}

	public int getExpressionType() {
		return expressionType;
	}

	/**
	 * Changes only expressionText. The final serialized literal or expression keeps the value
	 * computed in the constructor.
	 */
	public void appendExpressionText(String moreExpression) {
		expressionText = (expressionText == null) ? moreExpression : expressionText + moreExpression;
	}

	@Override
	public String toString() {
		return toObjectWithType().toString();
	}

	public Object toObjectWithType() {
		return toObject(expressionType, expressionText);
	}

	/**
	 * BOOLEAN is true only for the exact text "1". INTEGER and DOUBLE are parsed, and every other
	 * code returns the text unchanged; for example, type INTEGER with "042" gives 42.
	 */
	private static Object toObject(int expressionType, String expressionText) {
		switch (expressionType) {
		case TYPE_BOOLEAN:
			return "1".equals(expressionText);
		case TYPE_INTEGER:
			return Integer.parseInt(expressionText);
		case TYPE_DOUBLE:
			return Double.parseDouble(expressionText);
		default:
			return expressionText;
		}
	}
}
