/*
 * GWT entry point for the standard XForms theme: on module load it creates the client bundle and
 * injects its stylesheet into the page. The two static helpers build CSS url() values that point
 * at required-marker images under the module base URL.
 */
package com.emc.documentum.xml.xforms.gwt.theme.standard.impl;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

class XFormsStandard implements EntryPoint
{
	static String ie6required()
	{
		return "url('" + GWT.getModuleBaseURL() + "required_ie6.png')";
	}
	
	static String ie7required()
	{
		return "url('" + GWT.getModuleBaseURL() + "required.png')";
	}
	
	public void onModuleLoad()
	{
		XFormsStandardBundle bundle = GWT.create(XFormsStandardBundle.class);
		bundle.css().ensureInjected();
	}

	interface XFormsStandardBundle extends ClientBundle
	{
		@Source("XFormsStandard.css")
		CssResource css();
		
		@Source("images/required.png")
		ImageResource required();
	}
}
