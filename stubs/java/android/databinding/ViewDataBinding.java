/*
 * Stand-in for the Android data-binding runtime's ViewDataBinding, the base class of the generated
 * *Binding classes. It finds the layout's views for the generated constructor (mapBindings) and
 * schedules binding passes: requestRebind() posts one pass to the main thread, and
 * executePendingBindings() runs it at once. Observable fields are not watched and included layouts
 * are not supported: no model in the app is observable and no bound layout includes another.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    /** Root view -> the binding made for it, so mapBindings leaves other bindings' views alone. */
    private static final Map<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private static Handler sMainHandler;

    private final View mRoot;
    private boolean mPendingRebind;
    private boolean mExecutingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * @param localFieldCount number of observable fields the binding would watch; not used (see the
     *                        class comment).
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    /** Marks every expression dirty and schedules a binding pass. */
    public abstract void invalidateAll();

    /** True while a change has not yet been written to the views. */
    public abstract boolean hasPendingBindings();

    /** Sets the layout variable with the given BR id; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the pending changes to the views. Called only through executePendingBindings(). */
    protected abstract void executeBindings();

    /** Called when a watched observable field changes; true if that needs a new pass. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Runs the pending binding pass now, on the calling thread. A call made while a pass is
     * running (a setter called from inside executeBindings) schedules another pass instead.
     */
    public void executePendingBindings() {
        if (mExecutingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecutingBindings = true;
        try {
            executeBindings();
        } finally {
            mExecutingBindings = false;
        }
    }

    /**
     * Schedules one binding pass on the main thread. Calls made before it runs share that pass.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mainHandler().post(mRebindRunnable);
    }

    /**
     * Tells listeners that a bindable property changed. Nothing in the app registers a
     * property-change listener on a binding, so there is no one to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Records this binding as the one owning {@code view}, the root of its layout. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, this);
        }
    }

    /**
     * Collects the views of a freshly inflated layout into an array indexed as the generated
     * binding expects: the root's tag "layout/<name>_<n>" puts the root at n, a tag "binding_<n>"
     * (or "binding<n>") puts that view at n, and otherwise a view whose id is a key of {@code viewsWithIds} goes to
     * the index stored under that id. The subtrees of views that are roots of another binding are
     * skipped.
     *
     * @param includes the included layouts; always null in this app (see the class comment).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (includes != null) {
            throw new UnsupportedOperationException("included layouts are not supported by this stand-in");
        }
        Object[] bindings = new Object[numBindings];
        collectViews(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void collectViews(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!isRoot) {
            synchronized (sRootBindings) {
                if (sRootBindings.containsKey(view)) {
                    return;
                }
            }
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout/")) {
                index = trailingNumber(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith("binding_")) {
                index = trailingNumber(text, "binding_".length());
            } else if (text.startsWith("binding")) {
                index = trailingNumber(text, "binding".length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    /** The decimal number that makes up text[start..], or -1 if that part is empty or not digits. */
    private static int trailingNumber(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Describes the layouts a binding's layout includes. The app's layouts include none, so the
     * generated classes only ever pass null.
     */
    protected static class IncludedLayouts {
    }
}
