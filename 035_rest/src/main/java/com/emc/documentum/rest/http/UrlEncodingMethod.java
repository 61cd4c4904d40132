package com.emc.documentum.rest.http;

public enum UrlEncodingMethod {
	
	/**
	 * forValue matches these strings, ignoring case. For example, "SAFE-TEXT-ENCODING" gives SAFE,
	 * while "safe" gives null.
	 */
	DEFAULT("default"),
	SAFE("safe-text-encoding");
	
	private String encodingMethod;
	
	private UrlEncodingMethod(String encodingMethod) {
		this.encodingMethod = encodingMethod;
	}
	
	/**
	 * Return the enum's value for the case insensitive name.
	 * 
	 * @param name Name of the encoding method.
	 * @return The encoding method instance for the name, null if no such
	 * encoding method exists.
	 */
	public static UrlEncodingMethod forValue(String name) {
		for(UrlEncodingMethod encodingMethod : UrlEncodingMethod.values()) {
			// equalsIgnoreCase(null) is false, so a null name returns null.
			if(encodingMethod.encodingMethod.equalsIgnoreCase(name)) {
				return encodingMethod;
			}
		}
		return null;
	}
	
}
