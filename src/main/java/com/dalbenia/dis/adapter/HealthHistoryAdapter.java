/*
 * Lists a student's medical history entries in a ListView, one list_item_health_history row per
 * record. getView inflates a row only when no recycled view is given, caches its TextViews in a
 * ViewHolder tag and applies the myriadpro font once. Each field is then shown as HTML or hidden.
 * Values that are null, empty or the text "null" in any case are set to GONE. Type, date and
 * description appear without labels, and the other fields get bold labels.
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
import com.dalbenia.dis.model.GeneralHealthModelClass;

import java.util.ArrayList;

public class HealthHistoryAdapter extends BaseAdapter{

	public Context mContext;
	public LayoutInflater inflater;
    /**
     * Replaced by the constructor's argument, so the adapter shares the caller's list and its
     * count follows that list's size.
     */
    ArrayList<GeneralHealthModelClass> mMedicalList = new ArrayList<>();
	Typeface fontMuseo;
	
	public HealthHistoryAdapter(Context context, ArrayList<GeneralHealthModelClass> medicalList) {
        this.mContext = context;
        this.mMedicalList = medicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One Typeface is created per adapter and reused for every new row.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"myriadpro.ttf");
    }

	@Override
	public int getCount() {
		return mMedicalList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives null and getItemId gives 0 for every position, so callers read records
		// from their own list instead.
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
		
		// A non-null convertView already holds its ViewHolder as a tag, so lookups and font setup
		// happen only for newly inflated rows.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_item_health_history, null);
			
			holder.mType = (TextView) vi.findViewById(R.id.txv_type);
			holder.mDate = (TextView) vi.findViewById(R.id.txv_date);
			holder.mObservedAt = (TextView) vi.findViewById(R.id.txv_observed_at);
			holder.mMedicineGiven = (TextView) vi.findViewById(R.id.txv_medicine_given);
			holder.mMedicine = (TextView) vi.findViewById(R.id.txv_medicine);
			holder.mDoctor = (TextView) vi.findViewById(R.id.txv_doctor);
			holder.mDescription = (TextView) vi.findViewById(R.id.txv_description);
			
			
			holder.mType.setTypeface(fontMuseo);
			holder.mDate.setTypeface(fontMuseo);
			holder.mObservedAt.setTypeface(fontMuseo);
			holder.mMedicineGiven.setTypeface(fontMuseo);
			holder.mMedicine.setTypeface(fontMuseo);
			holder.mDoctor.setTypeface(fontMuseo);
			holder.mDescription.setTypeface(fontMuseo);
			
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// position must be within the list. Every view's visibility is reset below, because
		// recycled rows keep the state of an earlier record.
		GeneralHealthModelClass ghmc = mMedicalList.get(position);
		String studentMedicalHistoryType = ghmc.getStudentMedicalHistoryType();
		String createdDate = ghmc.getCreatedDate();
		String observedAt = ghmc.getObservedAt();
		String medicineGiven = ghmc.getMedicineGiven();
		String whatMedicine = ghmc.getWhatMedicine();
		String doctorName = ghmc.getDoctorName();
		String description = ghmc.getDescription();
		
		// Type and date are passed through Html.fromHtml unlabelled, so any tags in them are
		// rendered, not shown as text.
		if(studentMedicalHistoryType!=null&&studentMedicalHistoryType.length()>0&&!studentMedicalHistoryType.equalsIgnoreCase("null")){
			holder.mType.setText(Html.fromHtml(studentMedicalHistoryType));
			holder.mType.setVisibility(View.VISIBLE);
		}else{
			holder.mType.setVisibility(View.GONE);
		}
		
		if(createdDate!=null&&createdDate.length()>0&&!createdDate.equalsIgnoreCase("null")){
			holder.mDate.setText(Html.fromHtml(createdDate));
			holder.mDate.setVisibility(View.VISIBLE);
		}else{
			holder.mDate.setVisibility(View.GONE);
		}
		
		// For example, "Clinic" shows "Observed At: Clinic" with a bold label, while "null" hides
		// the view.
		if(observedAt!=null&&observedAt.length()>0&&!observedAt.equalsIgnoreCase("null")){
			holder.mObservedAt.setText(Html.fromHtml("<b>Observed At: </b>"+observedAt));
			holder.mObservedAt.setVisibility(View.VISIBLE);
		}else{
			holder.mObservedAt.setVisibility(View.GONE);
		}
		
		if(medicineGiven!=null&&medicineGiven.length()>0&&!medicineGiven.equalsIgnoreCase("null")){
			holder.mMedicineGiven.setText(Html.fromHtml("<b>Medicine Given: </b>"+medicineGiven));
			holder.mMedicineGiven.setVisibility(View.VISIBLE);
		}else{
			holder.mMedicineGiven.setVisibility(View.GONE);
		}
		
		if(whatMedicine!=null&&whatMedicine.length()>0&&!whatMedicine.equalsIgnoreCase("null")){
			holder.mMedicine.setText(Html.fromHtml("<b>Medicine: </b>"+whatMedicine));
			holder.mMedicine.setVisibility(View.VISIBLE);
		}else{
			holder.mMedicine.setVisibility(View.GONE);
		}
		
		if(doctorName!=null&&doctorName.length()>0&&!doctorName.equalsIgnoreCase("null")){
			holder.mDoctor.setText(Html.fromHtml("<b>Doctor/Nurse: </b>"+doctorName));
			holder.mDoctor.setVisibility(View.VISIBLE);
		}else{
			holder.mDoctor.setVisibility(View.GONE);
		}
		
		// The description is rendered as HTML with no label, so markup in it shapes the text.
		if(description!=null&&description.length()>0&&!description.equalsIgnoreCase("null")){
			holder.mDescription.setText(Html.fromHtml(description));
			holder.mDescription.setVisibility(View.VISIBLE);
		}else{
			holder.mDescription.setVisibility(View.GONE);
		}
		return vi;
	}

	/**
	 * Static holder grouping a row's views, kept as the row's tag for reuse.
	 */
	public static class ViewHolder {
		 TextView mType, mDate, mObservedAt, mMedicineGiven, mMedicine, mDoctor, mDescription;
	}

}
