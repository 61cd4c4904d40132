/*
 * Wraps another invocation handler and, when MTOM transfer is configured but the server is found
 * to be DFS 6.0 SP1, switches the current context's content transfer to BASE64 before passing each
 * call on. The server check runs once per handler and its result is cached. It sends an HTTP
 * request for the deployment id to the service path, reusing the service's session cookies and
 * handing back any updated ones. Any failure during the check counts as "not 6.0 SP1", so MTOM is
 * kept.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.xml.ws.BindingProvider;

import org.apache.commons.lang3.StringUtils;

public class MtomCompatHandler60SP1 implements InvocationHandler {
	IDfsLogger LOG = DfsLogger.getLogger(MtomCompatHandler60SP1.class);

	InvocationHandler m_handler;
	String m_servicePath;
	/**
	 * Stays null until the first check, then holds true or false for the life of this handler.
	 */
	Boolean m_is60SP1;
	DfsService m_service;
	
	public MtomCompatHandler60SP1(InvocationHandler handler,String servicePath, DfsService service) {
		m_handler = handler;
		m_servicePath = servicePath;
		m_service = service;
	}

	/*
	 * When MTOM transfer is configured but the server is DFS 6.0 SP1, the content transfer
	 * profile of the current context is switched to BASE64 before the call is passed on.
	 */
	@Override
	public Object invoke(Object proxy,Method method, Object[] args) throws Throwable {
		// Because of the short-circuit, the HTTP version check only runs when MTOM transfer is
		// configured.
		if (ContentTransferModeUtil.isMtomTransfer() && is60SP1()) {
			ServiceContextAdapter context = (ServiceContextAdapter)ContextFactory.getInstance().getContext();
			ContentTransferProfile profile = context.getProfile(ContentTransferProfile.class);
			if(profile==null) {
				profile = new ContentTransferProfile();
				context.setProfile(profile);
			}
			// This changes the profile held by the shared context, so BASE64 stays in effect for
			// later calls that use the same context.
			profile.setTransferMode(ContentTransferMode.BASE64);
		}
		return this.m_handler.invoke(proxy, method, args);
	}

	private URLConnection createURLConnection() throws IOException {
		// The path is appended directly, so m_servicePath must already end with "/".
		String url = this.m_servicePath + "runtime/AgentService.rest?method=getDeploymentId";
		return new URL(url).openConnection();
	}

	protected Boolean is60SP1() throws IOException, ServiceInvocationException {
		if(m_is60SP1==null){
			URLConnection connection = createURLConnection();
			BindingProvider bp = (BindingProvider) this.m_service.getInstance();
			/*
			 * - Reuse the service's session for the version check.
			 */
			Map currentCookies = HttpSessionUtil.getCookies(bp);
			String sessionId = HttpSessionUtil.getJSessionIdFromCollection(currentCookies.values());

			if(null != sessionId){
				// The cookies are copied before the connection is opened, so the request joins the
				// service's existing session.
				HttpSessionUtil.setCookies(currentCookies.values(), connection);
			}

			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				// an empty reply identifies a 6.0 SP1 server
				if (StringUtils.isEmpty(in.readLine())){
					m_is60SP1 = true;
				} else {
					m_is60SP1 = false;
				}
			} catch (Exception e) {
				if (LOG.isDebugEnabled()){
					LOG.debug("Failed to check DFS server version", e);
				}

				// If the check fails, the server is treated as newer, so the call keeps MTOM.
				m_is60SP1 = false;
			} finally {
				if(null != in){
					// An IOException from close leaves is60SP1, but the cached result has already
					// been set.
					in.close();
				}
			}

			if(null != sessionId){
				/*
				 * - If the server returned a session cookie, hand the updated cookies back
				 * to the DfsService instance.
				 */
				Map updatedCookies = HttpSessionUtil.getCookies(connection);

				// The cookies are only written back if the reply still carries a session id.
				if(null != HttpSessionUtil.getJSessionIdFromCollection(updatedCookies.values())){
					HttpSessionUtil.setCookies(updatedCookies.values(), bp);
				}
			}    
		}

		return m_is60SP1;
	}
}
