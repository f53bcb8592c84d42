/*
 * Lists fee dues as rows showing the fee label, the outstanding balance and the payable amount in
 * rupees. getView reuses rows through a ViewHolder tag and computes the payable amount as balance
 * minus concession, both parsed from their text values.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferFeeDuesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<FeeDueDetailsModelClass>();

    public OfferFeeDuesAdapter(Context context, ArrayList<FeeDueDetailsModelClass> offerfeedues){
        this.context = context;
        this.offerFeeDuesList = offerfeedues;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return offerFeeDuesList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for any position, so items are not reachable through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_offer_fee_dues, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mFeeType = (TextView)convertView.findViewById(R.id.txv_fee_type);
            mViewHolder.mBalance = (TextView)convertView.findViewById(R.id.txv_balance);
            mViewHolder.mPayableAmount = (TextView)convertView.findViewById(R.id.txv_payable_amount);
            convertView.setTag(mViewHolder);
        } else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // Balance and concession must hold numeric text; Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null.
        FeeDueDetailsModelClass feeduesobj= offerFeeDuesList.get(position);
        // Installment name and fee type are joined by a hyphen with no spaces.
        mViewHolder.mFeeType.setText(feeduesobj.getInstallmentName() +"-"+feeduesobj.getFeeType());
        // The "##.##" pattern keeps at most two decimals and drops trailing zeros: a balance of
        // "1500.50" shows as "Rs.1500.5" and "1200" as "Rs.1200".
        mViewHolder.mBalance.setText("Rs."+ new DecimalFormat("##.##").format( Double.parseDouble(feeduesobj.getBalance())));
        // Example: a balance of 1000 and a concession of 250.25 give "Rs.749.75".
        mViewHolder.mPayableAmount.setText("Rs."+new DecimalFormat("##.##").format( Double.parseDouble(feeduesobj.getBalance()) - Double.parseDouble(feeduesobj.getConcession())));
        return convertView;
    }
    class ViewHolder {
        TextView mFeeType, mBalance, mPayableAmount;

    }
}
