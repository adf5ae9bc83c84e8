package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import java.io.Serializable;

/** An eKYC (identity video check) provider offered to the user; SessionOptions keeps a list of them. */
public interface IEkycProvider extends Serializable {
}
