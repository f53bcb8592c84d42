/*
 * Fills one row per answered form field, with the field name above its value, and looks up the two
 * views on every call.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.ViewDynamicFormModelClass;

import java.util.ArrayList;

/**
 * Lists the answered fields of one submitted dynamic form: the field name over the value given.
 */
public class ViewDynamicFormsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ViewDynamicFormModelClass> formList;

    public ViewDynamicFormsAdapter(Context context, ArrayList<ViewDynamicFormModelClass> formList) {
        this.context = context;
        // A null list becomes an empty one, so the form shows no rows instead of failing.
        this.formList = formList != null ? formList : new ArrayList<ViewDynamicFormModelClass>();
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        return formList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_view_dynamic_form, parent, false);
        }
        ViewDynamicFormModelClass model = formList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txv_column_name);
        TextView value = (TextView) convertView.findViewById(R.id.txv_column_value);
        name.setText(model.getColumnName() != null ? model.getColumnName() : "");
        // A null or empty value shows "-", so an unanswered field stays visible instead of leaving
        // a blank line under its name.
        value.setText(model.getValue() != null && model.getValue().length() > 0 ? model.getValue() : "-");
        return convertView;
    }
}
