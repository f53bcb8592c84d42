/*
 * Maps four data-binding layout resources to their generated binding classes, and a layout tag
 * back to its layout id. getDataBinder first checks the layout id, then requires the root view's
 * tag to be exactly "layout/<name>_0" before constructing that layout's binding. getLayoutId does
 * the reverse lookup from such a tag string, and convertBrIdToString turns a bindable-property
 * index into its name through a fixed array. Unknown layout ids, tags or indexes yield null or 0
 * rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.databinding.ActivityBaseLineMeasurementsBinding;
import com.dalbenia.dis.activity.databinding.ActivitySchoolStoreNotificationsBinding;
import com.dalbenia.dis.activity.databinding.ListItemNotificationsBinding;
import com.dalbenia.dis.activity.databinding.ListItemSchoolStoreNotificationsBinding;

class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Any layout id outside these four falls straight through to return null, so only known
    // layouts need a tag at all.
    if (layoutId == R.layout.activity_base_line_measurements
        || layoutId == R.layout.activity_school_store_notifications
        || layoutId == R.layout.list_item_notifications
        || layoutId == R.layout.list_item_school_store_notifications) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each branch accepts only the "_0" tag variant; any other tag means the view was not
      // inflated from this layout, so it throws instead of returning a wrong binding.
      if (layoutId == R.layout.activity_base_line_measurements) {
        if ("layout/activity_base_line_measurements_0".equals(tag)) {
          return new ActivityBaseLineMeasurementsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_line_measurements is invalid. Received: " + tag);
      }
      if (layoutId == R.layout.activity_school_store_notifications) {
        if ("layout/activity_school_store_notifications_0".equals(tag)) {
          return new ActivitySchoolStoreNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_store_notifications is invalid. Received: " + tag);
      }
      if (layoutId == R.layout.list_item_notifications) {
        if ("layout/list_item_notifications_0".equals(tag)) {
          return new ListItemNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_notifications is invalid. Received: " + tag);
      }
      // Only list_item_school_store_notifications can reach here, because the outer check admits
      // just four ids and the other three have already returned or thrown.
      if ("layout/list_item_school_store_notifications_0".equals(tag)) {
        return new ListItemSchoolStoreNotificationsBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for list_item_school_store_notifications is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Views with several roots are never bound here: this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the tag to one candidate; the equals check in each case rejects a
    // different tag that shares the hash, which then breaks out and returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case 2074239216: {
        if(tag.equals("layout/activity_base_line_measurements_0")) {
          return  com.dalbenia.dis.activity.R.layout.activity_base_line_measurements;
        }
        break;
      }
      case -1831105152: {
        if(tag.equals("layout/list_item_school_store_notifications_0")) {
          return  com.dalbenia.dis.activity.R.layout.list_item_school_store_notifications;
        }
        break;
      }
      case -660794181: {
        if(tag.equals("layout/activity_school_store_notifications_0")) {
          return  com.dalbenia.dis.activity.R.layout.activity_school_store_notifications;
        }
        break;
      }
      case -1883297847: {
        if(tag.equals("layout/list_item_notifications_0")) {
          return  com.dalbenia.dis.activity.R.layout.list_item_notifications;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Out-of-range ids return null instead of throwing; for example id 1 gives "notification" and
    // id 4 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A BR id is the index into sKeys, so 0 maps to "_all" and 3 to "uniformMeasurements".
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all"
      ,"notification"
      ,"shoeMeasurements"
      ,"uniformMeasurements"};
  }
}
