/*
 * Binds a list of student gate-pass records to the rows of a RecyclerView, using one inflated
 * gate_pass_list_item layout per record. onCreateViewHolder inflates a row, and MyViewHolder looks
 * up its child views once. onBindViewHolder then fills those views from the record at the given
 * position, choosing label text for the approval status, exit time, companion and photo. The list
 * reference stays shared with the caller until updateList swaps it and asks the view to redraw
 * every row.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.interfaces.GatePassListener;
import com.dalbenia.dis.model.StudentGatePassModel;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GatePassRecyclerViewAdapter extends RecyclerView.Adapter<GatePassRecyclerViewAdapter.MyViewHolder> {

    /**
     * The adapter keeps the caller's list reference, not a copy, so getItemCount and binding read
     * whatever the caller currently holds in that list.
     */
    private ArrayList<StudentGatePassModel> gatePassList;
    Context mContext;
    GatePassListener listener;

    public GatePassRecyclerViewAdapter(Context context,
                                       ArrayList<StudentGatePassModel> gatepassList,
                                       GatePassListener listener) {
        this.mContext = context;
        this.gatePassList = gatepassList;
        this.listener = listener;
    }

    /**
     * Caches each child view lookup once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv, approveRejectTv, exitTimeTv, remarksTv, gatePassId, goingWithParentTv,
                contactNumberTv, mDateTimeTv, mApproveRejectTxt;
        TextView mCv;
        ImageView picIv;

        public MyViewHolder(View view) {
            super(view);

            nameTv = (TextView) view.findViewById(R.id.name_tv);
            approveRejectTv = (TextView) view.findViewById(R.id.approve_reject_tv);
            exitTimeTv = (TextView) view.findViewById(R.id.exit_time);
            remarksTv = (TextView) view.findViewById(R.id.remarks_tv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id);
            goingWithParentTv = (TextView) view.findViewById(R.id.going_with_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            mDateTimeTv = (TextView) view.findViewById(R.id.date_time_tv);
            mApproveRejectTxt = (TextView) view.findViewById(R.id.approve_reject_txt);
            mCv = (TextView) view.findViewById(R.id.qr_tv);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the actual attaching to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gate_pass_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position must lie within the list, or get throws IndexOutOfBoundsException.
        final StudentGatePassModel model = gatePassList.get(position);

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.nameTv.setText(model.getFullName() + "");

        // Any value other than 1, including 0, is shown as rejected. Both branches show the same
        // user, and only the label differs.
        if (model.getIsApproved() == 1) {
            holder.mApproveRejectTxt.setText("Approved By :");
            holder.approveRejectTv.setText(model.getApprovedByUser()  + "");
        } else {
            holder.mApproveRejectTxt.setText("Rejected By :");
            holder.approveRejectTv.setText(model.getApprovedByUser() + "");
        }

        String exitString = model.getTime();
        // A null or empty time shows the placeholder. For example, "" gives "Exit Time : --NA--",
        // while "10:30" gives "Exit Time : 10:30".
        if (exitString != null && exitString.length() > 0) {
            holder.exitTimeTv.setText("Exit Time : " + model.getTime());
        } else {
            holder.exitTimeTv.setText("Exit Time : --NA--");
        }

        // The row's record is attached to this view as its tag, so code handling the view can read
        // the record back.
        holder.mCv.setTag(model);
        holder.remarksTv.setText(model.getReason() + "");
        holder.gatePassId.setText(model.getGatePassID() + "");

        // When going with a parent, only the relationship is shown. Otherwise the companion's name
        // comes first, with the relationship in parentheses: name X and relationship Uncle give "X
        // (Uncle)".
        if(model.getGoingWithParent()) {
            holder.goingWithParentTv.setText(""+model.getRelationship());
        }else {
            holder.goingWithParentTv.setText(model.getName() +" ("+model.getRelationship() +")");
        }
        holder.contactNumberTv.setText(model.getPointOfContactNum() + "");

        // A remote photo is resized to 60x60, center-cropped and rounded. If it fails to load, the
        // nopicture drawable is shown instead.
        if (model.getStudentPhoto() != null && model.getStudentPhoto().length() > 0) {

                    holder.picIv.setVisibility(View.VISIBLE);
                    Picasso.get().load(model.getStudentPhoto())
                            .error(R.drawable.nopicture)
                            .transform(new RoundedTransformation(60, 2))
                            .resize(60, 60)
                            .centerCrop()
                            .into(holder.picIv);

        }
        else {
            // Without a photo URL, the bundled nopicture drawable goes through the same pipeline,
            // so it gets the same 60x60 crop and rounding as a real photo.
            Picasso.get().load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);
        }

        holder.mDateTimeTv.setText(model.getDate() + "");

        // The listener returns false, so touches on this view are not consumed and pass on to
        // normal handling.
        holder.mCv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count follows the current list's size, so an empty list shows no rows.
        return gatePassList.size();
    }

    /**
     * Replaces the list reference, not its contents, then redraws all rows. The new list becomes
     * shared with the caller in the same way as the first.
     */
    public void updateList(ArrayList<StudentGatePassModel> list) {
        this.gatePassList = list;
        notifyDataSetChanged();
    }

}
