/*
 * Percent-encodes a string as UTF-8 form data for the base step; URLEncoder writes spaces as '+'.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Calumet standard step www-form-urlencode implementation.
 * 
 */
public final class WWWFormURLEncodeStepImpl extends BaseWWWFormURLEncodeStepImpl {
	
	@Override
	String encodeString(String canonicalString) throws UnsupportedEncodingException {
		return URLEncoder.encode(canonicalString, "UTF-8");
	}
	
}
