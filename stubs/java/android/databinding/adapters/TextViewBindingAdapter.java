/*
 * Stand-in for the Android data-binding runtime's TextViewBindingAdapter: the adapter the generated
 * bindings call for android:text expressions.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters (null counts as empty), so
     * a repeated binding pass does not reset the cursor or relayout. Styled text is compared with
     * its spans.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        boolean same;
        if (text == null) {
            same = current.length() == 0;
        } else if (text instanceof Spanned) {
            same = text.equals(current);
        } else {
            same = TextUtils.equals(text, current);
        }
        if (!same) {
            view.setText(text);
        }
    }
}
