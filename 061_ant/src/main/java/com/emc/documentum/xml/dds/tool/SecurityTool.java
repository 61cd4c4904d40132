/*
 * Runs one of three RSA commands chosen by a string. generate writes a fresh key pair to two
 * files. encrypt reads the public key file and returns the password's ciphertext as Base64, and
 * decrypt reads the private key file and reverses that. The cipher transformation, the
 * SecureRandom algorithm and their optional providers come from the JCESettings, so encrypt and
 * decrypt need matching settings and keys from one generate run. Key-file and crypto failures
 * surface as IllegalStateException.
 */
package com.emc.documentum.xml.dds.tool;

import com.emc.documentum.xml.dds.configuration.baseline.security.JCESettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The security tool: "generate" writes a new RSA key pair to the private and public key files,
 * "encrypt" encrypts a password with the public key (Base64 result, as stored in the
 * configuration), "decrypt" turns such a string back with the private key.
 */
public final class SecurityTool {

    /**
     * Used, relative to the working directory, when the matching path argument is null or empty.
     */
    public static final String DEFAULT_PRIVATE_KEY_PATH = "./DDSPrivateKey.dat";
    public static final String DEFAULT_PUBLIC_KEY_PATH = "./DDSPublicKey.dat";
    private static final int KEY_SIZE = 2048;

    private SecurityTool() {
    }

    /**
     * Runs a command. Returns the encrypted (or decrypted) password, or null for "generate".
     */
    public static String doTool(String command, String privateKeyPath, String publicKeyPath, String password,
            JCESettings jceSettings) {
        File privateKeyFile = new File(isEmpty(privateKeyPath) ? DEFAULT_PRIVATE_KEY_PATH : privateKeyPath);
        File publicKeyFile = new File(isEmpty(publicKeyPath) ? DEFAULT_PUBLIC_KEY_PATH : publicKeyPath);
        try {
            // The private key is written in its PKCS#8 encoding and the public key in X.509, the
            // forms the decrypt and encrypt branches parse. Files.write replaces existing files,
            // so running generate again makes earlier ciphertexts undecryptable with the new keys.
            if ("generate".equals(command)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(KEY_SIZE, secureRandom(jceSettings));
                KeyPair pair = generator.generateKeyPair();
                Files.write(privateKeyFile.toPath(), pair.getPrivate().getEncoded());
                Files.write(publicKeyFile.toPath(), pair.getPublic().getEncoded());
                return null;
            } else if ("encrypt".equals(command)) {
                // Checked before any key file is read, so a null password fails with
                // IllegalArgumentException even when the key file is missing.
                requirePassword(password);
                Key key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Files.readAllBytes(publicKeyFile.toPath())));
                Cipher cipher = cipher(jceSettings);
                // With a randomized padding in the transformation, the same password gives a
                // different string on each call, and each of them decrypts back to it.
                cipher.init(Cipher.ENCRYPT_MODE, key, secureRandom(jceSettings));
                return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
            } else if ("decrypt".equals(command)) {
                requirePassword(password);
                Key key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Files.readAllBytes(privateKeyFile.toPath())));
                Cipher cipher = cipher(jceSettings);
                cipher.init(Cipher.DECRYPT_MODE, key);
                // Input that is not valid Base64 makes the decoder throw IllegalArgumentException,
                // which neither catch below turns into IllegalStateException.
                return new String(cipher.doFinal(Base64.getDecoder().decode(password)), "UTF-8");
            }
            // Also reached for a null command; this is thrown inside the try but not caught there.
            throw new IllegalArgumentException("Unknown command \"" + command + "\": use generate, encrypt or decrypt");
        } catch (IOException e) {
            throw new IllegalStateException("Key file could not be read or written: " + e.getMessage(), e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Security tool failed: " + e.getMessage(), e);
        }
    }

    private static void requirePassword(String password) {
        if (password == null) {
            throw new IllegalArgumentException("A password is required");
        }
    }

    private static Cipher cipher(JCESettings settings) throws GeneralSecurityException {
        String transformation = settings.getCrypto().getTransformation();
        String provider = settings.getCrypto().getProvider();
        return isEmpty(provider) ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
    }

    private static SecureRandom secureRandom(JCESettings settings) throws GeneralSecurityException {
        String algorithm = settings.getSecureRandom().getAlgorithm();
        String provider = settings.getSecureRandom().getProvider();
        return isEmpty(provider) ? SecureRandom.getInstance(algorithm) : SecureRandom.getInstance(algorithm, provider);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
