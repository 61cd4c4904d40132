/*
 * Decodes www-form-urlencoded text as UTF-8, so '+' becomes a space and %XX escapes become bytes.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Calumet standard step www-form-urldecode implementation.
 * 
 */
public final class WWWFormURLDecodeStepImpl extends BaseWWWFormURLDecodeStepImpl {
	
	@Override
	String urlDecode(String encoded) {
		try {
			return URLDecoder.decode(encoded, "UTF-8");
		} catch (UnsupportedEncodingException uue) {
			// UTF-8 is a required Java charset, so this branch is not reached.
			assert false : uue;
			return null;
		}
	}
}
