/*
 * Fills a list with online fee transaction attempts, one row per record, showing creation time,
 * amount, status and online transaction id. A row is inflated only when no view is recycled. A
 * MyViewHolder built from the new row caches its text views in the view tag, and each getView call
 * rewrites text and typefaces from the record at that position.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeTransactionStatusModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionStatusAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Formats amounts to at most one decimal place and drops a trailing zero: 250.0 prints as
     * "250" and 250.46 as "250.5".
     */
    DecimalFormat df = new DecimalFormat("###.#");
    private static final String TAG = "FeeDetailsAdapter";
    ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList;
    private final Typeface mLatoFont;


    private class MyViewHolder {
        TextView mDateTime;
        TextView mStatus;
        TextView mAmount;
        TextView mTransactionId;

        public MyViewHolder(View item) {
            mDateTime = (TextView) item.findViewById(R.id.txv_date_time);
            mAmount = (TextView) item.findViewById(R.id.txv_amount);
            mStatus = (TextView) item.findViewById(R.id.txv_status);
            mTransactionId = (TextView) item.findViewById(R.id.txv_online_transaction_id);
        }
    }

    public FeeTransactionStatusAdapter(Context context, ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without adding the row to it.
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_status, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // The record is read from the list by position here, since getItem returns no model.
        FeeTransactionStatusModelClass ftsmc = feeDetailsArrayList.get(position);

        holder.mDateTime.setText(ftsmc.getCreatedDate());
        holder.mAmount.setText("Amount: Rs." + df.format(ftsmc.getAmount()));
        holder.mStatus.setText(ftsmc.getTransactionStatus());
        holder.mTransactionId.setText("Online Transaction Id: " + ftsmc.getOpTransactionId());

        // Typefaces are reapplied on every bind; only the status is drawn bold.
        holder.mDateTime.setTypeface(mLatoFont);
        holder.mStatus.setTypeface(mLatoFont, Typeface.BOLD);
        holder.mTransactionId.setTypeface(mLatoFont);
        holder.mAmount.setTypeface(mLatoFont);
        return convertView;
    }
}
