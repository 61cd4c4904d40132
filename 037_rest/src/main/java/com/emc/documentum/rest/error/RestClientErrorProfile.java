/*
 * Error profiles chosen from the "rest.runtime.profile" setting, which defaults to "production"
 * and is trimmed before being matched against names without regard to case.
 */
package com.emc.documentum.rest.error;

import com.emc.documentum.rest.config.AppEnvironment;

public enum RestClientErrorProfile {
   DEVELOPMENT, PRODUCTION;

   private static final String REST_RUNTIME_PROFILE = "rest.runtime.profile";

   public static RestClientErrorProfile fromName(String name) {
      for (RestClientErrorProfile profile : RestClientErrorProfile.values()) {
         if (profile.name().equalsIgnoreCase(name))
            return profile;
      }
      // Reached for an unknown name or a null name, since equalsIgnoreCase(null) is false, so
      // callers may get null.
      return null;
   }
   
   public static RestClientErrorProfile getClientProfile() {
      String value = AppEnvironment.INSTANCE.get(REST_RUNTIME_PROFILE, String.class, "production");
      return RestClientErrorProfile.fromName(value.trim());
   }
}
