/*
 * Turns layout resource ids and layout tags into binding objects for seven layouts. getDataBinder
 * translates a layout id through LAYOUT_IDS into a local number from 1 to 7, and that number picks
 * a case. Each case checks the root view's tag, builds the binding, and for the mapped layouts
 * gathers child views into numbered slots before preparing the binding: it sets the dirty mask,
 * clears tags, calls setRootTag and calls invalidateAll. getLayoutId runs the other way, from tag
 * text to layout id, and convertBrIdToString gives names to the binding variable ids.
 */
package ir.elvatro.efdocclient;

import widgets.ToolbarBinding;

import app.home.databinding.FinalReviewBinding;
import app.home.databinding.FragmentGuaranteeBinding;
import app.home.databinding.IssuerBinding;
import app.home.databinding.IssuerDetailsBindingImpl;
import app.home.databinding.LoadingButtonBindingImpl;
import app.home.databinding.PromissoryNoteDetailsBindingImpl;
import app.home.databinding.RecipientDetailsBindingImpl;

import common.PaymentListBinding;

import androidx.databinding.ViewDataBinding;
import binding.BindingSlots;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to the local case number used by getDataBinder. The values 1 to 7
   * must match the switch cases, and the initial capacity of 7 matches the seven entries.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(7);
  static {
      LAYOUT_IDS.put(R.layout.fragment_final_review, 1);
      LAYOUT_IDS.put(R.layout.fragment_guarantee, 2);
      LAYOUT_IDS.put(R.layout.fragment_issuer, 3);
      LAYOUT_IDS.put(R.layout.fragment_payment, 4);
      LAYOUT_IDS.put(R.layout.layout_details_info, 5);
      LAYOUT_IDS.put(R.layout.layout_issuer_info, 6);
      LAYOUT_IDS.put(R.layout.layout_recipient_info, 7);
  }
  /**
   * Returns a one-element list holding the base-adapters mapper from the data binding library, the
   * only dependency mapper this one declares.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put. Any layout id not listed in
    // LAYOUT_IDS therefore skips the whole block and ends in the null return at the bottom.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case identifies its layout by this tag, so an untagged root fails here with a plain
      // RuntimeException instead of a tag-mismatch message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case. LAYOUT_IDS holds only 1 to 7, so every value reaching this
      // switch has a case, and each case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact variant-0 tag is accepted. A root tagged "layout/fragment_issuer_0" but
          // passed with the final-review layout id falls through to the IllegalArgumentException,
          // which quotes the tag it received.
          if ("layout/fragment_final_review_0".equals(tag)) {
            // This case and the fragment_issuer case build their binding straight from the root
            // view, without the slot mapping used by the other cases.
            return new FinalReviewBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_final_review is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_guarantee_0".equals(tag)) {
            Object viewsWithIds = FragmentGuaranteeBinding.VIEWS_WITH_IDS;
            // Gathers views into 27 numbered slots, one more than the highest slot read below
            // (26). The later mapped cases follow the same rule: 10, 11, 19 and 11 slots for
            // highest slots 9, 10, 18 and 10.
            Object[] bindings = BindingSlots.mapBindings(view, 27, null, FragmentGuaranteeBinding.VIEWS_WITH_IDS);
            // Each cast checks the widget type in its slot, including slots not passed to the
            // constructor. If a widget's type changes in the layout, the failure shows up here as
            // a ClassCastException.
            EfdocclientEditText editText24 = (EfdocclientEditText) bindings[24];
            View view8 = (View) bindings[8];
            EfdocclientEditText editText5 = (EfdocclientEditText) bindings[5];
            EfdocclientEditText editText10 = (EfdocclientEditText) bindings[10];
            EfdocclientEditText editText12 = (EfdocclientEditText) bindings[12];
            EfdocclientEditText editText15 = (EfdocclientEditText) bindings[15];
            EfdocclientEditText editText22 = (EfdocclientEditText) bindings[22];
            EfdocclientEditText editText17 = (EfdocclientEditText) bindings[17];
            Object includedRoot = bindings[1];
            // Slot 1 holds the root of the included toolbar. When that slot is null, the binding
            // gets null instead of a ToolbarBinding.
            ToolbarBinding included = includedRoot != null ? ToolbarBinding.bind((View) includedRoot) : null;
            AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) bindings[25];
            EfdocclientButton button = (EfdocclientButton) bindings[26];
            EfdocclientEditText editText20 = (EfdocclientEditText) bindings[20];
            TextView textView3 = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            AppCompatTextView label23 = (AppCompatTextView) bindings[23];
            AppCompatTextView label9 = (AppCompatTextView) bindings[9];
            AppCompatTextView label11 = (AppCompatTextView) bindings[11];
            AppCompatTextView label13 = (AppCompatTextView) bindings[13];
            AppCompatTextView label21 = (AppCompatTextView) bindings[21];
            AppCompatTextView label16 = (AppCompatTextView) bindings[16];
            AppCompatTextView label4 = (AppCompatTextView) bindings[4];
            AppCompatTextView label19 = (AppCompatTextView) bindings[19];
            AppCompatTextView label6 = (AppCompatTextView) bindings[6];
            AppCompatTextView label14 = (AppCompatTextView) bindings[14];
            AppCompatTextView label18 = (AppCompatTextView) bindings[18];
            EfdocclientEditText editText7 = (EfdocclientEditText) bindings[7];
            // Only the views handed to this constructor are reachable through the binding, and
            // they must be given in the order of its parameter list.
            FragmentGuaranteeBinding binding = new FragmentGuaranteeBinding(null, view, editText24, editText5,
                editText10, editText12, editText15, editText22, editText17, included, loadingIndicator, button,
                editText20, editText7);
            // Sets all 64 bits of dirtyFlags. Every mapped case gives its binding this same start
            // state before the view tags are touched.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Runs after the slot-0 view's tag has been cleared. invalidateAll follows as the last
            // step, once the binding is fully wired to its views.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_guarantee is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_issuer_0".equals(tag)) {
            return new IssuerBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_issuer is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_payment_0".equals(tag)) {
            Object viewsWithIds = LoadingButtonBindingImpl.VIEWS_WITH_IDS;
            Object[] bindings = BindingSlots.mapBindings(view, 10, null, LoadingButtonBindingImpl.VIEWS_WITH_IDS);
            EfdocclientButton button6 = (EfdocclientButton) bindings[6];
            EfdocclientButton button8 = (EfdocclientButton) bindings[8];
            EfdocclientEditText editText5 = (EfdocclientEditText) bindings[5];
            Object includedRoot = bindings[1];
            ToolbarBinding included = includedRoot != null ? ToolbarBinding.bind((View) includedRoot) : null;
            AppCompatImageView image4 = (AppCompatImageView) bindings[4];
            // Slot 2 holds the root of the included payment list. Unlike the toolbar, its children
            // are checked here, so the include is either bound completely or rejected with an
            // exception.
            Object paymentListRoot = bindings[2];
            PaymentListBinding paymentList = null;
            if (paymentListRoot != null) {
              View paymentListView = (View) paymentListRoot;
              // missingId always holds the id of the next child to be looked up, so the exception
              // below names the first required child that was not found.
              int missingId = 2131362624;
              RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(paymentListView, 2131362624);
              if (recyclerView != null) {
                // The RecyclerView was found, so the id to report moves on to the text view. For
                // example, a payment list whose text view is missing produces a message naming
                // this second id.
                missingId = 2131362862;
                if ((AppCompatTextView) ViewBindings.findChildViewById(paymentListView, 2131362862) != null) {
                  // Both children exist, so the included layout gets its binding. The text view is
                  // only checked for presence and is not stored.
                  paymentList = new PaymentListBinding((ConstraintLayout) paymentListView, 6, recyclerView);
                }
              }
              // A required child view of the included payment list is missing.
              if (paymentList == null) {
                // getResourceName turns the numeric id into a readable resource name for the
                // message. This runs only when the include exists but lacks a child; an absent
                // include leaves paymentList null with no error.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(paymentListView.getResources().getResourceName(missingId)));
              }
            }
            AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) bindings[9];
            AppCompatTextView label3 = (AppCompatTextView) bindings[3];
            TextView textView7 = (TextView) bindings[7];
            // The constructor receives button8, the toolbar, the payment list and the loading
            // indicator. The other slots are only type-checked by their casts.
            LoadingButtonBindingImpl binding = new LoadingButtonBindingImpl(null, view, button8, included, paymentList,
                loadingIndicator);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_details_info_0".equals(tag)) {
            Object viewsWithIds = PromissoryNoteDetailsBindingImpl.VIEWS_WITH_IDS;
            Object[] bindings = BindingSlots.mapBindings(view, 11, null, PromissoryNoteDetailsBindingImpl.VIEWS_WITH_IDS);
            TextView textView9 = (TextView) bindings[9];
            TextView textView10 = (TextView) bindings[10];
            TextView textView5 = (TextView) bindings[5];
            TextView textView1 = (TextView) bindings[1];
            TextView textView8 = (TextView) bindings[8];
            TextView textView4 = (TextView) bindings[4];
            TextView textView6 = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[2];
            TextView textView7 = (TextView) bindings[7];
            TextView textView3 = (TextView) bindings[3];
            // Five of the ten text views reach the binding; the other five are only type-checked
            // by their casts.
            PromissoryNoteDetailsBindingImpl binding = new PromissoryNoteDetailsBindingImpl(null, view, textView10,
                textView1, textView4, textView2, textView3);
            binding.dirtyFlags = -1L;
            // Before setRootTag, the tags are cleared on the value views that the binding exposes
            // and on the slot-0 root. Each of the last three cases does this for its own value
            // fields.
            binding.secondValue.setTag(null);
            binding.thirdValue.setTag(null);
            binding.fourthValue.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.fifthValue.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_details_info is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_issuer_info_0".equals(tag)) {
            Object viewsWithIds = IssuerDetailsBindingImpl.VIEWS_WITH_IDS;
            Object[] bindings = BindingSlots.mapBindings(view, 19, null, IssuerDetailsBindingImpl.VIEWS_WITH_IDS);
            TextView textView11 = (TextView) bindings[11];
            TextView textView1 = (TextView) bindings[1];
            TextView textView13 = (TextView) bindings[13];
            TextView textView3 = (TextView) bindings[3];
            TextView textView12 = (TextView) bindings[12];
            TextView textView2 = (TextView) bindings[2];
            TextView textView15 = (TextView) bindings[15];
            TextView textView5 = (TextView) bindings[5];
            TextView textView14 = (TextView) bindings[14];
            TextView textView4 = (TextView) bindings[4];
            TextView textView16 = (TextView) bindings[16];
            TextView textView6 = (TextView) bindings[6];
            TextView textView9 = (TextView) bindings[9];
            TextView textView10 = (TextView) bindings[10];
            TextView textView18 = (TextView) bindings[18];
            TextView textView8 = (TextView) bindings[8];
            TextView textView17 = (TextView) bindings[17];
            TextView textView7 = (TextView) bindings[7];
            IssuerDetailsBindingImpl binding = new IssuerDetailsBindingImpl(null, view, textView1, textView3,
                textView2, textView5, textView4, textView6, textView8, textView7);
            binding.dirtyFlags = -1L;
            // Eight value fields are cleared here, the same number as the text views passed to the
            // constructor.
            binding.firstValue.setTag(null);
            binding.secondValue.setTag(null);
            binding.thirdValue.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.fourthValue.setTag(null);
            binding.fifthValue.setTag(null);
            binding.sixthValue.setTag(null);
            binding.seventhValue.setTag(null);
            binding.eighthValue.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_issuer_info is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_recipient_info_0".equals(tag)) {
            Object viewsWithIds = RecipientDetailsBindingImpl.VIEWS_WITH_IDS;
            Object[] bindings = BindingSlots.mapBindings(view, 11, null, RecipientDetailsBindingImpl.VIEWS_WITH_IDS);
            TextView textView6 = (TextView) bindings[6];
            TextView textView1 = (TextView) bindings[1];
            TextView textView10 = (TextView) bindings[10];
            TextView textView5 = (TextView) bindings[5];
            TextView textView7 = (TextView) bindings[7];
            TextView textView2 = (TextView) bindings[2];
            TextView textView9 = (TextView) bindings[9];
            TextView textView4 = (TextView) bindings[4];
            TextView textView8 = (TextView) bindings[8];
            TextView textView3 = (TextView) bindings[3];
            RecipientDetailsBindingImpl binding = new RecipientDetailsBindingImpl(null, view, textView1, textView10,
                textView5, textView2, textView4, textView3);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.firstValue.setTag(null);
            binding.thirdValue.setTag(null);
            binding.fourthValue.setTag(null);
            binding.fifthValue.setTag(null);
            binding.sixthValue.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_recipient_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in LAYOUT_IDS, in which case the caller gets null rather
    // than an exception.
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, which also keeps the views[0] access
    // below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, only the first view's tag is checked and a missing tag throws; in
      // every other case the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any unknown tag, so a caller has a single
    // value to test for.
    if (tag == null) {
      return 0;
    }
    // Tags look like "layout/<name>_0"; the layout is found by its name.
    switch (tag) {
      case "layout/fragment_final_review_0": return R.layout.fragment_final_review;
      case "layout/fragment_guarantee_0": return R.layout.fragment_guarantee;
      case "layout/fragment_issuer_0": return R.layout.fragment_issuer;
      case "layout/fragment_payment_0": return R.layout.fragment_payment;
      case "layout/layout_details_info_0": return R.layout.layout_details_info;
      case "layout/layout_issuer_info_0": return R.layout.layout_issuer_info;
      case "layout/layout_recipient_info_0": return R.layout.layout_recipient_info;
      default: return 0;
    }
  }
  @Override
  public String convertBrIdToString(int localId) {
    // BR ids of this module: 0 _all, 1 fragment, 2 viewModel.
    switch (localId) {
      case 0: return "_all";
      case 1: return "fragment";
      case 2: return "viewModel";
      // Any id other than 0, 1 or 2 has no name here and gives null.
      default: return null;
    }
  }
}
