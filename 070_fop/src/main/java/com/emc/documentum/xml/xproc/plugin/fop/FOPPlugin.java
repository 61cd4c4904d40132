/*
 * Installs an XSL-FO formatter factory into the XProc configuration when the plugin runs. The FOP
 * user configuration comes from the constructor arguments, or, for the no-argument constructor,
 * from the "user-config" plugin parameter read during plugin(). plugin() builds the factory and
 * gives it the configuration as a stream or a system ID. It then wraps the XProc resolver so FOP
 * resolves URIs the same way, and registers the factory.
 */
package com.emc.documentum.xml.xproc.plugin.fop;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.plugin.GenericPlugin;
import com.emc.documentum.xml.xproc.plugin.PluginConfig;
import com.emc.documentum.xml.xproc.plugin.fop.impl.FOPXSLFormatterFactory;
import com.emc.documentum.xml.xproc.plugin.impl.PluginConfigUtil;
import com.emc.documentum.xml.xproc.util.impl.TraxURIResolverAdapter;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;

import java.io.InputStream;

public class FOPPlugin extends GenericPlugin {
	
	//-------------------------------------------------------
	// Constants
	//-------------------------------------------------------
	
	/** Configuration parameter: "user-config" */
	public static final String PARAM_USER_CONFIG = "user-config";
	
	//-------------------------------------------------------
	// Variables
	//-------------------------------------------------------

	private String userConfig;
	private InputStream userConfigStream;
	/**
	 * True only for the no-argument constructor; it decides whether plugin() replaces userConfig
	 * with the plugin parameter.
	 */
	private final boolean autonomous;
	
	//-------------------------------------------------------
	// Constructors
	//-------------------------------------------------------
	
	public FOPPlugin() {
		autonomous = true;
	}
	
	public FOPPlugin(String userConfigSystemID) {
		// A null stream sends plugin() down the path that passes only the system ID.
		this(null, userConfigSystemID);
	}
	
	public FOPPlugin(InputStream userConfig, String systemID) {
		this.userConfig = systemID;
		this.userConfigStream = userConfig;
		autonomous = false;
	}
	
	//-------------------------------------------------------
	// Public methods
	//-------------------------------------------------------
	
	@Override
	public void plugin() throws Exception {
		PluginConfig config = getPluginConfig();
		XProcConfiguration xprocConfiguration = config.getXProcConfiguration();
		if(autonomous) {
			// A missing parameter gives null, and the factory then applies no user configuration
			// at all.
			userConfig = PluginConfigUtil.getString(config, PARAM_USER_CONFIG, null);
		}
		FOPXSLFormatterFactory factory = new FOPXSLFormatterFactory();
		if(userConfigStream == null) {
			factory.setUserConfig(userConfig);
		}else {
			// The system ID travels with the stream so the configuration parser has a base for it.
			factory.setUserConfig(userConfigStream, userConfig);
		}
		factory.setURIResolver(new TraxURIResolverAdapter(xprocConfiguration.getResolver()));
		
		XProcConfigUtil.setXSLFormatterFactory(xprocConfiguration, factory);	
	}
}
