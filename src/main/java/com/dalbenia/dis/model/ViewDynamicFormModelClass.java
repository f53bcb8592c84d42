package com.dalbenia.dis.model;

/**
 * One submitted dynamic form, as Gson reads it from the Get_StudentDynamicFormData reply. The list
 * only goes to ViewDynamicFormsAdapter, so no field is read in the code here.
 */
public class ViewDynamicFormModelClass {
}
