/*
 * Shows archived requests in a RecyclerView. A null entry in the list is drawn as a loading row
 * with a spinner. Every other entry is drawn as a row with a clock icon, a title for its socket
 * message type and its expiration date with the digits remapped. Tapping a row hides its content
 * and shows its progress bar. A worker thread then re-dispatches the request's socket request
 * through SocketManager in LOCAL_OFFLINE mode and posts back to the main looper to restore the
 * row. Colors for the spinner and the row background come from the session that the constructor
 * reads once.
 */
package org.elvatro;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.core.content.ContextCompat;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.ConnectionMode;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import androidx.viewbinding.ViewBindings;

public class ArchivedRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the reference passed to the constructor. Null elements mark placeholder positions,
     * and getItemCount treats a null list as empty.
     */
    public final List<ArchivedRequest> archivedRequests;
    /**
     * Its buttonBackgroundColor is used as a color resource id, both for the loading spinner tint
     * and for the rounded row background.
     */
    public final EkycSession appearance;

    public ArchivedRequestAdapter(List<ArchivedRequest> archivedRequests) {
        this.archivedRequests = archivedRequests;
        // Looked up once here, not on each bind, so every row bound by this adapter uses the same
        // session object.
        this.appearance = AndroidSdkContext.getInstance2().getListener().getSession();
    }

    /**
     * Null requests are ignored. The lookups search the clicked view and its children, so the view
     * passed in must contain both the content layout and the progress bar. The dispatch runs on a
     * new thread so it stays off the UI thread.
     */
    public static void showLoadingThenLoad(final ArchivedRequest req, View root){
        if(req != null){
            root.findViewById(ResourceIds.id.item_transaction_ConstraintLayout).setVisibility(View.INVISIBLE);
            root.findViewById(ResourceIds.id.progress_bar).setVisibility(View.VISIBLE);
            new Thread(() -> cancelRequestLocally(req, root)).start();
        }
    }
    /**
     * Undoes the toggle in showLoadingThenLoad. It touches views, so it must run on the main
     * thread, which is why cancelRequestLocally posts it rather than calling it directly.
     */
    public static void hideLoading(View root){
        root.findViewById(ResourceIds.id.item_transaction_ConstraintLayout).setVisibility(View.VISIBLE);
        root.findViewById(ResourceIds.id.progress_bar).setVisibility(View.GONE);
    }
    /**
     * Runs on the worker thread started by showLoadingThenLoad. hideLoading is posted only after
     * dispatchRequest returns normally.
     */
    public static void cancelRequestLocally(ArchivedRequest currentRequest, View itemView) {
        SocketManager.INSTANCE.dispatchRequest(currentRequest.getSocketReq(), ConnectionMode.LOCAL_OFFLINE);

        // Update view on main thread
        new Handler(Looper.getMainLooper()).post(() -> hideLoading(itemView));
    }
    @Override
    public int getItemViewType(int position) {
        // Null entries get 231, the loading layout; all others get 232. onCreateViewHolder checks
        // only for 231, so any other value produces a request row.
        if(archivedRequests.get(position) == null) return 231;
        else return 232;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 231) {
            // The loading layout is inflated with no parent; LoadingItemBinding.inflate throws if
            // its progress bar is absent.
            LoadingItemBinding binding = LoadingItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ItemLoadingViewHolder(binding);
        } else {
            // Inflated with no parent. Each required child is then looked up in a fixed order, and
            // missingId is set before each lookup, so the first lookup that returns null leaves
            // its id in missingId. For example, if the icon is absent, missingId stays
            // ResourceIds.id.icon and the exception names it.
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_msau, null, false);
            int missingId = ResourceIds.id.first_row_value_text_view;
            TextView firstRowValue = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (firstRowValue != null) {
                missingId = ResourceIds.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (icon != null) {
                    missingId = ResourceIds.id.item_transaction_ConstraintLayout;
                    ConstraintLayout itemConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
                    if (itemConstraintLayout != null) {
                        missingId = ResourceIds.id.item_transaction_content;
                        RelativeLayout itemContent = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
                        if (itemContent != null) {
                            missingId = ResourceIds.id.progress_bar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, missingId);
                            if (progressBar != null) {
                                missingId = ResourceIds.id.second_row_name;
                                TextView secondRowName = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (secondRowName != null) {
                                    missingId = ResourceIds.id.second_row_value_text_view;
                                    TextView secondRowValue = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (secondRowValue != null) {
                                        // The cast requires the root of item_msau to be a
                                        // RelativeLayout; any other root would throw
                                        // ClassCastException here.
                                        ProgressLayoutBinding binding = new ProgressLayoutBinding((RelativeLayout) view,
                                                firstRowValue, icon, itemConstraintLayout, itemContent, progressBar,
                                                secondRowName, secondRowValue);
                                        return new ArchivedRequestViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null. getResourceName turns the
            // id into its resource name for the message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have no data to bind; only their spinner tint is set.
        if (holder instanceof ItemLoadingViewHolder) {
            ItemLoadingViewHolder loadingViewHolder = (ItemLoadingViewHolder) holder;
            loadingViewHolder.binding.progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(
                    loadingViewHolder.itemView.getContext(),
                    appearance.buttonBackgroundColor
            ));
        } else {
            ArchivedRequestViewHolder archivedRequestViewHolder = (ArchivedRequestViewHolder) holder;
            // This label is set to the creation-date string resource, while the date shown below
            // comes from getExpirationDateShamsi.
            archivedRequestViewHolder.binding.messageText.setText(ResourceIds.string.msau_creation_date);
            ArchivedRequest currentRequest = archivedRequests.get(position);
            // Starts as the unknown-type title. The switch replaces it for each listed type, so an
            // enum value not listed keeps the unknown title.
            IntWrapper msgTypeTitle;
            try {
                SocketMessageType type = currentRequest.getSocketReq().getMessageType();
                msgTypeTitle = new IntWrapper(ResourceIds.string.msau_transaction_details_unknown_msg_type,-1);
                // Switching on a null enum throws NullPointerException. A null message type, or
                // any exception from getSocketReq, is caught below and falls back to the unknown
                // title.
                switch (type) {
                    case SIGN: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_sign_msg_type; break;
                    case DECRYPT: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_decrypt_msg_type; break;
                    case SHOW_MESSAGE: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_show_message_msg_type; break;
                    case PUBLIC_KEY: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_get_pub_key_msg_type; break;
                    case KEY_ID: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_get_key_id_msg_type; break;
                    case ALL_PUBLIC_KEYS: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_all_keys_msg_type; break;
                    case GENERATE_KEY_PAIR: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_gen_key_pair_msg_type; break;
                    case IMPORT_KEY: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_import_key_msg_type; break;
                    case IMPORT_CERT: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_import_cert_msg_type; break;
                    case DELETE_KEY: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_delete_key_msg_type; break;
                    case HANDSHAKE: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_handshake_msg_type; break;
                    case HEARTBEAT: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_heartbeat_msg_type; break;
                    case LOG_DETAILS: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_log_details_msg_type; break;
                    case APDU: msgTypeTitle.value=ResourceIds.string.msau_transaction_details_apdu_msg_type; break;
                }
            }catch (Exception e){
                Log.e(EntryListAdapter.class.getName(), e.getMessage());
                // Rebuilt because the assignment in the try may not have happened before the
                // exception.
                msgTypeTitle=new IntWrapper(ResourceIds.string.msau_transaction_details_unknown_msg_type,-1);
            }
            ProgressLayoutBinding iconBinding = archivedRequestViewHolder.binding;
            iconBinding.titleText.setText(iconBinding.container.getContext().getString(msgTypeTitle.value));
            iconBinding.iconView.setImageResource(ResourceIds.drawable.clock_dash_4);
            // The date must not be null, since toCharArray is called on it.
            String msgDate = currentRequest.getExpirationDateShamsi();
            TextView statusText = archivedRequestViewHolder.binding.statusText;
            String transformedNumbers = "";
            // Builds the shown text character by character. Only ASCII digits change, and all
            // other characters are copied as they are.
            for (char nextChar : msgDate.toCharArray()) {
                if (nextChar >= '0' && nextChar <= '9') {
                    // Shifts the code point by 1728. For example, '7' (55) becomes char 1783, and
                    // '0' (48) becomes 1776.
                    nextChar =(char)( 1728 + nextChar);
                }
                transformedNumbers += nextChar;
            }
            statusText.setText(transformedNumbers);
            // A new rounded rectangle with a 22 px corner radius is made on each bind and filled
            // with the session's button color.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(22);
            // Resources.getColor expects a color resource id, so buttonBackgroundColor must be
            // one.
            shape.setColor(holder.itemView.getResources().getColor(appearance.buttonBackgroundColor));
            archivedRequestViewHolder.binding.overlayLayout.setBackground(shape);

            // Set click listener
            archivedRequestViewHolder.binding.container.setOnClickListener(
                    view -> showLoadingThenLoad(currentRequest, view)
            );
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return archivedRequests == null ? 0 : archivedRequests.size();
    }

    /**
     * Wraps the row binding; the binding's container is passed to super as the item view.
     */
    public static class ArchivedRequestViewHolder extends RecyclerView.ViewHolder {
        public ProgressLayoutBinding binding;

        public ArchivedRequestViewHolder(ProgressLayoutBinding binding) {
            super(binding.getContainer());
            this.binding = binding;
        }
    }

    /**
     * Holds the binding for null-entry placeholder rows so that onBindViewHolder can tint their
     * spinner.
     */
    public static class ItemLoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingItemBinding binding;

        public ItemLoadingViewHolder(LoadingItemBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
        }
    }
}
