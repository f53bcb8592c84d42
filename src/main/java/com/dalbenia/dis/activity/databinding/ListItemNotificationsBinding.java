/*
 * Binds one NotificationsModel to a list row card with four text views: type, date, mobile number
 * and message. A caller sets the model through setNotification, or through setVariable with id 1,
 * which raises dirty bit 1 and requests a rebind. executeBindings later reads the model's getters
 * and writes the strings into the views, hiding the mobile view unless the number is non-null and
 * non-empty. The factories build the binding either from the row layout or from an already
 * inflated root that carries the matching tag.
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

public class ListItemNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView cv;
    /**
     * Bit 1 means the notification changed and bit 2 means invalidateAll ran, so mask 3 tests for
     * either; bits 16/32 record a null/non-null mobile number and bits 4/8 a hidden/shown mobile
     * view. It is accessed under synchronized (this).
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
        // Only the card gets its slot (5) by id; the root and the four text views reach slots 0 to
        // 4 through their binding tags.
        sViewsWithIds.put(R.id.cv, 5);
    }

    public ListItemNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The casts below rely on type at 1, date at 2, mobile at 3, message at 4 and the card at
        // 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cv = (CardView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root and each bound text view drop their binding tags once captured, while the card,
        // found by id, keeps its tag.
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
            // Sets only bit 2, which still falls inside mask 3, so the next pass rewrites every
            // view even if no model was ever set.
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
        // Only id 1 is handled, and a value of another type fails the cast; any other id returns
        // false so the caller knows it was not taken.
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
            // The OR keeps bit 2 if an invalidateAll is still pending, so both reasons survive
            // until executeBindings clears them.
            this.mDirtyFlags |= 1;
        }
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
        // Values are fetched only when bit 1 or 2 is set; a null model leaves all four strings
        // null, and they are written to the views as null.
        if ((dirtyFlags & 3) != 0) {
            if (notification != null) {
                notificationMessage = notification.getMessage();
                notificationMobile = notification.getMobileNo();
                notificationType = notification.getType();
                notificationDate = notification.getDate();
            }
            // Bit 32 (non-null) routes to the length check below, while bit 16 (null) skips it and
            // leaves that test false.
            notificationMobileJavaLangObjectNull = notificationMobile != null;
            if ((dirtyFlags & 3) != 0) {
                if (notificationMobileJavaLangObjectNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }
        if ((dirtyFlags & 32) != 0) {
            if (notificationMobile != null) {
                // For "" the length is 0 and the test gives false; for "12345" it is 5 and gives
                // true.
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
            // 0 is View.VISIBLE and 8 is View.GONE, so a null or empty number takes the view out
            // of the layout entirely.
            txvMobileNoVISIBLE = notificationMobileJavaLangObjectNullInt0 ? 0 : 8;
        }
        // The four texts and the visibility are written together, and only on a pass where bit 1
        // or 2 was set.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.txvDate, notificationDate);
            TextViewBindingAdapter.setText(this.txvMessage, notificationMessage);
            TextViewBindingAdapter.setText(this.txvMobileNo, notificationMobile);
            this.txvMobileNo.setVisibility(txvMobileNoVISIBLE);
            TextViewBindingAdapter.setText(this.txvType, notificationType);
        }
    }

    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_notifications, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_notifications, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this row layout is accepted; anything else throws a
        // RuntimeException quoting the tag it found.
        if ("layout/list_item_notifications_0".equals(view.getTag())) {
            return new ListItemNotificationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
