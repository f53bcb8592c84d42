/*
 * Lists student gate passes, one row per StudentGatePassModel, showing the reason, gate pass ID,
 * contact number and a rounded student photo. Photos load through Picasso, and the nopicture
 * drawable is used when there is no photo URL or the load fails. updateList replaces the backing
 * list and redraws every row.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.StudentGatePassModel;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DateRangeGatePassAdapter extends RecyclerView.Adapter<DateRangeGatePassAdapter.MyViewHolder> {
    Context mContext;
    private ArrayList<StudentGatePassModel> gatePassList;

    public DateRangeGatePassAdapter(Context c, ArrayList<StudentGatePassModel> list) {
        mContext = c;
        this.gatePassList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_range_gate_pass_list_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentGatePassModel model = gatePassList.get(position);
        // Each value is concatenated with "" so numbers and other types can be passed to setText.
        // A null shows as "null".
        holder.remarksTv.setText("" + model.getReason());
        holder.gatePassId.setText("" + model.getGatePassID());
        holder.contactNumberTv.setText("" + model.getPointOfContactNum());

        // A photo string counts as present when it is non-null and at least one character long.
        // Otherwise the placeholder is loaded directly.
        if (model.getStudentPhoto() != null && model.getStudentPhoto().length() > 0) {
            holder.picIv.setVisibility(View.VISIBLE);
            // If loading the URL fails, error() shows nopicture. The image is resized to 80x80 and
            // centerCrop fills that square, cropping the longer side, before the rounding
            // transform.
            Picasso.get().load(model.getStudentPhoto())
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(80, 80).centerCrop()
                    .into(holder.picIv);
        } else {
            // The placeholder goes through the same transform, resize and crop as a real photo, so
            // rows with and without photos have the same size and shape.
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(80, 80).centerCrop()
                    .into(holder.picIv);
        }

    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mFromToDate, gatePassId, contactNumberTv, remarksTv;
        ImageView picIv;

        /**
         * Looks up the row's views once so binding only sets their content.
         */
        public MyViewHolder(View view) {
            super(view);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            remarksTv = (TextView) view.findViewById(R.id.reason_tv);

        }
    }

    /**
     * Keeps the given list object rather than copying it. notifyDataSetChanged makes RecyclerView
     * rebind all rows from it, because no per-item change information is given.
     */
    public void updateList(ArrayList<StudentGatePassModel> updatedGroupsConversationModels) {
        gatePassList = updatedGroupsConversationModels;
        notifyDataSetChanged();
    }
}
