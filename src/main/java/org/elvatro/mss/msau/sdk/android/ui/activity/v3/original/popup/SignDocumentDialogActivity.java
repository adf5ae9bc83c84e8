/*
 * Specializes the signature dialog for signing a document. Before super.onCreate runs, it adds a
 * view label for the neutral button to the intent and reads the signature spec from it. If the
 * intent lists previous signers, they are shown in a flex-laid-out list. Opening the document
 * forwards every extra to ConfirmSignatureOnPdfActivity under request 100. A returned
 * HUMAN_SIGNATURE_SPEC then replaces the spec that getSignatureData hands back.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Objects;

import org.elvatro.KeyStats;
import org.elvatro.SignerAdapter;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ConfirmSignatureOnPdfActivity;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;

public class SignDocumentDialogActivity extends SignatureDialogActivity {

    public KeyStats signatureSpec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both of these are placed before super.onCreate so that they are in place when the base
        // dialog builds itself.
        getIntent().putExtra("DIALOG_NEUTRAL_BUTTON", getString(ResourceIds.string.view));
        signatureSpec = (KeyStats) getIntent().
                getSerializableExtra("HUMAN_SIGNATURE_EXTRA");
        super.onCreate(savedInstanceState);

        ArrayList<String> signers = getIntent().getStringArrayListExtra("previousSigners");

        // A null or empty signer list hides both the title and the list. Otherwise the names are
        // laid out with a FlexboxLayoutManager.
        if (signers != null && !signers.isEmpty()) {
            viewBinding.signersTitle.setVisibility(View.VISIBLE);
            viewBinding.signersRecyclerView.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(0);
            flexboxLayoutManager.setFlexWrap(1);
            viewBinding.signersRecyclerView.setLayoutManager(flexboxLayoutManager);
            SignerAdapter signerAdapter = new SignerAdapter(signers);
            viewBinding.signersRecyclerView.setAdapter(signerAdapter);
        } else {
            viewBinding.signersRecyclerView.setVisibility(View.GONE);
            viewBinding.signersTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getSignatureData() {
        // Starts as the HUMAN_SIGNATURE_EXTRA value and changes only when an OK PDF result carries
        // HUMAN_SIGNATURE_SPEC.
        return signatureSpec;
    }

    @Override
    public void startDocumentConfirmation() {
        // Any exception, including requireNonNull on an intent without extras, marks the document
        // as not opened and shows a long toast instead of crashing.
        try {
            PhysicalSignImageLocation physicalSignatureLocation = (PhysicalSignImageLocation) getIntent().
                    getSerializableExtra("HUMAN_SIGNATURE_FIXED_LOCATION");

            Intent intent = new Intent(SignDocumentDialogActivity.this,
                    ConfirmSignatureOnPdfActivity.class);

            // Copies every incoming extra, the signature spec among them, to the PDF confirmation
            // screen.
            intent.putExtras(Objects.requireNonNull(getIntent().getExtras()));
            intent.putExtra("HUMAN_SIGNATURE_FIXED_LOCATION", physicalSignatureLocation);

            startActivityForResult(intent, 100);
            setDocumentOpened(true);
        } catch (Exception e) {
            setDocumentOpened(false);
            Toast.makeText(SignDocumentDialogActivity.this, ResourceIds.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 100 is read. A result without HUMAN_SIGNATURE_SPEC keeps
        // the previous spec.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data.hasExtra("HUMAN_SIGNATURE_SPEC")) {
                signatureSpec = (KeyStats) data.
                        getSerializableExtra("HUMAN_SIGNATURE_SPEC");
            }
        }
    }
}
