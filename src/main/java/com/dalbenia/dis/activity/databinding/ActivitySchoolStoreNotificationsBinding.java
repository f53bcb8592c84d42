/*
 * Holds typed references to the two child views of the school-store notifications screen, a list
 * and a no-data text view. Every factory reaches the constructor either through
 * DataBindingUtil.inflate or through bind(view, component), which checks the root tag first. The
 * constructor looks up both views by id through mapBindings and then marks the binding dirty. The
 * layout has no variables, so nothing here writes to the views and a rebind only resets the dirty
 * flags.
 */
package com.dalbenia.dis.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;

public class ActivitySchoolStoreNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array: the list goes to slot 1 and the
     * no-data text to slot 2, with slot 0 being the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ListView lstNotifications;
    /**
     * A nonzero value means a rebind is still pending; it is only read or written inside
     * synchronized (this) blocks.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txvNoData;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lst_notifications, 1);
        sViewsWithIds.put(R.id.txv_no_data, 2);
    }

    public ActivitySchoolStoreNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills a 3-slot array from the tree under root, and the casts below depend on those slot
        // numbers matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.lstNotifications = (ListView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root; setRootTag then stores this binding
        // on the root instead.
        this.mboundView0.setTag(null);
        this.txvNoData = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses, and any nonzero value keeps
            // hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so rebinding only resets the flags to zero, after which
            // hasPendingBindings reports false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySchoolStoreNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_school_store_notifications, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_school_store_notifications, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a view from another layout, or one
        // with no tag, ends in a RuntimeException quoting the tag it found.
        if ("layout/activity_school_store_notifications_0".equals(view.getTag())) {
            return new ActivitySchoolStoreNotificationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
