/*
 * Plain holder for one gallery card: the constructor sets all five fields at once, and each field
 * has a getter and setter with no checks.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One gallery card of the asymmetric gallery: its position in the gallery list, title, date, the
 * images shown and the total number of images.
 */
public class ItemList {

    int position;
    String title;
    String date;
    ArrayList<ItemImage> items;
    /**
     * imgCount is a separate value, not derived from items.size(), so the two can differ; for
     * example, a card built with three ItemImage entries and imgCount 10 keeps both numbers as
     * given.
     */
    int imgCount;

    public ItemList(int position, String title, String date, ArrayList<ItemImage> items, int imgCount) {
        this.position = position;
        this.title = title;
        this.date = date;
        this.items = items;
        this.imgCount = imgCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ItemImage> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemImage> items) {
        this.items = items;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
