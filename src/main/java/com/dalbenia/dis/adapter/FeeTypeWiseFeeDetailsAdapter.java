/*
 * Lists fees by fee type, one row per record with the fee type, an optional second line, the
 * amount to be paid, the paid amount and the balance. A row is inflated only when no view is
 * recycled. MyViewHolder caches the text views, sets their typeface once and hides the second
 * line. Each getView call rewrites the row from the record at that position.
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
import com.dalbenia.dis.model.FeeTypeWiseFeeDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeWiseFeeDetailsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private static final String TAG = FeeTypeWiseFeeDetailsAdapter.class.getName();
    /**
     * Prints at most two decimal places with no trailing zeros: 1200.0 prints as "1200", 1200.5 as
     * "1200.5" and 1200.456 as "1200.46".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList;
    private final Typeface mFont;

    public FeeTypeWiseFeeDetailsAdapter(Context context, ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    private class MyViewHolder {
        TextView mFeeType;
        TextView mDueDate;
        TextView mBalance;
        TextView mTotalFee;
        TextView mPaid;
        TextView mBalanceText;


        /**
         * Typefaces are set here, once per inflated row, rather than on each bind.
         */
        public MyViewHolder(View item) {
            mFeeType = (TextView) item.findViewById(R.id.txv_name);
            mDueDate = (TextView) item.findViewById(R.id.txv_name2);
            mBalance = (TextView) item.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) item.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) item.findViewById(R.id.txv_paid_amount);
            mBalanceText = (TextView) item.findViewById(R.id.txv_balance_text);

            mFeeType.setTypeface(mFont);
            mDueDate.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
            // Hidden until getView finds a due date or installment name to show.
            mDueDate.setVisibility(View.GONE);
        }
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
            convertView = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        FeeTypeWiseFeeDetailsModelClass ftmc = feeDetailsArrayList.get(position);

        String dueDate = ftmc.getDueDate();
        String installmentName = ftmc.getInstallmentName();

        holder.mFeeType.setText(ftmc.getFeeType());
        // The second line prefers the due date, falls back to the installment name, and is hidden
        // when both are null, empty or the literal text "null" in any letter case. Visibility is
        // set in every branch because a recycled row keeps whatever the previous position left.
        if (dueDate != null && dueDate.length() > 0 && !dueDate.equalsIgnoreCase("null")) {
            holder.mDueDate.setText(dueDate);
            holder.mDueDate.setVisibility(View.VISIBLE);
        } else if (installmentName != null && installmentName.length() > 0 && !installmentName.equalsIgnoreCase("null")) {
            holder.mDueDate.setText(installmentName);
            holder.mDueDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDueDate.setVisibility(View.GONE);
        }
        // All three amounts share the two-decimal format above; only the balance is printed
        // without a label.
        holder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(ftmc.getAmountToBePaid()));
        holder.mPaid.setText("Paid: Rs." + df.format(ftmc.getPaid()));
        holder.mBalance.setText("Rs." + df.format(ftmc.getBalance()));
        return convertView;
    }
}
