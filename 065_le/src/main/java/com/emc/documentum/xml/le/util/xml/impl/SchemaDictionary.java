/*
 * Holds the qualified names and string values the engine compares against when it reads and writes
 * XML. They are grouped into nested holder classes for process state, XLink, the unqualified
 * S1000D vocabulary, a utility container and implementation data. None of these classes can be
 * instantiated, so everything is reached through static final fields. QName equality compares only
 * namespace URI and local part. Two constants with the same text in the same namespace are
 * therefore interchangeable, even if one is filed as an element and the other as an attribute.
 */
package com.emc.documentum.xml.le.util.xml.impl;

import javax.xml.namespace.QName;

/**
 * QName and value constants for the schemas used by the engine.
 * 
 */
public final class SchemaDictionary {
	/**
	 * Private so that the dictionary is used only through its static nested classes.
	 */
	private SchemaDictionary() {
	}

	/**
	 * Names for the engine's process state documents, whose elements live in their own namespace.
	 */
	public static final class ProcessState {
		// Process state namespace
		//
		public static final QName ELT_SET = new QName(
				"http://www.emc.com/documentum/xml/le/state", "set");
		/**
		 * Shares the process state namespace with ELT_SET. Neither equals S1000D.ELT_SET, which
		 * has the same local name but no namespace. ATTR_TYPE below has no namespace; under XML
		 * Namespaces an unprefixed attribute has none even on a namespaced element, so it matches
		 * a plain type attribute.
		 */
		public static final QName ELT_VALUE = new QName(
				"http://www.emc.com/documentum/xml/le/state", "value");

		// Reserved Attribute for ProcessState.ELT_SET
		public static final QName ATTR_TYPE = new QName(
				"type");

		private ProcessState() {
		}
	}

	/**
	 * Attribute names in the XLink namespace. In a document they match only when written with a
	 * prefix bound to that namespace, because unprefixed attributes have no namespace.
	 */
	public static final class XLink {
		// XLink namespace
		//
		public static final QName ATTR_TITLE = new QName(
				"http://www.w3.org/1999/xlink", "title");
		public static final QName ATTR_HREF = new QName(
				"http://www.w3.org/1999/xlink", "href");

		private XLink() {
		}
	}

	/**
	 * Element and attribute names of the S1000D process vocabulary. Each is created with only a
	 * local name, so it matches a node only when that node has no namespace. An element placed
	 * under a default namespace would not match.
	 */
	public static final class S1000D {
		/* ELEMENTS */
		public static final QName ELT_EXPRESSION = new QName("expression");

		/**
		 * S1000DHelper finds and tests variable-ref elements by this name.
		 */
		public static final QName ELT_VARIABLE_REF = new QName("variable-ref");
		public static final QName ELT_ASSERTION = new QName("assertion");

		public static final QName ELT_STEP1 = new QName("step1");
		public static final QName ELT_STEP1_ALT = new QName("step1-alt");

		public static final QName ELT_DIALOG = new QName("dialog");
		public static final QName ELT_DIALOG_ALT = new QName("dialog-alt");
		public static final QName ELT_DIALOG_GROUP = new QName("dialog-group");
		public static final QName ELT_PRESET = new QName("preset");
		public static final QName ELT_FILLIN = new QName("fillin");
		public static final QName ELT_PROMPT = new QName("prompt");

		public static final QName ELT_MESSAGE = new QName("message");
		public static final QName ELT_MESSAGE_ALT = new QName("message-alt");
		public static final QName ELT_WARNING = new QName("warning");
		public static final QName ELT_CAUTION = new QName("caution");

		public static final QName ELT_PARA = new QName("para");
		public static final QName ELT_NOTE = new QName("note");
		public static final QName ELT_TEXT = new QName("text");

		public static final QName ELT_VALIDATE = new QName("validate");
		public static final QName ELT_RECEIVE = new QName("receive");
		public static final QName ELT_RECEIVE_BY_POSITION = new QName(
				"recbypos");
		public static final QName ELT_RECEIVE_BY_NAME = new QName("recbyname");

		public static final QName ELT_SEND = new QName("send");

		public static final QName ELT_INITIALIZE = new QName("initialize");

		public static final QName ELT_PROCESS = new QName("process");
		public static final QName ELT_DEFAULT = new QName("default");
		public static final QName ELT_POSTSET = new QName("postset");
		public static final QName ELT_DMADDRES = new QName("dmaddres");
		public static final QName ELT_DMTITLE = new QName("dmtitle");

		public static final QName ELT_STRING = new QName("string");
		public static final QName ELT_BOOLEAN = new QName("boolean");
		public static final QName ELT_INTEGER = new QName("integer");
		public static final QName ELT_REAL = new QName("real");
		public static final QName ELT_FLOAT = new QName("float");
		/**
		 * The element names string, boolean, integer, real, set-string, set-integer and set-real
		 * have the same text as the matching VALUE_ strings below. The names float and set have no
		 * VALUE_ counterpart.
		 */
		public static final QName ELT_SET = new QName("set");
		public static final QName ELT_SET_STRING = new QName("set-string");
		public static final QName ELT_SET_INTEGER = new QName("set-integer");
		public static final QName ELT_SET_REAL = new QName("set-real");

