package com.dalbenia.dis.model;

/**
 * One month of the academic year, as listed in the old class-diary month picker. The month number
 * is 1-based (1 = January).
 */
public class AcademicMonthsModelClass {

    String monthName;
    String year;
    int month;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return monthName + " " + year;
    }
}
