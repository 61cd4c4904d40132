/*
 * Declares a contract for objects that compute their own digest and compare it with a digest taken
 * from a request.
 */
package com.emc.documentum.rest.conditional;

public interface Digestible {
	String calculatesDigest();
	void setReqDigest(String reqDigest);
	String getReqDigest();
	boolean isMatchedWithReqDigest(String digest);
}
