/*
 * Answers whether the provider class is loadable. The check runs once, when the class initializes,
 * and later class-path changes are not seen.
 */
package com.emc.documentum.kerberos.utility.quest;

public class LibraryVerifier {
	
	public static boolean isQuestLibraryAvailable(){
		return canQuestClassesBeLoaded;
	}
	
	private static class ClassLoadingVerifier {
		private static final String QUEST_PROVIDER_CLASS = "com.dstc.security.kerberos.provider.WedgetailGSSProvider";
		
		private static boolean canQuestClassesBeLoaded() {
			// LibClassLoader.load returns null when the class is not found.
			return LibClassLoader.load(QUEST_PROVIDER_CLASS)==null?false:true;
		}
	}

	private static final boolean canQuestClassesBeLoaded = ClassLoadingVerifier.canQuestClassesBeLoaded();

}
