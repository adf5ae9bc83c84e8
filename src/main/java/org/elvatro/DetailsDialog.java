package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

/**
 * DetailsDialog → یک Dialog برای نمایش جزئیات در UI.
 * <p>
 * این Dialog سه بخش اصلی دارد:
 * - icon → آیکون وضعیت.
 * - title → عنوان.
 * - message → توضیح تکمیلی.
 */
public class DetailsDialog extends Dialog {

    public DetailsDialogBinding binding; // ← binding ویوهای dialog

    // IUIUtil.OnClickListener → واسط برای گرفتن نتیجه بعد از زدن دکمه.
    public IUIUtil.OnClickListener callback; // ← برای بازخورد کلیک روی دکمه «گوت ایت»

    // سازنده → بایند ویوها را آماده میکند و UI dialog را می‌سازد.
    public DetailsDialog(Context context) {
        super(context); // فراخوانی سازنده Dialog
        initViews();
    }

    /**
     * The five required views are looked up in a fixed order. id always holds the last id tried,
     * so the exception below names the first view that is missing.
     */
    public final void initViews() {
        View view = this.getLayoutInflater().inflate(ResourceIds.layout.dialog_details_msau, null, false);

        int id = ResourceIds.id.content;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = ResourceIds.id.got_it;
            CustomButton gotItButton = (CustomButton) ViewBindings.findChildViewById(view, id);
            if (gotItButton != null) {
                id = ResourceIds.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = ResourceIds.id.message;
                    AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (message != null) {
                        id = ResourceIds.id.title;
                        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            // The inflated root is cast to CardView, so the layout root must be a
                            // CardView or this throws ClassCastException.
                            binding = new DetailsDialogBinding((CardView) view, content, gotItButton, icon,
                                    message, title);
                            // حذف نوار عنوان پنجره پیش فرض
                            requestWindowFeature(Window.FEATURE_NO_TITLE);

                            if (this.getWindow() != null) {
                                this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            this.setContentView(binding.root);
                            setCancelable(true); // کاربر با کلیک بیرون یا دکمه بک بسته بشه
                            binding.gotItButton.setOnClickListener(v -> this.onGotItClicked(v));
                            return;
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null. id is the lookup that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // متد کالبک کلیک دکمه گوت ایت
    private void onGotItClicked(View v) {
        // The dialog is closed before the callback runs. The callback always gets OK_PERFORMED
        // with null.
        dismiss();// بستن dialog
        IUIUtil.OnClickListener callback = this.callback;
        if (callback != null) {// اجرای کال بک اگر تعریف شده باشد
            callback.onResult(new InputResult(BiometricPromptResult.OK_PERFORMED, null));
        }
    }

    // متد نمایش dialog با داده‌های دریافتی
    public void show(String title, String message, int image, Integer fontResource,
            IUIUtil.OnClickListener callback) {

        // This method fills the views and then calls Dialog.show() to display the dialog.
        // Any exception is printed and swallowed.
        try {
            // Each call replaces the callback, and passing null removes it.
            this.callback = callback;
            // عنوان از پارامتر title ست میشه. اگه خالی باشد → عنوان مخفی میشه.
            if (title != null && !title.isEmpty()) {
                binding.title.setVisibility(android.view.View.VISIBLE);
                binding.title.setText(title);
            } else {
                binding.title.setVisibility(android.view.View.GONE);
            }

            // پیام از پارامتر message نمایش داده میشه.
            if (message != null && !message.isEmpty()) {
                binding.message.setText(message);
            }

            // The font is applied to the message only. The title keeps its layout font.
            if (fontResource != null) {
                Typeface typeface = ResourcesCompat.getFont(getContext(), fontResource);
                binding.message.setTypeface(typeface);
            }

            binding.icon.setImageResource(image);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
