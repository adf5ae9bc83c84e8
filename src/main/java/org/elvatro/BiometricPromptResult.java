/*
 * Six BiometricPromptResult constants; they carry no fields or behaviour.
 */
package org.elvatro;

public enum BiometricPromptResult {
  OK_PERFORMED,
  CANCEL_PERFORMED,
  RETRY,
  NEUTRAL_PERFORMED,
  NOT_RESPONDING,
  DEVICE_CREDENTIAL_REQUESTED
}
