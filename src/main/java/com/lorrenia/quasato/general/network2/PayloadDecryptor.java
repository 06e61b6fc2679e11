/*
 * Decrypts two kinds of payload in two stages. A fixed RSA-encrypted blob is first decrypted with
 * the RSA private key to get an AES key string, and that key then decrypts the caller's Base64
 * payload. The two public methods differ only in which blob they use. Errors at either stage are
 * logged and become an empty string, so callers get neither an exception nor null.
 */
package com.lorrenia.quasato.general.network2;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PayloadDecryptor {

    private static final String TAG = PayloadDecryptor.class.getSimpleName();

    /**
     * Null or empty input returns "" before any key work.
     */
    private static String aesDecrypt(String input, String key) {
        AppMethodBeat.i(82139);
        if (TextUtils.isEmpty(input)) {
            AppMethodBeat.o(82139);
            return "";
        }

        AesDecryptor aesDecryptor = new AesDecryptor(key);
        String result;
        try {
            result = aesDecryptor.decrypt(input);
        } catch (Exception e) {
            Log.e(TAG, "decryptByAesKey", e);
            AppMethodBeat.o(82139);
            return "";
        }
        AppMethodBeat.o(82139);
        return result;
    }

    public static String decryptPayloadA(String payloadA) {
        AppMethodBeat.i(82120);
        // The key is recovered, including loading the private key, on every call, since nothing is
        // cached.
        String key = rsaDecrypt("Y7kXc04MRXvbzUZmSsYsdLWubFl5XbaRKwJ+d7jEzXRfUTsbDqy7FI8utmQupvEFzSZH/wVUZKlmvL0h/raiASJmRRzX/jHTXuvgyK9vXLqMhBb6X+DS7+03lenx1L8WyylEqF59HaSmttIOqsZ/Ho07s/21JFr6rkfbVYQTVPg=");
        String result = aesDecrypt(payloadA, key);
        AppMethodBeat.o(82120);
        return result;
    }

    public static String decryptPayloadB(String payloadB) {
        AppMethodBeat.i(82122);
        String key = rsaDecrypt("RSV7W0ON5Gj3MDCYXGVyucbAGGR7GC5jI/SODXBiSrWFnD/ZKx7StRIRzPqJ0C4LeH2nyLvOYZy+HuovB/1ZzLsKnK9045nvJFAj/5XA1DiTe6A+Q6lfKK9BKQrU2AGhE95C04kaZN89HdBzSJUs9Nxn7rTVVDiI8gYiRq5KpVo=");
        String result = aesDecrypt(payloadB, key);
        AppMethodBeat.o(82122);
        return result;
    }

    /**
     * A new RsaDecryptor is built per call. If the private key fails to load, setPrivateKey only
     * prints the error, decrypt then throws NullPointerException, and the catch below returns "".
     */
    private static String rsaDecrypt(String payload) {
        AppMethodBeat.i(82144);
        if (TextUtils.isEmpty(payload)) {
            AppMethodBeat.o(82144);
            return "";
        }
        RsaDecryptor rsaDecryptor = new RsaDecryptor();
        String result;
        try {
            rsaDecryptor.setPrivateKey("YOUR_RSA_PRIVATE_KEY");
            result = rsaDecryptor.decrypt(payload);
        } catch (Exception e) {
            Log.e(TAG, "rsaDecrypt", e);
            AppMethodBeat.o(82144);
            return "";
        }
        AppMethodBeat.o(82144);
        return result;
    }
}
