package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of one bank tile (item_agent_bank): card, bank name and logo. The int argument is
 * the merge tag of the generated constructor and is not kept.
 */
public final class BankItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final AppCompatImageView logoImage;

    public BankItemBinding(@NonNull MaterialCardView cardView, @NonNull TextView nameText,
                           @NonNull AppCompatImageView logoImage, int kind) {
        this.cardView = cardView;
        this.nameText = nameText;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return cardView;
    }
}
