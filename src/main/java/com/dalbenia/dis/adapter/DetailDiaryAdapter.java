/*
 * A list adapter that shows one row per entry in the list of files, each with an icon and a
 * download button, and on a tap either opens the copy already saved under the ClassDiary folder or
 * downloads it there in the background. getView binds each recycled row to the model at its
 * position and stores that row's views inside the model object, so the click handlers and the
 * download task can reach the views by index. The fields heading, extension and selectedIndex act
 * as shared scratch state: a click sets them, showPdf and the task's start read them, and getView
 * and onPostExecute overwrite extension on every call. A finished download marks its model as
 * downloaded, so later binds show the plain icon instead of the blurred preview.
 */
package com.dalbenia.dis.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.BlurTransformation;
import com.dalbenia.dis.utils.ConvolutionMatrix;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Row views are reused across positions, so anything that must survive rebinding, such as the
 * downloaded flag, lives in FilePathModelClass rather than in the views.
 */
public class DetailDiaryAdapter extends BaseAdapter {

    public static final String TAG = DetailDiaryAdapter.class.getName();
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * Index of the row tapped last; DownloadFileAsync copies it in onPreExecute, so it must be set
     * before execute is called.
     */
    int selectedIndex;
    DownloadFileAsync downlaodAsynck;
    /**
     * The constructor replaces this initial list with the caller's own list reference, so rows
     * added or removed there show up here after notifyDataSetChanged.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    Typeface fontMuseo;
    int pos;
    /**
     * Base name of the file tapped last, used with extension to build the saved file name in
     * showPdf.
     */
    private String heading;
    /**
     * Extension of whichever URL was parsed last; getView rewrites it for every row it binds, so
     * readers must set it right before use.
     */
    private String extension;
    private String mExceptionString;

    private ProgressDialog mProgressDialog;
    private ConnectivityManager conMgr;

