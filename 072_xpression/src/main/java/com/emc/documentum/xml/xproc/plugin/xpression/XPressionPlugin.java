/*
 * Registers five XPression step implementations and a built-in pipeline library with the XProc
 * configuration, then publishes the endpoint, username and password as configuration attributes.
 * The steps later look these up under the same attribute names through their step context. The
 * connection values come from the constructor, or, when the no-argument constructor is used, from
 * the plugin parameters read in plugin(). plugin() checks all three values before it registers
 * anything, so a missing value leaves the configuration untouched.
 */
package com.emc.documentum.xml.xproc.plugin.xpression;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.plugin.GenericPlugin;
import com.emc.documentum.xml.xproc.plugin.PluginConfig;
import com.emc.documentum.xml.xproc.plugin.impl.PluginConfigUtil;
import com.emc.documentum.xml.xproc.plugin.xpression.step.impl.ListDocumentPackagesStep;
import com.emc.documentum.xml.xproc.plugin.xpression.step.impl.ListPublishProfilesStep;
import com.emc.documentum.xml.xproc.plugin.xpression.step.impl.PreviewPDFStep;
import com.emc.documentum.xml.xproc.plugin.xpression.step.impl.SchemaForPackageStep;
import com.emc.documentum.xml.xproc.plugin.xpression.step.impl.ThumbnailForPackageStep;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.SchemaDictionary;

/**
 * Implementation of the XPression plugin.
 *
 */
public class XPressionPlugin extends GenericPlugin {

  /**
   * Plugin parameter. Endpoint. Value 
   * type is {@link String}.
   */
  public static final String PARAM_ENDPOINT = "endpoint";

  /**
   * Plugin parameter. Username. Value 
   * type is {@link String}.
   */
  public static final String PARAM_USERNAME = "username";

  /**
   * Plugin parameter. Password. Value 
   * type is {@link String}.
   */
  public static final String PARAM_PASSWORD = "password";


  /**
   * Location of the pipeline library that registerSteps adds as a built-in library after the step
   * classes are registered.
   */
  private static final String EXTENSION_LIBRARY_URI =
      "calumet.builtin:/resources/data/www.emc.com/documentum/xml/xproc/plugin/xpression/extension-library.xpl";

  private String endpoint;

  private String username;

  private char[] password;

  /**
   * True only for the no-argument constructor; it decides whether plugin() reads the connection
   * values from the plugin parameters or keeps the values given to the constructor.
   */
  private final boolean autonomous;


  public XPressionPlugin() {
    autonomous = true;
  }


  /**
   * Values given here are kept as passed, and the plugin parameters are then ignored in plugin(),
   * even when they are set.
   */
  public XPressionPlugin(String endpoint,
                         String username,
                         char[] password) {
    this.endpoint = endpoint;
    this.username = username;
    this.password = password;
    autonomous = false;
  }


  @Override
  public void plugin() {
    PluginConfig config = getPluginConfig();
    XProcConfiguration xprocConfiguration = config.getXProcConfiguration();

    // Each parameter defaults to null, so an absent parameter falls through to the checks below
    // instead of failing here.
    if (autonomous) {
      endpoint = PluginConfigUtil.getString(config, PARAM_ENDPOINT, null);
      username = PluginConfigUtil.getString(config, PARAM_USERNAME, null);
      String passwordStr = PluginConfigUtil.getString(config, PARAM_PASSWORD, null);
      // The null test stops a missing password from causing a NullPointerException, so it reaches
      // the "Password not set" check instead.
      password = passwordStr == null ? null : passwordStr.toCharArray();
    }

    // The checks run in the order endpoint, username, password, and only the first missing value
    // is reported.
    if (endpoint == null) {
      throw new IllegalArgumentException("Endpoint not set");
    }

    if (username == null) {
      throw new IllegalArgumentException("Username not set");
    }

    if (password == null) {
      throw new IllegalArgumentException("Password not set");
    }

    // The password is stored as a char[], which is the only type AbstractXPressionStepBody accepts
    // for that attribute; a String there would make every step fail.
    registerSteps(xprocConfiguration);
    xprocConfiguration.setAttribute(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_ENDPOINT, endpoint);
    xprocConfiguration.setAttribute(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_USERNAME, username);
    xprocConfiguration.setAttribute(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_PASSWORD, password);
  }


  /**
   * Maps each of the five step names to its implementing class, then adds the extension library.
   */
  private void registerSteps(XProcConfiguration xprocConfiguration) {
    StepRegistry stepRegistry = xprocConfiguration.getStepRegistry();
    stepRegistry.registerStepImplementation(SchemaDictionary.XPressionPlugin.STEP_PREVIEW_PDF, PreviewPDFStep.class);
    stepRegistry.registerStepImplementation(SchemaDictionary.XPressionPlugin.STEP_THUMBNAIL_FOR_PACKAGE,
                                            ThumbnailForPackageStep.class);
    stepRegistry.registerStepImplementation(SchemaDictionary.XPressionPlugin.STEP_LIST_DOCUMENT_PACKAGES,
                                            ListDocumentPackagesStep.class);
    stepRegistry.registerStepImplementation(SchemaDictionary.XPressionPlugin.STEP_LIST_PUBLISH_PROFILES,
                                            ListPublishProfilesStep.class);
    stepRegistry.registerStepImplementation(SchemaDictionary.XPressionPlugin.STEP_SCHEMA_FOR_PACKAGE,
                                            SchemaForPackageStep.class);

    xprocConfiguration.addBuiltInLibrary(new Source(EXTENSION_LIBRARY_URI));
  }

}
