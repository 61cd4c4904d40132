package com.emc.documentum.ui.model;

import javax.servlet.ServletConfig;

/**
 * Holds the one component manager factory of the web application.
 */
public final class ComponentManagerFactoryMaker
{
	private ComponentManagerFactoryMaker()
	{
	}

	/**
	 * Returns the factory set with {@link #setComponentManagerFactory}, or creates one for the
	 * given servlet: one that includes design mode content when the servlet's
	 * {@link ComponentServlet#INCLUDE_DESIGN_MODE_CONTENT} init parameter is "true", the runtime
	 * one otherwise.
	 */
	public static synchronized IComponentManagerFactory getComponentManagerFactory(final ServletConfig servletConfig)
	{
		if(s_factory == null)
		{
			if(Boolean.parseBoolean(servletConfig.getInitParameter(ComponentServlet.INCLUDE_DESIGN_MODE_CONTENT)))
			{
				s_factory = new IComponentManagerFactory()
				{
					private ComponentManager m_componentMgr = null;

					@Override
					public synchronized ComponentManager getComponentManager()
					{
						if(m_componentMgr == null)
						{
							m_componentMgr = new ComponentManager(new ServletBundleFinder(servletConfig), true);
						}
						return m_componentMgr;
					}
				};
			}
			else
			{
				s_factory = new RuntimeComponentManagerFactory(servletConfig);
			}
		}
		return s_factory;
	}

	/**
	 * Sets the factory; <code>null</code> drops it, so the next servlet creates its own.
	 */
	public static synchronized void setComponentManagerFactory(IComponentManagerFactory factory)
	{
		s_factory = factory;
	}

	private static IComponentManagerFactory s_factory = null;
}
