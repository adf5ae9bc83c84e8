/*
 * Holds the parameters for a file-authentication dialog. When asked for a dialog with user data,
 * it hands them to the Android SDK context's UI utility and returns that call's InputResult.
 */
package org.elvatro;

import java.io.File;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;

public class FileAuthenticateRequest implements DialogFactory {

	public final boolean requireAuth;
	public final List items;
	public final String title;
	public final PhysicalSignImageLocation signImageLocation;
	public final File file;
	public final long timeout;

	public FileAuthenticateRequest(AuthManager pinSession, String title, List items, PhysicalSignImageLocation signImageLocation, File file,
	                               long timeout, boolean requireAuth) {
		this.title = title;
		this.items = items;
		this.signImageLocation = signImageLocation;
		this.file = file;
		this.timeout = timeout;
		this.requireAuth = requireAuth;
	}

	@Override
	public InputResult createDialog() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public InputResult createDialog(Object userData) {
		// SdkContext.instance must be an AndroidSdkContext here, or the cast throws
		// ClassCastException. The stored fields are forwarded unchanged, together with userData
		// and a fixed true argument.
		AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
		return androidSdkContext.uiUtil.showFileAuthenticateDialog(this.title, items, signImageLocation, userData, file, timeout, true, requireAuth);
	}
}
