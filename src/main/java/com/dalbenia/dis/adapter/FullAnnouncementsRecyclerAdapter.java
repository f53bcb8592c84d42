/*
 * Binds a list of announcements into cards, each showing a heading, a date, an HTML description
 * with inline images and one row per attachment. Binding inflates a row for each attachment and
 * stores that row's views on the attachment's FilePathModelClass; tap handlers later find that
 * entry by the position in the view's tag. Video attachments play inline with ExoPlayer, and image
 * attachments are previewed with Glide. Other files are saved to an Announcements folder on
 * external storage by a background task and opened with another app or FolioReader. The fields
 * heading, extension and selectedIndex are shared by these steps: downloadFiles sets them before
 * it calls showPdf or creates a task, and binding overwrites them.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.PicassoImageGetter;
import com.dalbenia.dis.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Each adapter item is one MessagesModelClass. It has two attachment lists, each shown in its own
 * LinearLayout inside the card.
 */
public class FullAnnouncementsRecyclerAdapter extends RecyclerView.Adapter<FullAnnouncementsRecyclerAdapter.DiaryViewHolder> {

    private static final String TAG = FullAnnouncementsRecyclerAdapter.class.getName();
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads the same list the
     * caller holds. Changes to it show only after the caller notifies the adapter.
     */
    ArrayList<MessagesModelClass> announcementList = new ArrayList<>();
    Typeface mLatoFont;
    Context mContext;
    Activity activity;
    /**
     * Position last passed to displayListItem. It is written there and not read elsewhere in this
     * class.
     */
    int pos;
    private ConnectivityManager conMgr;
    /**
     * Shared working values. displayListItem overwrites them for every row it binds, so after
     * binding they hold the last row's values. downloadFiles recomputes them for the tapped entry
     * before showPdf or DownloadFileAsync reads them.
     */
    private String extension, heading;
    /**
     * Written by DownloadFileAsync with a completion or "File not found" message. On other
     * failures it keeps its earlier value.
     */
    private String mExceptionString;
    /**
     * Index of the last tapped attachment within its own list, not within the adapter.
     * downloadFiles sets it, and each new DownloadFileAsync copies it.
     */
    int selectedIndex;
    DownloadFileAsync downlaodAsynck;

