/*
 * Binds files on the device to rows showing name, short size, date and a type icon chosen from the
 * extension. Selection lives in the listener, keyed by file path: each bind asks it whether the
 * row's path is selected, and each tap reports the path to it and then calls notifyDataSetChanged
 * so every visible row is rebound and its check mark reread. No ViewHolder is used, so the views
 * are looked up on every bind.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.dis.model.FileInStorageModel;

import java.util.ArrayList;

/**
 * Lists the files found on the device for the file picker. A tap tells the picker (which keeps the
 * selection, by path) and the rows are redrawn with their selected marks.
 */
public class FilesInStorageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FileInStorageModel> files;
    private SetSelectedFileCountInterface selectionListener;

    public FilesInStorageAdapter(Context context, ArrayList<FileInStorageModel> files,
                                 SetSelectedFileCountInterface selectionListener) {
        this.context = context;
        // A null list is replaced by an empty one so getCount returns 0 rather than throwing.
        this.files = files != null ? files : new ArrayList<FileInStorageModel>();
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with a file if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_files_in_storage, parent, false);
        }
        final FileInStorageModel model = files.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txv_file_name);
        TextView details = (TextView) convertView.findViewById(R.id.txv_file_details);
        ImageView typeIcon = (ImageView) convertView.findViewById(R.id.img_file_type);
        ImageView selected = (ImageView) convertView.findViewById(R.id.img_selected);

        name.setText(model.getFileName());
        details.setText(Formatter.formatShortFileSize(context, model.getSize()) + "  "
                + DateFormat.format("dd MMM yyyy", model.getDateTime() * 1000L));
        typeIcon.setImageResource(iconFor(model.getExtension()));
        // With no listener every row shows unchecked.
        selected.setImageResource(selectionListener != null && selectionListener.isFileSelected(model.getFilePath())
                ? R.drawable.check : R.drawable.uncheck);

        // Reattached on each bind so the click captures this position's model, not the one the
        // recycled view held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.setSelectedFileCountInterface(model.getFilePath());
                }
                // Redraws all rows so each check mark reflects what the listener now reports; it
                // runs even with no listener.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static int iconFor(String extension) {
        // Lowercases and strips one leading dot, so ".PDF" and "pdf" both match; null becomes
        // empty and, like any unlisted extension, gets the generic document icon.
        String ext = extension == null ? "" : extension.toLowerCase();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        if (ext.equals("pdf")) {
            return R.drawable.pdf_icon;
        } else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("csv")) {
            return R.drawable.excel_icon;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            return R.drawable.ppt_icon;
        } else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp")) {
            return R.drawable.image_link_icon;
        } else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("mkv") || ext.equals("avi")) {
            return R.drawable.video_icon;
        }
        return R.drawable.doc_icon;
    }
}
