/*
 * Stand-in for the Android data-binding runtime's DataBindingUtil: inflates a layout (or sets it as
 * an activity's content) and hands the new root view to the app's generated DataBinderMapperImpl,
 * which builds the matching ViewDataBinding subclass.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * The component bindings get when the caller names none. The app never installs one, so this
     * is always null.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates {@code layoutId} and binds it. When the view is attached to {@code parent}, the
     * binding is made from the child(ren) the inflation added to the parent, since inflate() then
     * returns the parent rather than the layout's root.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            return bindAddedChildren(bindingComponent, parent, childrenBefore, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Sets {@code layoutId} as the activity's content and binds the views it added under the
     * content frame (android.R.id.content, which AppCompat also uses for its own content frame).
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAddedChildren(getDefaultComponent(), content, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindAddedChildren(DataBindingComponent bindingComponent,
                                                                   ViewGroup parent, int firstAdded, int layoutId) {
        int added = parent.getChildCount() - firstAdded;
        if (added == 1) {
            return bind(bindingComponent, parent.getChildAt(firstAdded), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(firstAdded + i);
        }
        return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
    }
}
