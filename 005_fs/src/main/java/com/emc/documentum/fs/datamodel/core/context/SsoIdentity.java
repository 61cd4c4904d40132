package com.emc.documentum.fs.datamodel.core.context;

import com.emc.documentum.fs.rt.context.impl.SsoIdentityUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A single-sign-on identity: the user name and the SSO token (kept as the password) with the SSO
 * type that says how the repository checks the token. Built on the server from the request's SSO
 * headers and cookie, it keeps that request (never marshalled) so the cookie can be passed on.
 */
@XmlType(name = "SsoIdentity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SsoIdentity extends BasicIdentity {
	@XmlAttribute
	private String ssoType;

	private transient HttpServletRequest request;

	public SsoIdentity() {
	}

	public SsoIdentity(String userName, String password) {
		super(userName, password);
	}

	public SsoIdentity(String userName, String password, String ssoType) {
		super(userName, password);
		this.ssoType = ssoType;
	}

	/**
	 * User name from the configured user header, token from the SSO password cookie, type from the
	 * ssoType header (or the configured type).
	 */
	public SsoIdentity(HttpServletRequest request) {
		this.request = request;
		if (request != null) {
			setUserName(SsoIdentityUtil.getUserNameHeaderValue(request));
			setPassword(HttpSessionUtil.getCookieValue(SsoIdentityUtil.getPasswordCookieName(), request));
			this.ssoType = SsoIdentityUtil.getSsoTypeHeaderValue(request);
		}
	}

	public String getSsoType() {
		return ssoType;
	}

	public void setSsoType(String ssoType) {
		this.ssoType = ssoType;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	@Override
	public IdentityType getIdentityType() {
		return IdentityType.SSO;
	}

	@Override
	public String toString() {
		return "SsoIdentity[userName=" + getUserName() + ", ssoType=" + ssoType + "]";
	}
}
