/*
 * Groups the fee dues of one installment: a name, a due date, a selection flag, an int freezeBit
 * and the list of FeeDueDetailsModelClass rows, together with an Android ImageView. Setters store
 * the given list and view by reference, and getters hand back those same objects. Changes made
 * through any holder are therefore seen by all of them.
 */
package com.dalbenia.dis.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeDueInstallmentModelClass {

    private boolean selected;
    private String InstallmentName;

    private String DueDate1;
    /**
     * A view reference is held inside the model, and this class only sets and returns it, never
     * creating one.
     */
    private ImageView checkboxImg;
    private int freezeBit;


    private ArrayList<FeeDueDetailsModelClass> feeDuesDetails;

    public int getFreezeBit() {
        return freezeBit;
    }

    public void setFreezeBit(int freezeBit) {
        this.freezeBit = freezeBit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInstallmentName() {
        return InstallmentName;
    }

    public void setInstallmentName(String installmentName) {
        InstallmentName = installmentName;
    }

    public String getDueDate1() {
        return DueDate1;
    }

    public void setDueDate1(String dueDate1) {
        DueDate1 = dueDate1;
    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
        return feeDuesDetails;
    }

    public void setFeeDuesDetails(ArrayList<FeeDueDetailsModelClass> feeDuesDetails) {
        this.feeDuesDetails = feeDuesDetails;
    }

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }
}
