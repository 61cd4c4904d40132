// Stand-in for the third-party crypto library's mode switch (FIPS 140 / non-FIPS); the JDK's
// providers behind the stand-in provider have no such modes, so the mode is only remembered.
package com.rsa.jsafe.crypto;

public final class CryptoJ {
    private static volatile int mode;

    private CryptoJ() {
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getMode() {
        return mode;
    }
}
