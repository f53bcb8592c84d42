/*
 * Shows school-fee installments as rows. Each row has a check image, the installment name and a
 * table of its fee types, and each amount is balance plus fine. A tap on the check image changes
 * selection across a range of installments, redraws the list and recomputes the ticked total.
 * pushTotal sends that total to FeeDueDetailsFragment when an instance exists. The static
 * feeDuesAdapter always points at the adapter built last.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.fragment.FeeDueDetailsFragment;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;
import com.dalbenia.dis.model.FeeDueInstallmentModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * School-fee counterpart of FeeTransportDuesAdapter: one row per installment with a table of its
 * fee types (balance plus fine). Ticking an installment ticks every earlier one, unticking clears
 * every later one, and the total of the ticked rows goes to FeeDueDetailsFragment's pay amount.
 */
public class FeeDuesAdapter extends BaseAdapter {

    /** The most recently built adapter, or null before any has been built. */
    public static FeeDuesAdapter feeDuesAdapter;

    Context context;
    ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList;
    private final LayoutInflater mInflater;
    private final Typeface mLatoFont;
    /**
     * "###.#" keeps at most one decimal and drops a trailing zero: 20.0 shows as "20", 14.5 as
     * "14.5".
     */
    private final DecimalFormat df = new DecimalFormat("###.#");

    public FeeDuesAdapter(Context context, ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList) {
        // Assigned first in the constructor, so getInstance returns the newest adapter even while
        // an older one is still attached somewhere.
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    public static FeeDuesAdapter getInstance() {
        return feeDuesAdapter;
    }

    @Override
    public int getCount() {
        return feeDuesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return feeDuesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
            // The listener is attached once per inflated view. It reads the row's current position
            // from the tag set on each bind, so a recycled view acts on the installment it now
            // shows.
            convertView.findViewById(R.id.feeDueCheck_cb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    // The selection rule: with four installments, ticking index 2 selects 0, 1 and
                    // 2, and unticking index 1 clears 1, 2 and 3. The ticked rows therefore always
                    // form a run from the first installment.
                    boolean select = !feeDuesArrayList.get(pos).isSelected();
                    if (select) {
                        for (int i = pos; i >= 0; i--) {
                            feeDuesArrayList.get(i).setSelected(true);
                        }
                    } else {
                        for (int i = pos; i < feeDuesArrayList.size(); i++) {
                            feeDuesArrayList.get(i).setSelected(false);
                        }
                    }
                    // Redraw comes first so the check images match the new flags. Then the total
                    // is recomputed from every selected installment.
                    notifyDataSetChanged();
                    pushTotal();
                }
            });
        }
        FeeDueInstallmentModelClass installment = feeDuesArrayList.get(position);
        ImageView checkBox = (ImageView) convertView.findViewById(R.id.feeDueCheck_cb);
        TextView feeDueType = (TextView) convertView.findViewById(R.id.feeDueType_tv);
        TableLayout table = (TableLayout) convertView.findViewById(R.id.installments);

        // The tag must be refreshed on every bind, since the click listener relies on it for the
        // position.
        checkBox.setTag(position);
        checkBox.setImageResource(installment.isSelected() ? R.drawable.check : R.drawable.uncheck);
        installment.setCheckboxImg(checkBox);
        feeDueType.setTypeface(mLatoFont);
        feeDueType.setText(installment.getInstallmentName());

        // A recycled row's table still holds the previous installment's rows, so it is emptied
        // before refilling.
        table.removeAllViews();
        for (FeeDueDetailsModelClass detail : installment.getFeeDuesDetails()) {
            TableRow row = new TableRow(context);
            row.addView(cell(detail.getFeeType(), Gravity.LEFT));
            row.addView(cell(df.format(amountOf(detail)), Gravity.RIGHT));
            table.addView(row);
        }
        return convertView;
    }

    private double amountOf(FeeDueDetailsModelClass detail) {
        // Both fields are text. A balance of "12.5" with a fine of "2" gives 14.5.
        return Double.parseDouble(detail.getBalance()) + Double.parseDouble(detail.getFineAmount());
    }

    private void pushTotal() {
        // The total is summed over all installments, not only visible rows, so it matches the data
        // and not the scroll position.
        double total = 0;
        for (FeeDueInstallmentModelClass installment : feeDuesArrayList) {
            if (installment.isSelected()) {
                for (FeeDueDetailsModelClass detail : installment.getFeeDuesDetails()) {
                    total += amountOf(detail);
                }
            }
        }
        // With no fragment instance, the total is computed and dropped.
        if (FeeDueDetailsFragment.getInstance() != null) {
            FeeDueDetailsFragment.getInstance().setPayAmount(total);
        }
    }

    private TextView cell(String text, int gravity) {
        TextView tv = new TextView(context);
        // Width 0 with weight 2 on both cells splits the row into equal halves, type on the left
        // and amount on the right.
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2f));
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTypeface(mLatoFont);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setGravity(gravity);
        tv.setPadding(10, 5, 10, 5);
        return tv;
    }
}
