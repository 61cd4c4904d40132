/*
 * Configures the logout chain shared by the CAS modes: after the base setup it points logout at
 * the default logout URL, sends a successful logout to the CAS server logout URL, and requires
 * HTTPS.
 */
package com.emc.documentum.rest.context.jc;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.AuthenticationEntryPoint;

public abstract class AbstractCasLogoutWebSecurity extends AbstractLogoutWebSecurity {

	@Autowired
	protected CasRuntime casRT;

	@Autowired
	protected CasAuthBeans casBeans;

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		this.setLogoutUrl(defaultRT.logoutUrl);
		this.setLogoutSuccessUrl(casRT.casServerLogoutUrl);
		this.setRequireHttps(true);
	}

	public AuthenticationEntryPoint entryPoint() {
		return casBeans.casEntryPoint();
	}
}
