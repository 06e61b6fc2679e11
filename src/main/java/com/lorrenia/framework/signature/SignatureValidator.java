/*
 * Lazily created singleton that asks the native validator whether the app signature is valid.
 */
package com.lorrenia.framework.signature;

public class SignatureValidator {

    private SignatureValidator() {
    }

    private static class InstanceHolder {
        private static final SignatureValidator INSTANCE = new SignatureValidator();
    }

    public static final SignatureValidator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean verifySignature() {
        try {
            // Any Throwable, such as an unloaded native library, makes the check return true.
            return new SMValidater().isValidSignature();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isSignatureValid() {
        return verifySignature();
    }
}