    public FullAnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<MessagesModelClass> announcementList) {
        this.mContext = context;
        this.activity = activity;
        this.announcementList = announcementList;
        // Loaded once per adapter from the assets folder. Every holder applies it when created, so
        // binding does no font work.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_full_announcements, parent, false);
        return new DiaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        // Every view is reset on each bind because holders are reused for other positions.
        MessagesModelClass mmc = announcementList.get(position);
        holder.mSubject.setText(Html.fromHtml(mmc.getHeading()));
        holder.mDate.setText(Html.fromHtml(mmc.getDuration()));
        String description = mmc.getDescription();
        // Lets links inside the description HTML respond to taps. Without it, anchor spans show as
        // links but do nothing.
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());

        // Three cases: a non-empty description shows under the heading "Description". An empty
        // description with at least one attachment shows the heading "Attachments" and an empty
        // text. With neither, the whole section is hidden.
        if (description != null && description.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");
            // Passed as Html's ImageGetter, which Html calls for each img tag to get the Drawable
            // to draw.
            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mDesc);
            Spannable html;
            // From API 24 the flags form of fromHtml is used. FROM_HTML_MODE_LEGACY keeps the same
            // block spacing as the older call in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(description, imageGetter, null);
            }
            holder.mDesc.setText(html);
        } else {
            if ((mmc.getFileList() != null && mmc.getFileList().size() > 0) || (mmc.getVideoOrImgList() != null && mmc.getVideoOrImgList().size() > 0)) {
                // Cleared so that a reused holder does not keep the previous item's description
                // text.
                holder.mDesc.setText("");
                holder.mDescHeading.setText("Attachments");
                holder.mDescLL.setVisibility(View.VISIBLE);
            } else {
                holder.mDescLL.setVisibility(View.GONE);
            }
        }
        // Without clearing, each rebind of a reused holder would add its rows after the rows of
        // earlier items.
        holder.mListViewFilePath.removeAllViews();
        for (int i = 0; mmc.getFileList() != null && i < mmc.getFileList().size(); i++) {

            // Each file attachment gets a freshly inflated row. displayListItem picks the card
            // inside that row and records its views on the model entry.
            View dateLayout = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            View view = displayListItem(dateLayout, mmc.getFileList(), i);
            holder.mListViewFilePath.addView(view);
        }

        holder.mVideoOrImgListView.removeAllViews();
        // Same as the file list, but rows are added to the video and image container. Both lists
        // share one row layout, and displayListItem chooses the card by extension, not by which
        // list the entry came from.
        for (int i = 0; mmc.getVideoOrImgList() != null && i < mmc.getVideoOrImgList().size(); i++) {
            View dateLayout = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            View view = displayListItem(dateLayout, mmc.getVideoOrImgList(), i);
            holder.mVideoOrImgListView.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        // Report size
        return announcementList.size();

    }

    /**
     * Looks up the item's views once per holder and sets the typefaces then, so onBindViewHolder
     * only sets content.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject, mDate, mDescHeading, mDesc;
        RelativeLayout mDescLL;
        LinearLayout mVideoOrImgListView, mListViewFilePath;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mDescHeading = (TextView) itemView.findViewById(R.id.txv_desc_heading);
            mDesc = (TextView) itemView.findViewById(R.id.txv_desc);
            mDescLL = (RelativeLayout) itemView.findViewById(R.id.ll_desc);
            mListViewFilePath = (LinearLayout) itemView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = (LinearLayout) itemView.findViewById(R.id.lst_dairy_video_attachments);

            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);
        }
    }

    /**
     * Opens the downloaded file named by heading and extension, with the extension appended when
     * heading has no dot. For example, heading "notes" with extension "pdf" opens
     * Announcements/notes.pdf. It relies on downloadFiles having set both fields for the tapped
     * entry.
     */
    public void showPdf() {
        try {
            String fileName = heading;
            if (!fileName.contains(".")) {
                fileName += ("." + extension);
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + fileName);

            Intent intent;
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                // A content URI from FileProvider is used rather than a file path. The authority
                // is the package name plus ".fileprovider", which must match the provider declared
                // for the app. The read grant lets the receiving app open it, and NEW_TASK is
                // needed because mContext may not be an Activity.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);
            } else {

                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // Returns null for an extension MimeTypeMap does not know, and the intent then
                // carries no MIME type.
                String mimeType = myMime.getMimeTypeFromExtension(extension);

                Uri pdfuri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", pdfuri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setDataAndType(pdfuri, mimeType);
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // type. Two toasts are shown instead.
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception exception) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception exception) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by every tap target on a file or image row. When the file is already saved it opens
     * it: EPUB through FolioReader, anything else through showPdf. Otherwise it swaps the download
     * icon for the progress bar and starts a download, or reverts the swap when there is no
     * network.
     */
    private void downloadFiles(View view, final ArrayList<FilePathModelClass> filepathList) {
        // The tag is the Integer position set by displayListItem, so toString and parseInt give
        // back the entry's index in filepathList.
        int position = Integer.parseInt(view.getTag().toString().trim());
        selectedIndex = position;
        FilePathModelClass fpmc = filepathList.get(position);
        heading = fpmc.getFileName();
        final String filePath = fpmc.getFilePath();
        final Filename filename = new Filename(filePath, '/', '.');
        extension = filename.extension();
        // The download task saves under this name, so it must match the path checked below
        if (!heading.contains("."))
            heading += ("." + extension);
        final File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + heading);
        // The path checked here uses the same naming rule as displayListItem and the download
        // task. Files saved earlier are opened directly instead of downloaded again.
        if (file.exists()) {
            if (extension.equalsIgnoreCase("epub"))
                FolioReader.getInstance(mContext).openBook(file.getAbsolutePath());
            else
                showPdf();
        } else {
            // The progress bar and download icon were stored on this entry by displayListItem when
            // the row was bound.
            ProgressBar pb = filepathList.get(selectedIndex).getpBar();
            filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // All three checks must pass. A null network info means no active network, and a toast
            // then reverts the progress bar to the download icon.
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                // The task is created only after selectedIndex and heading are set, because it
                // copies both in its field initializers when constructed.
                downlaodAsynck = new DownloadFileAsync(filepathList);
                downlaodAsynck.execute(filePath);
            } else {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pb.setVisibility(View.GONE);
                filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the file at the URL in the first parameter to the Announcements folder under the
     * heading captured when the task was created.
     * Its outcome is stored in mExceptionString rather than returned.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Holds the same model objects the rows were bound with, so the task reaches the tapped
         * row's progress bar and icons through them.
         */
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
        // Captured when the task is created, so later taps or binding do not change them.
        private final int mIndex = selectedIndex;
        private final String mHeading = heading;
        /**
         * Set only after the whole body is written and the streams are closed. Both the cleanup in
         * finally and onPostExecute decide success by this flag.
         */
        private boolean mCompleted;

        DownloadFileAsync(ArrayList<FilePathModelClass> filepathList) {
            mFilePathList = filepathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // URLConnection returns -1 when the server sends no length. The value is used only
                // as the divisor for the percentage below.
                int lenghtOfFile = conexion.getContentLength();
                File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/");
                if (!file.exists()) {
                    // mkdirs also creates any missing parent folders.
                    file.mkdirs();
                }
                // mHeading holds the tapped item's name as it was when the task was created, the
                // same name downloadFiles checked for existence.
                outFile = new File(file, mHeading);
                // A name that resolves outside the folder, such as one containing "../", is
                // refused. The FileNotFoundException routes it to the "File not found" outcome
                // before any bytes are written.
                if (!isInsideFolder(file, outFile)) {
                    throw new FileNotFoundException(mHeading);
                }
                // url.openStream opens a new connection. The first connection is used only for the
                // length.
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(outFile);
                byte data[] = new byte[1024];
                long total = 0;
                // mIndex is the index captured from downloadFiles. It picks the
                // progress bar stored on that entry by displayListItem.
                ProgressBar pb = mFilePathList.get(mIndex).getpBar();
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    int p = (int) ((total * 100) / lenghtOfFile);
                    pb.setProgress(p);
                    pb.setSecondaryProgress(p + 5);
                    output.write(data, 0, count);
                }
                // The streams are closed before mCompleted is set, so a write error at close still
                // counts as a failure.
                output.flush();
                output.close();
                input.close();
                mCompleted = true;
                mExceptionString = "Download has completed";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
                // A partly written file is deleted so that the exists check in downloadFiles does
                // not later treat it as downloaded. output is non-null only once the file was
                // opened for writing.
                if (!mCompleted && output != null) {
                    outFile.delete();
                }
            }
            // The result is carried in mCompleted and mExceptionString, not in the return value.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // The entry is chosen by the captured mIndex. After a download, its icon is
            // switched from the blurred placeholder to the plain type icon.
            FilePathModelClass fpmc = mFilePathList.get(mIndex);
            ProgressBar pb = fpmc.getpBar();
            pb.setVisibility(View.GONE);
            // On failure only the download icon is shown again, so the user can tap to retry.
            if (!mCompleted) {
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            fpmc.setDownloaded(true);
            String filePath = fpmc.getFilePath();
            Filename filename = new Filename(filePath, '/', '.');
            // Overwrites the shared extension field with the finished entry's extension, which may
            // differ from the row bound last.
            extension = filename.extension();
            if (filePath != null) {
                // Clears the blurred placeholder bitmap set by displayListItem before the plain
                // type icon is set. Extensions not listed below are left blank.
                fpmc.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf"))
                    fpmc.getImage().setImageResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    fpmc.getImage().setImageResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                    fpmc.getImage().setImageResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                    fpmc.getImage().setImageResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                    fpmc.getImage().setImageResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                    fpmc.getImage().setImageResource(R.drawable.video_icon);
                } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    // Image entries reload the preview from filePath.
                    Glide.with(mContext)
                            .load(filePath)
                            .into(fpmc.getImage());
                }
            }
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments. The trailing separator stops a sibling folder
     * that shares the prefix from matching. For example, a folder /s/Ann gives the base "/s/Ann/",
     * which "/s/Announcements/x" does not start with.
     */
    private static boolean isInsideFolder(File folder, File candidate) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return candidate.getCanonicalPath().startsWith(base);
    }

    /**
     * Fills one attachment row and shows one of three cards chosen by extension: an inline video,
     * an image preview or a file. It stores the card's image, icon and progress views on the entry
     * so downloadFiles, the task and the play handler can reach them later. It also tags every tap
     * target with pos.
     */
    private View displayListItem(View childView, final ArrayList<FilePathModelClass> filepathList, int pos) {
        this.pos = pos;
        CardView cardFiles = (CardView) childView.findViewById(R.id.cv_files);
        CardView cardImages = (CardView) childView.findViewById(R.id.cv_images);
        CardView cardVideos = (CardView) childView.findViewById(R.id.cv_videos);

        ImageView imgFileIcon = (ImageView) childView.findViewById(R.id.img_file_icon);
        ImageView imgFileDownload = (ImageView) childView.findViewById(R.id.img_file_download);
        ImageView imgPreview = (ImageView) childView.findViewById(R.id.img);
        final ImageView imgDownload = (ImageView) childView.findViewById(R.id.img_download);
        ImageView imgVideo = (ImageView) childView.findViewById(R.id.img_video);
        ImageView imgPlay = (ImageView) childView.findViewById(R.id.img_play);
        ProgressBar pbFile = (ProgressBar) childView.findViewById(R.id.pb_file);
        ProgressBar pbImg = (ProgressBar) childView.findViewById(R.id.pb_img);
        TextView txvFileName = (TextView) childView.findViewById(R.id.txv_file_name);

        VideoView videoView = (VideoView) childView.findViewById(R.id.vv);
        SimpleExoPlayerView exoPlayerView = (SimpleExoPlayerView) childView.findViewById(R.id.exoplayer);

        // All four file and image tap targets call downloadFiles, which reads the position back
        // from the tapped view's tag.
        cardImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFiles(view, filepathList);
            }
        });

        imgFileDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFiles(view, filepathList);
            }
        });

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFiles(view, filepathList);
            }
        });

        cardFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFiles(view, filepathList);
            }
        });

        // Starts inline playback for the tapped video and first stops every other video entry in
        // the same list.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop any other playing video in this list before starting the selected one
                for (FilePathModelClass fpmc : filepathList) {
                    // Only video entries have a player view stored, so other entries are skipped.
                    // Releasing frees the player's resources before it is detached from the view.
                    if (fpmc.getPlayerView() != null) {
                        if (fpmc.getPlayerView().getPlayer() != null) {
                            fpmc.getPlayerView().getPlayer().release();
                            fpmc.getPlayerView().setPlayer(null);
                        }
                        // Puts each stopped row back to its thumbnail and play button.
                        fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc.getImage().setVisibility(View.VISIBLE);
                        fpmc.getVideoView().setVisibility(View.GONE);
                        fpmc.getPlayerView().setVisibility(View.GONE);
                    }
                }
                int position = Integer.parseInt(view.getTag().toString().trim());
                FilePathModelClass fpmc = filepathList.get(position);
                final String filePath = fpmc.getFilePath();
                // Hides the play button and thumbnail and shows the player view for the tapped
                // entry.
                fpmc.getDownloadImage().setVisibility(View.GONE);
                fpmc.getImage().setVisibility(View.GONE);
                fpmc.getVideoView().setVisibility(View.GONE);
                fpmc.getPlayerView().setVisibility(View.VISIBLE);

                // Adaptive track selection chooses tracks using measured bandwidth. A new player
                // is built on each tap, and the loop above releases the previous one.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                final SimpleExoPlayer exoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

                // The player is attached and started only when the entry has a path.
                if (filePath != null) {
                    // The user agent is built from the app_name string in FolioReader's resources.
                    final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, mContext.getResources().getString(com.folioreader.R.string.app_name)));
                    final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    final Uri uri = Uri.parse(filePath);
                    // ExtractorMediaSource plays a single progressive file from the URI. No event
                    // handler or listener is given.
                    final ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                    fpmc.getPlayerView().setPlayer(exoPlayer);
                    exoPlayer.prepare(mediaSource);
                    // REPEAT_MODE_ONE loops the same clip, and setPlayWhenReady starts playback
                    // once it is buffered.
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        });

        // Every tap target carries the row's index in filepathList, which the click handlers parse
        // back.
        cardImages.setTag(pos);
        imgFileDownload.setTag(pos);
        imgDownload.setTag(pos);
        cardFiles.setTag(pos);
        imgPlay.setTag(pos);
        videoView.setTag(pos);
        cardVideos.setTag(pos);
        final FilePathModelClass mFPMC = filepathList.get(pos);
        String filePath = mFPMC.getFilePath();
        final Filename filename = new Filename(filePath, '/', '.');
        // These writes replace the shared fields for every bound row.
        extension = filename.extension();
        heading = mFPMC.getFileName();

        // Same naming rule as downloadFiles and showPdf, so all three look at the same saved file.
        String fileName = heading;
        if (!fileName.contains("."))
            fileName += ("." + extension);
        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + fileName);
        imgPreview.setImageResource(android.R.color.transparent);
        imgFileIcon.setImageResource(android.R.color.transparent);
        // All three cards start hidden, and one is shown according to the extension below.
        cardFiles.setVisibility(View.GONE);
        cardImages.setVisibility(View.GONE);
        cardVideos.setVisibility(View.GONE);
        // These extensions play inline. The video-like extensions not listed here fall to the file
        // card.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV")) {
            cardVideos.setVisibility(View.VISIBLE);
            // For video rows the play button fills the download-icon slot and the thumbnail fills
            // the image slot. No progress bar is stored because videos stream rather than
            // download.
            mFPMC.setDownloadImage(imgPlay);
            mFPMC.setImage(imgVideo);
            mFPMC.setVideoView(videoView);
            mFPMC.setPlayerView(exoPlayerView);
            imgVideo.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);

            try {
                // Glide's frame option is in microseconds, so 5000000 takes the thumbnail at the
                // 5-second mark.
                RequestOptions options = new RequestOptions().frame(5000000);
                Glide.with(mContext)
                        .load(filePath)
                        .apply(options)
                        .into(imgVideo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Image rows show a Glide preview either way. The download icon is hidden only when
            // the file already exists in the folder.
            if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                cardImages.setVisibility(View.VISIBLE);
                mFPMC.setpBar(pbImg);
                mFPMC.setDownloadImage(imgDownload);
                mFPMC.setImage(imgPreview);
                if (file.exists()) {
                    pbImg.setVisibility(View.GONE);
                    imgDownload.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(filePath)
                            .into(imgPreview);
                } else {
                    pbImg.setVisibility(View.GONE);
                    imgDownload.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(filePath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    imgDownload.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(imgPreview);
                }
            } else {
                cardFiles.setVisibility(View.VISIBLE);
                mFPMC.setpBar(pbFile);
                mFPMC.setDownloadImage(imgFileDownload);
                mFPMC.setImage(imgFileIcon);
                txvFileName.setText(fileName);
                // Falls back to the stored file name when the display name is null, the literal
                // text "null" or empty.
                if (mFPMC.getDisplayFileName() == null || mFPMC.getDisplayFileName().equalsIgnoreCase("null") || mFPMC.getDisplayFileName().length() <= 0)
                    txvFileName.setText(fileName);
                else
                    txvFileName.setText(mFPMC.getDisplayFileName());
                // A saved file gets its plain type icon as a background. An unsaved one gets a
                // blurred bitmap as the image, which onPostExecute clears after a download.
                if (file.exists()) {
                    pbFile.setVisibility(View.GONE);
                    imgFileDownload.setVisibility(View.GONE);
                    if (extension.equalsIgnoreCase("pdf"))
                        imgFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                    else if (extension.equalsIgnoreCase("epub"))
                        imgFileIcon.setBackgroundResource(R.drawable.epub);
                    else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                        imgFileIcon.setBackgroundResource(R.drawable.excel_icon);
                    else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                        imgFileIcon.setBackgroundResource(R.drawable.doc_icon);
                    else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                        imgFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                    else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                        imgFileIcon.setBackgroundResource(R.drawable.video_icon);
                } else {
                    pbFile.setVisibility(View.GONE);
                    imgFileDownload.setVisibility(View.VISIBLE);
                    // Stays null for extensions not listed below, and the icon is then left blank.
                    Bitmap b = null;
                    if (extension.equalsIgnoreCase("pdf"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                    else if (extension.equalsIgnoreCase("epub"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                    else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                    else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                    else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                    else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                        b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                    // Not yet downloaded: show a blurred icon
                    if (b != null)
                        imgFileIcon.setImageBitmap(Constants.applyGaussianBlur(b));
                }
            }
        }
        // Returns the same row it was given, now filled, for the caller to add to its container.
        return childView;
    }
}
