package com.dalbenia.dis.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView for user-written posts and comments: web links, e-mail addresses and phone numbers
 * in the text become clickable, and optionally @mentions and #hashtags are highlighted.
 * Call setSmartText(text); the detect flags may be changed before or after it.
 */
public class SmartTextView extends AppCompatTextView {

    private static final String TAG = "SmartTextView";
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@[A-Za-z0-9_.]+");
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#[A-Za-z0-9_]+");

    private CharSequence smartText = "";
    private boolean detectMentions = true;
    private boolean detectHashTags = true;

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the text with its links, mentions and hashtags made clickable. */
    public void setSmartText(String text) {
        smartText = text == null ? "" : text;
        render();
    }

    /** Whether @mentions are highlighted (default true). Re-renders the current text. */
    public void setDetectMentions(boolean detect) {
        detectMentions = detect;
        render();
    }

    /** Whether #hashtags are highlighted (default true). Re-renders the current text. */
    public void setDetectHashTags(boolean detect) {
        detectHashTags = detect;
        render();
    }

    private void render() {
        SpannableString spannable = new SpannableString(smartText);
        boolean hasLinks = false;

        Matcher email = Patterns.EMAIL_ADDRESS.matcher(smartText);
        while (email.find()) {
            hasLinks |= addLink(spannable, email.start(), email.end(), Uri.parse("mailto:" + email.group()));
        }
        Matcher web = Patterns.WEB_URL.matcher(smartText);
        while (web.find()) {
            String url = web.group();
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            hasLinks |= addLink(spannable, web.start(), web.end(), Uri.parse(url));
        }
        Matcher phone = Patterns.PHONE.matcher(smartText);
        while (phone.find()) {
            String digits = phone.group().replaceAll("[^0-9+]", "");
            if (digits.length() >= 8) {
                hasLinks |= addLink(spannable, phone.start(), phone.end(), Uri.parse("tel:" + digits));
            }
        }
        if (detectMentions) {
            Matcher mention = MENTION.matcher(smartText);
            while (mention.find()) {
                addHighlight(spannable, mention.start(), mention.end());
            }
        }
        if (detectHashTags) {
            Matcher hashTag = HASHTAG.matcher(smartText);
            while (hashTag.find()) {
                addHighlight(spannable, hashTag.start(), hashTag.end());
            }
        }

        if (hasLinks) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(spannable);
    }

    /** Adds a span opening the uri, unless the range already carries one. */
    private boolean addLink(SpannableString spannable, int start, int end, final Uri uri) {
        if (spannable.getSpans(start, end, ClickableSpan.class).length > 0) {
            return false;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    widget.getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.w(TAG, "No app to open " + uri, e);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /** Colours a mention or hashtag in the link colour (they carry no action). */
    private void addHighlight(SpannableString spannable, int start, int end) {
        if (spannable.getSpans(start, end, ClickableSpan.class).length > 0) {
            return;
        }
        spannable.setSpan(new ForegroundColorSpan(getLinkTextColors().getDefaultColor()),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
