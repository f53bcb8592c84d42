/*
 * Binds each fee type to a recycled row showing its name, its total balance and one generated text
 * row per installment inside a nested LinearLayout. A ViewHolder kept in the row's tag caches the
 * views, so lookups and typeface setup happen only at inflation, while each bind clears and
 * rebuilds the installment rows. Balances are formatted with at most two decimals.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeInstallmentModelClass;
import com.dalbenia.dis.model.FeeTypeModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The fee types of one fee account (FeeAccountsAdapter row): each type with its total balance and
 * the balance of each of its installments.
 */
public class FeeTypesAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    ArrayList<FeeTypeModelClass> feeTypes;
    LayoutInflater inflater;
    /**
     * At most two decimals with trailing zeros dropped, e.g. 1250.756 gives "1250.76" and 300.0
     * gives "300".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    /**
     * Static, so all instances share it and each new adapter replaces it with a freshly loaded
     * typeface.
     */
    private static Typeface font;

    public FeeTypesAdapter(Context context, Activity activity, ArrayList<FeeTypeModelClass> feeTypes) {
        this.context = context;
        this.activity = activity;
        // A fee account without fee types in the reply gives an empty list, not a crash.
        this.feeTypes = feeTypes != null ? feeTypes : new ArrayList<FeeTypeModelClass>();
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return feeTypes.size();
    }

    @Override
    public FeeTypeModelClass getItem(int position) {
        return feeTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_types, parent, false);
            holder = new ViewHolder();
            holder.mFeeType = (TextView) view.findViewById(R.id.txv_fee_type);
            holder.mTotalBalance = (TextView) view.findViewById(R.id.txv_fee_type_balance);
            holder.mInstallments = (LinearLayout) view.findViewById(R.id.ll_installments);
            holder.mFeeType.setTypeface(font, Typeface.BOLD);
            holder.mTotalBalance.setTypeface(font);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FeeTypeModelClass item = getItem(position);
        holder.mFeeType.setText(item.getFeeType());
        holder.mTotalBalance.setText("Rs." + df.format(item.getTotalBalance()));

        // Clear before adding: a recycled row would otherwise keep the installment rows of the
        // type it showed before.
        holder.mInstallments.removeAllViews();
        // A type with no installment list shows only its name and total.
        if (item.getFeeInstallments() != null) {
            for (FeeInstallmentModelClass installment : item.getFeeInstallments()) {
                TextView row = new TextView(context);
                row.setText(installment.getFeeInstallmentName() + " : Rs." + df.format(installment.getTotalBalance()));
                row.setTypeface(font);
                row.setTextSize(14);
                row.setTextColor(context.getResources().getColor(R.color.text_light));
                // The 16-pixel left padding indents installments under their type; setPadding
                // takes pixels, not dp.
                row.setPadding(16, 2, 0, 2);
                holder.mInstallments.addView(row);
            }
        }
        return view;
    }

    class ViewHolder {
        TextView mFeeType;
        TextView mTotalBalance;
        LinearLayout mInstallments;
    }
}
