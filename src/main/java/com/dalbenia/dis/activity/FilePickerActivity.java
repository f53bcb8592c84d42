/*
 * Lets the user pick documents, videos and images from shared storage, then returns the chosen
 * paths to the caller. On create it reads the already-selected paths and the multi-select flag
 * from the intent, then GetFiles queries MediaStore off the main thread for non-image files with a
 * supported extension and for non-GIF images. It merges both into one sorted list and binds it to
 * the list view. The search box filters a saved full copy by name, the sort dialog re-sorts the
 * shown list, and row taps toggle paths in filePaths through the selection callback. The save
 * action sends filePaths back and finishes.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.dis.adapter.FilesInStorageAdapter;
import com.dalbenia.dis.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.dis.model.FileInStorageModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FilePickerActivity extends AppCompatActivity implements SetSelectedFileCountInterface, SearchView.OnQueryTextListener {

    /**
     * List currently bound to the adapter: filled by GetFiles, replaced or refilled by the search
     * box, and sorted in place by sortFiles.
     */
    private ArrayList<FileInStorageModel> files = new ArrayList<>();
    /**
     * Full sorted snapshot from the last load; search always filters from this copy, so clearing
     * the query restores every file.
     */
    private ArrayList<FileInStorageModel> filesDup = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    /**
     * Index into the sort dialog's choices (0 and 1); starts at 0 so the dialog preselects the
     * first option.
     */
    private int selectedFilterPos;

    private ListView mFiles;
    private TextView mNoFilesSelected;
    private TextView mNoData;
    private MenuItem saveMenuItem;
    SetSelectedFileCountInterface setSelectedFileCountInterface;
    /**
     * Selected file paths, seeded from the intent in onCreate, edited by row taps and handed back
     * as the activity result.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private boolean allowMultiple = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        // The activity itself is the selection callback handed to every adapter built in
        // addDataToView.
        setSelectedFileCountInterface = FilePickerActivity.this;
        activity = FilePickerActivity.this;
        getSupportActionBar().setTitle("Select Files");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFiles = (ListView) findViewById(R.id.lst_files);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mNoFilesSelected = (TextView) findViewById(R.id.txv_no_of_files_selected);
        mProgressbar = new TransparentProgressDialog(FilePickerActivity.this, R.drawable.spinner_loading_imag);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with this list, because the bundle and then
        // filePaths.size() are used without a null check.
        filePaths = bundle.getStringArrayList("AlreadySelectedFilePaths");
        allowMultiple = bundle.getBoolean("ALLOW_MULTIPLE", false);
        // saveMenuItem is still null before the menu is created, so this call does nothing;
        // onCreateOptionsMenu calls it again once the item exists.
        setSaveButtonVisibility();
        mNoFilesSelected.setText(filePaths.size() + " Files Selected");
        new GetFiles().execute();
    }

    /**
     * Loads both MediaStore result sets on a background thread and binds them on the main thread,
     * with the progress dialog shown in between.
     */
    public class GetFiles extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ArrayList<FileInStorageModel> fileInStorageModels = getAllFiles();
                ArrayList<FileInStorageModel> imageInStorageModels = getAllImages();
                // Both lists are cleared before filling, so a repeated load replaces rather than
                // appends.
                files.clear();
                files.addAll(fileInStorageModels);
                files.addAll(imageInStorageModels);
                // Uses the model's own compareTo ordering, the same one sortFiles applies for the
                // dialog's first choice.
                Collections.sort(files);
                filesDup.clear();
                filesDup.addAll(files);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Runs even when loading failed, so an empty result switches to the no-data text.
            addDataToView();
        }
    }

    /**
     * Returns entries that are not of image media type and whose path has an extension
     * listed in getSupportedPath. Empty files, directories and files missing on disk are skipped.
     * The DATE_ADDED order is lost when the caller re-sorts.
     */
    private ArrayList<FileInStorageModel> getAllFiles() {
        Uri list;
        ArrayList<FileInStorageModel> imageInStorageModels = new ArrayList<>();
        try {
            String selection;
            list = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.SIZE};
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            // Exclude images; supported types are filtered by extension below.
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            // Ordered newest first by DATE_ADDED; a null cursor simply yields an empty list.
            Cursor cursor = getContentResolver().query(list, projection, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    if (path != null && size > 0) {
                        File file = new File(path);
                        path = getSupportedPath(path);
                        if (path != null && path.length() > 0 && !file.isDirectory() && file.exists()) {
                            long date = cursor.getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                            // Name is the text after the last slash, and the extension is the text
                            // after its last dot: "/sdcard/Docs/a.b.pdf" gives "a.b.pdf" and
                            // "pdf". getSupportedPath ensures a dot suffix, so pos is never -1
                            // here.
                            String fileName = path.substring(path.lastIndexOf("/") + 1);
                            int pos = fileName.lastIndexOf(".");
                            String extension = fileName.substring(pos + 1);
                            FileInStorageModel fileInStorageModel = new FileInStorageModel();
                            fileInStorageModel.setFilePath(path);
                            fileInStorageModel.setFileName(fileName);
                            fileInStorageModel.setExtension(extension);
                            fileInStorageModel.setDateTime(date);
                            fileInStorageModel.setSize(size);
                            imageInStorageModels.add(fileInStorageModel);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageInStorageModels;
    }

    /**
     * Returns the path unchanged when its lowercase form ends with one of the listed suffixes,
     * otherwise null. For example, "/sdcard/Report.PDF" matches ".pdf" and comes back with its
     * original case, while "/sdcard/notes.txt" gives null.
     */
    private String getSupportedPath(String path) {
        String[] format = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".avi", ".mp4", ".m4p", ".m4v", ".wmv", ".mov", ".webm", ".mpg", ".mp2", ".mpeg", ".mpe", ".mpv", ".ogg", ".flv", ".mkv", ".epub", ".ppt", ".pptx"};
        for (String aFormat : format) {
            String endWith = aFormat;
            if (path.toLowerCase().endsWith(endWith)) {
                return path;
            }
        }
        return null;
    }

    /**
     * Collects image-type MediaStore entries, newest _ID first, with a non-null path, positive
     * size and an existing non-directory file, skipping paths that end in "gif".
     */
    private ArrayList<FileInStorageModel> getAllImages() {
        Uri list;
        ArrayList<FileInStorageModel> imageInStorageModels = new ArrayList<>();
        try {
            String selection;
            list = MediaStore.Files.getContentUri("external");
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            //Return Image Files
            String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";
            // A null projection returns every column, so DATA, SIZE and DATE_ADDED are all
            // available below.
            Cursor cursor = getContentResolver().query(list, null, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    if (path != null && size > 0) {
                        File file = new File(path);
                        // The suffix check has no dot and ignores case, so any path whose
                        // lowercase form ends in "gif" is dropped, not just ".gif" files.
                        if (!path.toLowerCase().endsWith("gif") && !file.isDirectory() && file.exists()) {
                            long date = cursor.getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                            String fileName = path.substring(path.lastIndexOf("/") + 1);
                            int pos = fileName.lastIndexOf(".");
                            // Images pass no extension filter, so a name without a dot gives pos
                            // -1 and the whole name becomes the extension.
                            String extension = fileName.substring(pos + 1);
                            FileInStorageModel fileInStorageModel = new FileInStorageModel();
                            fileInStorageModel.setFilePath(path);
                            fileInStorageModel.setFileName(fileName);
                            fileInStorageModel.setExtension(extension);
                            fileInStorageModel.setDateTime(date);
                            fileInStorageModel.setSize(size);
                            imageInStorageModels.add(fileInStorageModel);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageInStorageModels;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_save_sort, menu);
        saveMenuItem = menu.findItem(R.id.save_activity);
        setSaveButtonVisibility();
        // The search item's action view drives onQueryTextChange on every keystroke.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<FileInStorageModel> fileInStorageModels;
        if (newText.length() > 0) {
            fileInStorageModels = new ArrayList<>();
            for (int i = 0; i < filesDup.size(); i++) {
                FileInStorageModel projectModel = filesDup.get(i);
                if (projectModel.getFileName().toLowerCase().contains(newText.toLowerCase())) {
                    fileInStorageModels.add(projectModel);
                }
            }
            // files now points at a new list, so the next adapter built in addDataToView shows
            // only the matches.
            files = fileInStorageModels;
        } else {
            // An empty query refills whichever list files currently points at with the full
            // snapshot.
            files.clear();
            files.addAll(filesDup);
        }
        addDataToView();
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    private void setSaveButtonVisibility() {
        if (saveMenuItem != null) {
            if (filePaths.size() > 0) {
                saveMenuItem.setVisible(true);
            } else {
                saveMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_activity:
                uploadSelectedFiles();
                break;
            case R.id.action_sort:
                onCreateDialogSingleChoice().show();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every branch still falls through to the superclass, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    public Dialog onCreateDialogSingleChoice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final CharSequence[] array = {"File Name", "Date Time"};
        builder.setTitle("Sort By").setSingleChoiceItems(array, selectedFilterPos, null)
                .setPositiveButton("APPLY FILTER",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Reads the row checked in the dialog. If no row were checked this
                                // would be -1, which matches no case in sortFiles, so the list is
                                // only redrawn.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                selectedFilterPos = selectedPosition;
                                sortFiles();
                                dialog.dismiss();
                            }
                        });
        return builder.create();
    }

    /**
     * Sorts the currently shown list in place: case 0 by the model's compareTo, case 1 by date. It
     * then rebinds the view.
     */
    private void sortFiles() {
        switch (selectedFilterPos) {
            case 0:
                Collections.sort(files);
                break;
            case 1:
                Collections.sort(files, new Comparator<FileInStorageModel>() {
                    @Override
                    public int compare(FileInStorageModel currentModel, FileInStorageModel previousModel) {
                        if (currentModel.getDateTime() > previousModel.getDateTime()) {
                            return -1;
                        } else if (currentModel.getDateTime() < previousModel.getDateTime()) {
                            return 1;
                        }
                        return 0;
                    }
                });
                break;
        }
        addDataToView();
    }

    /**
     * Returns the selection with result code 100 and the list under the key "FilePaths".
     */
    private void uploadSelectedFiles() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("FilePaths", filePaths);
        setResult(100, intent);
        finish();
    }

    /**
     * The argument is a file path. In multi mode a tap toggles it, so tapping "a" twice leaves
     * filePaths unchanged. Otherwise the list is cleared first, so [a] becomes [b] after tapping
     * "b". The save button and the count label are updated after each tap.
     */
    @Override
    public void setSelectedFileCountInterface(String position) {
        if (allowMultiple) {
            if (filePaths.contains(position)) {
                filePaths.remove(position);
            } else {
                filePaths.add(position);
            }
        } else {
            filePaths.clear();
            filePaths.add(position);
        }
        setSaveButtonVisibility();
        mNoFilesSelected.setText(filePaths.size() + " Files Selected");
    }

    @Override
    public boolean isFileSelected(String position) {
        return filePaths.contains(position);
    }

    /**
     * Builds a fresh adapter over the current files list each time, then shows either the list or
     * the no-data text depending on whether it is empty.
     */
    private void addDataToView() {
        FilesInStorageAdapter filesAdapter = new FilesInStorageAdapter(
                getApplicationContext(), files,
                setSelectedFileCountInterface);
        mFiles.setAdapter(filesAdapter);
        filesAdapter.notifyDataSetChanged();
        if (files.size() > 0) {
            mFiles.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mFiles.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }
}
