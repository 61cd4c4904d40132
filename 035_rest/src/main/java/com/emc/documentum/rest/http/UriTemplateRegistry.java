/*
 * Keeps one process-wide map from template name to UriTemplateInfo. The map is filled through
 * addCustomUriTemplate and emptied by reset. Names must be unique: add throws
 * IllegalArgumentException on a repeated name, so registering a name again requires reset first,
 * and reset drops every entry. Activity is looked up by name or by equality with a
 * SimpleUriTemplate.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A registry for the UriTemplate objects.
 */
public enum UriTemplateRegistry {
	INSTANCE;
		
	private Map<String, UriTemplateInfo> registered = new ConcurrentHashMap <String, UriTemplateInfo>();
	
	private final Log logger = LogFactory.getLog(UriTemplateRegistry.class);

	/**
	 * The map is already empty here, so this call only produces the debug log entry.
	 */
	private UriTemplateRegistry(){
		reset();
	}
	
	public UriTemplateInfo addCustomUriTemplate(final String name, final String rawPath, boolean isHrefTemplate, final boolean isExternal, UrlEncodingMethod encodingMethod) {
		 final UriTemplateInfo templateId = new UriTemplateInfo(name, rawPath, isHrefTemplate, isExternal, encodingMethod);
		 add(templateId);
		 return templateId;
	}
	
	/**
	 * Returns null for an unknown name. A null name makes ConcurrentHashMap throw
	 * NullPointerException.
	 */
	public UriTemplateInfo lookupByName(String name) {
		return this.registered.get(name);
	}
	
	public boolean hasUriTemplate(String templateName){
		return registered.containsKey(templateName);
	}
	
	@Deprecated
	public boolean isActive(String templateName){
		return hasUriTemplate(templateName) && registered.get(templateName).isActive();
	}
	
	@Deprecated
	public boolean isActive(SimpleUriTemplate template){
		// Unlike activate, this stops at the first equal template in the map's iteration order, so
		// when several entries hold equal templates the answer depends on which entry comes first.
		for(UriTemplateInfo info: registered.
		values()){
			if (info.getSimpleUriTemplate().equals(template)) {
				return info.isActive();
			}
		}
		return false;
	}
	
	public boolean isHrefTemplate(String templateName){
		return registered.containsKey(templateName) && registered.get(templateName).getSimpleUriTemplate().isHrefTemplate();
	}
	
	/**
	 * Marks every registered template equal to the given one as active.
	 * @param template
	 */
	public void activate(SimpleUriTemplate template){
		for(UriTemplateInfo info: registered.
			values()){
			if (template.equals(info.getSimpleUriTemplate()) ) {
				info.setActive(true);
			}
		}
	}
	
	@Deprecated
	public void inactivate(SimpleUriTemplate uriTemplate){
		for(UriTemplateInfo info: registered.
				values()){
			if (info.getSimpleUriTemplate().equals(uriTemplate) ) {
				info.setActive(false);
			}
		}
	}
	
	public synchronized final void reset() {
		LogHelper.debugWithCode(logger,
	            "L_CLEAR_CUSTOM_URI_TEMPLATE_REGISTRY");
		registered.clear();
	}
	
	private void add(final UriTemplateInfo templateInfo) {
		final String name = templateInfo.getName();
		// The duplicate check is by name only. Two names may hold equal templates, which is why
		// activate and inactivate loop over every value.
		if (registered.containsKey(name)) {
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ADD_DUPLICATED_URI_TEMPLATE_NAME", name));
		}
		registered.put(name, templateInfo);
	}
}
