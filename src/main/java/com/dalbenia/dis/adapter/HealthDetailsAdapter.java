/*
 * Shows a student's health measurements in a ListView, one list_item_health_details row per
 * record. getView inflates a row only when no recycled view is offered, stores its TextViews in a
 * ViewHolder tag and applies the myriadpro font once. For each field it then either sets
 * bold-labelled HTML text or hides the view. Fields that are null, empty or the text "null" in any
 * case are set to GONE, so the row shrinks to the values present.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.HealthDetailsModelClass;

import java.util.ArrayList;

public class HealthDetailsAdapter extends BaseAdapter{

	public Context mContext;
	public LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's, which is then shared, and the count
     * follows its size.
     */
    ArrayList<HealthDetailsModelClass> mMedicalList = new ArrayList<>();
	Typeface fontMuseo;
	
	public HealthDetailsAdapter(Context context, ArrayList<HealthDetailsModelClass> medicalList) {
        this.mContext = context;
        this.mMedicalList = medicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and reused for every row it creates.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"myriadpro.ttf");
    }

	@Override
	public int getCount() {
		return mMedicalList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives null and getItemId gives 0 for every position, so record data has to come
		// from the list passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
    @SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

        View vi = convertView;
		
		// Recycled views already carry their ViewHolder as a tag, so only new rows are inflated,
		// looked up and given the font. Inflating with a null parent is what the lint suppression
		// covers.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_item_health_details, null);
			
			holder.mName = (TextView) vi.findViewById(R.id.txv_name);
			holder.mHeight = (TextView) vi.findViewById(R.id.txv_height);
			holder.mWeight = (TextView) vi.findViewById(R.id.txv_weight);
			holder.mVisionL = (TextView) vi.findViewById(R.id.txv_l_vision);
			holder.mVisionR = (TextView) vi.findViewById(R.id.txv_r_vision);
			holder.mDental = (TextView) vi.findViewById(R.id.txv_dental);
			holder.mChestMeasurement = (TextView) vi.findViewById(R.id.txv_chest_measurement);
			holder.mBMI = (TextView) vi.findViewById(R.id.txv_bmi);
			
			
			holder.mName.setTypeface(fontMuseo);
			holder.mHeight.setTypeface(fontMuseo);
			holder.mWeight.setTypeface(fontMuseo);
			holder.mVisionL.setTypeface(fontMuseo);
			holder.mVisionR.setTypeface(fontMuseo);
			holder.mDental.setTypeface(fontMuseo);
			holder.mChestMeasurement.setTypeface(fontMuseo);
			holder.mBMI.setTypeface(fontMuseo);
			
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// position must be within the list. Every field is rebound below, because a recycled row
		// keeps the previous record's text and visibility.
		HealthDetailsModelClass hdmc = mMedicalList.get(position);
		String name = hdmc.getName();
		String height = hdmc.getHeight();
		String weight = hdmc.getWeight();
		String visionL = hdmc.getVisionL();
		String visionR = hdmc.getVisionR();
		String dental = hdmc.getDental();
		String chestMeasurement = hdmc.getChestMeasurement();
		String bmi = hdmc.getBmi();
		
		// Each present field is set VISIBLE again because a recycled row may have hidden it for an
		// earlier record. The name is shown as HTML with no label.
		if(name!=null && name.length()>0&&!name.equalsIgnoreCase("null")){
			holder.mName.setText(Html.fromHtml(name));
			holder.mName.setVisibility(View.VISIBLE);
		}else{
			holder.mName.setVisibility(View.GONE);
		}
		
		// For example, "152" shows "Height(cms): 152" with the label in bold, while "NULL" hides
		// the view.
		if(height!=null&&height.length()>0&&!height.equalsIgnoreCase("null")){
			holder.mHeight.setText(Html.fromHtml("<b>Height(cms): </b>"+height));
			holder.mHeight.setVisibility(View.VISIBLE);
		}else{
			holder.mHeight.setVisibility(View.GONE);
		}
		
		if(weight!=null&&weight.length()>0&&!weight.equalsIgnoreCase("null")){
			holder.mWeight.setText(Html.fromHtml("<b>Weight(kgs): </b>"+weight));
			holder.mWeight.setVisibility(View.VISIBLE);
		}else{
			holder.mWeight.setVisibility(View.GONE);
		}
		
		if(visionL!=null&&visionL.length()>0&&!visionL.equalsIgnoreCase("null")){
			holder.mVisionL.setText(Html.fromHtml("<b>VisionL: </b>"+visionL));
			holder.mVisionL.setVisibility(View.VISIBLE);
		}else{
			holder.mVisionL.setVisibility(View.GONE);
		}
		
		if(visionR!=null&&visionR.length()>0&&!visionR.equalsIgnoreCase("null")){
			holder.mVisionR.setText(Html.fromHtml("<b>VisionR: </b>"+visionR));
			holder.mVisionR.setVisibility(View.VISIBLE);
		}else{
			holder.mVisionR.setVisibility(View.GONE);
		}
		
		// BMI is bound before dental and chest measurement, but the on-screen order comes from the
		// layout, not from this binding order.
		if(bmi!=null&&bmi.length()>0&&!bmi.equalsIgnoreCase("null")){
			holder.mBMI.setText(Html.fromHtml("<b>BMI: </b>"+bmi));
			holder.mBMI.setVisibility(View.VISIBLE);
		}else{
			holder.mBMI.setVisibility(View.GONE);
		}
		
		if(dental!=null&&dental.length()>0&&!dental.equalsIgnoreCase("null")){
			holder.mDental.setText(Html.fromHtml("<b>Dental Hygiene: </b>"+dental));
			holder.mDental.setVisibility(View.VISIBLE);
		}else{
			holder.mDental.setVisibility(View.GONE);
		}
		
		if(chestMeasurement!=null&&chestMeasurement.length()>0&&!chestMeasurement.equalsIgnoreCase("null")){
			holder.mChestMeasurement.setText(Html.fromHtml("<b>Chest Measurement(cms): </b>"+chestMeasurement));
			holder.mChestMeasurement.setVisibility(View.VISIBLE);
		}else{
			holder.mChestMeasurement.setVisibility(View.GONE);
		}
		return vi;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter and only groups a row's views for
	 * reuse.
	 */
	public static class ViewHolder {
		 TextView mName, mHeight, mWeight, mVisionL, mVisionR, mDental, mChestMeasurement, mBMI;
	}

}
