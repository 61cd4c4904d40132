/*
 * Encrypts and decrypts byte arrays with a JCE cipher whose algorithm, key, IV and provider come
 * from string settings, and returns ciphertext as URL-safe Base64. Setup is lazy: the first
 * encrypt, decrypt or generateRandomBytes call runs init. init fills unset settings from
 * SymmetricDefaultValue, logs them, registers the provider class in the JVM-wide Security list
 * when needed, and builds the key and parameter spec once. A static factory picks the dummy, the
 * subclass for the provider named by SymmetricDefaultValue.JSAFE_JCE_PROVIDER_NAME, or this class.
 * As a Spring DisposableBean, destroy undoes the provider registration and puts back any provider
 * it displaced.
 */
package com.emc.documentum.rest.common.crypto.impl;

import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.common.crypto.CryptoInitializationException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;

public class SymmetricCryptoImpl implements Crypto, DisposableBean {
    private static final Log LOGGER = LogFactory.getLog(SymmetricCryptoImpl.class);

    protected String algorithm;

    protected String algorithmParametersClass;

    /**
     * Sizes are in bits; 0 means unset and is replaced by a default in resolveDefault.
     */
    protected int blockSize;

    protected String provider;
   
    protected String providerForceReplace;

    protected String providerClass;

    protected int keySize;

    protected String keyAlgorithm;

    protected String randomAlgorithm;

    protected String salt;

    /**
     * Built once in init and used by every later encrypt and decrypt call.
     */
    protected SecretKey secretKey;

    /**
     * Null when the parameter class is not IvParameterSpec, and the cipher is then initialized
     * without parameters.
     */
    protected AlgorithmParameterSpec paraSpec;

    /**
     * The provider that held this name before a forced replace, kept so that destroy can add it
     * back.
     */
    protected volatile Provider providerRemoved;
    
    /**
     * Volatile so that the unlocked first check in init sees a setup another thread has finished.
     */
    protected volatile boolean init = false;
    
    /**
     * Static, so all instances share it; destroy also requires providerRegisteredHere before it
     * removes anything.
     */
    protected static volatile boolean PROVIDER_REGISTERED = false;

    /**
     * Set when this instance registered the provider, so destroy only removes its own registration.
     */
    private volatile boolean providerRegisteredHere = false;

    public SymmetricCryptoImpl() {
    }

    /**
     * Null or empty sizes stay 0 so that defaults apply later; any other text is parsed here, and
     * non-numeric text throws NumberFormatException.
     */
    public SymmetricCryptoImpl(String provider, String providerClass, String algorithm, String algorithmParametersClass,
                               String keyAlgorithm, String randomAlgorithm, String salt, String keySize, String blockSize,
                               String providerForceReplace) {
        this.algorithm = algorithm;
        this.provider = provider;
        this.algorithmParametersClass = algorithmParametersClass;
        this.providerClass = providerClass;
        this.salt = salt;
        this.keyAlgorithm = keyAlgorithm;
        this.randomAlgorithm = randomAlgorithm;
        this.providerForceReplace = providerForceReplace;

        if (StringUtils.isNotEmpty(keySize)) {
            this.keySize = Integer.parseInt(keySize);
        }

        if (StringUtils.isNotEmpty(blockSize)) {
            this.blockSize = Integer.parseInt(blockSize);
        }
    }
    
    public static SymmetricCryptoImpl newInstance(String provider, String providerClass, String algorithm, String algorithmParametersClass,
            String keyAlgorithm, String randomAlgorithm, String salt, String keySize, String blockSize,
            String jsafeJCEMode, String providerForceReplace) {
		// A null or empty provider selects the dummy, which is also what a disabled builder
		// produces.
		if (StringUtils.isEmpty(provider)) {
			return new SymmetricDummyCryptoImpl();
		} else if (provider.equals(SymmetricDefaultValue.JSAFE_JCE_PROVIDER_NAME)) {
			return new SymmetricJsafeCryptoImpl(provider, providerClass, algorithm, algorithmParametersClass, keyAlgorithm, randomAlgorithm, salt,
					keySize, blockSize, providerForceReplace, jsafeJCEMode);
		} else {
			return new SymmetricCryptoImpl(provider, providerClass, algorithm, algorithmParametersClass, keyAlgorithm, randomAlgorithm, salt,
					keySize, blockSize, providerForceReplace);
		}
	}

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAlgorithmParametersClass() {
        return algorithmParametersClass;
    }

