/*
 * Shows a list of MessagesModelClass entries, rendering each description as HTML in a per-row
 * WebView and the duration as parsed HTML text. getView inflates list_item_messages only when no
 * recycled row is given and configures the WebView once at inflation. On every bind it loads the
 * current description and installs a WebViewClient that keeps asset links inside the WebView and
 * sends other links to external apps. Each bound row view is also handed back to its model through
 * setView.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MessagesModelClass;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MessagesAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	SimpleCursorAdapter read;
	ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();

	public MessagesAdapter(Context mContext, ArrayList<MessagesModelClass> mMessagesList) {
		super();
		this.mContext = mContext;
		this.mMessagesList = mMessagesList;

		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"myriadpro.ttf");
		}
		else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"myriadpro.ttf");
		}
	}

	public static class ViewHolder {

		TextView heading,duration, description ;
		ImageView messageIcon;
        WebView webView;
	}

	@Override
	public int getCount() {
		return mMessagesList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int pos;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		pos = position;
		
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_messages, null );

			holder.description = (TextView) convertView.findViewById(R.id.description_messages);
			holder.duration = (TextView) convertView.findViewById(R.id.time_duration);
           
			holder.webView = (WebView) convertView.findViewById(R.id.webview);
            // JavaScript and a default font size of 16 are set once per inflated WebView and
            // persist when the row is recycled.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.getSettings().setDefaultFontSize(16);

			holder.description.setTypeface(fontMuseo);
			holder.duration.setTypeface(fontMuseo);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Loaded with a null base URL as text/html in UTF-8, replacing whatever the recycled
        // WebView showed before.
        String data  = mMessagesList.get(pos).getDescription();

        holder.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

        // Installed on every bind, replacing the previous client; it decides what happens when a
        // link inside the loaded HTML is followed.
        holder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //Let the webview load asset urls itself
                if(url.contains("android_asset"))
                {
                    return false;
                }
                //Otherwise open the url in an external app that can handle it
                else
                {
                    //Create an intent
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is required here because mContext need not be an Activity, and
                    // starting an activity from a non-Activity context needs this flag.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //Start the intent if the app is available
                    if(myIntent.resolveActivity(mContext.getPackageManager())!=null) {
                        mContext.startActivity(myIntent);
                    }
                    //returing true will stop the webview from attempting to load the same url
                    return true;
                }
            }
        });
		// The duration is parsed as HTML, so markup in it is rendered rather than shown as text.
		holder.duration.setText(Html.fromHtml(mMessagesList.get(pos).getDuration()));

		// Gives the model the row view it was just bound to; rows are recycled, so that view may
		// later be rebound to a different entry.
		mMessagesList.get(position).setView(convertView);
		return convertView;
	}


}
