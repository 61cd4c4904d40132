package com.emc.documentum.fs.rt.handlers;

import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;

/**
 * Static helpers for keys derived from SSO credentials. The class has no instances.
 */
public class SsoTokenUtil {

	/**
	 * The static prefix assigned for DFS requests that are authenticated with SSO.
	 */
	public static final String SSO_TMP_TOKEN = "dfs-sso-temp-token-for-6.7-";
	
	/**
	 * Returns <tt>true</tt> if the ServiceContext contains context information with the SSO 
	 * temporary token prefix.
	 *
	 * @param sc the service context, may be <tt>null</tt>
	 * @return <tt>true</tt> if the ServiceContext contains context information with the SSO 
	 * temporary token prefix; otherwise returns <tt>false</tt>.
	 */
	public static boolean isSsoDerivedContextKey(ServiceContextAdapter sc){
		// A null context or a null token gives false rather than an exception.
		return (sc!=null && sc.getToken() != null && sc.getToken().startsWith(SSO_TMP_TOKEN));
	}
	
	
	//no public instances allowed, just static use
	private SsoTokenUtil() {
		
	}

}
