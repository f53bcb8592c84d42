package com.dalbenia.dis.model;

/**
 * Attendance of one month. pwps is the number of days present and twps the number of working days;
 * substract is the number of absent days. The lower-case accessor names copy the field names, as
 * the callers use them.
 */
public class AttendanceModelClass {

    int month;
    String monthName;
    String monthYear;
    double pwp;
    double twp;
    int year;
    double percentages;
    double pwps;
    double twps;
    double substract;
    double weekdays;
    /**
     * The server's IsMonthlyAtt. 0 means the month was taken day by day, so its row links to the
     * day-wise screen.
     */
    int isMonthlyAttendance;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public double getPwp() {
        return pwp;
    }

    public void setPwp(double pwp) {
        this.pwp = pwp;
    }

    public double getTwp() {
        return twp;
    }

    public void setTwp(double twp) {
        this.twp = twp;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public double getPercentages() {
        return percentages;
    }

    public void setPercentages(double percentages) {
        this.percentages = percentages;
    }

    public double getpwps() {
        return pwps;
    }

    public void setpwps(double pwps) {
        this.pwps = pwps;
    }

    public double gettwps() {
        return twps;
    }

    public void settwps(double twps) {
        this.twps = twps;
    }

    public double getsubstract() {
        return substract;
    }

    public void setsubstract(double substract) {
        this.substract = substract;
    }

    public double getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(double weekdays) {
        this.weekdays = weekdays;
    }

    public int getIsMonthlyAttendance() {
        return isMonthlyAttendance;
    }

    public void setIsMonthlyAttendance(int isMonthlyAttendance) {
        this.isMonthlyAttendance = isMonthlyAttendance;
    }
}
