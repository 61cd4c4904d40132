// Stand-in for the third-party crypto library's helper that wipes key material held by a cipher.
// A JDK cipher cannot be wiped from outside; callers re-initialise the cipher before each use,
// so clearing here does nothing.
package com.rsa.jsafe.provider;

import javax.crypto.Cipher;

public final class SensitiveData {
    private SensitiveData() {
    }

    public static void clear(Cipher cipher) {
        // nothing the JDK lets us wipe; the caller's next init() replaces the key state
    }
}
