// Stand-in for the third-party crypto library's mode switch (FIPS 140 / non-FIPS); the JDK's
// providers behind the stand-in provider have no such modes, so setting one changes nothing.
package com.rsa.jsafe.crypto;

public final class CryptoJ {
    private CryptoJ() {
    }

    public static void setMode(int newMode) {
        // no modes behind the stand-in provider
    }
}
