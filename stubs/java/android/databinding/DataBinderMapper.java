/*
 * Stand-in for the Android data-binding runtime's DataBinderMapper: the lookup from a layout id to
 * the generated binding class. The app's own DataBinderMapperImpl (same package) fills it in;
 * DataBindingUtil is its only user.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** Creates the binding for a layout whose single root is {@code view}, or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Creates the binding for a layout with several roots (a merge layout), or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Maps a root tag such as "layout/list_item_notifications_0" back to its layout id; 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR variable id, or null if the id is unknown. */
    public abstract String convertBrIdToString(int id);
}
