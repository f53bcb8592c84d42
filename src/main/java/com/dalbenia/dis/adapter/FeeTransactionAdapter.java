/*
 * Binds a list of fee payments to recycled row views, reusing one ViewHolder per row so the view
 * lookups and typeface setup run only when a row is first inflated. Each bind rewrites every text,
 * rebuilds the nested fee-line views and retags the receipt link with the row's payment, so a
 * recycled row never shows or sends the previous row's data. Amounts pass through amount(), and
 * the instrument block is built by instrumentText() and append(), which drop blank fields and join
 * the rest with newlines.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.GetFeeReceipt;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeChequeModelClass;
import com.dalbenia.dis.model.FeeTransactionDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One row per fee payment: receipt and transaction numbers, date, mode, amount, the instrument
 * details that the mode has (cheque/DD, card, net banking), the fee lines the payment covered,
 * and a "View receipt" link that hands the row to the GetFeeReceipt callback.
 */
public class FeeTransactionAdapter extends BaseAdapter {

    Context context;
    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList;
    GetFeeReceipt getFeeReceipt;
    LayoutInflater inflater;
    Typeface font;
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 2500.50 gives "2500.5" and 1500.0
     * gives "1500".
     */
    DecimalFormat df = new DecimalFormat("###.##");

    public FeeTransactionAdapter(Context context, ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList, GetFeeReceipt getFeeReceipt) {
        this.context = context;
        // The caller sorts this list after setting the adapter, so the reference is kept, not a copy.
        this.mFeeDetailsList = mFeeDetailsList;
        this.getFeeReceipt = getFeeReceipt;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter and applied to every text view made in getView, the generated
        // fee-line rows included.
        font = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public FeeTransactionDetailsModelClass getItem(int position) {
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_transaction, parent, false);
            holder = new ViewHolder();
            holder.mReceiptNo = (TextView) view.findViewById(R.id.txv_receiptno);
            holder.mTransactionNo = (TextView) view.findViewById(R.id.txv_transactionno);
            holder.mPaidDate = (TextView) view.findViewById(R.id.txv_paiddate);
            holder.mPaymentMode = (TextView) view.findViewById(R.id.txv_paymentmode);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);
            holder.mInstrument = (TextView) view.findViewById(R.id.txv_instrument);
            holder.mFeeLines = (LinearLayout) view.findViewById(R.id.ll_fee_lines);
            holder.mViewReceipt = (TextView) view.findViewById(R.id.txv_view_receipt);
            holder.mReceiptNo.setTypeface(font, Typeface.BOLD);
            holder.mTransactionNo.setTypeface(font);
            holder.mPaidDate.setTypeface(font);
            holder.mPaymentMode.setTypeface(font);
            holder.mAmount.setTypeface(font, Typeface.BOLD);
            holder.mInstrument.setTypeface(font);
            holder.mViewReceipt.setTypeface(font, Typeface.BOLD);
            // Set once per inflated row, not per bind; the payment is read from the link's tag at
            // click time, and getView resets that tag on every bind.
            holder.mViewReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback makes the link do nothing instead of throwing.
                    if (getFeeReceipt != null) {
                        getFeeReceipt.sendFeeReceipt((FeeTransactionDetailsModelClass) v.getTag());
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FeeTransactionDetailsModelClass item = getItem(position);
        // Must run on every bind: without it a recycled row's link would still carry the payment
        // of the row it last showed.
        holder.mViewReceipt.setTag(item);
        holder.mReceiptNo.setText("Receipt No: " + item.getReceiptNo());
        holder.mTransactionNo.setText("Transaction No: " + item.getMcbTransactionID());
        holder.mPaidDate.setText(item.getPaidDate());
        holder.mPaymentMode.setText("Payment Mode: " + item.getPaymentMode());
        holder.mAmount.setText("Amount: Rs." + amount(item.getPaidAmount()));

        String instrument = instrumentText(item);
        holder.mInstrument.setText(instrument);
        // Hidden rather than left blank when no instrument field is filled, so the row takes no
        // space for an empty block.
        holder.mInstrument.setVisibility(instrument.length() > 0 ? View.VISIBLE : View.GONE);

        // A recycled row still holds the previous payment's fee lines; clearing first keeps them
        // from piling up.
        holder.mFeeLines.removeAllViews();
        // A payment with no fee-line list shows no lines instead of failing.
        if (item.getChequeModelClasses() != null) {
            for (FeeChequeModelClass line : item.getChequeModelClasses()) {
                TextView row = new TextView(context);
                row.setText(line.getFeePeriod() + " - " + line.getFeeType() + " : Rs." + amount(line.getInstallmentAmount()));
                row.setTypeface(font);
                row.setTextSize(14);
                row.setTextColor(context.getResources().getColor(R.color.text_light));
                row.setPadding(0, 2, 0, 2);
                holder.mFeeLines.addView(row);
            }
        }
        return view;
    }

    /** Formats a numeric text with at most two decimals; other text is shown as it came. */
    private String amount(String value) {
        try {
            // Non-numeric text lands in the catch and is returned as String.valueOf gives it, so
            // "N/A" shows unchanged and null becomes the text "null".
            return df.format(Double.parseDouble(value));
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /** The instrument fields the reply filled for this payment, one per line. */
    private String instrumentText(FeeTransactionDetailsModelClass item) {
        StringBuilder sb = new StringBuilder();
        append(sb, "Bank", item.getBankName());
        append(sb, "Cheque/DD No", item.getDdNo());
        append(sb, "Cheque/DD Date", item.getChequeDate());
        append(sb, "Card Bank", item.getSWBankName());
        append(sb, "MID", item.getMID());
        append(sb, "TID", item.getaCode());
        append(sb, "Card Date", item.getSWDate());
        append(sb, "Online Date", item.getNetDate());
        append(sb, "Remarks", item.getNetRemarks());
        append(sb, "Reference", item.getTransactionID());
        return sb.toString();
    }

    private void append(StringBuilder sb, String label, String value) {
        // Skips null, blank and the literal text "null" in any letter case, so an absent field
        // adds no line.
        if (value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
            // A newline goes only between entries, so the block has no leading or trailing break;
            // e.g. only Bank and Reference filled gives "Bank: X\nReference: Y".
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(label).append(": ").append(value);
        }
    }

    /**
     * Holds the row's views so getView looks them up only once per inflated row; it is stored in
     * the row view's tag.
     */
    class ViewHolder {
        TextView mReceiptNo, mTransactionNo, mPaidDate, mPaymentMode, mAmount, mInstrument, mViewReceipt;
        LinearLayout mFeeLines;
    }
}
