/*
 * Encrypts and decrypts byte arrays with one symmetric cipher and also supplies random bytes.
 * Encrypted output and decrypt input are Base64 text. Settings arrive through setters. On the
 * first encrypt, decrypt or random call, init fills unset settings with defaults and registers or
 * reuses a JCA security provider under a class-wide lock. It then derives the key and parameter
 * spec from the salt and creates one encrypting and one decrypting Cipher, which every later call
 * reuses under the instance lock. destroy undoes the provider registration this instance made.
 */
package com.emc.documentum.rest.crypto.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.crypto.Crypto;
import com.emc.documentum.rest.util.LogHelper;
import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.provider.SensitiveData;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.security.crypto.codec.Base64;

/**
 * Symmetric encryption/decryption. Encrypted output is Base64 encoded and
 * decryption expects Base64 encoded input. <br/>
 * <br/>
 * Properties that are not configured are resolved from
 * {@link SymmetricDefaultValue} on first use. <br/>
 * <br/>
 * providerForceReplace: <br/>
 * if the configured provider is already registered in java, "true" replaces
 * it with a new instance of providerClass; any other value reuses the
 * registered one. <br/>
 * <br/>
 * jsafeJCEMode: <br/>
 * with provider "JsafeJCE", "NON_FIPS140_MODE" switches Crypto-J to non-FIPS
 * 140 mode when the provider is registered. <br/>
 * <br/>
 * On destroy, a provider registered here is removed again and a replaced one
 * is put back.
 */
public class SymmetricCryptoImpl implements Crypto, DisposableBean {

	private String algorithm;

	private String algorithmParametersClass;

	/**
	 * Block size and key size stay 0 until set or resolved; 0 is what resolveDefault treats as
	 * unset.
	 */
	private int blockSize;

	private String provider;

	private String providerForceReplace;

	private String providerClass;

	private String jsafeJCEMode;

	private int keySize;

	private String keyAlgorithm;

	private String randomAlgorithm;

	/**
	 * The salt feeds both SymKeyUtil calls in init, and it is logged only in masked form.
	 */
	private String salt;

	/**
	 * Built once by init; each encrypt and decrypt call passes it, together with paraSpec, to the
	 * cipher's init.
	 */
	private SecretKey secretKey;

	private AlgorithmParameterSpec paraSpec;

	/**
	 * Created in init with the same algorithm and provider; each is used only inside synchronized
	 * methods of this instance.
	 */
	private Cipher encrypter;

	private Cipher decrypter;

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public String getAlgorithmParametersClass() {
		return algorithmParametersClass;
	}

