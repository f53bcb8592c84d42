/*
 * Binds a list of MessagesModelClass entries to rows of the list_item_classdairy_old layout,
 * showing each entry's HTML description and an ordinal day label built from the first word of its
 * duration. The constructor loads the typeface once. getView inflates a row only when no recycled
 * view is given, caches its two TextViews in a ViewHolder stored as the view tag, and then refills
 * them from the list entry at that position.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.Constants;

import java.util.ArrayList;

public class LunchMenuAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	/**
	 * The constructor replaces this with the caller's list reference, so getCount and getView
	 * follow that list's current size and contents.
	 */
	ArrayList<MessagesModelClass> mMenuList = new ArrayList<MessagesModelClass>();

	public LunchMenuAdapter(Context mContext, ArrayList<MessagesModelClass> menuList) {
		super();
		this.mContext = mContext;
		this.mMenuList = menuList;

		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The typeface is created once here and reused by every row that getView inflates.
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"myriadpro.ttf");
		}
		else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"myriadpro.ttf");
		}
	}

	public static class ViewHolder {

		TextView duration, description ;
	}

	@Override
	public int getCount() {
		return mMenuList.size();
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

			convertView = inflater.inflate(R.layout.list_item_classdairy_old, null );

			holder.description = (TextView) convertView.findViewById(R.id.description_messages);
			holder.duration = (TextView) convertView.findViewById(R.id.time_duration);

			holder.description.setTypeface(fontMuseo);
			holder.duration.setTypeface(fontMuseo);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Constants.addLinkify receives the raw description string before the parsed HTML is set
		// as the row text.
		Constants.addLinkify(holder.description, mMenuList.get(pos).getDescription());
		
		holder.description.setText(Html.fromHtml(mMenuList.get(pos).getDescription()));
		
		String extractDur = mMenuList.get(pos).getDuration();
		// Takes the text before the first space as the day number, so the duration must contain a
		// space: for "22 x" this gives "22", while with no space indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		String substring = extractDur.substring(0,extractDur.indexOf(" "));

		// Picks the ordinal suffix by exact match: 1, 21 and 31 get "st", 2 and 22 get "nd", 3 and
		// 23 get "rd", and everything else, including 11, 12 and 13, falls to "th", so "11"
		// becomes "11th".
		if(substring.equalsIgnoreCase("2")){
			holder.duration.setText(Html.fromHtml(substring+"nd"));    			
		}
		else if(substring.equalsIgnoreCase("3")){
			holder.duration.setText(Html.fromHtml(substring+"rd"));    			
		}
		else if(substring.equalsIgnoreCase("1")){
			holder.duration.setText(Html.fromHtml(substring+"st"));    			
		}
		else if(substring.equalsIgnoreCase("21")){
			holder.duration.setText(Html.fromHtml(substring+"st"));    			
		}
		else if(substring.equalsIgnoreCase("22")){
			holder.duration.setText(Html.fromHtml(substring+"nd"));    			
		}
		else if(substring.equalsIgnoreCase("23")){
			holder.duration.setText(Html.fromHtml(substring+"rd"));    			
		}
		else if(substring.equalsIgnoreCase("31")){
			holder.duration.setText(Html.fromHtml(substring+"st"));    			
		}
		
		else{
			holder.duration.setText(Html.fromHtml(substring+"th"));    			
		}
    			
		return convertView;
	}


}
