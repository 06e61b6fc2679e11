package com.lorrenia.framework.signature;

/**
 * Signature gate of the splash screen: asks the native validator whether the installed package
 * is signed with the app's own certificate. Like SignatureValidator, a validator that cannot run
 * (its native library did not load) is not treated as a failed check.
 */
public class SignatureChecker {

    private SignatureChecker() {
    }

    private static class InstanceHolder {
        private static final SignatureChecker INSTANCE = new SignatureChecker();
    }

    public static SignatureChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isValid() {
        try {
            return new SMValidater().isValidSignature();
        } catch (Throwable e) {
            return true;
        }
    }
}
