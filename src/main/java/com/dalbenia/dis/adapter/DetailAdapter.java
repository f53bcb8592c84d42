/*
 * Binds a list of FilePathModelClass items to rows that each show one of three cards: a video card
 * with a thumbnail and inline player, an image card, or a generic file card. A tap on a file or
 * image card opens the local copy under external storage if it exists, and otherwise downloads it
 * there with DownloadFileAsync. Each item keeps the views of the row that last showed it (image,
 * download icon, progress bar, player view), and the play listener, downloadFiles and the download
 * task drive the UI through those references. Clickable views carry their list position as a tag
 * so listeners set once at inflation find the current item. The most recent play tap creates the
 * single `player`, which stopPlayer, pausePlayer and startPlayer act on.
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
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.ConvolutionMatrix;
import com.dalbenia.dis.utils.Filename;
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

public class DetailAdapter extends BaseAdapter {
    public static final String TAG = DetailAdapter.class.getName();
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear here after the host refreshes the adapter.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * Folder name under external storage/MyClassBoard where files of this adapter are saved and
     * looked up; getView, downloadFiles, showPdf and the download task all build the same path
     * from it.
     */
    String from;
    /**
     * Created on a play tap and released before the next one is created, so at most one player is
     * held here at a time.
     */
    SimpleExoPlayer player;
    Activity activity;
    /**
     * Written by getView with the position being bound and then used as the tag for that row's
     * clickable views; the click listeners declare their own local pos from the tag instead.
     */
    int pos;

    public DetailAdapter(Context context, Activity act, ArrayList<FilePathModelClass> items, String f) {
        this.mContext = context;
        this.activity = act;
        this.from = f;
        mFilePathList = items;
        inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing in size().
        if (mFilePathList == null)
            return 0;
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are never returned through the adapter API; row code reads mFilePathList by
        // position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled: a fresh row is inflated and its listeners attached once, and a reused
        // row only gets new tags and content below.
        View vi = view;
        final ViewHolder holder;
        pos = position;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row layout's own root layout params are not
            // applied against the list.
            vi = inflater.inflate(R.layout.list_item_detail_diary, null);
            holder.mFileCV = (CardView) vi.findViewById(R.id.cv_files);
            holder.mImgCV = (CardView) vi.findViewById(R.id.cv_images);
            holder.mVideoCV = (CardView) vi.findViewById(R.id.cv_videos);
            holder.mFileIcon = (ImageView) vi.findViewById(R.id.img_file_icon);
            holder.mFileDownload = (ImageView) vi.findViewById(R.id.img_file_download);
            holder.mImg = (ImageView) vi.findViewById(R.id.img);
            holder.mImgDownload = (ImageView) vi.findViewById(R.id.img_download);
            holder.mVideoImg = (ImageView) vi.findViewById(R.id.img_video);
            holder.mPlay = (ImageView) vi.findViewById(R.id.img_play);
            holder.mFilePB = (ProgressBar) vi.findViewById(R.id.pb_file);
            holder.mImgPB = (ProgressBar) vi.findViewById(R.id.pb_img);
            holder.mFileName = vi.findViewById(R.id.txv_file_name);
            holder.mVV = vi.findViewById(R.id.vv);
            holder.simpleExoPlayerView = vi.findViewById(R.id.exoplayer);
            // The image card, both download icons and the file card all share one handler, which
            // decides between opening and downloading.
            holder.mImgCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mFileDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mImgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mFileCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops every player and restores the thumbnail and play icon of every item
                    // that has had a player view bound, so at most one row shows a running player
                    // after this tap.
                    for (FilePathModelClass fpmc : mFilePathList) {
                        if (fpmc.getPlayerView() != null) {
                            if (fpmc.getPlayerView().getPlayer() != null) {
                                fpmc.getPlayerView().getPlayer().stop();
                            }
                            fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                            fpmc.getImage().setVisibility(View.VISIBLE);
                            fpmc.getVideoView().setVisibility(View.GONE);
                            fpmc.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                    // The tag is the position written at the last bind, so a recycled play button
                    // acts on the item it currently shows.
                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    FilePathModelClass fpmc = mFilePathList.get(pos);
                    String filePath = fpmc.getFilePath();

                    // The tapped row swaps its thumbnail and play icon for the ExoPlayer view.
                    fpmc.getDownloadImage().setVisibility(View.GONE);
                    fpmc.getImage().setVisibility(View.GONE);
                    fpmc.getVideoView().setVisibility(View.GONE);
                    fpmc.getPlayerView().setVisibility(View.VISIBLE);
                    BandwidthMeter bandwidthMeter = new
                            DefaultBandwidthMeter();
                    TrackSelection.Factory videoTrackSelectionFactory =
                            new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector =
                            new DefaultTrackSelector(videoTrackSelectionFactory);
                    // The previous player is released before the field is overwritten; otherwise
                    // its decoder and resources would stay held with no reference left.
                    if (player != null) {
                        player.release();
                    }
                    player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);


                    com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory = null;
                    ExtractorsFactory extractorsFactory = null;
                    // With a null path a player is still created and its view shown, but nothing
                    // is prepared, so the view stays empty.
                    if (filePath != null) {
                        dataSourceFactory = new
                                DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "ORCHIDS"));
                        extractorsFactory = new DefaultExtractorsFactory();
                        // Playback streams straight from getFilePath(), the same string the
                        // download task opens as a URL, not from any downloaded local copy.
                        Uri parse = Uri.parse(filePath);
                        MediaSource videoSource = new ExtractorMediaSource(parse,
                                dataSourceFactory, extractorsFactory, null, null);
                        fpmc.getPlayerView().setPlayer(player);


                        player.prepare(videoSource);
                        // REPEAT_MODE_ONE loops the single clip, and play-when-ready starts it as
                        // soon as enough is buffered.
                        player.setRepeatMode(Player.REPEAT_MODE_ONE);
                        player.setPlayWhenReady(true);
                    }
                }
            });

            // The holder is stored on the row so a recycled row skips all findViewById lookups and
            // listener setup.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Tags are refreshed on every bind, recycled or not, because the listeners attached at
        // inflation rely on them to find the current item.
        holder.mImgCV.setTag(pos);
        holder.mFileDownload.setTag(pos);
        holder.mImgDownload.setTag(pos);
        holder.mFileCV.setTag(pos);
        holder.mPlay.setTag(pos);
        holder.mVV.setTag(pos);
        holder.mVideoCV.setTag(pos);

        FilePathModelClass fpmc = mFilePathList.get(pos);
        String filePath = fpmc.getFilePath();

        // The type is judged from the path's extension, not from the display name, so one item
        // chooses its card the same way here as in downloadFiles and showPdf.
        String extensions = new Filename(filePath, '/', '.').extension();
        String mfileName = fpmc.getFileName();
        // A name without a dot gets the path's extension: name "Report" with extension "pdf"
        // becomes "Report.pdf". A name that already has a dot, such as "a.b", is kept even when
        // the path ends differently.
        if (!mfileName.contains(".")) {
            mfileName = mfileName + "." + extensions;
        }
        // Whether this file exists decides between showing the download icon and treating the item
        // as already downloaded.
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + from + "/" + mfileName);

        // A recycled row may still hold another item's picture and card; clearing both images and
        // hiding all cards first lets each branch below show just its own card.
        holder.mImg.setImageResource(android.R.color.transparent);
        holder.mFileIcon.setImageResource(android.R.color.transparent);
        holder.mFileCV.setVisibility(View.GONE);
        holder.mImgCV.setVisibility(View.GONE);
        holder.mVideoCV.setVisibility(View.GONE);

        // Videos play inline from this list only; AVI, M4P, FLV and 3G2 are not in it, so they
        // fall to the file card with a video icon, while showPdf and onPostExecute still treat
        // them as video.
        if (extensions.equalsIgnoreCase("MP4") || extensions.equalsIgnoreCase("M4V")
                || extensions.equalsIgnoreCase("WMV") || extensions.equalsIgnoreCase("MOV") || extensions.equalsIgnoreCase("WEBM") || extensions.equalsIgnoreCase("MPG")
                || extensions.equalsIgnoreCase("MP2") || extensions.equalsIgnoreCase("MPEG") || extensions.equalsIgnoreCase("MPE")
                || extensions.equalsIgnoreCase("MPV") || extensions.equalsIgnoreCase("OGG") || extensions.equalsIgnoreCase("MKV")) {


            holder.mVideoCV.setVisibility(View.VISIBLE);
            // These references let the play listener toggle this row's thumbnail, play icon and
            // player view later, possibly after this item has scrolled away.
            fpmc.setDownloadImage(holder.mPlay);
            fpmc.setImage(holder.mVideoImg);
            fpmc.setVideoView(holder.mVV);
            fpmc.setPlayerView(holder.simpleExoPlayerView);
            holder.mVideoImg.setVisibility(View.VISIBLE);
            holder.mVV.setVisibility(View.GONE);
            holder.simpleExoPlayerView.setVisibility(View.GONE);

            holder.mPlay.setVisibility(View.VISIBLE);


            try {
                // Glide's frame() takes microseconds, so the thumbnail is the frame at 5,000,000
                // µs, five seconds into the clip.
                RequestOptions options = new RequestOptions().frame(5000000);
                Glide.with(mContext)
                        .load(filePath)
                        .apply(options)
                        .into(holder.mVideoImg);

            } catch (Throwable throwable) {
                // A thumbnail failure is only logged; the row keeps its cleared, transparent image
                // and stays playable.
                throwable.printStackTrace();
            }
        } else if (extensions.equalsIgnoreCase("png") || extensions.equalsIgnoreCase("jpg") || extensions.equalsIgnoreCase("jpeg")) {
            // Images load from the remote path either way; the local file only decides whether the
            // download icon is shown.
            holder.mImgCV.setVisibility(View.VISIBLE);
            fpmc.setpBar(holder.mImgPB);
            fpmc.setDownloadImage(holder.mImgDownload);
            fpmc.setImage(holder.mImg);
            if (dirFile.exists()) {
                holder.mImgPB.setVisibility(View.GONE);
                holder.mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(filePath)
                        .into(holder.mImg);
            } else {

                holder.mImgPB.setVisibility(View.GONE);
                holder.mImgDownload.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(filePath)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.mImgDownload.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(holder.mImg);
            }
        } else {
            holder.mFileCV.setVisibility(View.VISIBLE);
            fpmc.setpBar(holder.mFilePB);
            fpmc.setDownloadImage(holder.mFileDownload);
            fpmc.setImage(holder.mFileIcon);
            // The display name is used unless it is null, empty or the literal text "null";
            // otherwise the computed file name, with its added extension, is shown.
            if (fpmc.getDisplayFileName() != null && !fpmc.getDisplayFileName().equalsIgnoreCase("null") && fpmc.getDisplayFileName().length() > 0) {
                holder.mFileName.setText(fpmc.getDisplayFileName());
            } else {
                holder.mFileName.setText(mfileName);
            }


            // A downloaded file gets a plain icon set as the background; extensions missing from
            // the list below get no icon.
            if (dirFile.exists()) {
                holder.mFilePB.setVisibility(View.GONE);
                holder.mFileDownload.setVisibility(View.GONE);

                if (extensions.equalsIgnoreCase("pdf")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extensions.equalsIgnoreCase("epub")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.epub);
                } else if (extensions.equalsIgnoreCase("xls") || extensions.equalsIgnoreCase("xlsx")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.excel_icon);
                } else if (extensions.equalsIgnoreCase("doc") || extensions.equalsIgnoreCase("docx")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.doc_icon);
                } else if (extensions.equalsIgnoreCase("ppt") || extensions.equalsIgnoreCase("pptx")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (extensions.equalsIgnoreCase("AVI") || extensions.equalsIgnoreCase("M4P") || extensions.equalsIgnoreCase("FLV") || extensions.equalsIgnoreCase("3G2")) {
                    holder.mFileIcon.setBackgroundResource(R.drawable.video_icon);
                }
            } else {


                holder.mFilePB.setVisibility(View.GONE);
                holder.mFileDownload.setVisibility(View.VISIBLE);

                // A file not yet downloaded gets its type icon decoded as a bitmap and blurred,
                // and shown as the foreground image; the same icon shows unblurred once the file
                // is saved.
                Bitmap fileIcon = null;
                if (extensions.equalsIgnoreCase("pdf")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (extensions.equalsIgnoreCase("epub")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (extensions.equalsIgnoreCase("xls") || extensions.equalsIgnoreCase("xlsx")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (extensions.equalsIgnoreCase("doc") || extensions.equalsIgnoreCase("docx")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (extensions.equalsIgnoreCase("ppt") || extensions.equalsIgnoreCase("pptx")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (extensions.equalsIgnoreCase("AVI") || extensions.equalsIgnoreCase("M4P") || extensions.equalsIgnoreCase("FLV") || extensions.equalsIgnoreCase("3G2")) {
                    fileIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }
                // Extensions with no icon in the chain above leave fileIcon null, so the blur is
                // skipped and the icon stays empty.
                if (fileIcon != null) {
                    Bitmap bm = applyGaussianBlur(fileIcon);
                    holder.mFileIcon.setImageBitmap(bm);
                }
            }
        }


        return vi;
    }

    /**
     * Opens the local copy if present: epub goes to FolioReader and every other type to showPdf.
     * Otherwise it swaps the download icon for the item's progress bar and starts a download, both
     * views having been stored on the item by getView.
     */
    private void downloadFiles(View v) {
        int pos = Integer.parseInt(v.getTag().toString().trim());

        FilePathModelClass fpmc = mFilePathList.get(pos);

        String mfileName = fpmc.getFileName();
        String filePath = fpmc.getFilePath();

        String extensions = new Filename(filePath, '/', '.').extension();
        if (!mfileName.contains(".")) {
            mfileName = mfileName + "." + extensions;
        }
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + from + "/" + mfileName);

        if (dirFile.exists()) {

            if (extensions.equalsIgnoreCase("epub")) {
                FolioReader.getInstance(mContext).openBook(dirFile.getAbsolutePath());
            } else {
                showPdf(fpmc);
            }
        } else {
            ProgressBar pBar = fpmc.getpBar();
            fpmc.getDownloadImage().setVisibility(View.GONE);

            pBar.setVisibility(View.VISIBLE);
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A download starts only if an active network is both available and connected;
            // otherwise the bar is hidden and the download icon restored so the user can tap
            // again.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                new DownloadFileAsync(fpmc).execute();
            } else {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.GONE);
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments, so a file name like "../x"
     * resolves outside dir and fails. The trailing separator keeps a sibling sharing a prefix,
     * like "/a/bc" against "/a/b", from counting as inside.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns what ConvolutionMatrix.computeConvolution3x3 produces from src with the kernel
     * below; getView uses it on the icon of files not yet downloaded.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        // The nine weights add up to 32, and Factor is set to 32 below.
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Despite its name, opens any downloaded file other than epub through a FileProvider content
     * URI. The authority is the package name plus ".fileprovider", and getUriForFile throws when
     * no provider with that authority is configured, which the outer catch turns into a toast.
     */
    public void showPdf(FilePathModelClass fpmc) {
        try {
            String mfileName = fpmc.getFileName();
            String filePath = fpmc.getFilePath();
            String extensions = new Filename(filePath, '/', '.').extension();
            if (!mfileName.contains(".")) {
                mfileName = mfileName + "." + extensions;
            }

            File dirFile = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + from + "/" + mfileName);
            if (extensions.equalsIgnoreCase("AVI") || extensions.equalsIgnoreCase("MP4") || extensions.equalsIgnoreCase("M4P") || extensions.equalsIgnoreCase("M4V")
                    || extensions.equalsIgnoreCase("WMV") || extensions.equalsIgnoreCase("MOV") || extensions.equalsIgnoreCase("WEBM") || extensions.equalsIgnoreCase("MPG")
                    || extensions.equalsIgnoreCase("MP2") || extensions.equalsIgnoreCase("MPEG") || extensions.equalsIgnoreCase("MPE")
                    || extensions.equalsIgnoreCase("MPV") || extensions.equalsIgnoreCase("OGG") || extensions.equalsIgnoreCase("FLV") || extensions.equalsIgnoreCase("3G2")) {

                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", dirFile);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                // NEW_TASK is needed to start an activity from a non-Activity context, and the
                // read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);
            } else {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // Other types get a MIME type looked up from the extension, so the system can pick
                // a viewer for it.
                String mimeType = myMime.getMimeTypeFromExtension(extensions);

                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", dirFile);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(contentUri, mimeType);
                // If no installed app accepts the intent, startActivity throws; the catch shows
                // two toasts instead of crashing.
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception e) {

                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception ex) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Copies the item's remote file into the local folder in 1 KB chunks while moving the item's
     * progress bar. doInBackground returns "failed" when the copy threw, and null after a full
     * copy or when the name resolves outside the folder; onPostExecute reads that result.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        FilePathModelClass beenclass;

        public DownloadFileAsync(FilePathModelClass beenclass) {
            this.beenclass = beenclass;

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
            boolean done = false;
            try {

                // The first connection only supplies the content length; url.openStream() opens a
                // second one that delivers the body.
                URL url = new URL(beenclass.getFilePath());
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();


                File dirvideo = new File(Environment.getExternalStorageDirectory()
                        + "/MyClassBoard/" + from
                        + "/");
                // mkdirs creates MyClassBoard and the `from` folder as needed before the output
                // file is opened.
                if (!dirvideo.exists()) {
                    dirvideo.mkdirs();
                }
                String mfileName = beenclass.getFileName();
                // save under the same name that the list looks up, with the extension of the path
                if (mfileName != null && !mfileName.contains(".")) {
                    mfileName = mfileName + "." + new Filename(beenclass.getFilePath(), '/', '.').extension();
                }

                outFile = new File(dirvideo + "/"
                        + mfileName);
                // Returns before any stream is opened, so a name resolving outside the folder
                // writes nothing.
                if (!isInsideDirectory(dirvideo, outFile)) {
                    return null;
                }

                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                ProgressBar pBar = beenclass.getpBar();

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // total is a long, so total*100 is computed in long arithmetic. A 2048-byte
                    // file after its first 1024-byte read gives 1024*100/2048 = 50.
                    int progress = (int) ((total * 100) / lenghtOfFile);
                    pBar.setProgress(progress);
                    // The secondary progress is kept five points ahead of the primary one.
                    pBar.setSecondaryProgress(progress + 5);
                    // writing data to file
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                done = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
                // Removes a partial file when the copy did not finish, so the existence check in
                // getView and downloadFiles does not treat it as downloaded. output is non-null
                // only once the file was opened for writing.
                if (!done && output != null) {
                    outFile.delete();
                }
            }
            return done ? null : "failed";

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the UI thread after doInBackground returns. It hides the bar of a row still
            // showing this item, and marks the item downloaded unless the download failed with an
            // exception.
            // The row's views may have been rebound to another item since the task started.
            boolean sameRow = Integer.valueOf(mFilePathList.indexOf(beenclass)).equals(beenclass.getDownloadImage().getTag());
            if (unused != null) {
                if (sameRow) {
                    beenclass.getpBar().setVisibility(View.GONE);
                    beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // The downloaded flag is set even when the row now shows another item; only the view
            // updates are skipped.
            beenclass.setDownloaded(true);
            if (!sameRow) {
                return;
            }
            beenclass.getpBar().setVisibility(View.GONE);
            String filePath = beenclass.getFilePath();
            String extensions = new Filename(filePath, '/', '.').extension();

            if (filePath != null) {
                // The blurred bitmap set by getView is cleared and replaced with a plain type
                // icon, or with the image itself for png, jpg and jpeg.
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extensions.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (extensions.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setImageResource(R.drawable.epub);
                } else if (extensions.equalsIgnoreCase("xls") || extensions.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setImageResource(R.drawable.excel_icon);
                } else if (extensions.equalsIgnoreCase("doc") || extensions.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setImageResource(R.drawable.doc_icon);
                } else if (extensions.equalsIgnoreCase("ppt") || extensions.equalsIgnoreCase("pptx")) {
                    beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                } else if (extensions.equalsIgnoreCase("AVI") || extensions.equalsIgnoreCase("MP4") || extensions.equalsIgnoreCase("M4P") || extensions.equalsIgnoreCase("M4V")
                        || extensions.equalsIgnoreCase("WMV") || extensions.equalsIgnoreCase("MOV") || extensions.equalsIgnoreCase("WEBM") || extensions.equalsIgnoreCase("MPG")
                        || extensions.equalsIgnoreCase("MP2") || extensions.equalsIgnoreCase("MPEG") || extensions.equalsIgnoreCase("MPE")
                        || extensions.equalsIgnoreCase("MPV") || extensions.equalsIgnoreCase("OGG") || extensions.equalsIgnoreCase("FLV") || extensions.equalsIgnoreCase("3G2")) {
                    beenclass.getImage().setImageResource(R.drawable.video_icon);
                } else if (extensions.equalsIgnoreCase("png") || extensions.equalsIgnoreCase("jpg") || extensions.equalsIgnoreCase("jpeg")) {
                    Glide.with(mContext)
                            .load(filePath)
                            .into(beenclass.getImage());
                }
            }
        }

    }

    public interface StopPlayingClickable {

        void stopPlaying(SimpleExoPlayer player);

    }

    /**
     * Stops playback but keeps the player; only the next play tap releases it. Does nothing before
     * the first play tap.
     */
    public void stopPlayer() {

        if (player != null) {
            player.stop();

        }
    }

    /**
     * Pausing keeps the playback position, so startPlayer resumes from the same point.
     */
    public void pausePlayer() {

        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();

        }
    }

    /**
     * Resumes the current player; a stopped player needs to be prepared again before this plays
     * anything.
     */
    public void startPlayer() {

        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();

        }
    }

    /**
     * One holder per inflated row, stored as the row's tag, caching every view getView and the
     * click listeners touch.
     */
    public static class ViewHolder {
        CardView mFileCV, mImgCV, mVideoCV;
        ImageView mVideoImg, mFileIcon, mFileDownload, mImg, mImgDownload, mPlay;
        ProgressBar mFilePB, mImgPB;
        TextView mFileName;
        VideoView mVV;
        SimpleExoPlayerView simpleExoPlayerView;
    }
}
