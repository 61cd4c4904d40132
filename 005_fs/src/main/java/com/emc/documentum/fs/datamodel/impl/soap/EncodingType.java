/*
 * Single-constant enum whose toString returns its schema type text instead of the constant name.
 */
package com.emc.documentum.fs.datamodel.impl.soap;

public enum EncodingType {

	 BASE64("Base64Binary"); 
	 private final String value;
	    EncodingType(String valueType) {
	             value = valueType;
	      }
	      public String toString() {
	             return value;
	     }
}
