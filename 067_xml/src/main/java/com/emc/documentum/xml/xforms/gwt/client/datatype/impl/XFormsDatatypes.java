/*
 * Keeps one shared instance of each XForms datatype in a map keyed by the name that instance
 * reports, and hands them out by that name. The static initializer builds the XForms-specific
 * types of this package, the XForms variants of the primitive types, and the derived string and
 * numeric types, and passes each one to put, which reads getName for the key. get is the only
 * public entry and returns the registered instance or null. Namespaces are not part of the key,
 * and since put is private and called only from the initializer, the map does not change after
 * class initialization.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsByte;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsID;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsIDRef;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsIDRefs;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsInt;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsInteger;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsLanguage;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsLong;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNCName;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsName;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNegativeInteger;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNmtoken;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNmtokens;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNonNegativeInteger;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNonPositiveInteger;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsNormalizedString;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsPositiveInteger;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsShort;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsToken;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsUnsignedByte;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsUnsignedInt;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsUnsignedLong;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived.XFormsUnsignedShort;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsAnyURI;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsBase64Binary;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsBoolean;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsDate;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsDateTime;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsDecimal;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsDouble;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsFloat;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsGDay;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsGMonth;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsGMonthDay;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsGYear;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsGYearMonth;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsHexBinary;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsQName;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsString;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive.XFormsTime;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

import java.util.HashMap;
import java.util.Map;

public final class XFormsDatatypes
{

	// ============================================================
	// Static members.
	// ============================================================

	private static final Map<String, XSAnySimpleType> typesByName;

	/**
	 * Runs once, when the class is first initialized, so the map is complete before any get call
	 * can read it.
	 */
	static
	{
		// The order of the put calls below matters only if two types report the same name: the
		// later put replaces the earlier entry.
		typesByName = new HashMap<String, XSAnySimpleType>();

		// XForms-specific datatypes.
		put(new XFormsListItem());
		put(new XFormsListItems());
		put(new XFormsDayTimeDuration());
		put(new XFormsYearMonthDuration());
		put(new XFormsEmail());
		put(new XFormsCardNumber());

		// Date/Time datatypes.
		put(new XFormsDateTime());
		put(new XFormsTime());
		put(new XFormsDate());
		put(new XFormsGYearMonth());
		put(new XFormsGYear());
		put(new XFormsGMonthDay());
		put(new XFormsGDay());
		put(new XFormsGMonth());

		// Other primitive datatypes.
		put(new XFormsString());
		put(new XFormsBoolean());
		put(new XFormsBase64Binary());
		put(new XFormsHexBinary());
		put(new XFormsFloat());
		put(new XFormsDecimal());
		put(new XFormsDouble());
		put(new XFormsAnyURI());
		put(new XFormsQName());

		// The string types from here down to the NMTOKENS type come from the derived package,
		// although they sit under the primitive heading.
		put(new XFormsNormalizedString());
		put(new XFormsToken());
		put(new XFormsLanguage());
		put(new XFormsName());
		put(new XFormsNCName());
		put(new XFormsID());
		put(new XFormsIDRef());
		put(new XFormsIDRefs());
		put(new XFormsNmtoken());
		put(new XFormsNmtokens());

		// Derived numeric datatypes.
		put(new XFormsInteger());
		// Numeric types whose getValue maps an empty string to a fixed default such as 0, -1 or 1
		// instead of passing it to the inherited parser.
		put(new XFormsNonPositiveInteger());
		put(new XFormsNegativeInteger());
		put(new XFormsLong());
		put(new XFormsInt());
		put(new XFormsShort());
		put(new XFormsByte());
		put(new XFormsNonNegativeInteger());
		put(new XFormsUnsignedLong());
		put(new XFormsUnsignedInt());
		put(new XFormsUnsignedShort());
		put(new XFormsUnsignedByte());
		put(new XFormsPositiveInteger());
	}

	/**
	 * Looks the name up exactly as given, with no namespace or prefix; an unregistered name gives
	 * null, and a registered one gives the same shared instance on every call.
	 */
	public static XSAnySimpleType get(String name)
	{
		return typesByName.get(name);
	}

	private static void put(XSAnySimpleType simpleType)
	{
		// The key is computed from the instance itself, so a type changes its lookup name by
		// overriding getName, not by any edit here.
		typesByName.put(simpleType.getName(), simpleType);
	}

	// ============================================================
	// Construction.
	// ============================================================

	private XFormsDatatypes()
	{
	}

}
