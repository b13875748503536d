// Stand-in for the device's "AndroidKeyStore" JCA provider (keys in memory).
package devicekeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.Key;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends java.security.Provider {
    static final java.util.Map<String, SecretKey> KEYS = new java.util.concurrent.ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "keys in memory");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class AesGenerator extends javax.crypto.KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        protected void engineInit(java.security.spec.AlgorithmParameterSpec params, SecureRandom random) {
            // Purposes, block modes and padding in the spec are never enforced, unlike the device
            // keystore.
            spec = (KeyGenParameterSpec) params;
        }

        /**
         * Init without a spec is accepted, and generation then throws NullPointerException; the
         * device keystore rejects it at init.
         */
        protected void engineInit(SecureRandom random) { }
        protected void engineInit(int keySize, SecureRandom random) { }

        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            // The key material can be read through getEncoded, which the device keystore never
            // exposes.
            SecretKey key = new javax.crypto.spec.SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends java.security.KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        public java.util.Enumeration<String> engineAliases() { return java.util.Collections.enumeration(KEYS.keySet()); }
        public int engineSize() { return KEYS.size(); }
        public void engineLoad(java.io.InputStream stream, char[] password) { }
        public void engineStore(java.io.OutputStream stream, char[] password) { }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public java.util.Date engineGetCreationDate(String alias) { return null; }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
    }
}
