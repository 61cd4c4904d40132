/*
 * Extends the base symmetric cipher with RSA JSAFE handling: encrypt and decrypt delegate to the
 * parent and then wipe the cipher's sensitive state through SensitiveData.clear. Provider
 * registration can also switch the JSAFE library's mode once the parent has registered the
 * provider. The extra jsafeJCEMode setting is fixed at construction and is logged by dump.
 */
package com.emc.documentum.rest.common.crypto.impl;

import com.emc.documentum.rest.util.LogHelper;
import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.provider.SensitiveData;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SymmetricJsafeCryptoImpl extends SymmetricCryptoImpl {
    private static final Log LOGGER = LogFactory.getLog(SymmetricJsafeCryptoImpl.class);

    /**
     * Mode setting read by registerProvider; only the exact value NON_FIPS140_MODE changes
     * behavior, and it stays null after the no-argument constructor.
     */
    protected String jsafeJCEMode;

    public SymmetricJsafeCryptoImpl() {
    }

    public SymmetricJsafeCryptoImpl(String provider, String providerClass, String algorithm,
                                    String algorithmParametersClass, String keyAlgorithm, String randomAlgorithm,
                                    String salt, String keySize, String blockSize, String providerForceReplace,
                                    String jsafeJCEMode) {
        super(provider, providerClass, algorithm, algorithmParametersClass, keyAlgorithm, randomAlgorithm, salt,
                keySize, blockSize, providerForceReplace);
        this.jsafeJCEMode = jsafeJCEMode;
    }

    public String getJsafeJCEMode() {
        return jsafeJCEMode;
    }

    @Override
    protected byte[] encrypt(final Cipher encrypter, final byte[] plainBytes) throws GeneralSecurityException {
        try {
            return super.encrypt(encrypter, plainBytes);
        } finally {
            // This runs in finally, so the cipher is cleared whether the parent returns or throws.
            SensitiveData.clear(encrypter);
        }
    }

    @Override
    protected byte[] decrypt(final Cipher decrypter, final byte[] encryptedBytes) throws GeneralSecurityException {
        try {
            return super.decrypt(decrypter, encryptedBytes);
        } finally {
            SensitiveData.clear(decrypter);
        }
    }

    @Override
    protected void registerProvider() throws Exception {
        super.registerProvider();
        // Putting the constant first in equals keeps a null provider or mode from throwing; the
        // mode changes only for the JsafeJCE provider name and only after the parent registration
        // has succeeded.
        if ("JsafeJCE".equals(provider) && "NON_FIPS140_MODE".equals(jsafeJCEMode)) {
            // Switch RSA JCE to non-FIPS140 mode.
            CryptoJ.setMode(1);
            LogHelper.infoWithCode(LOGGER, "L_CHANGE_JSAFEJCE_TO_NON_FIPS140_MODE");
        }
    }

    @Override
    protected void dump() {
        super.dump();
        LogHelper.infoWithCode(LOGGER, "L_LOADED_PARAMETER_JSAFEJCE_MODE", this.jsafeJCEMode);
    }
}
