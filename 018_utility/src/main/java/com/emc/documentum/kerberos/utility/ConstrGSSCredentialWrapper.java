/*
 * Builds a delegated credential through constrained delegation instead of handing back the
 * credential it was given. getDelegate takes the initiator's service ticket from a com.dstc
 * GSSContext and trades it, together with this service's own TGT, for a credential on the client's
 * behalf through S4U2Proxy. getTGT builds that TGT from a keytab whose path is read from the JAAS
 * entry named after the context's target SPN. The Kerberos instance and the TGT are both cached on
 * the wrapper.
 */
package com.emc.documentum.kerberos.utility;

import com.dstc.security.kerberos.Config;
import com.dstc.security.kerberos.FileKeyTab;
import com.dstc.security.kerberos.Kerberos;
import com.dstc.security.kerberos.KerberosConfigException;
import com.dstc.security.kerberos.KerberosContext;
import com.dstc.security.kerberos.PrincipalName;
import com.dstc.security.kerberos.Ticket;
import com.dstc.security.kerberos.gssapi.GSSCredentialFactory;

import java.io.IOException;

import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

public class ConstrGSSCredentialWrapper extends BaseGSSCredentialWrapper implements IConstrDelegatedCredential
{
   
	GSSContext m_gssContext;
	
	ConstrGSSCredentialWrapper(GSSCredential delegate, Subject subject, GSSContext gssContext)
    {
        super(delegate, subject, gssContext);
        this.m_gssContext = gssContext;
    }

    public GSSCredential getDelegatedCred()
    {
        return getDelegate();
    }
    
    public Subject getSubject() {
    	return super.getSubject();
    }
    
    /**
     * Synchronized so that the Kerberos instance is built at most once. A configuration failure is
     * printed and thrown as a GSSException, and the next call tries again.
     */
    private synchronized Kerberos getKerberosInstance() throws GSSException {
    	
    	// Built at most once per wrapper. Both the realm and the realm-less principal come from
    	// the target name, so that name must contain '@'.
    	if(krberos == null) {
    		String spnName = null;
			//retrieve the SPN name (from the GSSContext...)
    		spnName = getSPNName();
    		KerberosContext krbContext;
			try {
				PrincipalName principalName = new PrincipalName(getSPNNameWithoutRealm(spnName));
				String realm = getRealmName(spnName);
				Config useDefault = null;
				krbContext = new KerberosContext(realm, principalName, useDefault);
				krbContext.getConfig();
			    krberos = Kerberos.getInstance(krbContext);
			} catch (KerberosConfigException kcfe) {
				kcfe.printStackTrace();
				GSSException gsse = new GSSException(GSSException.FAILURE);
				gsse.initCause(kcfe);
				throw gsse;
			}

	    }
    	
    	return krberos;
    }
    
    GSSCredential getTGT() throws GSSException, IOException {
    	String loginContextName;
    	String keyTab_location;
    	long minValidMillis;
    	
    	// A cached TGT is reused until its remaining lifetime reaches zero. The acceptable clock
    	// skew is passed as minValidMillis.
    	if(serviceTGT == null || serviceTGT.getRemainingLifetime() == 0) { //generate a new TGT
    		minValidMillis = getKerberosInstance().getContext().getAcceptableClockSkew();
    		loginContextName = getLoginContextName(getSPNName());
    		// Only the first entry of the JAAS login configuration is read, and its keyTab option
    		// must hold the keytab file path.
    		keyTab_location = (String) Configuration.getConfiguration().getAppConfigurationEntry(loginContextName)[0].getOptions().get(KEY_TAB);
    		FileKeyTab fileKeyTab = new FileKeyTab(keyTab_location);
    		
    		// krberos is read directly here. It is non-null only because getKerberosInstance ran a
    		// few lines above.
    		serviceTGT = GSSCredentialFactory.createImmortalTGT(krberos, minValidMillis, fileKeyTab);
    	}
    	return serviceTGT;
    }
    
    private String getLoginContextName(String spnName) {
    	String partialContextName;
    	String contextName = null;
    	int index;
    	
    	try {
    		index = spnName.indexOf(REALM_SEPARATOR);
    		// Example: "HTTP/host.dom:80@REALM" becomes "HTTP-host.dom:80@REALM", is cut at '@' to
    		// "HTTP-host.dom:80", then becomes "HTTP-host-dom-80". With no '@', this call throws,
    		// the exception is printed and null is returned.
    		getSPNNameWithoutRealm(spnName);
    		//define context name
    		partialContextName = spnName.replaceFirst(SPN_SEPARATOR, CTX_SEPARATOR);
    		// The '@' index taken on the original name still fits here, because the replacement
    		// keeps the same length.
    		contextName = (index != -1 ? partialContextName.substring(0, index) : partialContextName);
    		if(contextName.contains(PORT_SEPARATOR)) {
    			contextName = contextName.replaceFirst(PORT_SEPARATOR, CTX_SEPARATOR);
    		}
    		contextName = contextName.replace('.', '-');
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return contextName;
    }

    /**
     * With no '@' the index is -1, so substring throws.
     */
    private String getSPNNameWithoutRealm(String spnName) {
    	int index = spnName.indexOf(REALM_SEPARATOR);
    	return spnName.substring(0, index);
    }
    
    private String getSPNName() throws GSSException {
    	return m_gssContext.getTargName().toString();
    }
    
    private String getRealmName(String spnName) {
    	int index = spnName.indexOf(REALM_SEPARATOR);
    	// With no '@' the index is -1, so the whole name is returned.
    	return spnName.substring(index + 1, spnName.length());
    }
    
    public GSSCredential getDelegate() {
    	// Only com.dstc contexts expose the initiator ticket, so any other context yields null.
    	// Any failure in the TGT or S4U2Proxy steps is printed and also yields null.
    	if(m_gssContext instanceof com.dstc.security.kerberos.gssapi.GSSContext){
    		try {
    			//get the Ticket issued by the TGS and containing an ASN1 ap_req 
        		Ticket serviceTicket = ((com.dstc.security.kerberos.gssapi.GSSContext)m_gssContext).getInitiatorTicket();
        		//obtain a credential on behalf of the client through an S4U2Proxy exchange
        		return GSSCredentialFactory.createS4U2Proxy(getTGT(), serviceTicket);
    		} catch (Exception e) {
    			e.printStackTrace();
    			return null;
    		}
    	} else {
    		return null;
    	}
    }



	/**
	 * Both are cached per wrapper instance and are created on first use.
	 */
	Kerberos krberos = null;
    GSSCredential serviceTGT;
    private static final String REALM_SEPARATOR = "@";
    private static final String SPN_SEPARATOR = "/";
    private static final String CTX_SEPARATOR = "-";
    private static final String PORT_SEPARATOR = ":";
    private static final String KEY_TAB = "keyTab";
}
