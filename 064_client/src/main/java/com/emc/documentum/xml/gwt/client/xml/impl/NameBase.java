package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Interns names to int codes per document, so the same string always yields the same code.
 */
class NameBase {
  private final JavaScriptObject map;
  private int current;

  NameBase() {
    this.map = JavaScriptObject.createObject();
    init();
  }

  /**
   * A stored name returns its code. An unseen null name returns 0 without being stored. Any other
   * unseen name takes the next counter value.
   */
  public native int get(String name) /*-{
		//return a default number for empty name (checked first: init's [] key stands for "")
		if ((name === null) || (name === undefined) || (name.length === 0)) {
			return 0
		}

		// lookup name
		var lookedUp = this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::map[name]
		if (lookedUp !== undefined) {
			return lookedUp
		}

		// add a new one
		var inc = 1
		this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::current += inc
		var value = this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::current
		this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::map[name] = value

		return value
  }-*/;

  /**
   * Reserves the first codes for four key values and moves the counter past them. New names
   * therefore never reuse a reserved code.
   */
  private native void init() /*-{
		var undef;
		var not = [ undef, [], {}, function() {
		} ];
		var value = 0;

		var map = this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::map;
		// without a prototype the map inherits no members, so every name ("__proto__", "constructor",
		// ...) is looked up and stored like any other
		Object.setPrototypeOf(map, null);
		for ( var i = 0; i < not.length; i++) {
			value++;
			map[not[i]] = value;
		}

		this.@com.emc.documentum.xml.gwt.client.xml.impl.NameBase::current = value;
  }-*/;

}
