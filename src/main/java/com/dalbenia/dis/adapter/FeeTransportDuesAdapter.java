/*
 * Shows fee installments as selectable list rows, each with a check image, the installment name
 * and a table of fee types with balance plus fine. It keeps the transport amount in
 * FeeDueDetailsFragment in step with the selection. Selection lives on the installment models: a
 * tap cascades it across the list, and each bind forces overdue installments on. getFinalAmount
 * then sums balance and fine over all selected installments and pushes the total to the fragment.
 * Each installment model keeps the check image last bound to it so a tap can redraw rows on
 * screen.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.fragment.FeeDueDetailsFragment;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;
import com.dalbenia.dis.model.FeeDueInstallmentModelClass;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FeeTransportDuesAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    ArrayList<FeeDueDetailsModelClass> feeDetails;
    ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList;
    ArrayList<FeeDueDetailsModelClass> payingFeeDuesArrayList;
    ArrayList<ListItem> payingFeeDuesBalArrayList;
    ArrayList<FeeDueDetailsModelClass> balArrayList;
    public String afterStr, beforeStr;
    private static final String TAG = "FeeDetailsAdapter";
    EditText bal;
    private final Typeface mLatoFont;
    Double te, d1, sum;
    ArrayList<ListItem> myBalItems = new ArrayList<>();
    double p1, p2, p3;
    boolean focus = true;
    MyViewHolder holder;
    float beforeChange, afterChange;
    private double totalCheckedAmt = 0.0;
    String currentDate = "";
    DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    Calendar myCalendar = Calendar.getInstance();
    Date todayDate;
    /**
     * Set to this in the constructor, so getInstance returns the most recently constructed
     * adapter, or null before any exists.
     */
    public static FeeTransportDuesAdapter feeDuesAdapter;
    Double d2 = 0.0;
    TextView amountVal_tv;

    public FeeTransportDuesAdapter(Context context, ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList) {
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        payingFeeDuesArrayList = new ArrayList<>();
        payingFeeDuesBalArrayList = new ArrayList<>();
        balArrayList = new ArrayList<>();

        // Formatting and then parsing the current time gives todayDate at whole-second precision
        // in the same pattern used for due dates. It is fixed at construction, so overdue checks
        // use that moment rather than the time of each bind.
        currentDate = inputFormat.format(myCalendar.getTime());
        try {
            todayDate = inputFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds one ListItem per installment and adds it once per fee detail, overwriting bal
        // each pass. An installment with three details adds the same object three times, all
        // holding the third detail's balance.
        for (int i = 0; i < feeDuesArrayList.size(); i++) {
            ListItem li = new ListItem();
            for (int j = 0; j < feeDuesArrayList.get(i).getFeeDuesDetails().size(); j++) {
                li.bal = feeDuesArrayList.get(i).getFeeDuesDetails().get(j).getBalance();
                myBalItems.add(li);
            }
        }
        notifyDataSetChanged();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    public static FeeTransportDuesAdapter getInstance() {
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

        feeDetails = feeDuesArrayList.get(position).getFeeDuesDetails();
        String amountToBePaid, discount, amountPaid, feeType, balance, fineAmount;
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
            holder = new MyViewHolder();
            holder.feeDueCheck_cb = (ImageView) convertView.findViewById(R.id.feeDueCheck_cb);
            holder.feeDueType_tv = (TextView) convertView.findViewById(R.id.feeDueType_tv);
            holder.installlmentTable = (TableLayout) convertView.findViewById(R.id.installments);

            // Selecting an installment also selects all earlier ones; deselecting clears all later ones
            holder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is reset to the row's position on every bind, so a recycled view
                    // reports the installment it currently shows.
                    int checkPos = (int) v.getTag();
                    // Deselecting installment 2 of 5 clears 2, 3 and 4, and selecting it sets 2, 1
                    // and 0. A check image is redrawn only while its tag still equals i, so an
                    // image reused for another row is left alone. Rows not on screen pick up the
                    // new state from isSelected on their next bind.
                    if (feeDuesArrayList.get(checkPos).isSelected()) {
                        for (int i = checkPos; i < feeDuesArrayList.size(); i++) {
                            feeDuesArrayList.get(i).setSelected(false);
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null
                                    && Integer.valueOf(i).equals(feeDuesArrayList.get(i).getCheckboxImg().getTag())) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                            }

                        }
                    } else {
                        for (int i = checkPos; i >= 0; i--) {
                            feeDuesArrayList.get(i).setSelected(true);
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null
                                    && Integer.valueOf(i).equals(feeDuesArrayList.get(i).getCheckboxImg().getTag())) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                            }
                        }
                    }
                    getFinalAmount();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.feeDueCheck_cb.setTag(position);

        holder.feeDueType_tv.setText(feeDuesArrayList.get(position).getInstallmentName());
        holder.feeDueType_tv.setTypeface(mLatoFont);
        // A recycled row still holds the previous installment's table rows, so they are cleared
        // before refilling.
        holder.installlmentTable.removeAllViews();

        // Records which check image now shows this installment, for the click handler's redraw.
        feeDuesArrayList.get(position).setCheckboxImg(holder.feeDueCheck_cb);

        for (int i = 0; i < feeDetails.size(); i++) {
            amountToBePaid = feeDetails.get(i).getAmountToBePaid();
            discount = feeDetails.get(i).getDiscount();
            amountPaid = feeDetails.get(i).getAmountPaid();
            balance = feeDetails.get(i).getBalance();
            fineAmount = feeDetails.get(i).getFineAmount();
            float airFare = Float.parseFloat(amountToBePaid);
            float disc = Float.parseFloat(discount);
            float amtpaid = Float.parseFloat(amountPaid);
            DecimalFormat df = new DecimalFormat("###.#");
            feeType = feeDetails.get(i).getFeeType();
            float bal = Float.parseFloat(balance);
            float fine = Float.parseFloat(fineAmount);
            // Each table row shows balance plus fine to at most one decimal: balance "1200" and
            // fine "50.5" print as "1250.5". Every amount string is parsed, so a non-numeric value
            // throws NumberFormatException.
            float final1 = bal + fine;
            TextView textFeeType, textFineAmt, textBal, textScAdditionalFine;
            TableRow tr = new TableRow(context);
            textScAdditionalFine = getElementTextView("", 3);
            textFeeType = getElementTextView(feeType, 2);
            textFineAmt = getElementTextView("", 2);
            textBal = getElementTextView(df.format(final1), 2);

            // Only the fee type and the combined amount are placed in the row; both have weight 2,
            // so each takes half the width.
            tr.addView(textFeeType);
            tr.addView(textBal);

            holder.installlmentTable.addView(tr);

        }

        // Reads the fragment's current transport amount string into sum; a non-numeric string
        // makes parseDouble throw.
        sum = Double.parseDouble(FeeDueDetailsFragment.getInstance().getTransportPayAmount());

        this.holder = (MyViewHolder) convertView.getTag();

        // The check image is drawn from the model's selection first, then may be overridden below
        // for an overdue installment.
        if (feeDuesArrayList.get(position).isSelected()) {
            holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
        } else {
            holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
        }


        // Selection is recomputed from the due date on every bind. Overdue installments are forced
        // on and locked; the rest keep their current selection and are enabled.
        String dueDate = feeDuesArrayList.get(position).getDueDate1();
        Date mDate = null;
        try {
            mDate = inputFormat.parse(dueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Due dates must match MM/dd/yyyy hh:mm:ss a, or mDate stays null here.
        if (mDate.before(todayDate)) {
            feeDuesArrayList.get(position).setSelected(true);
            holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
            holder.feeDueCheck_cb.setEnabled(false);
        } else {
            holder.feeDueCheck_cb.setEnabled(true);
        }
        // Recomputing on every bind keeps the fragment's total in line with overdue installments
        // just forced on.
        getFinalAmount();
        return convertView;
    }

    /**
     * Rebuilds the total from zero, adding balance and fine of every fee detail of each selected
     * installment. Details (balance 1000, fine 0) and (balance 500, fine 25) give 1525.0, which is
     * handed to the fragment.
     */
    private void getFinalAmount() {
        totalCheckedAmt = 0;
        for (int i = 0; i < feeDuesArrayList.size(); i++) {
            if (feeDuesArrayList.get(i).isSelected()) {

                for (int j = 0; j < feeDuesArrayList.get(i).getFeeDuesDetails().size(); j++) {
                    FeeDueDetailsModelClass fdMDC = feeDuesArrayList.get(i).getFeeDuesDetails().get(j);
                    totalCheckedAmt += Double.valueOf(fdMDC.getBalance());
                    totalCheckedAmt += Double.valueOf(fdMDC.getFineAmount());


                }
            }
        }
        FeeDueDetailsFragment.getInstance().setTransportPayAmount(totalCheckedAmt);
    }

    public class ListItem {
        public String bal;

    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsArray() {
        return payingFeeDuesArrayList;
    }

    /**
     * Turns each queued balance entry into a model holding only that balance and appends it to
     * balArrayList, whose contents persist between calls.
     */
    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsBalArray() {
        for (int i = 0; i < payingFeeDuesBalArrayList.size(); i++) {
            FeeDueDetailsModelClass feeDueDetailsModelCls = new FeeDueDetailsModelClass();
            feeDueDetailsModelCls.setBalance(payingFeeDuesBalArrayList.get(i).bal);
            balArrayList.add(feeDueDetailsModelCls);
        }
        return balArrayList;
    }

    /**
     * Adjusts a running total for one edited value, with empty strings counted as 0.0. The old
     * value is subtracted and the new one added: sum 1500, before "200", after "350" gives 1650.0.
     * Both strings are parsed as float, the result goes to the fragment, and d2 is then reset.
     */
    public void setSum(String afterStr, String beforeStr, double sum) {
        if (afterStr.equals(""))
            afterStr = "0.0";
        if (beforeStr.equals(""))
            beforeStr = "0.0";

        d1 = 0.0;
        d1 = sum - Float.parseFloat(beforeStr);
        d2 = 0.0;
        d2 = d1 + Float.parseFloat(afterStr);

        FeeDueDetailsFragment.getInstance().setTransportPayAmount(d2);
        d2 = 0.0;

    }


    private class MyViewHolder {
        ImageView feeDueCheck_cb;
        TextView feeDueType_tv;
        TableLayout installlmentTable;

    }

    /**
     * Builds a table cell with zero width and weight f, so cells split the row's width in
     * proportion to their weights. Text size, typeface, colour, centring and padding are the same
     * for every cell it makes.
     */
    TextView getElementTextView(String text2, float f) {
        TextView txt = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, f);
        txt.setLayoutParams(params);
        txt.setText(text2);
        txt.setTextSize(16);
        txt.setTypeface(mLatoFont);
        txt.setTextColor(context.getResources().getColor(R.color.black));
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(10, 5, 10, 5);
        return txt;
    }

}
