/*
 * Supports fingerprint sign-in by tying an AES/CBC/PKCS7 key in the AndroidKeyStore, usable only
 * after user authentication, to an IV kept hex-encoded in the default SharedPreferences.
 * deviceSupportsAuthenticationWithBiometrics reports whether the device can use it, initCipher
 * loads the key under Key_Alias and prepares a Cipher, and FingerprintHandler runs authentication
 * with a CryptoObject and reports the outcome. Encryption saves the cipher's fresh IV and
 * decryption reads it back, so an encrypt must come before any decrypt. When the key turns
 * invalid, the entry and IV are dropped, a new key is made and the cipher comes back in encrypt
 * mode with the fingerprint-change flag set.
 */
package com.bridabex.inventoryapp.services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SignInHelper {

    /**
     * Indexed by a 4-bit value 0..15, so encodeBytes always writes uppercase digits.
     */
    public static final char[] hexCode = "0123456789ABCDEF".toCharArray();
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SignInHelper instance = null;

    /**
     * The stored IV doubles as the marker that a key already exists: generateKey makes a new key
     * only while this entry is absent.
     */
    public static final String LAST_USED_IV_SHARED_PREF_KEY = "LAST_USED_IV_SHARED_PREF_KEY";
    /**
     * One alias is shared by key creation, lookup in initCipher and deletion on invalidation, so
     * the app holds a single such key at a time.
     */
    public static final String Key_Alias = "Key_Alias";
    /**
     * Subclasses supply only the success handling; an error cancels the session, while a failed
     * match or a help message just shows a long toast.
     */
    public abstract static class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

        /**
         * Null until startAuth runs, so cancelFingerPrintAuthentication must not be called before
         * startAuth.
         */
        public CancellationSignal cancellationSignal;
        public Context context;

        public FingerprintHandler(Context mContext) {
            context = mContext;
        }

        @Override
        public abstract void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            // The signal is created before the permission check, so a later cancel has a signal to
            // act on even when authenticate is never called.
            cancellationSignal = new CancellationSignal();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        public void cancelFingerPrintAuthentication() {
            // onAuthenticationError also calls this, so the check keeps an already cancelled
            // signal from being cancelled again.
            if (!cancellationSignal.isCanceled()) { cancellationSignal.cancel(); }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            cancelFingerPrintAuthentication();
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that is read but not matched ends nothing here; the session keeps listening
            // for another try.
            Toast.makeText(context, "Authentication failed, Please Try Again", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Toast.makeText(context, "Authentication help\n" + helpString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the API level is at least 23, the permission is granted, hardware is
     * present, at least one fingerprint is enrolled and the lock screen is secure; each other path
     * returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean deviceSupportsAuthenticationWithBiometrics(Context context) {

        boolean authenticationWithBiometricSupported = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

            // Check whether the fingerprint permission is granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {

                return false;

            }

            // A missing service or missing hardware leaves the result false without checking
            // enrollment.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {

                // No fingerprint has been enrolled on the device

                if (!fingerprintManager.hasEnrolledFingerprints()) {

                    return false;

                }

                // Checks whether lock screen security is enabled or not

                if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {

                    authenticationWithBiometricSupported = true;

                }

            }

        }

        return authenticationWithBiometricSupported;

    }
    public static SignInHelper getInstance() {
        if (instance == null)
            instance = new SignInHelper();
        return instance;
    }

    /**
     * Returns null when an IV is already stored, on the assumption that the key exists; in
     * initCipher's recovery path removeIv runs first, so a key is made there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public SecretKey generateKey(KeyStore keyStore) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyStore.load(null);
        if (getLastIv() == null) {
            // Because user authentication is required, enrolling a new fingerprint permanently
            // invalidates this key, which shows up later as an InvalidKeyException when a cipher
            // is initialised with it.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder
                    (Key_Alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            keyGenerator.init(keyGenParameterSpec);
            return keyGenerator.generateKey();
        } else {
            return null;
        }
    }

    public static void saveIv(byte[] ivBytes) {

        // apply updates the in-memory preferences at once and writes to disk later, so getLastIv
        // sees the new IV straight away.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SubWayApplication.Companion.getAppContext());
        SharedPreferences.Editor edit = prefs.edit();
        String iv = encodeBytes(ivBytes);
        edit.putString(LAST_USED_IV_SHARED_PREF_KEY, iv);
        edit.apply();
    }

    public static void removeIv() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SubWayApplication.Companion.getAppContext());
        SharedPreferences.Editor edit = prefs.edit();
        // Putting null is treated by SharedPreferences as removing the entry, so getLastIv returns
        // null afterwards.
        edit.putString(LAST_USED_IV_SHARED_PREF_KEY, null);
        edit.apply();
    }

    /**
     * Returns null when no IV is stored; a stored value that is not valid hex makes decodeBytes
     * throw IllegalArgumentException.
     */
    public static byte[] getLastIv() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SubWayApplication.Companion.getAppContext());
        if (prefs != null) {
            String iv = prefs.getString(LAST_USED_IV_SHARED_PREF_KEY, null);
            if (iv != null) {
                return decodeBytes(iv);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Accepts either case, for example 'c' gives 12 and 'C' gives 12; -1 marks any other
     * character.
     */
    public static int hexToBin(char ch) {
        if ('0' <= ch && ch <= '9') {
            return ch - '0';
        }
        if ('A' <= ch && ch <= 'F') {
            return ch - 'A' + 10;
        }
        if ('a' <= ch && ch <= 'f') {
            return ch - 'a' + 10;
        }
        return -1;
    }

    public static String encodeBytes(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask is needed for negative bytes: for 0xFF, b >> 4 sign-extends to -1, and &
            // 0xF turns it into 15, which maps to 'F'.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

    public static byte[] decodeBytes(String encoded) {
        int len = encoded.length();

        // Each byte takes two digits, so an odd length cannot be decoded; an empty string yields
        // an empty array.
        if (len % 2 != 0) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: "+encoded);
        }

        byte[] out = new byte[len/2];

        for (int i = 0; i<len; i+=2) {
            int h = hexToBin(encoded.charAt(i));
            int l = hexToBin(encoded.charAt(i+1));
            if (h==-1 || l==-1) {
                throw new IllegalArgumentException("contains illegal character for hexBinary: "+encoded);
            }

            // For "A5", h is 10 and l is 5, giving 165, which the byte cast stores as -91.
            out[i/2] = (byte)(h*16+l);
        }

        return out;
    }

    public static Cipher initCipher(KeyStore keyStore, boolean isEncryption) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        // The transformation matches the block mode and padding the key was created with; a
        // different mode or padding would be refused by the keystore key.
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        keyStore.load(null);
        SecretKey SecretKey = (SecretKey) keyStore.getKey(Key_Alias, null);
        try {
            if (isEncryption) {
                initCipherEncrypt(cipher, SecretKey);
            } else {
                // CBC decryption needs the same IV that encryption produced, so the one saved by
                // initCipherEncrypt is reused here.
                IvParameterSpec parameterSpec = new IvParameterSpec(getLastIv());
                cipher.init(Cipher.DECRYPT_MODE, SecretKey, parameterSpec);
            }

        } catch (InvalidKeyException e) {
            // Deleting the entry and removing the IV must both come before generateKey, since
            // generateKey returns null while any IV is still stored.
            keyStore.deleteEntry(Key_Alias);
            removeIv();
            SecretKey = getInstance().generateKey(keyStore);
            // After recovery the cipher is in encrypt mode even when decryption was requested, and
            // it carries a newly saved IV.
            initCipherEncrypt(cipher, SecretKey);
            // the key was invalidated because the enrolled fingerprints changed
            UserDefaultsHelper.getInstance().setHasChangedFingerprint(true);
        }

        return cipher;
    }

    public static void initCipherEncrypt(Cipher cipher, SecretKey secretKey) throws InvalidKeyException {
        // No IV is passed, so the provider picks a random one; it is read back with getIV and
        // saved for the matching decrypt.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        saveIv(cipher.getIV());
    }
}
