/*
 * Flattens a list of guide sections into one RecyclerView list in which each section's title
 * string is followed by its questions. Titles are shown as plain headers, and questions as cards
 * that expand and collapse on tap. The type of each entry is decided by its runtime class: a
 * Question gives view type 0 and anything else gives 1. onCreateViewHolder and onBindViewHolder
 * rely on this same split to build and cast their holders. Header colour comes from a session
 * fetched once in the constructor.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuide;
import org.elvatro.mss.msau.sdk.model.guide.Question;

public class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds String titles and Question objects mixed, in display order. Any entry that is not a
     * Question is cast to String when it is bound.
     */
    public List<Object> items;
    public final EkycSession sdkService;

    public GuideAdapter(List<MssAppGuide> mssAppGuide) {
        // The session is read once here, and its titleTextColor is used as a colour resource id
        // for every header.
        sdkService = AndroidSdkContext.getInstance2().getListener().getSession();
        items = new ArrayList<>();

        for (MssAppGuide guide : mssAppGuide) {
            items.add(guide.getTitle());
            // Example: two guides with 2 and 3 questions give 7 items: title, q, q, title, q, q,
            // q.
            items.addAll(Arrays.asList(guide.getQuestions()));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        // Questions map to the expandable card layout. Every other entry, titles included, maps to
        // the header layout.
        if (object instanceof Question) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) instanceof Question) {
            Question q = (Question) items.get(position);

            QuestionViewHolder questionViewHolder = ((QuestionViewHolder) holder);
            questionViewHolder.binding.description.setText(q.getQuestion());
            questionViewHolder.binding.title.setText(q.getAnswer());

            // A recycled holder may still be expanded from the item it showed before, so each bind
            // collapses it first. The click listener is also re-attached on each bind so that it
            // targets the current holder.
            questionViewHolder.binding.expandableLayout.setExpanded(false);
            questionViewHolder.binding.expandableLayout.setParallax(0.5f);
            // The parallax and the 1000 ms animation duration are reapplied on every bind rather
            // than once per holder.
            questionViewHolder.binding.expandableLayout.setDuration(1000);
            questionViewHolder.binding.card.setOnClickListener(view -> {
                toggleExpanded(questionViewHolder, view);
            });
        }
        else{
            String s = (String) items.get(position);
            TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
            titleViewHolder.binding.messageText.setText(s);
            titleViewHolder.binding.messageText.setTextColor(holder.itemView.getContext().getColor(sdkService.titleTextColor));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Four child views are looked up in turn, and id is reassigned before each lookup. If one
        // lookup returns null, the exception below therefore names the first view that was
        // missing.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frequently_question, parent, false);
            int id = R.id.answer;
            TextView answer = (TextView) ViewBindings.findChildViewById(view, id);
            if (answer != null) {
                id = R.id.expandable_layout;
                ExpandableLayout expandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(view, id);
                if (expandableLayout != null) {
                    id = R.id.question;
                    TextView question = (TextView) ViewBindings.findChildViewById(view, id);
                    if (question != null) {
                        id = R.id.question_card;
                        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
                        if (card != null) {
                            // The inflated root is cast to LinearLayout, so
                            // item_frequently_question must have that root type.
                            ExpandableViewBinding binding = new ExpandableViewBinding((LinearLayout) view, answer, expandableLayout, question, card);
                            return new QuestionViewHolder(binding);
                        }
                    }
                }
            }
            // This is reached only when one of the lookups above returned null; id still holds
            // that view's resource id.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_msau, parent, false);
            int id = R.id.text_view;
            MsauTextView textView = (MsauTextView) ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root of item_title_msau must be a RelativeLayout for this cast to succeed.
            RelativeTextBinding binding = new RelativeTextBinding((RelativeLayout) view, textView);
            return new TitleViewHolder(binding);
        }
    }

    /**
     * Toggles based on the layout's live state rather than a stored flag, so a tap in the middle
     * of an animation reverses its direction.
     */
    public static void toggleExpanded(QuestionViewHolder viewHolder, View v) {
        ExpandableLayout parent = viewHolder.binding.expandableLayout;

        // states 2 and 3 are expanding and expanded
        int state = parent.getState();
        // Every state other than 2 or 3 leads to setExpanded(true).
        parent.setExpanded(!(state == 2 || state == 3));
    }

    /**
     * Holder for question cards; its item view is the binding's container.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        public ExpandableViewBinding binding;

        public QuestionViewHolder(ExpandableViewBinding binding) {
            super(binding.getContainer());
            this.binding = binding;
        }
    }

    /**
     * Holder for section headers, built from the single-text-view header binding.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public RelativeTextBinding binding;

        public TitleViewHolder(RelativeTextBinding binding) {
            super(binding.getContainer());
            this.binding = binding;
        }
    }
}
