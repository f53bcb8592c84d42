/*
 * Holds one editable field's description as seven strings, set one by one through the setters.
 * Every value, the data type and maximum length included, stays text, so a caller that needs a
 * number must parse maxLength itself and handle null or non-numeric text.
 */
package com.dalbenia.dis.model;

/**
 * One profile field the parent may edit, from the Get_StudentEditSettings JSON (ActualData,
 * ColumnName, data_type, character_maximum_length, TableName, ColumnDisplayText, EntryGroupType).
 */
public class EditableProfileFieldsModelClass {

    /**
     * Each field takes one key in the order the class comment lists them; none has a default, so
     * an unset one reads null.
     */
    String actualData;
    String columnName;
    String dataType;
    /**
     * Filled from character_maximum_length; when unset it is null, not 0.
     */
    String maxLength;
    String tableName;
    String columnDisplayText;
    String entryGroupType;

    public String getActualData() {
        return actualData;
    }

    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public void setColumnDisplayText(String columnDisplayText) {
        this.columnDisplayText = columnDisplayText;
    }

    public String getEntryGroupType() {
        return entryGroupType;
    }

    public void setEntryGroupType(String entryGroupType) {
        this.entryGroupType = entryGroupType;
    }
}
