/*
 * Declares the dialogs and alerts the SDK asks the host UI to show. The two authentication
 * dialogs, one for plain text and one for a document file with a sign image location, return an
 * InputResult. The error and warning alerts report the user's answer back through a serializable
 * OnClickListener.
 */
package org.elvatro.mss.msau.sdk.context;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.elvatro.InputResult;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;

public interface IUIUtil {

    InputResult showTextAuthenticateDialog(String title, String text, long timeout, boolean showCancel,
                                                    boolean showPinpad);

    InputResult showFileAuthenticateDialog(String title, List<String> textParams, PhysicalSignImageLocation imageLocation,
                                                    Object imgView, File documentFile, long timeout, boolean showCancel, boolean showPinpad);

    void showSystemErrorAlert(String errorCode, String errorMessage, long timeout, OnClickListener onClickListener);

    void showSystemWarningAlert(String errorMessage, long timeout, OnClickListener onClickListener);

    interface OnClickListener extends Serializable {
        void onResult(InputResult inputResult);
    }
}
