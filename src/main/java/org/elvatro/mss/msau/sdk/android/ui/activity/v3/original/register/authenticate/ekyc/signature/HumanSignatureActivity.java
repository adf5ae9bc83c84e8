/*
 * Collects a handwritten signature on a drawing pad that is created in code and fills the layout's
 * container. onCreate binds the views, applies the session colours and wires clear, back and
 * confirm. The pad keeps every stroke in a single Path and records whether anything was drawn.
 * Confirm refuses an untouched pad. Otherwise it renders the path into a bitmap, encodes it as PNG
 * and then Base64, writes it into the shared preference and saves it before finishing.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import java.io.ByteArrayOutputStream;

import org.elvatro.EkycSession;
import org.elvatro.HumanSignatureBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

/**
 * Lets the user draw the handwritten signature (request 201 of the issuance second step). Confirm
 * stores it as a Base64 PNG in the user preference (physicalSignatureBase64BmpImage) and returns
 * RESULT_OK; back returns RESULT_CANCELED.
 */
public class HumanSignatureActivity extends SessionAwareActivity {

    public HumanSignatureBinding binding;
    /**
     * Created in onCreate and placed in the pad container. The clear and confirm handlers use it,
     * so it exists only after onCreate completes.
     */
    public SignaturePadView signaturePad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root is later cast to LinearLayout, so the layout's root
        // element must be one.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_human_signature_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.back;
        // Success returns from the innermost block. Any null lookup drops out of the nesting to
        // the throw at the end.
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backImage != null) {
            id = ResourceIds.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.id.signature_pad;
                FrameLayout padContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (padContainer != null) {
                    id = ResourceIds.id.clear;
                    TextView clearText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (clearText != null) {
                        id = ResourceIds.id.confirm;
                        CustomButton confirmButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                        if (confirmButton != null) {
                            binding = new HumanSignatureBinding((LinearLayout) rootView, backImage, titleText, padContainer,
                                    clearText, confirmButton);
                            setContentView(binding.root);
                            ViewCompat.setOnApplyWindowInsetsListener(binding.root, HumanSignatureActivity::applyWindowInsets);

                            EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                            if (theme.pageBackgroundColor != null) {
                                binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                            }
                            binding.titleText.setTextColor(getColor(theme.grayColor));
                            binding.backImage.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                            binding.clearText.setTextColor(getColor(theme.buttonBackgroundColor));

                            // The pad fills its container in both directions, so toBitmap captures
                            // the whole visible drawing area.
                            signaturePad = new SignaturePadView(this);
                            binding.signaturePadContainer.addView(signaturePad, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                            // Routed through the dispatcher so the icon behaves like the system
                            // back press.
                            binding.backImage.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
                            // Clear only resets the pad and leaves any signature already stored in
                            // the preference untouched.
                            binding.clearText.setOnClickListener(v -> signaturePad.clear());
                            binding.confirmButton.setText(getString(ResourceIds.string.human_signature_confirm_msau));
                            binding.confirmButton.setOnClickListener(this::onConfirmClick);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** An empty pad is refused; otherwise the drawing is saved and the screen returns RESULT_OK. */
    private void onConfirmClick(View view) {
        // A pad counts as empty until a finger has moved on it, so a tap alone is refused.
        if (signaturePad.isEmpty()) {
            Toast.makeText(this, ResourceIds.string.human_signature_empty_msau, Toast.LENGTH_LONG).show();
            return;
        }
        // The bitmap is transparent except for the black strokes. The pad's white background is
        // not drawn into it.
        Bitmap bitmap = signaturePad.toBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the whole encoding on one line, with no newline characters inside the
        // string.
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);

        UserManagerImpl.getInstance();
        UserManagerImpl manager = UserManagerImpl.instance;
        // savePreference runs before the result is set, so the caller receives RESULT_OK only
        // after the image has been stored.
        manager.preference.setPhysicalSignatureBase64BmpImage(base64);
        manager.savePreference();

        setResult(RESULT_OK);
        finish();
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }

    /** A white pad that records finger strokes as one path. */
    public static class SignaturePadView extends View {

        /**
         * One path holds every stroke. Each touch-down starts a new subpath with moveTo, so
         * separate strokes are not joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts true and becomes false only on a move event. clear sets it back to true.
         */
        private boolean empty = true;

        public SignaturePadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Six density-independent pixels, so on a density of 3 the stroke is 18 px wide.
            paint.setStrokeWidth(6f * context.getResources().getDisplayMetrics().density);
            // The white shows only on screen. toBitmap draws the strokes onto a new transparent
            // bitmap.
            setBackgroundColor(Color.WHITE);
        }

        public boolean isEmpty() {
            return empty;
        }

        public void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        /** The strokes on a transparent background, at the pad's size. */
        public Bitmap toBitmap() {
            // Both sizes are clamped to at least 1 because createBitmap rejects a zero width or
            // height, as with a pad that has not been laid out yet.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPath(path, paint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch-down starts a subpath without drawing anything and does not clear
                    // the empty flag.
                    path.moveTo(event.getX(), event.getY());
                    // Asks the parent views not to intercept the rest of this gesture, so a
                    // scrolling container cannot take over a stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                default:
                    break;
            }
            // Every event triggers a redraw, including up and cancel, which leave the path
            // unchanged.
            invalidate();
            // Returning true, also for the touch-down, keeps the later move events of the gesture
            // coming to this view.
            return true;
        }
    }
}
