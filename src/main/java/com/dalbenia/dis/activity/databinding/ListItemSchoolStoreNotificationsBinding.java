/*
 * Binds one NotificationsModel to a school-store notification row, a card with type, date, mobile
 * number and message text views. Its logic matches ListItemNotificationsBinding, but it inflates
 * and checks list_item_school_store_notifications. setNotification, or setVariable with id 1,
 * stores the model, raises dirty bit 1 and requests a rebind. executeBindings then copies the
 * model's four getters into the views and shows the mobile view only for a non-null, non-empty
 * number.
 */
package com.dalbenia.dis.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.NotificationsModel;

public class ListItemSchoolStoreNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView cv;
    /**
     * Bit 1 flags a new model and bit 2 a full invalidation; mask 3 asks whether either is set.
     * Bits 16/32 note whether the number was null or not, and 4/8 whether the view was hidden or
     * shown. It is only touched inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private NotificationsModel mNotification;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView txvMessage;
    @NonNull
    public final TextView txvMobileNo;
    @NonNull
    public final TextView txvType;

    static {
        sViewsWithIds = new SparseIntArray();
        // The card is the only view found by id, at slot 5; the other views are located through
        // their binding tags.
        sViewsWithIds.put(R.id.cv, 5);
    }

    public ListItemSchoolStoreNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Collects six views; the casts assume type 1, date 2, mobile 3, message 4 and card 5, so
        // renumbering the layout means changing these lines together.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cv = (CardView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Binding tags are cleared on the root and the four bound text views after capture, but
        // the card's tag is left alone.
        this.mboundView0.setTag(null);
        this.txvDate = (TextView) bindings[2];
        this.txvDate.setTag(null);
        this.txvMessage = (TextView) bindings[4];
        this.txvMessage.setTag(null);
        this.txvMobileNo = (TextView) bindings[3];
        this.txvMobileNo.setTag(null);
        this.txvType = (TextView) bindings[1];
        this.txvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes every (dirtyFlags & 3) test, so an invalidated row with no model
            // still has its texts set to null and its mobile view hidden.
            this.mDirtyFlags = 2;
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
        boolean z = true;
        // Routes variable id 1 to setNotification, and an object of the wrong type fails the cast.
        // Other ids report false.
        if (1 == variableId) {
            setNotification((NotificationsModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setNotification(@Nullable NotificationsModel Notification) {
        this.mNotification = Notification;
        synchronized (this) {
            // OR-ing in bit 1 keeps any pending bit 2 rather than overwriting it.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 1 before the rebind request.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public NotificationsModel getNotification() {
        return this.mNotification;
    }

    protected void executeBindings() {
        int txvMobileNoVISIBLE = 0;
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a setter that runs after this
            // point raises a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotificationsModel notification = this.mNotification;
        String notificationMessage = null;
        String notificationMobile = null;
        String notificationType = null;
        String notificationDate = null;
        boolean notificationMobileJavaLangObjectNull = false;
        boolean txvMobileNoVISIBLETxvMobileNoVISIBLE = false;
        int txvMobileNoVISIBLEtxv = 0;
        if ((dirtyFlags & 3) != 0) {
            // With no model, all four strings stay null and the mobile number counts as absent.
            if (notification != null) {
                notificationMessage = notification.getMessage();
                notificationMobile = notification.getMobileNo();
                notificationType = notification.getType();
                notificationDate = notification.getDate();
            }
            notificationMobileJavaLangObjectNull = notificationMobile != null;
            if ((dirtyFlags & 3) != 0) {
                // A non-null number sets bit 32 so its length gets checked; null sets bit 16 and
                // the check is skipped.
                if (notificationMobileJavaLangObjectNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }
        if ((dirtyFlags & 32) != 0) {
            if (notificationMobile != null) {
                // The check counts every character, so "  " (two spaces) has length 2 and the
                // number view is shown.
                txvMobileNoVISIBLEtxv = notificationMobile.length();
            }
            txvMobileNoVISIBLETxvMobileNoVISIBLE = txvMobileNoVISIBLEtxv > 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // the mobile number is shown only when it is present and not empty
            boolean notificationMobileJavaLangObjectNullInt0 = notificationMobileJavaLangObjectNull ? txvMobileNoVISIBLETxvMobileNoVISIBLE : false;
            if ((dirtyFlags & 3) != 0) {
                if (notificationMobileJavaLangObjectNullInt0) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Trace for a null number: the flag is false, so the value is 8 (View.GONE); for
            // "12345" it is 0 (View.VISIBLE).
            txvMobileNoVISIBLE = notificationMobileJavaLangObjectNullInt0 ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.txvDate, notificationDate);
            TextViewBindingAdapter.setText(this.txvMessage, notificationMessage);
            TextViewBindingAdapter.setText(this.txvMobileNo, notificationMobile);
            // Visibility is set on every pass that writes the texts, so a row reused for a model
            // without a number hides the number again.
            this.txvMobileNo.setVisibility(txvMobileNoVISIBLE);
            TextViewBindingAdapter.setText(this.txvType, notificationType);
        }
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemSchoolStoreNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_school_store_notifications, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_school_store_notifications, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag it found unless the root carries this row
        // layout's tag.
        if ("layout/list_item_school_store_notifications_0".equals(view.getTag())) {
            return new ListItemSchoolStoreNotificationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
