package com.dalbenia.dis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answered field of a submitted dynamic form, as Gson reads it from the
 * Get_StudentDynamicFormData reply: the field's name and the value the parent gave. Shown by
 * ViewDynamicFormsAdapter.
 */
public class ViewDynamicFormModelClass {

    @SerializedName("ColumnName")
    private String columnName;

    @SerializedName("Value")
    private String value;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
