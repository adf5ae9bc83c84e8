/*
 * Static checks run on incoming socket requests before they are handled. Each validator throws a
 * ValidationException carrying the ErrorCode to reply with, and returns normally when the request
 * passes. Checks run in a fixed order and the first failure wins, so a request with several
 * problems reports only the earliest one. Every validator except validateImportCertReq starts with
 * validateCommonReq, which ties the request to the registered user.
 */
package org.elvatro;

import android.text.TextUtils;

import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.DataCodingScheme;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

public class SocketRequestValidator {

	/**
	 * Carries the ErrorCode alongside the text, so a caller can build a typed error reply.
	 */
	public static class ValidationException extends Exception {
		public final ErrorCode errorCode;

		public ValidationException(ErrorCode errorCode, String message) {
			super(message);
			this.errorCode = errorCode;
		}

	}

	public static void validateGenerateKeyPairReq(SocketGenerateKeyPairReq req)
			throws ValidationException {
		validateCommonReq(req);
		if (req.getKeyType() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Key type is empty and not acceptable");
		if (req.getDisplayMessageContentType() == null)
			throw new ValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
		if (TextUtils.isEmpty(req.getDisplayMessage()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
	}

	public static void validateSignReq(SocketSignReq req)
			throws ValidationException {
		validateCommonReq(req);

		if (req.getDtbsContentType() == null)
			throw new ValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
		if (req.getKeyId() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "KEY ID is missing.");

		if (TextUtils.isEmpty(req.getDtbs()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Data to be signed is missing.");

		// The pattern accepts whole groups of four base64 characters, with = or == padding allowed
		// only in the final group: "abcd" and "ab==" pass, while "abc" or "a=bc" fail. It also
		// matches the empty string, which is why the emptiness check comes first.
		if (req.getDtbs() == null || !req.getDtbs().matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$"))
			throw new ValidationException(ErrorCode.BAD_PARAM, "DTBS must be valid base64 string");

		if (TextUtils.isEmpty(req.getDisplayMessage()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
		if (req.getSignMechanism() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Sign mech is empty and not acceptable");

	}

	public static void validateImportCertReq(SocketImportCertReq req)
			throws ValidationException {
		if (TextUtils.isEmpty(req.getCertificateBase64()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Cert base64 string is missing.");
		if (req.getCertificateBase64() == null ||
				!req.getCertificateBase64().matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$"))
			throw new ValidationException(ErrorCode.BAD_PARAM, "Cert base64 string is not valid.");
		if (req.getKeyId() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Key id is missing.");
	}

	public static boolean isValidDcs(String s) {
		try {
			// Enum.valueOf never returns null; unknown or differently cased names throw
			// IllegalArgumentException and a null name throws NullPointerException, and both cases
			// become false.
			return DataCodingScheme.valueOf(s) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void validateShowMessageReq(SocketShowMessageReq req)
			throws ValidationException {
		validateCommonReq(req);
		if (!isValidDcs(req.getDcs()))
			throw new ValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
		if (TextUtils.isEmpty(req.getDisplayMessage()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
	}

	public static void validateDeleteKeyReq(SocketDeleteKeyReq req)
			throws ValidationException {
		validateCommonReq(req);
		// The display message and DCS are only required when a PIN is asked for; the key id is
		// required in every case.
		if (req.getIsPinRequired() && TextUtils.isEmpty(req.getDisplayMessage()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Display message is empty when pin is required and not acceptable");
		if (req.getIsPinRequired() && !isValidDcs(req.getDcs()))
			throw new ValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
		if (req.getKeyId() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Key ID cannot left blank");
	}

	public static void validateDecryptReq(SocketDecryptReq req)
			throws ValidationException {
		validateCommonReq(req);
		if (!isValidDcs(req.getDcs()))
			throw new ValidationException(ErrorCode.BAD_DCS, "DCS is not acceptable");
		if (TextUtils.isEmpty(req.getEncryptedData()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Encrypted data cannot left blank");
		if (req.getKeyId() == null)
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Key ID cannot left blank");
		if (TextUtils.isEmpty(req.getDisplayMessage()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Display message is empty and not acceptable");
	}

	public static void validateCommonReq(SocketCommonReq req)
			throws ValidationException {
		// Assumes UserManagerImpl.getInstance() is a UserManagerDelegate; any other implementation
		// fails the cast with ClassCastException rather than a ValidationException.
		IUserPreference prf = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate
				.getRegisteredUserPreference();
		if (TextUtils.isEmpty(req.getMessageId()))
			throw new ValidationException(ErrorCode.MISSING_PARAM, "Message ID is missing.");
		// Intrinsics.areEqual is null-safe equality, so the request uuid must equal the registered
		// user's UUID, and two nulls also count as equal. A mismatch is reported as BAD_MSISDN.
		if (!kotlin.jvm.internal.Intrinsics.areEqual(req.getUuid(), prf.getUUID()))
			throw new ValidationException(ErrorCode.BAD_MSISDN, "MSISDN is not valid");
	}

}
