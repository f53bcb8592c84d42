/*
 * Lists fee lines. Each row shows the fee type with its net amount (fee minus concession), the
 * amount paid and the balance. When a FeeDetailsFragment instance exists, the constructor also
 * totals net amount, paid and balance over all lines and passes the formatted totals to that
 * fragment's setTotals. getView recycles rows through MyViewHolder and works out each line's net
 * amount the same way the constructor does.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.fragment.FeeDetailsFragment;
import com.dalbenia.dis.model.FeeDetailsModelClass;
import com.dalbenia.dis.utils.ConvolutionMatrix;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDetailsAdapter extends BaseAdapter {
    ArrayList<FeeDetailsModelClass> feeDetailsArrayList;
    Context context;
    private static final String TAG = "FeeDetailsAdapter";
    LayoutInflater inflater;
    private final Typeface fontMuseo;

    /**
     * Running totals filled only in the constructor, so each new adapter starts from zero.
     */
    double totalAmount = 0;
    double paidAmount = 0;
    double balanceAmount = 0;

    /**
     * One decimal at most and no trailing zero: 1200.46 shows as "1200.5" and 1200.0 as "1200".
     */
    DecimalFormat df = new DecimalFormat("###.#");

    public FeeDetailsAdapter(Context context, ArrayList<FeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no fragment instance the totals are not computed or sent, but the list still works.
        if (FeeDetailsFragment.getInstance() != null) {
            for (int i = 0; i < feeDetailsArrayList.size(); i++) {
                FeeDetailsModelClass feeDetailsModelObject = feeDetailsArrayList.get(i);
                String feeTypeAmmount = feeDetailsModelObject.getFeeTypeAmmount().toString();
                String concession = feeDetailsModelObject.getConcession().toString();
                // Values arrive as text and are parsed, so non-numeric text throws
                // NumberFormatException; a fee of 5000 with a concession of 500 adds 4500 to the
                // total.
                float ammount = Float.parseFloat(feeTypeAmmount) - Float.parseFloat(concession);
                Log.e("AMOUNT::", Float.toString(ammount));
                totalAmount += ammount;
                paidAmount += Double.parseDouble(feeDetailsModelObject.getPaid().toString());
                // Balance is read as a String and parsed directly, while paid is converted with
                // toString first.
                balanceAmount += Double.parseDouble(feeDetailsModelObject.getBalance());
            }
            // For lines netting 4500 and 3000, paid 5000 in all and balance 2500 in all, the
            // fragment gets "7500", "5000" and "2500".
            FeeDetailsFragment.getInstance().setTotals(df.format(totalAmount) + "", df.format(paidAmount) + "", df.format(balanceAmount) + "");
        }
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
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
        MyViewHolder myViewHolder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_fee_details, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        FeeDetailsModelClass feeDetailsModelObject = feeDetailsArrayList.get(position);

        String feeTypeAmmount = feeDetailsModelObject.getFeeTypeAmmount().toString();
        String concession = feeDetailsModelObject.getConcession().toString();
        // Net amount for this row, worked out like the constructor's total: fee amount minus
        // concession.
        float amount = Float.parseFloat(feeTypeAmmount) - Float.parseFloat(concession);
        Log.e("AMOUNT::", Float.toString(amount));

        float paid = Float.parseFloat(feeDetailsModelObject.getPaid().toString());

        myViewHolder.feeType_tv.setText(feeDetailsModelObject.getFeeType() + "\n" + df.format(amount));
        myViewHolder.feeAmountPaid_tv.setText(df.format(paid));
        // The balance goes through ConvolutionMatrix.roundBalance rather than df, so its format
        // can differ from the other two columns.
        myViewHolder.feeBalance_tv.setText(ConvolutionMatrix.roundBalance(feeDetailsModelObject.getBalance())+ "");
        myViewHolder.feeType_tv.setTypeface(fontMuseo);
        myViewHolder.feeAmountPaid_tv.setTypeface(fontMuseo);
        myViewHolder.feeBalance_tv.setTypeface(fontMuseo);
        return convertView;
    }

    /**
     * Looks up the three text views once per inflated row; the typeface is still set again on
     * every bind.
     */
    private class MyViewHolder {
        TextView feeType_tv;
        TextView feeAmountPaid_tv;
        TextView feeBalance_tv;


        public MyViewHolder(View v) {
            feeType_tv = (TextView) v.findViewById(R.id.feeType_tv);
            feeAmountPaid_tv = (TextView) v.findViewById(R.id.feeAmountPaid_tv);
            feeBalance_tv = (TextView) v.findViewById(R.id.feeBalance_tv);
        }
    }
}
