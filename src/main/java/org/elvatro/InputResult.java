/*
 * Carries an input result: owner and chars are fixed at construction, and value is assigned
 * afterwards.
 */
package org.elvatro;

public class InputResult {

    public final BiometricPromptResult owner;
    public Object value;
    public final char[] chars;

    public InputResult(BiometricPromptResult biometricPromptResult, char[] biometricPrompt) {
        this.owner = biometricPromptResult;
        this.chars = biometricPrompt;
    }
}