		public static final QName ELT_MENU = new QName("menu");
		public static final QName ELT_MENUCHOICE = new QName("menuchoice");
		/**
		 * Same local name and empty namespace as ATTR_ISSNO, so the two constants are equal
		 * QNames.
		 */
		public static final QName ELT_ISSNO = new QName("issno");
		public static final QName ELT_ISSDATE = new QName("issdate");
		public static final QName ELT_DM_NODE = new QName("dm-node");
		public static final QName ELT_DM_NODE_ALT = new QName("dm-node-alt");

		public static final QName ELT_RECNAME = new QName("recname");
		public static final QName ELT_RECPOSITION = new QName("recposition");
		public static final QName ELT_TITLE = new QName("title");
		public static final QName ELT_INFONAME = new QName("infoname");
		public static final QName ELT_TECHNAME = new QName("techname");
		public static final QName ELT_SENDNAME = new QName("sendname");
		public static final QName ELT_CONTENT = new QName("content");
		public static final QName ELT_APPLIC = new QName("applic");
		public static final QName ELT_REFDM = new QName("refdm");
		public static final QName ELT_EXTAPP = new QName("extapp");

		public static final QName ELT_BUTTON = new QName("button");
		public static final QName ELT_DM_SEQ = new QName("dm-seq");
		public static final QName ELT_DM_IF = new QName("dm-if");
		public static final QName ELT_DM_THEN_SEQ = new QName("dm-then-seq");
		public static final QName ELT_DM_ELSE_SEQ = new QName("dm-else-seq");
		public static final QName ELT_DM_LOOP = new QName("dm-loop");

		public static final QName ELT_VARIABLE = new QName("variable");
		public static final QName ELT_VARIABLE_DECLARATIONS = new QName(
				"variable-declarations");

		public static final QName ELT_DEFINED = new QName("defined");
		public static final QName ELT_EMPTY = new QName("empty");
		public static final QName ELT_IDSTATUS = new QName("idstatus");

		public static final QName ELT_AND = new QName("and");
		public static final QName ELT_OR = new QName("or");
		public static final QName ELT_NOT = new QName("not");
		public static final QName ELT_XOR = new QName("xor");

		public static final QName ELT_EQ = new QName("eq");
		public static final QName ELT_LT = new QName("lt");
		public static final QName ELT_GT = new QName("gt");
		public static final QName ELT_LE = new QName("le");
		public static final QName ELT_GE = new QName("ge");
		public static final QName ELT_NE = new QName("ne");

		public static final QName ELT_MEMBER = new QName("member");
		public static final QName ELT_INDEX = new QName("index");

		public static final QName ELT_SIZEOF = new QName("sizeof");

		public static final QName ELT_PLUS = new QName("plus");
		public static final QName ELT_MINUS = new QName("minus");
		public static final QName ELT_NEG = new QName("neg");
		public static final QName ELT_TIMES = new QName("times");
		public static final QName ELT_DIVIDE = new QName("divide");
		public static final QName ELT_IDIVIDE = new QName("idivide");
		public static final QName ELT_TRUNC = new QName("trunc");
		public static final QName ELT_MODULUS = new QName("modulus");
		public static final QName ELT_ADD = new QName("add");
		public static final QName ELT_REMOVE = new QName("remove");

		public static final QName ELT_CONCAT = new QName("concat");
		public static final QName ELT_SUBSTRING = new QName("substring");

		public static final QName ELT_UNION = new QName("union");
		public static final QName ELT_INTERSECT = new QName("intersect");
		public static final QName ELT_SET_DIFF = new QName("set-diff");
		public static final QName ELT_DISJOINT = new QName("disjoint");
		public static final QName ELT_SUBSET = new QName("subset");

		public static final QName ELT_NOVALUE = new QName("novalue");

		public static final QName ELT_TRUE = new QName("true");
		public static final QName ELT_FALSE = new QName("false");

		public static final QName ELT_EXPONENT = new QName("exponent");

		public static final QName ELT_HIGH_BOUND = new QName("high-bound");
		public static final QName ELT_LOW_BOUND = new QName("low-bound");

		public static final QName ELT_DOUBLE_BOUND = new QName("double-bound");
		public static final QName ELT_NUM_RANGE = new QName("num-range");
		public static final QName ELT_HELP_INFO = new QName("help.info"); // tag
																			// name
																			// has
																			// period

		public static final QName ELT_ENABLE = new QName("enable");

		// Prefixes and Suffixes
		//
		public static final String PREFIX_STEP = "step";
		/**
		 * The local names step1 and step1-alt start with PREFIX_STEP, and each -alt element above
		 * ends with SUFFIX_ALT after a hyphen. The hyphen is part of neither constant.
		 */
		public static final String SUFFIX_ALT = "alt";

