/*
 * Encrypts bytes with an RSA public key given as encoded key bytes. The input is cut into chunks
 * that each fit one PKCS#1 block, and the ciphertext blocks are joined in order.
 */
package com.sysavan.lib.commom.common.utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密：RSA/ECB/PKCS1Padding，明文按 (密钥字节数 - 11) 分段加密后拼接
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        // The key bytes must be X.509 SubjectPublicKeyInfo DER; anything else throws
        // InvalidKeySpecException.
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // 2048 位密钥：每段最多 245 字节
        int maxBlock = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Padding takes 11 bytes per block, and each chunk encrypts to the full modulus size: 300
        // bytes under a 2048-bit key are split 245 + 55 and come out as 512 bytes, while empty
        // input gives empty output.
        for (int offset = 0; offset < data.length; offset += maxBlock) {
            out.write(cipher.doFinal(data, offset, Math.min(maxBlock, data.length - offset)));
        }
        return out.toByteArray();
    }
}
