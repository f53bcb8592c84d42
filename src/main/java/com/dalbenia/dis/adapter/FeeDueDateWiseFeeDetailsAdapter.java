/*
 * Lists fee instalments by due date. Each row shows the due date, the amount to be paid, the
 * amount paid, the balance and a nested non-scrolling list of fee types. getView binds a
 * DueDateWiseFeeDetailsModelClass and gives the nested list a new FeeTypeWiseFeeDetailsAdapter for
 * that instalment. The font is loaded once in the constructor and applied in the holder's
 * constructor, so it is set only when a row is first inflated.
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
import com.dalbenia.dis.model.DueDateWiseFeeDetailsModelClass;
import com.dalbenia.dis.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDueDateWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeDueDateWiseFeeDetailsAdapter.class.getCanonicalName();

    ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList;
    Context context;
    LayoutInflater inflater;
    /**
     * At most two decimals and no trailing zeros: 3000.5 shows as "3000.5" and 3000.0 as "3000".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    private final Typeface mFont;

    public FeeDueDateWiseFeeDetailsAdapter(Context context, ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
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
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder myViewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);
            myViewHolder = new MyViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        DueDateWiseFeeDetailsModelClass item = feeDetailsArrayList.get(position);

        myViewHolder.mFeeInstallment.setText(item.getDueDate());
        // An instalment with 3000 to pay and 1200 paid reads "Amount To Be Paid: Rs.3000" and
        // "Paid: Rs.1200".
        myViewHolder.mTotalFee.setText("Amount To Be Paid: " + "Rs." + df.format(item.getAmountToBePaid()));
        myViewHolder.mPaid.setText("Paid: " + "Rs." + df.format(item.getPaid()));
        myViewHolder.mBalance.setText("Rs." + df.format(item.getBalance()));

        // A new nested adapter on each bind, since a recycled row may now show a different
        // instalment.
        FeeTypeWiseFeeDetailsAdapter adapter = new FeeTypeWiseFeeDetailsAdapter(context, item.getFeeTypeWiseFeeDetails());
        myViewHolder.mFeeTypes.setAdapter(adapter);
        return view;
    }

    /**
     * Looks up the row's views and applies the typeface once; mBalanceText only gets the font, and
     * its text comes from the layout.
     */
    private class MyViewHolder {
        TextView mFeeInstallment;
        TextView mTotalFee;
        TextView mPaid;
        TextView mBalance;
        TextView mBalanceText;
        NonScrollListView mFeeTypes;

        public MyViewHolder(View v) {
            mFeeInstallment = (TextView) v.findViewById(R.id.txv_installment);
            mBalance = (TextView) v.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) v.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) v.findViewById(R.id.txv_paid_amount);
            mBalanceText = (TextView) v.findViewById(R.id.txv_balance_text);
            mFeeTypes = (NonScrollListView) v.findViewById(R.id.lst_fee_types);
            mFeeInstallment.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
        }
    }
}
