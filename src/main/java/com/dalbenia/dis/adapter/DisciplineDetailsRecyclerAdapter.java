/*
 * Shows code-of-conduct entries in a RecyclerView, one row per entry with its sub-category name,
 * creation date and remarks. The font is loaded once from assets, and updateList swaps in a new
 * list and redraws every row.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.CodeOfConductdatum;

import java.util.List;

public class DisciplineDetailsRecyclerAdapter extends RecyclerView.Adapter<DisciplineDetailsRecyclerAdapter.ViewHolder> {

    Context context;
    List<CodeOfConductdatum> disciplineModelArrayList;
    private Typeface mLatoFont;
    public DisciplineDetailsRecyclerAdapter(Context context, List<CodeOfConductdatum> disciplineModelArrayList) {

        this.context = context;
        this.disciplineModelArrayList = disciplineModelArrayList;
        // The font is created once per adapter rather than on every bind.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public DisciplineDetailsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the item layout's params apply.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.discipline_details_recycler_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CodeOfConductdatum model = disciplineModelArrayList.get(position);
        holder.mTitleTv.setText(model.getSubCategoryName());
        holder.mDateTv.setText(model.getCreatedDate());
        holder.mDescTv.setText(model.getRemarks());
        holder.mTitleTv.setTypeface(mLatoFont);
        holder.mDateTv.setTypeface(mLatoFont);
        holder.mDescTv.setTypeface(mLatoFont);
    }

    @Override
    public int getItemCount() {
        return disciplineModelArrayList.size();
    }

    /**
     * Replaces the list reference without copying it and redraws all rows, since no finer change
     * notice is sent.
     */
    public void updateList(List<CodeOfConductdatum> disciplineModelArrayList){
        this.disciplineModelArrayList = disciplineModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three TextViews once per created row, so binding needs no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ViewHolder(View v) {
            super(v);
            layout = v;
            mTitleTv = (TextView)v.findViewById(R.id.title_tv);
            mDateTv = (TextView)v.findViewById(R.id.date_tv);
            mDescTv = (TextView)v.findViewById(R.id.desc_tv);
        }

        TextView mTitleTv,mDateTv,mDescTv;
    }
}
