package com.emc.documentum.rest.http;

/**
 * The supporting class to provide the base URI information built by Http Request handlers.
 *
 */
public class BaseUriInfo {
	
	public BaseUriInfo(){
		
	}
	
	/**
	 * The ForwardedUri extension is stored as formatExtension.
	 */
	public BaseUriInfo(ForwardedUri uri){
		this.baseUri = uri.getBaseUri();
		this.requestUri = uri.getRequestUri();
		this.fullUri = uri.getFullUri();
		this.formatExtension = uri.getExt();
	}
	
	/**
	 * Field-by-field copy; later setters on either object do not affect the other.
	 */
	public BaseUriInfo(BaseUriInfo uri){
		this.baseUri = uri.baseUri;
		this.requestUri = uri.requestUri;
		this.fullUri = uri.fullUri;
		this.formatExtension = uri.formatExtension;
	}


	/**
	 * Get the format extension, which is the '.{format}' that has been provided to repository as format extension, 
	 * so it is in the form of (. + {format}). 
	 * Because it is relative, it may not be applicable in case of URL involving redirection.
	 */
	public String getFormatExtension() {
		return formatExtension;
	}

	public void setFormatExtension(String formatExtension) {
		this.formatExtension = formatExtension;
	}

	/**
	 * Get the base URI pointing to the server.
	 */
	public String getBaseUri() {
		return baseUri;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	/**
	 * Get the full URL regards of the request.
	 */
	public String getFullUri(){
		return this.fullUri;
	}
	
	public void setFullUri(String fullUri) {
		this.fullUri = fullUri;
	}

	/**
	 * Get the request URI path consisting of the full request URL with scheme, authority (host+port), 
	 * query and fragment cut off.
	 */
	public String getRequestUri(){
		return this.requestUri;
	}
	
	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}
	
	/**
	 * Returns null for an instance built with the no-argument constructor until setFullUri is
	 * called.
	 */
	public String toString(){
		return this.fullUri;
	}
	
	private String formatExtension;
	private String baseUri; 
	private String requestUri;
	private String fullUri;

	/**
	 * Name constant for storing this object; only the string is defined here.
	 */
	public static final String BASE_URI_INFO = "_emc_dctm_base_uri_info";
}
