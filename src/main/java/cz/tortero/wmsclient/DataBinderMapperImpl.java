/*
 * Maps six layout resources to their generated binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a small internal id and checks the root view's tag
 * before it creates a binding. getLayoutId and convertBrIdToString answer reverse lookups from two
 * static tables. collectDependencies chains the library's base adapters mapper, so its lookups are
 * consulted as well.
 */
package cz.tortero.wmsclient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.tortero.wmsclient.databinding.ActivityAuthorisationBindingImpl;
import cz.tortero.wmsclient.databinding.ActivityHeliosClientBindingImpl;
import cz.tortero.wmsclient.databinding.AppBarHeliosClientBindingImpl;
import cz.tortero.wmsclient.databinding.AppBarMainBindingImpl;
import cz.tortero.wmsclient.databinding.ContentHeliosClientBindingImpl;
import cz.tortero.wmsclient.databinding.ContentMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
   * therefore means a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYAUTHORISATION = 1;

  private static final int LAYOUT_ACTIVITYHELIOSCLIENT = 2;

  private static final int LAYOUT_APPBARHELIOSCLIENT = 3;

  private static final int LAYOUT_APPBARMAIN = 4;

  private static final int LAYOUT_CONTENTHELIOSCLIENT = 5;

  private static final int LAYOUT_CONTENTMAIN = 6;

  /**
   * Sized for the six entries filled in by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authorisation, LAYOUT_ACTIVITYAUTHORISATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_helios_client, LAYOUT_ACTIVITYHELIOSCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_helios_client, LAYOUT_APPBARHELIOSCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_helios_client, LAYOUT_CONTENTHELIOSCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not in the table gives 0, the check fails, and the method returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view marks which layout variant was inflated, so a null tag means the
      // view cannot be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHORISATION: {
          // A matching layout id with any other tag throws, so the layout id and the tag must name
          // the same layout.
          if ("layout/activity_authorisation_0".equals(tag)) {
            return new ActivityAuthorisationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authorisation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELIOSCLIENT: {
          if ("layout/activity_helios_client_0".equals(tag)) {
            return new ActivityHeliosClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_helios_client is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARHELIOSCLIENT: {
          if ("layout/app_bar_helios_client_0".equals(tag)) {
            return new AppBarHeliosClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_helios_client is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTHELIOSCLIENT: {
          if ("layout/content_helios_client_0".equals(tag)) {
            return new ContentHeliosClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_helios_client is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: it returns null when the array is null or empty, checks the first view's
   * tag for known layouts, and then returns null for every layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // Unknown or null tags both yield 0, the same value used for "not found" elsewhere.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned so the library also checks the base adapters mapper for ids this one does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds ids 0 to 6; "_all" at 0 stands for every bindable property, and the rest are sorted
     * property names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "enabled");
      sKeys.put(2, "model");
      sKeys.put(3, "spinnerItems");
      sKeys.put(4, "text");
      sKeys.put(5, "viewmodel");
      sKeys.put(6, "visibility");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag checks in getDataBinder: each "layout/<name>_0" tag maps back to its
     * layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_authorisation_0", R.layout.activity_authorisation);
      sKeys.put("layout/activity_helios_client_0", R.layout.activity_helios_client);
      sKeys.put("layout/app_bar_helios_client_0", R.layout.app_bar_helios_client);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/content_helios_client_0", R.layout.content_helios_client);
      sKeys.put("layout/content_main_0", R.layout.content_main);
    }
  }
}
