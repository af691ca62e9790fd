/*
 * Signs bytes with an RSA private key and checks Base64 signatures with a public key, both using
 * SHA-256 with RSA. Keys arrive as text and a shared decoder turns them into raw key bytes.
 */
package com.access.common.tools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Signing of request bodies and checking of reply signatures.
 */
public class ToolsEncryptDes {

    /** SHA256withRSA; keys are PEM bodies (PKCS#8 private, X.509 public), whitespace allowed. */
    public static class RSA {
        private static final String ALGORITHM = "SHA256withRSA";

        public static String sign(byte[] data, String privateKey) throws Exception {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode(privateKey))));
            signature.update(data);
            // NO_WRAP keeps the Base64 signature on a single line, with no newline inserted every
            // 76 characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        }

        public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(publicKey))));
            signature.update(data);
            // A mismatched signature returns false. A malformed key or malformed Base64 text
            // throws instead.
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        }

        private static byte[] decode(String key) {
            // Drops the BEGIN and END marker lines first, then every whitespace character, so both
            // a full PEM block and a bare body decode.
            return Base64.decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        }
    }
}
