/*
 * Base for decoders that turn a Base64 ciphertext string into plaintext; decodeBase64 is shared
 * with subclasses.
 */
package com.lorrenia.quasato.general.network2;

public abstract class Decryptor {

    public abstract String decrypt(String input);

    protected byte[] decodeBase64(String input) {
        return Base64Utils.decode(input);
    }
}
