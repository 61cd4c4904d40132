package com.emc.documentum.kerberos.utility;

import com.dstc.security.kerberos.NotYetDecryptedException;
import com.dstc.security.kerberos.Ticket;
import com.dstc.security.kerberos.TicketFlags;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;

/**
 * Verifies whether constrained delegation (S4U2Self/S4U2Proxy) exchanges can be used.
 */

final class ConstrainedDelegationVerifier {

	/**
	 * Boolean.getBoolean treats only "true", in any case, as enabled.
	 */
	private static final String CONSTRAINED_DELEGATION = "constrained.delegate.enable";
		
	private ConstrainedDelegationVerifier() {
	}

	/**
	 * Checks whether constrained delegation can be used.
	 * 
	 * @return true if the constrained delegation feature is enabled through the
	 *  "constrained.delegate.enable" system property and the initiator's ticket allows it
	 */
	static boolean isConstrainedDelegationEnabled(GSSContext gssContext) throws GSSException {

		// The property is read once, when the class loads, so changes made later are ignored.
		if (!isConstrainedDelegationEnabled) {
			return false;
		} else {
			return isConstrainedDelegationStatusEnabledOnADAccount(gssContext);
		}
	}

	/**
	 * Checks the flags of the initiator's service ticket.
	 * 
	 * @param gssContext
	 * @return true if the ticket is forwardable and pre-authenticated but neither
	 *         "ok as delegate" nor renewable, or if the context holds no delegated
	 *         credential; false otherwise
	 * @throws GSSException
	 */
	static boolean isConstrainedDelegationStatusEnabledOnADAccount(GSSContext gssContext) throws GSSException {
		try {
			//get the Ticket issued by the TGS and containing an ASN1 ap_req 
    		Ticket serviceTicket = ((com.dstc.security.kerberos.gssapi.GSSContext)gssContext).getInitiatorTicket();
			TicketFlags ticketFlags = serviceTicket.getTicketFlags();

			// Example: a ticket that is forwardable and preauthenticated, with neither
			// okAsDelegate nor renewable set, gives true. Otherwise the result is true only when
			// the context holds no delegated credential. getDelegCred is called only when the flag
			// test fails.
			return (ticketFlags.forwardable() && ticketFlags.preauthent()
					&& !ticketFlags.okAsDelegate() && !ticketFlags.renewable())
					|| (gssContext.getDelegCred() == null);

		} catch (NotYetDecryptedException notYetDecryptedException) {
			notYetDecryptedException.printStackTrace();

			return false;
		}
	}

	private static final boolean isConstrainedDelegationEnabled = Boolean.getBoolean(CONSTRAINED_DELEGATION);
}
