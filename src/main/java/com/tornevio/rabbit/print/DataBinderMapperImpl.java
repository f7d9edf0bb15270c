/*
 * Maps three layout resources to their generated binding classes and translates between
 * binding-variable ids and their names. A lookup goes in two steps: the resource id is first
 * turned into a private code from 1 to 3, then the view's tag must match the exact expected string
 * before the binding class is built. The reverse direction, from tag to resource id, uses a
 * separate string-keyed map. Two nested holder classes hold the tag and variable-name tables apart
 * from the main static table.
 */
package com.tornevio.rabbit.print;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tornevio.rabbit.print.databinding.ActivityUnregisterBindingImpl;
import com.tornevio.rabbit.print.databinding.ItemEditnoteBindingImpl;
import com.tornevio.rabbit.print.databinding.ItemMiddleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYUNREGISTER = 1;

  private static final int LAYOUT_ITEMEDITNOTE = 2;

  private static final int LAYOUT_ITEMMIDDLE = 3;

  /**
   * Unknown resource ids read back as 0, so only values above 0 mean the layout is handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unregister, LAYOUT_ACTIVITYUNREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_editnote, LAYOUT_ITEMEDITNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_middle, LAYOUT_ITEMMIDDLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout missing from the table gives 0 and falls through to null. A known layout with a
    // missing or mismatched tag throws instead.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUNREGISTER: {
          // The tag must equal this string exactly; a view tagged "layout/activity_unregister_1"
          // here raises IllegalArgumentException.
          if ("layout/activity_unregister_0".equals(tag)) {
            return new ActivityUnregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unregister is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITNOTE: {
          if ("layout/item_editnote_0".equals(tag)) {
            return new ItemEditnoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_editnote is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMIDDLE: {
          if ("layout/item_middle_0".equals(tag)) {
            return new ItemMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_middle is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. Otherwise only the first view's tag is
    // checked, and null is returned for every layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the resource-id table: an unmatched tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 4 give the names filled into InnerBrLookup; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nineox.xframework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its table is filled when the class is first used, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "data");
      sKeys.put(3, "itemP");
      sKeys.put(4, "position");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_unregister_0", com.tornevio.rabbit.print.R.layout.activity_unregister);
      sKeys.put("layout/item_editnote_0", com.tornevio.rabbit.print.R.layout.item_editnote);
      sKeys.put("layout/item_middle_0", com.tornevio.rabbit.print.R.layout.item_middle);
    }
  }
}
