/*
 * Chooses which accept and delegate implementation callers get. Both methods return the quest
 * package versions when LibraryVerifier reports the provider class loadable, and the JGSS versions
 * in this package otherwise.
 */
package com.emc.documentum.kerberos.utility.actions;

import com.emc.documentum.kerberos.utility.quest.LibraryVerifier;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSCredential;

public final class ActionFactory implements IActionFactory {
	
	public static IActionFactory getInstance(){
		return s_actionFactory;
	}

	@Override
	public IAcceptAction getAcceptAction(String spnName, byte[] sourceST,
			Subject acceptSubject) {
		// This reads a flag computed once, so repeated calls always pick the same implementation.
		if (LibraryVerifier.isQuestLibraryAvailable()) {
			return new com.emc.documentum.kerberos.utility.actions.quest.AcceptAction(sourceST, acceptSubject);
		} else {
			return new AcceptAction(spnName, sourceST, acceptSubject);
		}
	}

	@Override
	public IDelegateAction getDelegateAction(String targetSPN,
			final GSSCredential m_delegCred) {
		if (LibraryVerifier.isQuestLibraryAvailable()) {
			return new com.emc.documentum.kerberos.utility.actions.quest.DelegateAction(targetSPN, m_delegCred);
		} else {
			return new DelegateAction(targetSPN, m_delegCred);
		}
	}
	
	private ActionFactory(){
	}
	/**
	 * Created eagerly at class initialization, so getInstance never returns null.
	 */
	private static IActionFactory s_actionFactory= new ActionFactory();
}
