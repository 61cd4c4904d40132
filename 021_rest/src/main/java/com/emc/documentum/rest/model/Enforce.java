package com.emc.documentum.rest.model;

public enum Enforce {
	DISABLED, BY_APPLICATION;

	/**
	 * Maps codes 1 and 2, not ordinals. Any other code, including 0, throws.
	 */
	public static Enforce valueOf(int enforce) {
		switch (enforce) {
		case 1:
			return DISABLED;
		case 2:
			return BY_APPLICATION;
		default:
			throw new java.lang.IllegalArgumentException(String.valueOf(enforce));
		}
	}

}
