/*
 * Decrypts Base64 RSA ciphertext with a PKCS#8 private key; setPrivateKey must be called before
 * decrypt.
 */
package com.lorrenia.quasato.general.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.PrivateKey;

public class RsaDecryptor extends Decryptor {

    private PrivateKey privateKey;

    @Override
    public String decrypt(String input) {
        AppMethodBeat.i(82131);
        // Fails with an explicit message when no key was loaded, rather than passing null to the
        // cipher.
        if (privateKey == null) {
            NullPointerException e = new NullPointerException("PrivateKey is null, please init it first");
            AppMethodBeat.o(82131);
            throw e;
        }
        byte[] src = decodeBase64(input);
        // RsaUtils returns null on any cipher failure, and new String then throws
        // NullPointerException; bytes are decoded with the platform default charset.
        byte[] dest = RsaUtils.decrypt(src, privateKey);
        String result = new String(dest);
        AppMethodBeat.o(82131);
        return result;
    }

    public void setPrivateKey(String privateString) {
        AppMethodBeat.i(82115);
        try {
            // Load failures are only printed, leaving the previous key in place, or null if none
            // was ever loaded.
            privateKey = RsaUtils.loadPrivateKey(privateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(82115);
    }

}
