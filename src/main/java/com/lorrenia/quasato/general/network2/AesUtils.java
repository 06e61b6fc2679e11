/*
 * Performs AES-128-CBC decryption with PKCS5 padding, deriving the key from a string and using one
 * static IV for every call.
 */
package com.lorrenia.quasato.general.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Shared by every call, so all ciphertexts must have been produced with this same IV.
     */
    private static IvParameterSpec iv = new IvParameterSpec("6ebc7af8e05510fb".getBytes());

    /**
     * 使用AES-128-CBC解密, 加密方和解密方统一采用128位AES加密, 数据补码方式(Padding)采用PKCS5Padding
     * 密钥(Key)长度不足位数的部分以字符0来填充
     *
     * @param cipherText 待解密的字节数组
     * @param password   解密密码, 最大16个字符, 超出的部分将被忽略
     * @return 解密后的字节数组
     */
    public static byte[] decryptAes(final byte[] cipherText, final String password) {
        AppMethodBeat.i(82088);
        byte[] plainText;
        SecretKeySpec aesKey = buildAesKey(password);
        try {
            // Any failure, such as a wrong key, corrupt data or bad padding, is caught and
            // returned as null, which callers must check.
            final Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
            plainText = aesCipher.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(82088);
            return null;
        }
        AppMethodBeat.o(82088);
        return plainText;
    }

    // 生成AES解密Key, AES-128, 采用CBC工作模式,填充模式PKCS5Padding
    private static SecretKeySpec buildAesKey(final String password) {
        AppMethodBeat.i(82081);
        // Example: "abc" becomes "abc" followed by thirteen '0' characters, and a 20-character
        // password keeps its first 16. A null password is appended as the text "null" before
        // padding.
        final StringBuilder paddingPassword = new StringBuilder();
        paddingPassword.append(password);
        while (paddingPassword.length() < 16) {
            // 密钥不足要补齐位数
            paddingPassword.append("0");
        }
        // 超过的截取掉
        if (paddingPassword.length() > 16) {
            paddingPassword.setLength(16);
        }
        SecretKeySpec keySpec;
        try {
            final byte[] keydata = paddingPassword.toString().getBytes("UTF-8");
            keySpec = new SecretKeySpec(keydata, "AES/CBC/PKCS5Padding");
        } catch (final Exception e) {
            // A null spec makes aesCipher.init throw in decryptAes, which then returns null.
            AppMethodBeat.o(82081);
            return null;
        }
        AppMethodBeat.o(82081);
        return keySpec;
    }


}