    public DetailDiaryAdapter(Context context, ArrayList<FilePathModelClass> mFilePathList) {
        mContext = context;
        this.mFilePathList = mFilePathList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    public int getCount() {
        return mFilePathList.size();
    }

    /**
     * Rows are looked up by index in mFilePathList directly, so getItem and getItemId carry no
     * data.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Chooses the row's look in this order: the model's downloaded flag first, then whether the
     * file already exists on storage (which also sets that flag), and otherwise a blurred preview
     * with a download button.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        pos = position;
        final ViewHolder holder;

        // The listeners are attached only when a row view is first inflated, so they must not
        // capture position; they read the row index from the view's tag, which is refreshed on
        // every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_option, null);
            holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
            holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            holder.mImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is the Integer set in the bind step below; its toString is parsed
                    // back into an index into mFilePathList.
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = index;

                    FilePathModelClass fobj = mFilePathList.get(index);
                    heading = fobj.getFileName();
                    String url = fobj.getFilePath();
                    Filename filename = new Filename(url, '/', '.');
                    extension = filename.extension();
                    heading = filename.filename();
                    // The saved name keeps the text before the first dot of the base name and
                    // appends the extension; for a base name "notes.v2" with extension "pdf" this
                    // gives "notes.pdf".
                    String filenameToSaved = (heading.contains(".") ? heading.substring(0, heading.indexOf(".")) : heading)
                            + "." + extension;

                    // The same folder and name rule is used in getView, showPdf and the download
                    // task; they must agree, or a finished download would not be recognised as
                    // existing.
                    File dir = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + filenameToSaved);

                    // An existing file is opened without any network check: EPUB files go to
                    // FolioReader, every other type goes to an external viewer through showPdf.
                    if (dir.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.getInstance(mContext).openBook(dir.getAbsolutePath());
                        } else {
                            showPdf();

                        }
                    } else {
                        // The progress bar and download button come from the model, which getView
                        // filled with this row's views.
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // The active network info is checked for null first; without a connection
                        // the button is restored and no task is started.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            // Each tap starts a new task; the field only keeps the latest one.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(url);
                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }

                }
            });


            // Has the same logic as the image's listener, so tapping either the icon or the
            // download button opens or downloads the file.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = index;

                    FilePathModelClass fobj = mFilePathList.get(index);
                    heading = fobj.getFileName();
                    String url = fobj.getFilePath();
                    Filename filename = new Filename(url, '/', '.');
                    extension = filename.extension();
                    heading = filename.filename();
                    String filenameToSaved = (heading.contains(".") ? heading.substring(0, heading.indexOf(".")) : heading)
                            + "." + extension;

                    File dir = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + filenameToSaved);

                    if (dir.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.getInstance(mContext).openBook(dir.getAbsolutePath());
                        } else {
                            showPdf();

                        }
                    } else {
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(url);
                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Refreshed on every bind, so the listeners attached at inflation and the check in
        // onPostExecute always see the position this view now shows.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);

        FilePathModelClass fobj = mFilePathList.get(pos);
        // Hands this row's current views to the model; after recycling, a model whose row scrolled
        // away still points at views now showing another item.
        fobj.setpBar(holder.pBar);
        fobj.setDownloadImage(holder.mDownloadImage);
        fobj.setImage(holder.mImage);


        String url = fobj.getFilePath();


        Filename filename = new Filename(url, '/', '.');
        // Overwrites the shared extension field, which a click handler then sets again before
        // using it.
        extension = filename.extension();

        // The flag is set by getView when the file is found on storage and by onPostExecute on a
        // successful download.
        boolean download = mFilePathList.get(pos).isDownloaded();
        if (download) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            // Any bitmap left from an earlier blurred preview is cleared so that the type icon,
            // set as the background, shows through.
            holder.mImage.setImageResource(android.R.color.transparent);
            if (url != null) {

                if (extension.equalsIgnoreCase("pdf")) {
                    holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    holder.mImage.setBackgroundResource(R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    holder.mImage.setBackgroundResource(R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    holder.mImage.setBackgroundResource(R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    holder.mImage.setBackgroundResource(R.drawable.ppt_icon);

                } else {
                    // Types with no icon of their own, such as images, are loaded from the URL
                    // itself by Picasso; the empty callbacks do nothing on success or failure.
                    Picasso.get().load(url).into(holder.mImage, new Callback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }

            }

        } else {
            heading = filename.filename();
            String filenameToSaved = (heading.contains(".") ? heading.substring(0, heading.indexOf(".")) : heading)
                    + "." + extension;

            File dir = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + filenameToSaved);

            // Files saved in an earlier session are found here, and the flag makes later binds
            // take the shorter branch above.
            if (dir.exists()) {
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                holder.mImage.setImageResource(android.R.color.transparent);

                if (url != null) {

                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setBackgroundResource(R.drawable.epub);

                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setBackgroundResource(R.drawable.excel_icon);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setBackgroundResource(R.drawable.doc_icon);

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setBackgroundResource(R.drawable.ppt_icon);

                    } else {
                        Picasso.get().load(url).into(holder.mImage, new Callback() {

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }

                }

            } else {
                // Not downloaded yet: show a blurred preview with the download button
                holder.pBar.setVisibility(View.GONE);
                // Both controls start hidden here; each branch below decides whether and when the
                // download button appears.
                holder.mDownloadImage.setVisibility(View.GONE);
                if (url != null) {

                    if (extension.equalsIgnoreCase("pdf")) {
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmp));
                        // For known document types the blurred icon is ready at once, so the
                        // download button is shown immediately.
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmp));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmp));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmp));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmp));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else {

                        final ViewHolder holder2 = holder;
                        // For other types the button appears only after Picasso has loaded the
                        // blurred preview; if the load fails, the row keeps no button, but the
                        // image itself still takes taps.
                        Picasso.get().load(url).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new Callback() {

                            @Override
                            public void onSuccess() {
                                holder2.mDownloadImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }


                }
            }

        }
        return convertView;
    }

    /**
     * This 3x3 kernel gives the centre weight 8, the edges 4 and the corners 2. It is applied
     * through ConvolutionMatrix with Factor 32 and Offset 0. It is used to blur the document icons
     * of items not yet downloaded.
     */
    public static Bitmap applyGaussianBlur(Bitmap source) {
        // The weights add up to 2·4 + 4·4 + 8 = 32, the same value set as Factor below.
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(source, convMatrix);

    }

    /**
     * Rebuilds the saved file name from the heading and extension fields, so it is only correct
     * right after a click handler has set both for the tapped row.
     */
    public void showPdf() {
        try {
            String h;
            if (heading.contains(".")) {
                h = heading.substring(0, heading.indexOf("."));
            } else {
                h = heading;
            }

            String filenameToSaved = h + "." + extension;

            // Points to the same file that the click handler found with exists().
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + filenameToSaved);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // Null for an extension the MIME table does not know; the intent is then sent with
            // data but no type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for the app; a file outside its configured paths makes this call throw,
            // which the outer catch turns into a toast.
            Uri apkURI = FileProvider.getUriForFile(
                    mContext,
                    mContext.getPackageName() + ".fileprovider", file);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", apkURI, Intent
                    .FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity, and the
            // read grant lets the viewer open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(apkURI, mimeType);
            // The inner catch handles a failure to start a viewer, for example when no app handles
            // the type, while the outer one covers errors in building the URI.
            try {
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", 2000).show();
                Toast.makeText(mContext, "Please download the file support App from Play store to view the file", 3000).show();
            }

        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", 4000).show();
        }

    }

