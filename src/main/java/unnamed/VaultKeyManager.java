/*
 * Keeps an AES-256 key in the Android keystore and uses it to encrypt a string resource into
 * private shared preferences. getOrCreateKey returns the stored key or generates one under a fixed
 * alias. storeEncryptedToken calls it first, encrypts with AES/GCM, prefixes the ciphertext with
 * its IV and saves the result as Base64 text. Every checked keystore or crypto exception
 * propagates to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class VaultKeyManager {
    private VaultKeyManager() {
    }

    public static SecretKey getOrCreateKey() throws
            IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded before any lookup; it takes no stream, hence null.
        keyStore.load(null);

        if (keyStore.containsAlias(KEY_ALIAS)) {
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            if (entry != null) {
                return entry.getSecretKey();
            }
            // The alias exists but yields no entry, so it is deleted and a new key can be
            // generated under the same name.
            keyStore.deleteEntry(KEY_ALIAS);
        }

        // Create and store a new AES-256 key
        KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // GCM with no padding and both purposes must match the cipher string used in
        // storeEncryptedToken for the keystore to accept the key at init.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build();

        keyGen.init(spec);
        return keyGen.generateKey();
    }


    private static final String KEY_ALIAS = "cynodor_vault_key";

    public static void storeEncryptedToken(CynodorApp app) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String tokenKey = app.getString(R.string.token_key);
        // Get or create key
        SecretKey key = getOrCreateKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is supplied, so the cipher generates a fresh one for each encryption; it is read
        // back on the next line.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(tokenKey.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV followed by the ciphertext with its GCM tag; for example, a 12-byte
        // IV and a 5-byte token with a 16-byte tag give 33 bytes, so a reader must split off
        // iv.length bytes first.
        byte[] combined = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
        SharedPreferences prefs = app.getSharedPreferences("cynodor_vault", Context.MODE_PRIVATE);
        // apply writes asynchronously and replaces any earlier value stored under the same
        // preference key.
        prefs.edit().putString("TokenKey", Base64.encodeToString(combined, Base64.NO_WRAP)).apply();
    }

}
