/*
 * Binds a list of fee payment records to list rows, one row per record, showing receipt number,
 * transaction number, paid date, payment mode and amount. getView inflates a row layout only when
 * no recycled view is passed in. It caches the row's five text views in a ViewHolder stored as the
 * view tag, and on every call refills them from the record at that position.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeTransactionDetailsModelClass;

import java.util.ArrayList;

public class FeeTransactionDetailsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();
    Typeface fontMuseo;

    /**
     * The font is loaded from the app's assets once here, so all rows share one Typeface instead
     * of creating one per bind.
     */
    public FeeTransactionDetailsAdapter(Context context, ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList) {
        this.mContext = context;
        this.mFeeDetailsList = mFeeDetailsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= 16)
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
        else
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    /**
     * Holds a row's text views so a recycled row skips findViewById; the typeface is applied only
     * when the row is first inflated.
     */
    public static class ViewHolder {
        TextView mReceiptNo, mTransactionNo, mPaidDate, mPaymentMode, mAmount;
    }

    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.list_item_fee_transaction_details, null);
            holder.mReceiptNo = (TextView) v.findViewById(R.id.txv_receiptno);
            holder.mTransactionNo = (TextView) v.findViewById(R.id.txv_transactionno);
            holder.mPaidDate = (TextView) v.findViewById(R.id.txv_paiddate);
            holder.mPaymentMode = (TextView) v.findViewById(R.id.txv_paymentmode);
            holder.mAmount = (TextView) v.findViewById(R.id.txv_amount);

            holder.mReceiptNo.setTypeface(fontMuseo);
            holder.mTransactionNo.setTypeface(fontMuseo);
            holder.mPaidDate.setTypeface(fontMuseo);
            holder.mPaymentMode.setTypeface(fontMuseo);
            holder.mAmount.setTypeface(fontMuseo);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // Drops a zero fractional part from the amount. "1500.0" parses to 1500.0, truncates to
        // 1500 with no remainder and prints "1500", while "1500.75" keeps its remainder and prints
        // "1500.75". A paid amount that is not a number makes parseDouble throw
        // NumberFormatException.
        double numAmount = Double.parseDouble(mFeeDetailsList.get(position).getPaidAmount());
        long longAmount = (long) numAmount;
        String res = "";
        if (numAmount - longAmount != 0)
            res = "" + numAmount;
        else
            res = "" + longAmount;

        // The labels are parsed as HTML so the bold tags render as styled text rather than showing
        // literally.
        holder.mReceiptNo.setText(Html.fromHtml("<b>Receipt No: "+mFeeDetailsList.get(position).getReceiptNo() + "</b>"));
        holder.mTransactionNo.setText(Html.fromHtml("<b>Transaction No: " +mFeeDetailsList.get(position).getMcbTransactionID()+ "</b>"));
        // The paid date also goes through Html.fromHtml, so any markup in the stored string is
        // rendered.
        holder.mPaidDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getPaidDate()));
        // TextUtils.concat keeps the bold span of the parsed label while appending the payment
        // mode as plain text.
        holder.mPaymentMode.setText(TextUtils.concat(Html.fromHtml("<b>Payment Mode: </b> "), mFeeDetailsList.get(position).getPaymentMode()));
        holder.mAmount.setText(TextUtils.concat(Html.fromHtml("<b>Amount: </b> "), mContext.getResources().getString(R.string.rs) + " " + res));

        return v;
    }
}
