/*
 * Decrypts a Base64 string with AES through AesUtils, using the key string given at construction,
 * and returns the result as UTF-8 text.
 */
package com.lorrenia.quasato.general.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.UnsupportedEncodingException;

public class AesDecryptor extends Decryptor {

    private String key;

    public AesDecryptor(String key) {
        this.key = key;
    }

    @Override
    public String decrypt(String input) {
        AppMethodBeat.i(82078);
        byte[] src = Base64Utils.decode(input);
        byte[] data = AesUtils.decryptAes(src, key);
        // Starts empty so a failed decryption, where AesUtils returns null, yields "" rather than
        // null.
        String result = "";
        if (data != null) {
            try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(82078);
        return result;
    }
}
