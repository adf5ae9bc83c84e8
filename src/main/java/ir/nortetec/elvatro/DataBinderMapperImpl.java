package ir.nortetec.elvatro;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import S.b_2;
import S.c_2;
import S.i_2;

public class DataBinderMapperImpl extends b_2 {
  /**
   * Nothing is ever put into this map, so get returns 0 for every id and both getDataBinder
   * overloads return null. Bindings come from the dependency mappers.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final List<b_2> collectDependencies() {
    // The library base adapters, the efdocclient module and the SDK module each supply their own
    // bindings.
    ArrayList<b_2> result = new ArrayList<b_2>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ir.elvatro.efdocclient.DataBinderMapperImpl());
    result.add(new org.elvatro.mss.msau.sdk.android.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final i_2 getDataBinder(c_2 component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final i_2 getDataBinder(c_2 component, View[] views, int layoutId) {
    // Returns early so views[0] is never read on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
