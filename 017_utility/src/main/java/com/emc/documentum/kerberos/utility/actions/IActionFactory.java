/*
 * Declares how accept actions are built from an SPN, ticket bytes and subject, and delegate
 * actions from a target SPN and credential.
 */
package com.emc.documentum.kerberos.utility.actions;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSCredential;

/**
 * Factory to create actions
 */
public interface IActionFactory {
	IAcceptAction getAcceptAction(String spnName, byte[] sourceST, Subject acceptSubject);

	IDelegateAction getDelegateAction(String targetSPN, GSSCredential delegatedCred);
}
