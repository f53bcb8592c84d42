/*
 * Stand-in for scottyab's ShowHidePasswordEditText, a password field with an eye icon that shows or
 * hides the typed text. The stand-in is the field without the icon: an EditText whose text is
 * masked.
 */
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class ShowHidePasswordEditText extends EditText {

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
