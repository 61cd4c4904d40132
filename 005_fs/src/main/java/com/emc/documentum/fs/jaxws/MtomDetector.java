/*
 * Decides for each web-service call whether MTOM is used. A User-Agent check runs first and can
 * turn MTOM off outright. Otherwise the content transfer profile in the thread's service context
 * sets the mode, and the configured default mode is used only when there is no context or no
 * profile. In every branch the MTOM feature must also be enabled, so a null feature, which is
 * replaced by a disabled one, always gives false.
 */
package com.emc.documentum.fs.jaxws;

import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.sun.xml.ws.binding.WebServiceFeatureList;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.MTOMFeature;

public class MtomDetector implements WebServiceFeatureList.IMtomDetector {

  /**
   * Compiled on the first User-Agent check and kept for the life of this instance.
   */
  Pattern m_pattern;
  /**
   * Static, so the configured default mode is read once and then shared by all instances.
   */
  private static Boolean m_isDefaultModeMtom;

  public boolean isMtomEnabled( MTOMFeature feature ) {
    IServiceContext serviceContext = ThreadLocalContextStorage.get();
    boolean disabledUserAgent = isDisabledUserAgent();
    boolean enabled;
    if( disabledUserAgent ) {
      enabled = false;
    } else {
      if( feature == null )
        feature = new MTOMFeature( false );
      if( serviceContext == null ) {
        enabled = isDefaultModeMtom() && feature.isEnabled();
      } else {
        ContentTransferProfile contentTransferProfile = (ContentTransferProfile) serviceContext.getProfile( ContentTransferProfile.class );
        if( contentTransferProfile == null ) {
          enabled = isDefaultModeMtom() && feature.isEnabled();
        } else {
          // A profile overrides the default: a profile set to MTOM with the feature enabled gives
          // true even when the default mode is not MTOM, and any other profile mode gives false.
          enabled = ContentTransferMode.MTOM.equals( contentTransferProfile.getTransferMode() );
          if( enabled )
            enabled = feature.isEnabled();
        }
      }
    }
    return enabled;
  }

  // A request counts as disabled when it has no User-Agent header or its User-Agent matches the configured pattern.
  private boolean isDisabledUserAgent() {
    if( m_pattern == null ) {
      String userAgents = ConfigurationBuilder.RUNTIME.getString( "dont.use.mtom.with.user.agents" );
      if( userAgents == null ) {
        userAgents = "NO_ONE_USER_AGENT_WILL_BE_DISABLED";
        System.out.println( "property 'dont.use.mtom.with.user.agents' was not found" );
      }
      // When the property is absent, the fixed fallback text is compiled as the pattern instead.
      m_pattern = Pattern.compile( userAgents );
    }
    MessageContext messageContext = (MessageContext) ThreadLocalStorage.get( ThreadLocalStorage.Entry.MESSAGE_CONTEXT );
    // Without a message context for this thread there is no request to inspect, so MTOM is not
    // blocked.
    if( messageContext == null )
      return false;
    HttpServletRequest request = (HttpServletRequest) messageContext.get( MessageContext.SERVLET_REQUEST );
    String userAgent = request.getHeader( "User-Agent" );
    // matches() must match the whole header, not just part of it.
    if( userAgent != null && !m_pattern.matcher( userAgent ).matches() )
      return false;
    return true;
  }

  boolean isDefaultModeMtom() {
    if( m_isDefaultModeMtom == null ) {
      String defValue = ConfigurationBuilder.RUNTIME.getString( "service.ContentTransferMode" );
      // The comparison is exact and case-sensitive, so "mtom" or a missing property both give
      // false.
      m_isDefaultModeMtom = "MTOM".equals( defValue );
    }
    return m_isDefaultModeMtom;
  }
}
