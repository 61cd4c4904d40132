/*
 * Sorts failures into ExceptionGroup values using two fixed lookup tables, one keyed by message id
 * and one keyed by fully qualified exception class name. The tables are private static maps filled
 * once, when the class initialises, through anonymous HashMap subclasses. Only the two lookup
 * methods read them. Any key missing from a table resolves to UNDEFINED rather than null. Callers
 * can therefore switch on the result without a null check.
 */
package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.ExceptionGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * INTERNAL
 *
 * Maps exception identifiers / class names to exception groups. @see {@link com.emc.documentum.fs.rt.ExceptionGroup}
 */

public class ExceptionMap {

	// tries to locate the group corresponding to the id
	public static ExceptionGroup getGroupById(String key) {
		// Matching is exact and case-sensitive. For example, "DM_API_E_BADID" gives INPUT.
		// "dm_api_e_badid", an unlisted id, or a null key all give UNDEFINED.
		return messageIdMap.containsKey(key) 
				? messageIdMap.get(key) 
				: ExceptionGroup.UNDEFINED;
	}
	
	// tries to locate the group corresponding to the exception class
	public static ExceptionGroup getGroupByClass(String key) {
		// The key must be the exact class name, as Class.getName returns it. Subclasses are not
		// matched to their parent, so only java.net.ConnectException itself gives CONFIGURATION,
		// and a subclass of it gives UNDEFINED.
		return exceptionClassMap.containsKey(key) 
				? exceptionClassMap.get(key) 
				: ExceptionGroup.UNDEFINED;
	}

	// maps message ids to exception groups
	private static Map<String, ExceptionGroup> messageIdMap = 
			new HashMap<String, ExceptionGroup>() {{
				// Mapping the unknown code to UNDEFINED gives the same result as a missing key, so
				// unidentified messages stay ungrouped.
				put(ExceptionUtil.UNKNOWN_CODE,							ExceptionGroup.UNDEFINED);
				
				// INPUT: input parameter / immutable object problems
				put("E_SYS_OBJECT_MUST_BE_CHECKEDOUT", 					ExceptionGroup.INPUT);
				put("E_PRIMARY_CONTENT_PAGE0_NOT_FOUND",				ExceptionGroup.INPUT);
				put("E_CONTENT_OVERWRITE", 								ExceptionGroup.INPUT);
				
				// CONTENT
				put("E_CONTENT_DOES_NOT_EXIST", 						ExceptionGroup.CONTENT);
				
				// INPUT
				put("DM_FOLDER_E_CIRC_LINK", 							ExceptionGroup.INPUT);
				put("DM_API_E_BADID", 									ExceptionGroup.INPUT);
				put("DM_API_E_EXIST", 									ExceptionGroup.INPUT);
				put("DFC_E_BAD_FORMAT", 								ExceptionGroup.INPUT);
				put("DM_SYSOBJECT_E_INVALID_PAGE_NUM",					ExceptionGroup.INPUT);
				put("DM_SYSOBJECT_E_CANT_FETCH_INVALID_ID",				ExceptionGroup.INPUT);
				
				// PERMISSION
				put("DM_SYSOBJECT_E_NO_DELETE_ACCESS",					ExceptionGroup.PERMISSION);
				put("DM_SYSOBJECT_E_NO_WRITE_ACCESS",					ExceptionGroup.PERMISSION);
						
			}};			
			
	// maps exception classes to exception groups
	private static Map<String, ExceptionGroup> exceptionClassMap = 
			new HashMap<String, ExceptionGroup>() {{
				// DFS RT
				put("com.emc.documentum.fs.rt.AuthenticationException", 		ExceptionGroup.AUTHENTICATION);
			    put("com.emc.documentum.fs.rt.ucf.UcfException", 				ExceptionGroup.CONTENT);
			    put("com.emc.documentum.fs.rt.impl.ContentTransformationException", ExceptionGroup.CONTENT);
				
			    // DFC:
			    put("com.documentum.fc.client.DfAuthenticationException", 		ExceptionGroup.AUTHENTICATION);
				put("com.documentum.fc.client.DfIdentityException", 			ExceptionGroup.AUTHENTICATION);

				
				put("com.documentum.fc.client.DfAttributeValueException", 		ExceptionGroup.INPUT);
				put("com.documentum.fc.client.DfNameNotFoundException", 		ExceptionGroup.INPUT);
				put("com.documentum.fc.client.DfSysObjectException", 			ExceptionGroup.INPUT);
				put("com.documentum.fc.client.DfIdNotFoundException", 			ExceptionGroup.INPUT);
				put("com.documentum.fc.client.DfAttributeValueException", 		ExceptionGroup.INPUT);
				
				
				// Failures to reach a server, including a plain network ConnectException, are
				// filed under CONFIGURATION rather than under a separate connectivity group.
				put("com.documentum.fc.client.DfNoServersException", 			ExceptionGroup.CONFIGURATION);
				put("com.documentum.fc.client.DfServiceException", 				ExceptionGroup.CONFIGURATION);
				put("java.net.ConnectException", 								ExceptionGroup.CONFIGURATION);
				
			}};			
}
