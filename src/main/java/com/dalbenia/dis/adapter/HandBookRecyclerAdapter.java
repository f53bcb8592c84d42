/*
 * Binds a list of handbook entries to cards and handles each entry's attachments. Each card shows
 * a name, a date and either an HTML description or an "Attachments" heading, followed by one
 * inflated row per attachment in two containers. displayListItem chooses a video, image or file
 * card by extension, stores that row's views on the FilePathModelClass entry and tags the
 * clickable views with the entry's index. A tap calls downloadFiles, which either opens the local
 * copy (through FolioReader for epub, showPdf otherwise) or starts DownloadFileAsync to fetch the
 * file into the HandBook folder and refresh the row's icon. The heading and extension fields are
 * shared: downloadFiles writes them, then showPdf reads them and DownloadFileAsync captures them
 * when it is constructed, so these calls depend on that order.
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
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.model.HandBookDetailsModel;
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

public class HandBookRecyclerAdapter extends RecyclerView.Adapter<HandBookRecyclerAdapter.DiaryViewHolder> {
    private static final String TAG = HandBookRecyclerAdapter.class.getName();
    Context mContext;
    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show up here once the adapter is notified.
     */
    ArrayList<HandBookDetailsModel> handBookList = new ArrayList<>();
    private ConnectivityManager conMgr;
    /**
     * Holds only the most recently started download task; starting another one overwrites the
     * reference.
     */
    DownloadFileAsync downlaodAsynck;
    /**
     * Index read from the tag of the last tapped view; DownloadFileAsync copies it when
     * constructed, so the task keeps the right entry even if this field changes later.
     */
    int selectedIndex;
    /**
     * The extension and heading fields are written by displayListItem on every bind, by
     * downloadFiles on a tap and (extension only) by onPostExecute. showPdf reads both, so it
     * relies on downloadFiles having just set them.
     */
    private String extension;
    private String heading;
    private String mExceptionString;
    /**
     * Loaded once in the constructor and reused by every view holder, rather than read from assets
     * for each row.
     */
    Typeface mLatoFont;
    /**
     * Index of the attachment being bound; displayListItem sets it and copies it into each view's
     * tag.
     */
    int pos;

    public HandBookRecyclerAdapter(Context context, Activity activity, ArrayList<HandBookDetailsModel> handbookDetailsModels) {
        this.mContext = context;
        this.activity = activity;
        this.handBookList = handbookDetailsModels;
        // The font asset is read here once; each DiaryViewHolder applies it to its four text
        // views.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }


    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned item view itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_full_announcements, parent, false);
        return new DiaryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        HandBookDetailsModel currentItem = handBookList.get(position);

        String handBookName = currentItem.getHandBookName();
        // The name and date go through Html.fromHtml, so markup or entities in them render as
        // formatted text instead of raw tags.
        holder.mSubject.setText(Html.fromHtml(handBookName));

        String handBookDateStr = currentItem.getHandBookDate();
        holder.mDate.setText(Html.fromHtml(handBookDateStr));

        String handBookDesc = currentItem.getHandBookDesc();
        // LinkMovementMethod makes links in the rendered description respond to taps.
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // There are three outcomes: a non-empty description shows a "Description" heading with the
        // rendered HTML; no description but at least one attachment shows an "Attachments" heading
        // with empty text; otherwise the whole section is hidden.
        if (handBookDesc != null && handBookDesc.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");
            // The image getter receives the TextView so that images embedded in the description
            // HTML can be loaded into it.
            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mDesc);
            Spannable html;
            // From API 24 (N) fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY keeps the older
            // overload's rendering so output matches on all versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(handBookDesc, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(handBookDesc, imageGetter, null);
            }

            holder.mDesc.setText(html);
        } else {
            // && binds tighter than ||, so the condition holds when either list is non-null and
            // non-empty.
            if (currentItem.getFileList() != null && currentItem.getFileList().size() > 0 || currentItem.getVideoOrImgList() != null && currentItem.getVideoOrImgList().size() > 0) {
                holder.mDesc.setText("");
                holder.mDescHeading.setText("Attachments");
                holder.mDescLL.setVisibility(View.VISIBLE);
            } else {
                holder.mDescLL.setVisibility(View.GONE);
            }
        }

        //Adding File List names as a view dynamically

        holder.mListViewFilePath.removeAllViews();
        // Rows are reused, so both containers are emptied before views are added. Otherwise the
        // previous item's attachments would remain. A null list adds no rows.
        for (int i = 0; currentItem.getFileList() != null && i < currentItem.getFileList().size(); i++) {
            // The row is inflated with a null parent, so the root's layout_ attributes are not
            // applied when it is added to the LinearLayout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            view = displayListItem(view, currentItem.getFileList(), i);
            holder.mListViewFilePath.addView(view);
        }

        // The second container is cleared for the same reuse reason as the first and filled from
        // the video/image list the same way.
        holder.mVideoOrImgListView.removeAllViews();
        for (int i = 0; currentItem.getVideoOrImgList() != null && i < currentItem.getVideoOrImgList().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            view = displayListItem(view, currentItem.getVideoOrImgList(), i);
            holder.mVideoOrImgListView.addView(view);
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the list size; changes to the shared list need a notify call before
        // the RecyclerView sees them.
        return handBookList.size();
    }


    /**
     * This is an inner (non-static) class, which lets the constructor reach the adapter's
     * mLatoFont field.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        TextView mSubject;
        TextView mDate;
        TextView mDesc;
        TextView mDescHeading;
        RelativeLayout mDescLL;
        LinearLayout mListViewFilePath;
        LinearLayout mVideoOrImgListView;


        public DiaryViewHolder(View itemView) {
            super(itemView);
            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mDescHeading = (TextView) itemView.findViewById(R.id.txv_desc_heading);
            mDesc = (TextView) itemView.findViewById(R.id.txv_desc);
            mDescLL = (RelativeLayout) itemView.findViewById(R.id.ll_desc);
            mListViewFilePath = (LinearLayout) itemView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = (LinearLayout) itemView.findViewById(R.id.lst_dairy_video_attachments);
            // Only the subject is bold; the other three text views get the same font at normal
            // weight.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);
        }

    }

    //Return list_item_detail_diary view with all the files available
    private View displayListItem(View v, final ArrayList<FilePathModelClass> filepathList, int pos) {

        // Stored in the field and then copied into the view tags. Click handlers read the tag when
        // tapped, not this field, because the field changes on every bind.
        this.pos = pos;

        final CardView cvFilePath = (CardView) v.findViewById(R.id.cv_files);
        final CardView cvImages = (CardView) v.findViewById(R.id.cv_images);
        final CardView cvVideos = (CardView) v.findViewById(R.id.cv_videos);
        final ImageView IvFileIcon = (ImageView) v.findViewById(R.id.img_file_icon);
        final ImageView IvFileDownload = (ImageView) v.findViewById(R.id.img_file_download);
        final ImageView Iv = (ImageView) v.findViewById(R.id.img);
        final ImageView mImgDownload = (ImageView) v.findViewById(R.id.img_download);
        final ImageView Iv_video = (ImageView) v.findViewById(R.id.img_video);
        final ImageView Iv_play = (ImageView) v.findViewById(R.id.img_play);
        final ProgressBar pBar = (ProgressBar) v.findViewById(R.id.pb_file);
        final ProgressBar pBarImg = (ProgressBar) v.findViewById(R.id.pb_img);
        final TextView txvFileName = (TextView) v.findViewById(R.id.txv_file_name);
        final VideoView vv = (VideoView) v.findViewById(R.id.vv);
        final SimpleExoPlayerView exoPlayerView = (SimpleExoPlayerView) v.findViewById(R.id.exoplayer);

        // All four download and open handlers call downloadFiles with the list this row was bound
        // with; each recovers its entry's index from the tapped view's tag.
        cvImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        IvFileDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        mImgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        cvFilePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        // Only one video plays at a time. Before starting, every entry that has a player view has
        // its player released and detached, and its thumbnail and play button are shown again.
        // Entries without a player view (image or file rows) are skipped.
        Iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop all the video play first
                for (FilePathModelClass fpmc1 : filepathList) {
                    if (fpmc1.getPlayerView() != null) {
                        if (fpmc1.getPlayerView().getPlayer() != null) {
                            fpmc1.getPlayerView().getPlayer().release();
                            fpmc1.getPlayerView().setPlayer(null);
                        }
                        fpmc1.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc1.getImage().setVisibility(View.VISIBLE);
                        fpmc1.getVideoView().setVisibility(View.GONE);
                        fpmc1.getPlayerView().setVisibility(View.GONE);
                    }
                }

                // The tag holds the index set further down in this method, for example "2" for the
                // third attachment in the list.
                int pos = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass fpmc1 = filepathList.get(pos);
                String filepath = fpmc1.getFilePath();

                // This row switches to the player: the play button and thumbnail are hidden, the
                // VideoView stays hidden and the ExoPlayer view is shown.
                fpmc1.getDownloadImage().setVisibility(View.GONE);
                fpmc1.getImage().setVisibility(View.GONE);
                fpmc1.getVideoView().setVisibility(View.GONE);
                fpmc1.getPlayerView().setVisibility(View.VISIBLE);
                // Measures bandwidth during playback.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // Adaptive track selection uses the bandwidth meter's estimates to choose among
                // the available track qualities.
                TrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
                if (filepath != null) {

                    // Produces DataSource instances through which media data is loaded.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext,
                            mContext.getResources().getString(com.folioreader.R.string.app_name)));
                    // Produces Extractor instances for parsing the media data.
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    // The attachment path is parsed as a URI, and the media source streams from it
                    // directly rather than from the downloaded copy.
                    Uri uri = Uri.parse(filepath);
                    // This is the MediaSource representing the media to be played.
                    MediaSource mediaSource = new ExtractorMediaSource(uri,
                            dataSourceFactory, extractorsFactory, null, null);

                    // Prepare the player with the source.
                    fpmc1.getPlayerView().setPlayer(player);
                    player.prepare(mediaSource);
                    // REPEAT_MODE_ALL loops the video, and setPlayWhenReady(true) starts playback
                    // as soon as preparation has buffered enough.
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                    player.setPlayWhenReady(true);
                }
            }
        });
        // Every clickable view in the row carries the same index, so any of them leads
        // downloadFiles or the play handler to the same entry.
        cvImages.setTag(this.pos);
        IvFileDownload.setTag(this.pos);
        mImgDownload.setTag(this.pos);
        cvFilePath.setTag(this.pos);
        Iv_play.setTag(this.pos);
        vv.setTag(this.pos);
        cvVideos.setTag(this.pos);

        //Display picture and file in the UI

        FilePathModelClass fpmc = filepathList.get(this.pos);
        final String pdfPath = fpmc.getFilePath();
        // The extension comes from the Filename helper built with '/' and '.' as separators. It
        // decides which card is shown and is stored in the shared extension field.
        Filename fileName = new Filename(pdfPath, '/', '.');
        extension = fileName.extension();
        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);
        heading = fpmc.getFileName();

        // The local file name is the entry's file name if it already contains a dot, otherwise
        // that name plus "." plus the extension. For example, "Rules" with extension "pdf" gives
        // "Rules.pdf", and "Rules.docx" is kept as is. downloadFiles, showPdf and
        // DownloadFileAsync build the name by the same rule, so a downloaded file is found again.
        String filename = null;
        if (!heading.contains(".")) {
            filename = heading + "." + extension;
        } else {
            filename = heading;
        }
        // Whether this file exists decides whether the row shows the downloaded state or the
        // download icon.
        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/HandBook/" + filename);
        // All three cards start hidden and their images are cleared; exactly one card is then made
        // visible according to the extension.
        Iv.setImageResource(android.R.color.transparent);
        IvFileIcon.setImageResource(android.R.color.transparent);
        cvFilePath.setVisibility(View.GONE);
        cvImages.setVisibility(View.GONE);
        cvVideos.setVisibility(View.GONE);
        // These are streamable video extensions, matched case-insensitively. AVI, M4P, FLV and 3G2
        // are not in this list, so they fall through to the file card with a video icon and are
        // opened externally after download.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") ||
                extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                || extension.equalsIgnoreCase("MKV")) {

            cvVideos.setVisibility(View.VISIBLE);
            // The entry keeps references to this row's views so the play handler can reset the
            // other rows. Rebinding replaces these references, so a player still held by the old
            // player view is released first; the play handler reaches only the current view.
            fpmc.setDownloadImage(Iv_play);
            fpmc.setImage(Iv_video);
            fpmc.setVideoView(vv);
            if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                fpmc.getPlayerView().getPlayer().release();
            }
            fpmc.setPlayerView(exoPlayerView);

            // The row starts in thumbnail state; the play handler later hides the thumbnail and
            // shows the player view.
            Iv_video.setVisibility(View.VISIBLE);
            vv.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            Iv_play.setVisibility(View.VISIBLE);

            // Glide's frame option takes microseconds, so 5000000 takes the thumbnail from the
            // frame at 5 seconds into the video. Any failure is caught so a bad thumbnail does not
            // break the bind.
            try {
                //link the image to video
                final RequestOptions requestOptions = new RequestOptions()
                        .frame(5000000);
                Glide.with(mContext)
                        .load(pdfPath)
                        .apply(requestOptions)
                        .into(Iv_video);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            cvImages.setVisibility(View.VISIBLE);
            // The entry keeps this row's progress bar, download icon and image so that
            // downloadFiles and DownloadFileAsync can update the row later.
            fpmc.setpBar(pBarImg);
            fpmc.setDownloadImage(mImgDownload);
            fpmc.setImage(Iv);
            // In both branches the picture is loaded from the entry's path, not from the local
            // file. Only the download icon's visibility reflects whether the file exists.
            if (file.exists()) {
                pBarImg.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(pdfPath).into(Iv);
            } else {
                pBarImg.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.VISIBLE);
                // Returning false from both callbacks lets Glide set the drawable on the view
                // itself. On success the download icon is shown again over the loaded picture.
                Glide.with(mContext)
                        .load(pdfPath)


                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mImgDownload.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(Iv);
            }
        } else {
            // This is the generic file card: it shows the local file name, and the entry keeps
            // this row's progress bar, download icon and icon view.
            cvFilePath.setVisibility(View.VISIBLE);
            fpmc.setpBar(pBar);
            fpmc.setDownloadImage(IvFileDownload);
            fpmc.setImage(IvFileIcon);
            txvFileName.setText(filename);


            // When the file is already downloaded, the icon is set as the view's background and
            // the download button is hidden.
            if (file.exists()) {
                //Displays the file icon based on the file extension with proper alignment
                pBar.setVisibility(View.GONE);
                IvFileDownload.setVisibility(View.GONE);

                // Extensions not listed here leave the icon transparent.
                if (extension.equalsIgnoreCase("pdf")) {
                    IvFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    IvFileIcon.setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    IvFileIcon.setBackgroundResource(R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    IvFileIcon.setBackgroundResource(R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    IvFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    IvFileIcon.setBackgroundResource(R.drawable.video_icon);
                }


            } else {
                //Displays the file icon based on the file extension with applied blur
                pBar.setVisibility(View.GONE);
                IvFileDownload.setVisibility(View.VISIBLE);

                //Apply blur
                Bitmap blurredBitmap = null;
                if (extension.equalsIgnoreCase("pdf")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    blurredBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }
                // blurredBitmap stays null for unlisted extensions, so the blur is skipped and no
                // icon is shown.
                if (blurredBitmap != null) {
                    blurredBitmap = Constants.applyGaussianBlur(blurredBitmap);
                    IvFileIcon.setImageBitmap(blurredBitmap);
                }
            }
        }

        return v;
    }

    //Display the File
    private void downloadFiles(View v, final ArrayList<FilePathModelClass> filepathList) {

        // The tapped view's tag gives the entry's index; see the setTag calls in displayListItem.
        selectedIndex = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass fpmc = filepathList.get(selectedIndex);
        // These assignments refresh the shared heading and extension fields, which showPdf reads
        // next or the new download task captures.
        heading = fpmc.getFileName();

        final String pdfPath = fpmc.getFilePath();
        Filename fileName = new Filename(pdfPath, '/', '.');
        extension = fileName.extension();

        String filename = null;
        if (!heading.contains(".")) {
            filename = heading + "." + extension;
        } else {
            filename = heading;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/HandBook/" + filename);

        // A local copy is opened directly: epub files go to FolioReader by absolute path, and
        // everything else goes to showPdf, which rebuilds the path from the fields just set.
        if (file.exists()) {
            if (extension.equalsIgnoreCase("epub")) {
                FolioReader.getInstance(mContext)
                        .openBook(file.getAbsolutePath());
            } else
                showPdf();
            }
         else {
            // The download icon is swapped for the progress bar stored on the entry during
            // binding. The network check below requires active network info that is both available
            // and connected.
            ProgressBar pBar = filepathList.get(selectedIndex).getpBar();
            filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);
            conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {

                // The task's field initializers copy selectedIndex, heading and extension at this
                // point, before execute queues it.
                downlaodAsynck = new DownloadFileAsync(filepathList);
                downlaodAsynck.execute(pdfPath);
            } else {
                //No network available
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                // Without a network the row goes back to its download icon, so the user can tap
                // again.
                pBar.setVisibility(View.GONE);
                filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
            }
        }


    }

    //Open PDF/Excel/PPT/Doc/Video Files
    public void showPdf() {
        // The file is located by the same naming rule used when binding and downloading, based on
        // the heading and extension fields.
        try {

            //Open the file based on the extension

            String filename = null;
            if (!heading.contains(".")) {
                filename = heading + "." + extension;
            } else {
                filename = heading;
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/HandBook/" + filename);
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                    || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                    || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                    || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);
            } else {
                // view intent preparation
                MimeTypeMap newVar = MimeTypeMap.getSingleton();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The MIME type is looked up from the extension; MimeTypeMap returns null for
                // extensions it does not know, and that null is passed to setDataAndType.
                String extraTypes = newVar.getMimeTypeFromExtension(extension);
                Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Log.e(TAG, "photoURI=======" + photoURI.toString());
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(photoURI, extraTypes);
                // The inner catch handles the case where no installed app can open this type and
                // shows two toasts. The outer catch covers failures before launch, such as
                // getUriForFile rejecting the path.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }

    }


    //Resolves a file name inside the given folder, rejecting names that lead outside of it
    private static File resolveInFolder(File folder, String name) throws IOException {
        // Both paths are made canonical, which resolves ".." and symbolic links. The target must
        // start with the folder path plus a separator. For example, folder /sdcard/H with name
        // "../x.pdf" resolves to /sdcard/x.pdf and is rejected. Requiring the separator also stops
        // a sibling such as /sdcard/H2 from matching /sdcard/H. An empty name resolves to the
        // folder itself, which lacks the trailing separator and is rejected too. The
        // FileNotFoundException ends up in the task's "File not found" branch.
        File target = new File(folder, name);
        String folderPath = folder.getCanonicalPath();
        if (!target.getCanonicalPath().startsWith(folderPath + File.separator)) {
            throw new FileNotFoundException(name);
        }
        return target;
    }

    //Background process to download the file
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Downloads one file into the HandBook folder and then updates that row's icon. It holds
         * the same list the row was bound with, and the index captured at creation picks the entry.
         */
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
        // Captured when the task is created, so later taps or binding do not change them.
        private final int mIndex = selectedIndex;
        private final String mHeading = heading;
        private final String mExtension = extension;
        /**
         * This is set only after the output has been flushed and both streams closed. The finally
         * block and onPostExecute use it to tell a full download from a failed one.
         */
        private boolean mCompleted;

        /**
         * The list is stored by reference. Java runs the field initializers above before this
         * body, so the index, heading and extension are captured at construction.
         */
        DownloadFileAsync(ArrayList<FilePathModelClass> filePathList) {
            this.mFilePathList = filePathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... mFileUrl) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File outFile = null;
            try {
                // Only the first URL passed to execute is downloaded.
                URL url = new URL(mFileUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // detect file size
                int lenghtOfFile = connection.getContentLength();
                String PATH = Environment.getExternalStorageDirectory() + "/MyClassBoard/HandBook/";
                File file = new File(PATH);
                // mkdirs creates the HandBook folder and any missing parent folders.
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Save under the same name that is looked up when opening the file
                String filename = !mHeading.contains(".") ? mHeading + "." + mExtension : mHeading;

                // get the download file using input stream and output stream.
                inputStream = new BufferedInputStream(url.openStream());
                // mHeading and mExtension hold the clicked entry's values as they were when the
                // task was created, the same name showPdf looks up.
                outFile = resolveInFolder(file, filename);
                // FileOutputStream replaces any existing file of the same name.
                outputStream = new FileOutputStream(outFile);

                // The file is copied in 1 KB chunks.
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                ProgressBar pBar = mFilePathList.get(mIndex).getpBar();
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 does not overflow on large files. For
                    // example, 2048 bytes read of 8192 gives a progress of 25 and a secondary
                    // progress of 30.
                    int pStatus = (int) ((total * 100) / lenghtOfFile);
                    Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                    pBar.setProgress(pStatus);
                    pBar.setSecondaryProgress(pStatus + 5);

                    // writing data to file ....
                    outputStream.write(data, 0, count);
                }
                // Flush and close happen inside the try, so a failure while closing also leaves
                // mCompleted false.
                outputStream.flush();
                // closing streams ...
                outputStream.close();
                inputStream.close();
                mCompleted = true;
                mExceptionString = "Download has completed";

            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes both streams even after a failure. A partial file is
                // deleted only when the output stream was opened, which means outFile was set.
                Utility.closeQuietly(outputStream);
                Utility.closeQuietly(inputStream);
                if (!mCompleted && outputStream != null) {
                    outFile.delete();
                }
            }
            // The result is always null; onPostExecute decides by mCompleted instead.
            return null;
        }

        // Update the progress
        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);

        }

        // Once the file is downloaded update its icon.
        @Override
        protected void onPostExecute(String s) {
            // The row is taken by the index captured when the task was created.
            FilePathModelClass fpmc = mFilePathList.get(mIndex);

            // The progress bar is hidden in both outcomes. On failure the download icon comes back
            // so the user can retry.
            fpmc.getpBar().setVisibility(View.GONE);
            if (!mCompleted) {
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The entry is marked downloaded. Opening the file still needs another tap, which now
            // finds the local copy in downloadFiles.
            fpmc.setDownloaded(true);

            final String pdfPath = fpmc.getFilePath();
            Filename fileName = new Filename(pdfPath, '/', '.');
            // The extension is recomputed from the path and written to the adapter's shared field,
            // replacing the value set by the last bind or tap.
            extension = fileName.extension();
            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);

            if (pdfPath != null) {
                //Displays the file icon based on the file extension
                fpmc.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    fpmc.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    fpmc.getImage().setImageResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    fpmc.getImage().setImageResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    fpmc.getImage().setImageResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    fpmc.getImage().setImageResource(R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                        || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                        || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                        || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                    fpmc.getImage().setImageResource(R.drawable.video_icon);
                } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    Glide.with(mContext).load(pdfPath).into((ImageView) fpmc.getImage());
                }
            }
        }
    }
}