    /**
     * Caches the three child views of a row so that rebinding does not search the layout again; it
     * is stored as the row view's tag.
     */
    public static class ViewHolder {
        ProgressBar pBar;
        ImageView mImage, mDownloadImage;
    }

    /**
     * This downloads the URL passed as the first argument into the ClassDiary folder, under the
     * name that URL gives.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * The row this task serves, fixed when the task starts so that later taps on other rows do
         * not redirect its progress or result.
         */
        int rowIndex;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread at execute time, right after the click handler set
            // selectedIndex.
            rowIndex = selectedIndex;

        }

        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            File partial = null;
            try {
                URL url = new URL(aurl[0]);
                // This first connection is used only to read the content length; the bytes are
                // read through a second request opened by openStream below.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();

                File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The saved file name comes from the tapped row's own URL, by the same
                // base-plus-extension rule used in getView: the fields may hold another row's by now.
                Filename tapped = new Filename(aurl[0], '/', '.');
                String saved = tapped.filename();
                if (saved.contains(".")) {
                    saved = saved.substring(0, saved.indexOf("."));
                }
                saved = saved + "." + tapped.extension();

                partial = new File(file, saved);
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(partial);

                byte data[] = new byte[1024];

                long total = 0;

                // The progress bar stored in the model for this row, which may belong to another
                // item if the list has been scrolled.
                ProgressBar pBar = mFilePathList.get(rowIndex).getpBar();

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Progress is a percentage of the announced length: 512 KB read of 2048 KB
                    // gives 25; a length of 0 makes the division throw, which reaches the generic
                    // catch and deletes the partial file.
                    int progress = (int) ((total * 100) / lenghtOfFile);
                    pBar.setProgress(progress);
                    // The secondary bar runs 5 points ahead of the primary one.
                    pBar.setSecondaryProgress(progress + 5);
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                mExceptionString = "Download has completed";
                // On success the saved file name is returned; every failure path falls through to
                // return null.
                return saved;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mExceptionString = "File not found";

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
            }
            // A partly written file is removed so that getView does not later find it with
            // exists() and treat it as downloaded.
            if (partial != null) {
                partial.delete();
            }
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {

            // This runs on the UI thread. It updates the row that was selected when this download
            // started.
            FilePathModelClass fobj = mFilePathList.get(rowIndex);
            ProgressBar pBar = fobj.getpBar();
            // The row's views may have been rebound to another item since the task started.
            boolean sameRow = Integer.valueOf(rowIndex).equals(fobj.getImage().getTag());
            // On failure the button is restored only if the row still shows this item, leaving a
            // rebound view alone.
            if (unused == null) {
                if (sameRow) {
                    pBar.setVisibility(View.GONE);
                    fobj.getDownloadImage().setVisibility(View.VISIBLE);
                }
                return;
            }
            // The flag is set even when the views have moved on, so the next bind of this position
            // shows the plain icon.
            fobj.setDownloaded(true);
            if (!sameRow) {
                return;
            }
            pBar.setVisibility(View.GONE);

            String url = fobj.getFilePath();
            Filename filename = new Filename(url, '/', '.');
            // Overwrites the shared extension field with this row's extension, the same way
            // getView does.
            extension = filename.extension();

            if (url != null) {
                fobj.getImage().setImageResource(android.R.color.transparent);

                if (extension.equalsIgnoreCase("pdf")) {
                    fobj.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    fobj.getImage().setBackgroundResource(R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    fobj.getImage().setBackgroundResource(R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    fobj.getImage().setBackgroundResource(R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    fobj.getImage().setBackgroundResource(R.drawable.ppt_icon);

                } else {

                    // Other types are now loaded without the blur used for the preview.
                    Picasso.get().load(url).into(fobj.getImage());
                }
            }
        }

    }
}
