/*
 * Lazily builds a single ComponentManager on a ServletBundleFinder for the stored config at the
 * first getComponentManager call, then returns that same instance on later calls.
 */
package com.emc.documentum.ui.model;

import javax.servlet.ServletConfig;

public class RuntimeComponentManagerFactory implements IComponentManagerFactory {

	private ComponentManager m_componentMgr = null;
	private ServletConfig servletConfig = null;

	public RuntimeComponentManagerFactory(ServletConfig servletConfig)
	{
		this.servletConfig = servletConfig;
	}
	 
	@Override
	public ComponentManager getComponentManager()
	{
		
		if(m_componentMgr == null)
		{
			m_componentMgr = new ComponentManager(new ServletBundleFinder(servletConfig), false);
		}
		
		return m_componentMgr;
	}
}