		// Values
		//
		public static final String VALUE_STRING = "string";
		/**
		 * Plain strings, not QNames, so any comparison with them is on text alone and carries no
		 * namespace.
		 */
		public static final String VALUE_BOOLEAN = "boolean";
		public static final String VALUE_INTEGER = "integer";
		public static final String VALUE_REAL = "real";
		public static final String VALUE_SET_STRING = "set-string";
		public static final String VALUE_SET_INTEGER = "set-integer";
		public static final String VALUE_SET_REAL = "set-real";

		/* ATTRIBUTES */
		public static final QName ATTR_APPLICATION = new QName("application");
		/**
		 * The attribute QNames, like the elements, have no namespace, which is what an unprefixed
		 * attribute has under XML Namespaces, so they match attributes written without a prefix.
		 */
		public static final QName ATTR_DESCRIPTION = new QName("description");
		public static final QName ATTR_CANCEL_CAPTION = new QName(
				"cancel-caption");
		public static final QName ATTR_SUBMIT_CAPTION = new QName(
				"submit-caption");
		public static final QName ATTR_RESET_CAPTION = new QName(
				"reset-caption");
		public static final QName ATTR_CHOICETYPE = new QName("choicetype");

		public static final QName ATTR_VALUETYPE = new QName("valuetype");
		public static final QName ATTR_REFAPPLIC = new QName("refapplic");
		public static final QName ATTR_ERRORMSG = new QName("errormsg");
		public static final QName ATTR_PRINT_FORM = new QName("print-form");

		public static final QName ATTR_MONTH = new QName("month");
		public static final QName ATTR_YEAR = new QName("year");
		public static final QName ATTR_DAY = new QName("day");

		public static final QName ATTR_ID = new QName("id");
		public static final QName ATTR_ISSNO = new QName("issno");
		public static final QName ATTR_NAME = new QName("name");
		public static final QName ATTR_SCOPE = new QName("scope");

		/**
		 * Equal to ELT_DEFAULT, since both are default with no namespace.
		 */
		public static final QName ATTR_DEFAULT = new QName("default");
		public static final QName ATTR_FIELDSIZE = new QName("fieldsize");
		public static final QName ATTR_CONFIG = new QName("config");
		public static final QName ATTR_FLOW = new QName("flow");
		public static final QName ATTR_MANDATORY = new QName(
				"mandatory");

		/**
		 * Same QName as ATTR_NAME. S1000DHelper reads a variable-ref element's variable name
		 * through this constant, so changing it alone changes that lookup while ATTR_NAME stays as
		 * it is.
		 */
		public static final QName ATTR_VARIABLE_NAME = new QName("name");
		public static final QName ATTR_SEPARATOR = new QName("separator");

		public static final QName ATTR_PRECISION = new QName("precision");

		public static final QName ATTR_POSITION = new QName("position");

		/**
		 * These three are attribute values kept as strings. ATTR_VAL_SELECT has the same text as
		 * the local part of ATTR_SELECT below, but a String and a QName never compare equal.
		 */
		public static final String ATTR_VAL_SELECT = "select";
		public static final String ATTR_VAL_LIST = "list";
		public static final String ATTR_VAL_MULTIPLE = "multiple";

		public static final QName ATTR_SELECT = new QName("select");

		public static final String ATTR_VAL_POSITION_TOP = "top";
		public static final String ATTR_VAL_POSITION_BOTTOM = "bottom";
		public static final String ATTR_VAL_POSITION_LEFT = "left";
		public static final String ATTR_VAL_POSITION_RIGHT = "right";

		private S1000D() {
		}
	}

	/**
	 * The util prefix is carried on this QName but ignored by QName.equals, so a container element
	 * written with any prefix bound to the utility namespace matches.
	 */
	public static final class Util {
		// Utility namespace
		public static final QName ELT_CONTAINER_ROOT = new QName(
				"http://www.emc.com/documentum/xml/le/util", "container", "util");

		private Util() {
		}
	}

	public static final class EMCImpl {
		/**
		 * Kept as a string and reused by the three element QNames below, so editing it moves all
		 * of them to the new namespace together.
		 */
		public static final String LE_IMPL_NS_URI = "http://www.emc.com/documentum/xml/le/impl";

		// Namespace EMCImpl.LE_IMPL_NS_URI
		public static final QName ELT_DIALOG_REF_DATA = new QName(
				EMCImpl.LE_IMPL_NS_URI, "dialogRefData");
		public static final QName ELT_EXTAPP_REF_DATA = new QName(
				EMCImpl.LE_IMPL_NS_URI, "extAppRefData");
		public static final QName ELT_LOCATOR_DATA = new QName(
				EMCImpl.LE_IMPL_NS_URI, "locatorData");

		private EMCImpl() {
		}
	}
}
