/*
 * Builds the function table that XForms expressions see, registering one handler instance per
 * function name with a null namespace id. Each name is therefore stored and found by its local
 * name alone. The handlers are created once per context and then shared by every lookup through
 * it. Registering a name again would replace the earlier handler, because the underlying map keeps
 * one entry per key.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.SimpleFunctionContext;

public class XPathFunctionContext extends SimpleFunctionContext
{
	public XPathFunctionContext()
	{
		// A null id stores the entry under the bare local name, so lookups must pass a null or
		// empty id to find these functions.
		registerFunction(null, "avg", new XFormsAvgFunction());
		registerFunction(null, "adjust-dateTime-to-timezone", new XFormsAdjustDateTimeToTimezoneFunction());
		registerFunction(null, "boolean-from-string", new XFormsBooleanFromStringFunction());
		registerFunction(null, "choose", new XFormsChooseFunction());
		registerFunction(null, "compare", new XFormsCompareFunction());
		registerFunction(null, "context", new XFormsContextFunction());
		registerFunction(null, "count-non-empty", new XFormsCountNonEmptyFunction());
		registerFunction(null, "current", new XFormsCurrentFunction());
		registerFunction(null, "days-from-date", new XFormsDaysFromDateFunction());
		registerFunction(null, "days-to-date", new XFormsDaysToDateFunction());
		registerFunction(null, "digest", new XFormsDigestFunction());
		registerFunction(null, "event", new XFormsEventFunction());
		registerFunction(null, "hmac", new XFormsHmacFunction());
		registerFunction(null, "id", new XFormsIdFunction());
		registerFunction(null, "if", new XFormsIfFunction());
		registerFunction(null, "index", new XFormsIndexFunction());
		registerFunction(null, "instance", new XFormsInstanceFunction());
		registerFunction(null, "is-card-number", new XFormsIsCardNumberFunction());
		registerFunction(null, "local-date", new XFormsLocalDateFunction());
		registerFunction(null, "local-dateTime", new XFormsLocalDateTimeFunction());
		registerFunction(null, "min", new XFormsMinFunction());
		registerFunction(null, "max", new XFormsMaxFunction());
		registerFunction(null, "months", new XFormsMonthsFunction());
		registerFunction(null, "now", new XFormsNowFunction());
		registerFunction(null, "power", new XFormsPowerFunction());
		registerFunction(null, "property", new XFormsPropertyFunction());
		// The random handler keeps no state of its own; its sequence lives in the Random on the
		// context user object.
		registerFunction(null, "random", new XFormsRandomFunction());
		registerFunction(null, "seconds", new XFormsSecondsFunction());
		registerFunction(null, "seconds-from-dateTime", new XFormsSecondsFromDateTimeFunction());
		// This handler returns a string, while seconds and seconds-from-dateTime return numbers,
		// so one table holds functions with different result types.
		registerFunction(null, "seconds-to-dateTime", new XFormsSecondsToDateTimeFunction());
	}
}
