/*
 * Holds one gallery cell: a media path, a thumbnail path, an attachment type and the cell's grid
 * spans and position. getColumnSpan and getRowSpan implement AsymmetricItem so the grid can size
 * the cell. writeToParcel and the Parcel constructor, reached through CREATOR, carry all seven
 * fields, so an item keeps its spans and position when it is passed through a Bundle or Intent.
 */
package com.dalbenia.dis.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenia.dis.Assymetric.AsymmetricItem;

/**
 * One cell of the asymmetric gallery grid. The spans say how many columns and rows the cell
 * covers (1 for a normal cell, 2 for a big one). attachmentType 2 marks a YouTube link, whose
 * thumbnail is shown with a play button. It is Parcelable, as the grid library's items are.
 */
public class ItemImage implements AsymmetricItem, Parcelable {

    long id;
    String imagePath;
    String thumbnailPath;
    int attachmentType;
    /**
     * Spans start at 1, so a cell built with the public constructor takes one column and one row
     * until setColumnSpan or setRowSpan changes it.
     */
    int columnSpan = 1;
    int rowSpan = 1;
    /**
     * The public constructor does not set position; it stays 0 until setPosition is called.
     */
    int position;

    public ItemImage(long id, String imagePath, String thumbnailPath, int attachmentType) {
        this.id = id;
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.attachmentType = attachmentType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: one long, two strings, then
     * four ints. Changing the order on one side without the other shifts every later value.
     */
    protected ItemImage(Parcel in) {
        id = in.readLong();
        imagePath = in.readString();
        thumbnailPath = in.readString();
        attachmentType = in.readInt();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imagePath);
        dest.writeString(thumbnailPath);
        dest.writeInt(attachmentType);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    /**
     * Android finds this field by name to rebuild items from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };

    @Override
    public String toString() {
        return "ItemImage{" +
                "id=" + id +
                ", columnSpan=" + columnSpan +
                ", rowSpan=" + rowSpan +
                ", position=" + position +
                '}';
    }
}
