/*
 * Binds a MenuActivity and a fixed index so that one listener class can serve several views. Each
 * click passes the stored activity and the clicked view to the static MenuActivity handler that
 * the index selects.
 */
package app.menu.listeners;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;

// Dispatches a click to the MenuActivity handler selected by index.
public final class MenuClickListener implements View.OnClickListener {
    public final MenuActivity activity;
    /**
     * Set once in the constructor. Values 0 to 7 select a numbered handler; any other value,
     * including negatives, falls through to the ninth.
     */
    public final int index;

    public MenuClickListener(MenuActivity menuActivity, int i) {
        this.index = i;
        this.activity = menuActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MenuActivity.onFirstItemClick(this.activity, view);
                return;
            case 1:
                MenuActivity.onSecondItemClick(this.activity, view);
                return;
            case 2:
                MenuActivity.onThirdItemClick(this.activity, view);
                return;
            case 3:
                MenuActivity.onFourthItemClick(this.activity, view);
                return;
            case 4:
                MenuActivity.onFifthItemClick(this.activity, view);
                return;
            case 5:
                MenuActivity.onSixthItemClick(this.activity, view);
                return;
            case 6:
                MenuActivity.onSeventhItemClick(this.activity, view);
                return;
            case 7:
                MenuActivity.onEighthItemClick(this.activity, view);
                return;
            // Index 8 reaches this branch, as does any index outside 0 to 7, such as -1 or 12.
            default:
                MenuActivity.onNinthItemClick(this.activity, view);
                return;
        }
    }
}
