/*
 * RSA helpers: loadPrivateKey parses a Base64 PKCS#8 private key, and decrypt applies RSA with
 * PKCS#1 v1.5 padding to a byte array.
 */
package com.lorrenia.quasato.general.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtils {

    /****************************** 解密 *******************************/
    public static byte[] decrypt(byte[] src, PrivateKey privateKey) {
        // Any failure in getting, initialising or running the cipher is swallowed and returned as
        // null.
        AppMethodBeat.i(82128);
        byte[] result;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            result = cipher.doFinal(src);
        } catch (Exception e) {
            AppMethodBeat.o(82128);
            return null;
        }
        AppMethodBeat.o(82128);
        return result;
    }

    /**
     * Three failure kinds are rethrown as plain Exception with fixed messages for a missing
     * algorithm, invalid key data and empty key data; the caught exception is not attached. Any
     * other exception type propagates unchanged.
     */
    public static PrivateKey loadPrivateKey(String privateString) throws Exception {
        AppMethodBeat.i(82155);
        PrivateKey privateKey = null;
        try {
            byte[] keyBytes = Base64Utils.decode(privateString);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            Exception exception = new Exception("无此算法");
            AppMethodBeat.o(82155);
            throw exception;
        } catch (InvalidKeySpecException e) {
            Exception exception = new Exception("私钥非法");
            AppMethodBeat.o(82155);
            throw exception;
        } catch (NullPointerException e) {
            Exception exception = new Exception("私钥数据为空");
            AppMethodBeat.o(82155);
            throw exception;
        }
        AppMethodBeat.o(82155);
        return privateKey;
    }
}
