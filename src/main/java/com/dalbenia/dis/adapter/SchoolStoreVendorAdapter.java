/*
 * Shows a school store order as one row per vendor, with the vendor's name and total in bold and a
 * block of text views built in code for each of its items underneath. getView rebuilds that block
 * on every call by walking vendor, then categories, then items. When isKit is set, each category
 * first gets a coloured header. itemText turns one item into a multi-line label, and text() styles
 * every generated view with the shared font, so both rely on the constructor having set font and
 * context.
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
import com.dalbenia.dis.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.dis.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.dis.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.dis.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The items of one school store order, grouped by vendor and then by category
 * (MySchoolStoreOrdersItemsToPayActivity): each vendor with its amount, and under it each item
 * with size, colour, quantity and price.
 */
public class SchoolStoreVendorAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    ArrayList<SchoolStoreItemsVendorsModelClass> vendors;
    boolean isKit;
    String transactionId, academicYearId;
    LayoutInflater inflater;
    Typeface font;
    /**
     * Formats amounts with at most two decimals and no grouping or trailing zeros: 100.0 gives
     * "100", 250.5 gives "250.5" and 1500.0 gives "1500".
     */
    DecimalFormat df = new DecimalFormat("##.##");

    public SchoolStoreVendorAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorsModelClass> vendors,
                                    boolean isKit, String transactionId, String academicYearId) {
        this.context = context;
        this.activity = activity;
        this.vendors = vendors;
        this.isKit = isKit;
        this.transactionId = transactionId;
        this.academicYearId = academicYearId;
        inflater = LayoutInflater.from(activity);
        // The font is loaded once here and reused for the vendor labels and every generated item
        // view.
        font = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        return vendors.size();
    }

    @Override
    public SchoolStoreItemsVendorsModelClass getItem(int position) {
        return vendors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its inflated layout; only its contents are refreshed below.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_school_store_vendor, parent, false);
        }
        SchoolStoreItemsVendorsModelClass vendor = getItem(position);
        TextView vendorName = (TextView) view.findViewById(R.id.txv_vendor_name);
        TextView vendorAmount = (TextView) view.findViewById(R.id.txv_vendor_amount);
        LinearLayout items = (LinearLayout) view.findViewById(R.id.ll_vendor_items);
        vendorName.setTypeface(font, Typeface.BOLD);
        vendorAmount.setTypeface(font, Typeface.BOLD);
        vendorName.setText(vendor.getVendorName());
        vendorAmount.setText("Rs." + df.format(vendor.getTotalSaleAmount()));

        // A recycled row still holds the item views of the vendor it showed before, so without
        // clearing them first the items would pile up as the list scrolls.
        items.removeAllViews();
        // A vendor with no category list shows only its name and total.
        if (vendor.getSchoolStoreItemVendorCats() != null) {
            for (SchoolStoreItemsVendorCatsModelClass category : vendor.getSchoolStoreItemVendorCats()) {
                // A kit order is shown by category; individual items are listed as they are.
                if (isKit) {
                    TextView header = text(category.getSchoolStoreCategoryName(), 15, R.color.colorPrimary);
                    header.setTypeface(font, Typeface.BOLD);
                    items.addView(header);
                }
                // In a kit, a category with no item list still keeps its header; otherwise it adds
                // nothing.
                if (category.getSchoolStoreVendorCatItems() == null) {
                    continue;
                }
                for (SchoolStoreItemsVendorCatItemsModelClass item : category.getSchoolStoreVendorCatItems()) {
                    items.addView(text(itemText(item), 14, R.color.text_dark));
                }
            }
        }
        return view;
    }

    /**
     * Starts from the item name and adds brand, size and colour only when each is non-null,
     * non-empty and not the text "null" in any case; quantity and price are always added. Example:
     * name "Notebook", brand "", size "M", colour "NULL", quantity 2, price 40.0 gives "Notebook",
     * then "Size: M", then "Qty: 2  Price: Rs.40" on three lines.
     */
    private String itemText(SchoolStoreItemsVendorCatItemsModelClass item) {
        StringBuilder sb = new StringBuilder(String.valueOf(item.getItemName()));
        if (item.getBrand() != null && item.getBrand().length() > 0 && !item.getBrand().equalsIgnoreCase("null")) {
            sb.append(" (").append(item.getBrand()).append(")");
        }
        if (item.getSize() != null && item.getSize().length() > 0 && !item.getSize().equalsIgnoreCase("null")) {
            sb.append("\nSize: ").append(item.getSize());
        }
        // Colour follows on the size line; with no size it lands on the name line instead.
        if (item.getColour() != null && item.getColour().length() > 0 && !item.getColour().equalsIgnoreCase("null")) {
            sb.append("  Colour: ").append(item.getColour());
        }
        sb.append("\nQty: ").append(item.getSaleQuantity())
                .append("  Price: Rs.").append(df.format(item.getSalePrice()));
        return sb.toString();
    }

    /**
     * size goes to setTextSize, so it is in scale-independent pixels, while the padding is 4 plain
     * pixels top and bottom; colour is a color resource id resolved here.
     */
    private TextView text(String value, int size, int colour) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(size);
        tv.setTypeface(font);
        tv.setTextColor(context.getResources().getColor(colour));
        tv.setPadding(0, 4, 0, 4);
        return tv;
    }
}
