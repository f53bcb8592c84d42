/*
 * Lists fee accounts. Each row shows the account name, its balance, an immediate-due amount when
 * there is one, a make-payment link and a nested non-scrolling list of fee types. getView binds a
 * FeeAccountsModelClass to a recycled or new row and gives the nested list a new FeeTypesAdapter
 * for that account's fee types. Tapping the payment text reads the bound account from the text
 * view's tag and starts FeeTypewiseFeeDueDetailsActivity with that account's id.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.FeeTypewiseFeeDueDetailsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FeeAccountsModelClass;
import com.dalbenia.dis.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeAccountsAdapter extends BaseAdapter {

    ArrayList<FeeAccountsModelClass> feeAccounts = new ArrayList<>();
    Context context;
    Activity activity;
    LayoutInflater inflater;
    /**
     * At most two decimals and no trailing zeros: 1250.456 shows as "1250.46" and 100.0 as "100".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    /**
     * Static, so every construction reloads the font and all instances share the most recent one.
     */
    private static Typeface font;

    public FeeAccountsAdapter(Context context, Activity activity, ArrayList<FeeAccountsModelClass> feeAccounts) {
        this.context = context;
        this.activity = activity;
        this.feeAccounts = feeAccounts;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return feeAccounts.size();
    }

    @Override
    public FeeAccountsModelClass getItem(int position) {
        return feeAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_account, null);
            holder = new ViewHolder();
            holder.mFeeAccountName = (TextView) view.findViewById(R.id.txv_fee_account_name);
            holder.mFeeAccountBalance = (TextView) view.findViewById(R.id.txv_fee_account_balance);
            holder.mImmediateBalance = (TextView) view.findViewById(R.id.txv_immediate_balance);
            holder.mMakePayment = (TextView) view.findViewById(R.id.txv_make_payment);
            holder.mFeeTypes = (NonScrollListView) view.findViewById(R.id.lst_fee_types);

            holder.mFeeAccountName.setTypeface(font, Typeface.BOLD);
            holder.mFeeAccountBalance.setTypeface(font);
            holder.mImmediateBalance.setTypeface(font);
            holder.mMakePayment.setTypeface(font, Typeface.BOLD);

            // The listener is added once per inflated row, so it takes the account from the tag
            // set on each bind, not from the position.
            holder.mMakePayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeeAccountsModelClass feeAccount = (FeeAccountsModelClass) v.getTag();
                    Intent intent = new Intent(context, FeeTypewiseFeeDueDetailsActivity.class);
                    intent.putExtra("FeeAccountID", feeAccount.getFeeAccountID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FeeAccountsModelClass item = getItem(position);
        // Re-tagged on every bind so a recycled row's payment link points to the account it now
        // shows.
        holder.mMakePayment.setTag(item);

        holder.mFeeAccountName.setText(item.getFeeAccount());
        holder.mFeeAccountBalance.setText("Rs." + df.format(item.getFeeAccountBalance()));

        // The immediate-due line appears only for positive amounts; 500 shows "Immediate
        // Due\nRs.500", while zero or less sets it to GONE so it takes no space.
        if (item.getImmediateBalance() > 0) {
            holder.mImmediateBalance.setText("Immediate Due\n" + "Rs." + df.format(item.getImmediateBalance()));
            holder.mImmediateBalance.setVisibility(View.VISIBLE);
        } else {
            holder.mImmediateBalance.setVisibility(View.GONE);
        }

        // A new adapter on each bind, because a recycled row may show a different account's fee
        // types.
        FeeTypesAdapter adapter = new FeeTypesAdapter(context, activity, item.getFeeTypes());
        holder.mFeeTypes.setAdapter(adapter);

        return view;
    }

    class ViewHolder {
        TextView mFeeAccountName;
        TextView mFeeAccountBalance;
        TextView mImmediateBalance;
        TextView mMakePayment;
        NonScrollListView mFeeTypes;
    }
}