    public String getProviderClass() {
        return providerClass;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Before init runs, an unset size reads as "0".
     */
    public String getKeySize() {
        return String.valueOf(keySize);
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public String getRandomAlgorithm() {
        return randomAlgorithm;
    }

    public String getBlockSize() {
        return String.valueOf(blockSize);
    }
    
    public String isProviderForceReplace(){
    	return providerForceReplace;
    }

    @Override
    public byte[] encrypt(byte[] plainBytes) throws Exception {
    	init();
        // A new Cipher is obtained for each call, so calls share no cipher state; provider holds
        // the resolved name once init has run.
        return encrypt(Cipher.getInstance(algorithm, provider), plainBytes);
    }

    protected byte[] encrypt(Cipher encrypter, byte[] plainBytes) throws GeneralSecurityException {
        encrypter.init(Cipher.ENCRYPT_MODE, secretKey, paraSpec);

        // getOutputSize is an upper bound, so the buffer may be longer than what update and
        // doFinal write; the copy below trims it to the written total.
        byte[] ciphertext = new byte[encrypter.getOutputSize(plainBytes.length)];

        int outputLenUpdate = encrypter.update(plainBytes, 0, plainBytes.length, ciphertext, 0);
        int outputLenFinal = encrypter.doFinal(ciphertext, outputLenUpdate);
        byte[] encrypted = new byte[outputLenUpdate + outputLenFinal];
        System.arraycopy(ciphertext, 0, encrypted, 0, encrypted.length);
        // The caller gets URL-safe Base64 text bytes, not raw ciphertext, and decrypt expects that
        // form.
        return Base64.encodeBase64URLSafe(encrypted);
    }

    @Override
    public byte[] decrypt(byte[] encryptedBytes) throws Exception {
    	init();
        return decrypt(Cipher.getInstance(algorithm, provider), encryptedBytes);
    }

    protected byte[] decrypt(Cipher decrypter, byte[] encryptedBytes) throws GeneralSecurityException {
        decrypter.init(Cipher.DECRYPT_MODE, secretKey, paraSpec);
        // The Base64 text from encrypt is decoded before the cipher sees it; a wrong key or
        // altered data can make doFinal throw.
        byte[] base64Decoded = Base64.decodeBase64(encryptedBytes);
        byte[] recoveredPlaintext = new byte[decrypter.getOutputSize(base64Decoded.length)];
        int outputLenUpdate = decrypter.update(base64Decoded, 0, base64Decoded.length, recoveredPlaintext, 0);
        int outputLenFinal = decrypter.doFinal(recoveredPlaintext, outputLenUpdate);
        // Trims to the bytes actually written, because removing the padding leaves fewer bytes
        // than getOutputSize reserved.
        byte[] output = new byte[outputLenUpdate + outputLenFinal];
        System.arraycopy(recoveredPlaintext, 0, output, 0, output.length);
        return output;
    }
    
    /**
     * Order matters. The algorithm is resolved first because the parameter class, block size, key
     * size and key algorithm are derived from it, and the provider is resolved before
     * providerClass. With nothing set, this gives AES/CBC/PKCS5Padding, IvParameterSpec, 128-bit
     * block and key sizes, key algorithm AES and random algorithm HMACDRBG256.
     */
    public synchronized void resolveDefault(){
    	algorithm = defaultValue(algorithm, SymmetricDefaultValue.defaultAlgorithm());
    	algorithmParametersClass = defaultValue(algorithmParametersClass, SymmetricDefaultValue.defaultAlgorithmParametersClass(algorithm));
    	provider = defaultValue(provider, SymmetricDefaultValue.defaultProvider());
    	providerClass = defaultValue(providerClass, SymmetricDefaultValue.defaultProviderClass(provider));
    	blockSize = defaultValue(blockSize, SymmetricDefaultValue.defaultBlockSize(algorithm));
    	keySize = defaultValue(keySize, SymmetricDefaultValue.defaultKeySize(algorithm));
    	randomAlgorithm = defaultValue(randomAlgorithm, SymmetricDefaultValue.defaultRandomAlgorithm());
    	keyAlgorithm = defaultValue(keyAlgorithm, SymmetricDefaultValue.defaultKeyAlgorithm(algorithm));
    }
    
    private <T> T defaultValue(T givenValue, T defaultValue){
    	return notSet(givenValue) ? defaultValue : givenValue;
    }
    
    /**
     * The int fields arrive boxed as Integer, so 0 counts as unset; for strings, empty counts as
     * unset as well as null.
     */
    private <T> boolean notSet(T givenValue){
    	boolean notSet;
    	if (givenValue instanceof String){
    		notSet = Strings.isNullOrEmpty((String)givenValue);
    	}else if (givenValue instanceof Integer){
    		notSet = ((Integer)givenValue) == 0;
    	} else {
    		notSet = givenValue == null;
    	}
    	return notSet;
    }

    /**
     * Double-checked on the class-wide lock, so setup is serialized across all instances. The flag
     * is set only after every step succeeds, so a failed attempt is retried by the next call. Any
     * failure is wrapped in CryptoInitializationException.
     */
    public void init() throws Exception {
		if (init) { return; }
		synchronized (SymmetricCryptoImpl.class) {
			if (init) { return; }
			try {
				resolveDefault();
				dump();
				adjustProvider();
				generateKeyAndParam();
				init = true;
			} catch (Exception e) {
				init = false;
				throw new CryptoInitializationException(MessageBundle.INSTANCE.get("E_FAILED_TO_INIT_CLASS_INSTANCE", SymmetricCryptoImpl.class), e);
			}
		}
	}

	protected void generateKeyAndParam() throws Exception {
		// With a salt, the key and IV are derived from it and come out the same for every instance
		// given the same settings. Without one, each instance gets its own random key and IV. A
		// 128-bit block size gives a 16-byte IV.
		secretKey = SymKeyUtil.getSecretKey(keyAlgorithm, randomAlgorithm, keySize, salt);
		paraSpec = SymKeyUtil.getAlgorithmParameterSpec(algorithmParametersClass, randomAlgorithm, blockSize, salt);
	}

	/**
	 * A provider already installed under this name is reused unless providerForceReplace is "true"
	 * in any letter case. On a forced replace, the old provider is removed and remembered. When no
	 * provider has the name, the class is always instantiated and registered.
	 */
	protected void adjustProvider() throws Exception {
		synchronized (SymmetricCryptoImpl.class) {
			Provider original = Security.getProvider(provider);
			boolean forceReplace = "true".equalsIgnoreCase(providerForceReplace);
			if (original != null && !forceReplace) {
				LogHelper.warnWithCode(LOGGER, "L_REUSE_REGISTERED_PROVIDER", provider, original.getClass());
			} else {
				if (original != null) {
					LogHelper.warnWithCode(LOGGER, "L_REPLACE_REGISTERED_PROVIDER", provider, original.getClass(), providerClass);
					providerRemoved = original;
					Security.removeProvider(provider);
				}
				registerProvider();
				providerRegisteredHere = true;
			}
		}
	}

	protected void dump() {
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_ALGORITHM", algorithm));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_ALGORITHM_PARAMETERS_CLASS", algorithmParametersClass));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_BLOCK_SIZE", blockSize));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_PROVIDER", provider));
	        LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PROVIDER_FORCE_REPLACE", providerForceReplace));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_PROVIDER_CLASS", providerClass));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_KEY_SIZE", keySize));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_KEY_ALGORITHM", keyAlgorithm));
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_RANDOM_ALGORITHM", randomAlgorithm));
			// The salt derives the key, so only show whether it is set
			LOGGER.info(MessageBundle.INSTANCE.get("L_LOADED_PARAMETER_SALT", Strings.isNullOrEmpty(salt) ? salt : "******"));
			// List the registered providers
			Provider[] providers = Security.getProviders();
			if (providers != null) {
				for (Provider p : providers) {
					LogHelper.infoWithCode(LOGGER, "L_EXISTED_PROVIDERS", p.getName(), p.getClass().getName());
				}
			}
		}
	}

	protected void registerProvider() throws Exception {
		// Add provider to JCE with the highest priority
		Provider providerInstance = (Provider) Class.forName(providerClass).newInstance();
		// Position 1 puts the new provider ahead of all others; insertProviderAt returns -1 when
		// that provider is already installed, and that value is only logged.
		int position = Security.insertProviderAt(providerInstance, 1);
		LogHelper.infoWithCode(LOGGER, "L_ADDED_PROVIDER_TO_POSITION", providerClass, position);
		PROVIDER_REGISTERED = true;
	}
    
    /**
     * Acts only on the instance that did the registration, and only while the shared flag is still
     * set. The removal is by name. The displaced provider is re-added with addProvider, which
     * places it last in the preference order rather than where it was. The finally block clears
     * all three markers even if the removal throws.
     */
    @Override
    public void destroy() throws Exception {
		if (PROVIDER_REGISTERED && providerRegisteredHere) {
			try {
				LogHelper.infoWithCode(LOGGER, "L_REMOVING_REGISTERED_PROVIDER", provider);
				Security.removeProvider(provider);
				// restore the provider that was replaced on registration
				if (providerRemoved != null) {
					LogHelper.infoWithCode(LOGGER, "L_RE_REGISTER_ORIGINAL_PROVIDER", providerRemoved.getClass());
					Security.addProvider(providerRemoved);
				}
			} finally {
				providerRemoved = null;
				providerRegisteredHere = false;
				PROVIDER_REGISTERED = false;
			}
		}
	}
    
    /**
     * Package-private; clears the shared flag without touching the Security provider list.
     */
    static void resetRegisteredProvider(){
    	PROVIDER_REGISTERED = false;
    }
    
    /**
     * init runs first so that randomAlgorithm holds its resolved default, and the null salt forces
     * the SecureRandom path. seedSize is in bits, so 256 yields 32 bytes.
     */
    @Override
	public byte[] generateRandomBytes(int seedSize) throws Exception {
		init();
		return SymKeyUtil.generateBytes(randomAlgorithm, seedSize, null);
	}
}