	public void setAlgorithmParametersClass(String algorithmParametersClass) {
		this.algorithmParametersClass = algorithmParametersClass;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getProviderClass() {
		return providerClass;
	}

	public void setProviderClass(String providerClass) {
		this.providerClass = providerClass;
	}

	public String getProvider() {
		return provider;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * Empty or null leaves the current value, which is 0 if never set and later replaced by
	 * resolveDefault; "256" gives 256, and non-numeric text throws NumberFormatException.
	 */
	public void setKeySize(String keySize) {
		if (StringUtils.isNotEmpty(keySize))
			this.keySize = Integer.parseInt(keySize);
	}

	/**
	 * Returns "0" before defaults are resolved if no size was configured.
	 */
	public String getKeySize() {
		return String.valueOf(keySize);
	}

	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public void setKeyAlgorithm(String keyAlgorithm) {
		this.keyAlgorithm = keyAlgorithm;
	}

	public String getRandomAlgorithm() {
		return randomAlgorithm;
	}

	public void setRandomAlgorithm(String randomAlgorithm) {
		this.randomAlgorithm = randomAlgorithm;
	}

	public String getBlockSize() {
		return String.valueOf(blockSize);
	}

	public void setBlockSize(String blockSize) {
		if (StringUtils.isNotEmpty(blockSize))
			this.blockSize = Integer.parseInt(blockSize);
	}

	public String getJsafeJCEMode() {
		return jsafeJCEMode;
	}

	public void setJsafeJCEMode(String jsafeJCEMode) {
		this.jsafeJCEMode = jsafeJCEMode;
	}

	public String isProviderForceReplace() {
		return providerForceReplace;
	}

	public void setProviderForceReplace(String providerForceReplace) {
		this.providerForceReplace = providerForceReplace;
	}

	/**
	 * Set only after the key, the parameter spec and both ciphers were created, so a failed init
	 * is retried by the next call.
	 */
	private boolean init = false;

	/**
	 * The provider that a forced replace took out of the JCA list, kept so destroy can add it
	 * back.
	 */
	private volatile Provider providerRemoved;

	/**
	 * Shared by all instances; set on registration and cleared by destroy or
	 * resetRegisteredProvider.
	 */
	private static volatile boolean providerRegistered = false;

	/**
	 * True only if this instance inserted the provider, which is the condition destroy checks
	 * before removing anything.
	 */
	private volatile boolean providerRegisteredHere = false;

	@Override
	public synchronized byte[] encrypt(byte[] plainBytes) throws Exception {
		init();
		try {
			// The cipher is initialised again at the start of every call, so no state from an
			// earlier message carries over.
			encrypter.init(Cipher.ENCRYPT_MODE, secretKey, paraSpec);
			// getOutputSize is an upper bound, so the bytes actually written are counted from
			// update plus doFinal and the result is trimmed to that. For example, with a 16-byte
			// block cipher and PKCS5 padding, 20 plain bytes produce 32 cipher bytes.
			byte[] ciphertext = new byte[encrypter
					.getOutputSize(plainBytes.length)];
			int outputLenUpdate = encrypter.update(plainBytes, 0,
					plainBytes.length, ciphertext, 0);
			int outputLenFinal = encrypter.doFinal(ciphertext, outputLenUpdate);
			byte[] encrypted = new byte[outputLenUpdate + outputLenFinal];
			System.arraycopy(ciphertext, 0, encrypted, 0, encrypted.length);
			return Base64.encode(encrypted);
		} finally {
			// Runs on success and on failure, after the Base64 result has been built.
			SensitiveData.clear(encrypter);
		}

	}

	@Override
	public synchronized byte[] decrypt(byte[] encryptedBytes) throws Exception {
		init();
		try {
			decrypter.init(Cipher.DECRYPT_MODE, secretKey, paraSpec);
			// Expects Base64 text as produced by encrypt and decodes it before sizing the buffer.
			byte[] base64Decoded = Base64.decode(encryptedBytes);
			// Padding is stripped in doFinal, so the bound can exceed the plaintext. For example,
			// 32 cipher bytes that decrypt to 20 plain bytes leave 12 spare bytes, which the copy
			// drops.
			byte[] recoveredPlaintext = new byte[decrypter
					.getOutputSize(base64Decoded.length)];
			int outputLenUpdate = decrypter.update(base64Decoded, 0,
					base64Decoded.length, recoveredPlaintext, 0);
			int outputLenFinal = decrypter.doFinal(recoveredPlaintext,
					outputLenUpdate);
			byte[] output = new byte[outputLenUpdate + outputLenFinal];
			System.arraycopy(recoveredPlaintext, 0, output, 0, output.length);
			return output;
		} finally {
			SensitiveData.clear(decrypter);
		}
	}

	/**
	 * Fills only fields still empty or 0, so configured values win. algorithm is resolved first
	 * because the defaults for the parameters class, block size, key size and key algorithm depend
	 * on it. provider comes before providerClass for the same reason. Does nothing once init has
	 * succeeded.
	 */
	public synchronized void resolveDefault() {
		if (!init) {
			if (StringUtils.isEmpty(algorithm))
				algorithm = SymmetricDefaultValue.defaultAlgorithm();
			if (StringUtils.isEmpty(algorithmParametersClass))
				algorithmParametersClass = SymmetricDefaultValue
						.defaultAlgorithmParametersClass(algorithm);
			if (StringUtils.isEmpty(provider))
				provider = SymmetricDefaultValue.defaultProvider();
			if (StringUtils.isEmpty(providerClass))
				providerClass = SymmetricDefaultValue
						.defaultProviderClass(provider);
			if (blockSize == 0)
				blockSize = SymmetricDefaultValue.defaultBlockSize(algorithm);
			if (keySize == 0)
				keySize = SymmetricDefaultValue.defaultKeySize(algorithm);
			if (StringUtils.isEmpty(randomAlgorithm))
				randomAlgorithm = SymmetricDefaultValue.defaultRandomAlgorithm();
			if (StringUtils.isEmpty(keyAlgorithm))
				keyAlgorithm = SymmetricDefaultValue
						.defaultKeyAlgorithm(algorithm);
		}
	}

	/**
	 * Called first by encrypt, decrypt and generateRandomBytes; after one success it returns at
	 * once. Settings are logged at info level.
	 */
	private synchronized void init() throws Exception {
		if (!init) {
			resolveDefault();
			if (logger.isInfoEnabled()) {
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_ALGORITHM", algorithm));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_ALGORITHM_PARAMETERS_CLASS",
						algorithmParametersClass));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_BLOCK_SIZE", blockSize));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_PROVIDER", provider));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PROVIDER_FORCE_REPLACE", providerForceReplace));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_PROVIDER_CLASS", providerClass));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_JSAFEJCE_MODE",  jsafeJCEMode));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_KEY_SIZE", keySize));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_KEY_ALGORITHM", keyAlgorithm));
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_RANDOM_ALGORITHM", randomAlgorithm));
				// the salt is key material, so only show whether it is set
				logger.info(MessageBundle.INSTANCE.get(
						"L_LOADED_PARAMETER_SALT",
						StringUtils.isEmpty(salt) ? salt : "******"));
				// Logs every installed provider in the order the JCA searches them.
				Provider[] providers = Security.getProviders();
				if (providers != null) {
					for (Provider p : providers) {
						LogHelper.infoWithCode(logger, "L_EXISTED_PROVIDERS",p.getName(),p.getClass()
								.getName());
					}
				}
			}
			// The class lock makes the check for an installed provider and its registration one
			// step across all instances. Two instances therefore cannot both find it missing and
			// both insert it.
			synchronized (SymmetricCryptoImpl.class) {
				Provider oringial = Security.getProvider(provider);
				if (oringial == null) {
					registerProvider();
				} else {
					// Only the text "true", in any case, forces replacement. Null or any other
					// value reuses the installed provider, whose class may differ from
					// providerClass.
					if ("true".equalsIgnoreCase(providerForceReplace)) {
						LogHelper.warnWithCode(logger, "L_REPLACE_REGISTERED_PROVIDER",provider, oringial.getClass(),providerClass);
						// remove the original one
						providerRemoved = oringial;
						// The saved original is what destroy adds back after removing the
						// replacement.
						Security.removeProvider(provider);
						registerProvider();
					} else {
						LogHelper.warnWithCode(logger, "L_REUSE_REGISTERED_PROVIDER", provider, oringial.getClass());
					}
				}
			}
			// Any failure here leaves init false and is rethrown as a RuntimeException with the
			// cause attached; the provider step above has already run by then.
			try {
				secretKey = SymKeyUtil.getSecretKey(keyAlgorithm,
						randomAlgorithm, keySize, salt);
				paraSpec = SymKeyUtil.getAlgorithmParameterSpec(
						algorithmParametersClass, randomAlgorithm, blockSize,
						salt);
				// Both ciphers are looked up by provider name, so that provider must be installed
				// by this point.
				encrypter = Cipher.getInstance(algorithm, provider);
				decrypter = Cipher.getInstance(algorithm, provider);
				init = true;
			} catch (Exception e) {
				init = false;
				throw new RuntimeException(MessageBundle.INSTANCE.get(
						"E_FAILED_TO_INIT_CLASS_INSTANCE", SymmetricCryptoImpl.class), e);
			}
		}
	}

	/**
	 * Loads providerClass by name through its no-argument constructor and inserts it at position
	 * 1, the most preferred slot. It then logs the position insertProviderAt returns, which is -1
	 * if a provider of that name is already installed.
	 */
	private void registerProvider() throws Exception {
		Provider providerInstance = (Provider) Class.forName(providerClass)
				.newInstance();
		int position = Security.insertProviderAt(providerInstance, 1);
		LogHelper.infoWithCode(logger, "L_ADDED_PROVIDER_TO_POSITION",providerClass, position);
		// CryptoJ.setMode is called only when both the provider name and the mode setting match
		// exactly, including case.
		if ("JsafeJCE".equals(provider)) {
			if ("NON_FIPS140_MODE".equals(jsafeJCEMode)){
				CryptoJ.setMode(1);
				LogHelper.infoWithCode(logger, "L_CHANGE_JSAFEJCE_TO_NON_FIPS140_MODE");
			}
		}
		// The static flag is shared by every instance; destroy acts only on the instance flag.
		providerRegistered = true;
		providerRegisteredHere = true;
	}

	private static final Log logger = LogFactory
			.getLog(SymmetricCryptoImpl.class);

	/**
	 * Package-private hooks that clear the shared registration flag or this instance's init flag;
	 * after resetInit the next call runs init again.
	 */
	static void resetRegisteredProvider() {
		providerRegistered = false;
	}

	void resetInit() {
		init = false;
	}
	@Override
	public void destroy() throws Exception {
		// Instances that reused a provider already installed skip this, so that provider stays in
		// place.
		if (providerRegisteredHere) {
			try {
				LogHelper.infoWithCode(logger, "L_REMOVING_REGISTERED_PROVIDER", provider);
				Security.removeProvider(provider);
				if (providerRemoved != null) {
					LogHelper.infoWithCode(logger, "L_RE_REGISTER_ORIGINAL_PROVIDER", providerRemoved.getClass());
					// addProvider appends at the end of the preference list, so the restored
					// provider may rank lower than before it was removed.
					Security.addProvider(providerRemoved);
				}
			} finally {
				// The flags are cleared even if removal or re-adding throws, so a second destroy
				// does nothing.
				providerRemoved = null;
				providerRegistered = false;
				providerRegisteredHere = false;
			}
		}
	}

	/**
	 * Random bytes from the configured random algorithm; the length is given in bits.
	 */
	@Override
	public byte[] generateRandomBytes(int bitLength) throws Exception {
		init();
		// Uses integer division: 128 bits gives 16 bytes, 130 also gives 16, and anything below 8
		// gives an empty array. A negative value throws NegativeArraySizeException.
		byte[] bytes = new byte[bitLength / 8];
		// A new SecureRandom is made on each call; init runs first so randomAlgorithm holds its
		// default when none was configured.
		SecureRandom random = SecureRandom.getInstance(randomAlgorithm);
		random.nextBytes(bytes);
		return bytes;
	}
}
