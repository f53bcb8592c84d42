/*
 * Shows assignment attachments as list rows and downloads each one into an assignments folder on
 * external storage when it is tapped. Until a local copy exists, a row shows a blurred file-type
 * icon or image preview with a download badge. Tapping the preview or the badge opens the local
 * copy if there is one: epub files open in FolioReader and other files open through showPdf.
 * Otherwise it starts DownloadFileAsync, which writes the file and updates the row. Click
 * handlers, getView and showPdf share the selectedIndex, heading and extension fields. Each
 * FilePathModelClass keeps references to the views last bound to it, and the download task updates
 * the row through those references.
 */
package com.dalbenia.dis.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

public class DetailAssignmentAdapter extends BaseAdapter  {
	
	/**
	 * Tag for every log line the adapter and its download task write.
	 */
	public static final String TAG = DetailAssignmentAdapter.class.getName();
	public LayoutInflater inflater;
	public Context mContext;
	public static final int DIALOG_DOWNLOAD_PROGRESS =0;
	/**
	 * Assigned only inside onCreateDialog.
	 */
	private ProgressDialog mProgressDialog;
	private String heading;
	private String extension;
	
	private String pdfPath1;

	/**
	 * The constructor replaces this empty default with the caller's list, so the row count and
	 * every index lookup use the caller's list.
	 */
	ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
	private ConnectivityManager conMgr;
	private String mAssinId;
	private String mExceptionString;
	/**
	 * Holds the most recently started download; each tap on a missing file while online creates a
	 * new task.
	 */
	DownloadFileAsync downlaodAsynck;
	
	/**
	 * selectedIndex comes from the tapped view's tag in the click handlers; pos is the position of
	 * the row last bound by getView.
	 */
	int selectedIndex, pos;
	
   Typeface fontMuseo;
	
	public DetailAssignmentAdapter(Context context, ArrayList<FilePathModelClass> filePathList) {
		mContext = context;
		mFilePathList = filePathList;
		// The inflater is fetched once here and reused for every new row in getView.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
		}else {
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
		}
	}
	
	@Override
	public int getCount() {
		// One row per list entry, so an empty list shows no rows.
		return mFilePathList.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}
	
	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		pos = position;
		
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_download_option, null);
			
			viewHolder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);            
            viewHolder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            
            viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the Integer position set during the last bind, so a recycled row
					// reports its current item and not the item it was created for.
					selectedIndex = Integer.parseInt(v.getTag().toString().trim());
					FilePathModelClass model = mFilePathList.get(selectedIndex);
					heading = model.getFileName();
					String pdfPath = model.getFilePath();

					Filename fileName = new Filename(pdfPath, '/', '.');
					extension = fileName.extension();
					String name = fileName.filename();
					heading = name;
					// If the name still contains a dot, everything from the first dot on is
					// dropped, so "hw.v2" with extension "pdf" becomes "hw.pdf". DownloadFileAsync
					// trims heading the same way, so a tap looks for the same file a download
					// writes.
					name = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
					File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Assignments/" + name + "." + extension);

					// An existing local copy opens without any network access; showPdf reads the
					// heading and extension just set above.
					if(file.exists()){
						if(extension.equalsIgnoreCase("epub")){
							FolioReader folioReader = FolioReader.getInstance(mContext);
							folioReader.openBook(file.getAbsolutePath());
						}else{				
							showPdf();
						}
					}else {
						// The progress bar and badge are the views getView stored on this model.
						// The badge is swapped for the bar before the network check, and the
						// offline branch swaps it back.
						ProgressBar p = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
						p.setVisibility(View.VISIBLE);
						
						conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
						// All three conditions must hold; if there is no active network,
						// getActiveNetworkInfo returns null and the first check stops the chain.
						if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
							// The task copies selectedIndex, heading and extension from the adapter
							// fields when it is created. Those values decide the target file and
							// the row it updates.
							downlaodAsynck = new DownloadFileAsync();	
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							p.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
						}
					}
				}
			});
           
           // Runs the same steps as the preview listener, so tapping the badge or the preview
           // behaves identically.
           viewHolder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedIndex = Integer.parseInt(v.getTag().toString().trim());
					FilePathModelClass model = mFilePathList.get(selectedIndex);
					heading = model.getFileName();
					String pdfPath = model.getFilePath();

					Filename fileName = new Filename(pdfPath, '/', '.');
					extension = fileName.extension();
					String name = fileName.filename();
					heading = name;
					name = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
					File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Assignments/" + name + "." + extension);

					if(file.exists()){
						if(extension.equalsIgnoreCase("epub")){
							FolioReader folioReader = FolioReader.getInstance(mContext);
							folioReader.openBook(file.getAbsolutePath());
						}else{				
							showPdf();
						}
					} else {
						ProgressBar p = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
						p.setVisibility(View.VISIBLE);
						
						conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
						if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
							downlaodAsynck = new DownloadFileAsync();	
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							p.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
						}
					}
				}
			});
			
			// Storing the holder on the row lets recycled rows skip findViewById and listener
			// creation.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Tags are refreshed on every bind; the click handlers parse them and onPostExecute
		// compares the preview tag against its own index to detect a recycled row.
		viewHolder.mImage.setTag(pos);
		viewHolder.mDownloadImage.setTag(pos);
		viewHolder.pBar.setTag(pos);
		
		FilePathModelClass model = mFilePathList.get(pos);
		// The model now points at this row's views. When the row is later rebound to another
		// position, the old model still holds the same views, which is why onPostExecute checks
		// the tag before touching them.
		model.setpBar(viewHolder.pBar);
		model.setDownloadImage(viewHolder.mDownloadImage);
		model.setImage(viewHolder.mImage);
		
		String pdfPath = model.getFilePath();
		Filename fileName = new Filename(pdfPath, '/', '.');
		// This overwrites the shared extension field with the extension of the row being bound.
		extension = fileName.extension();
		
		Log.e(TAG, "pdfPath:: "+pdfPath);
		Log.e(TAG, "extension:: "+extension);
		
		// The row takes one of three states: already marked downloaded, present on disk but not
		// yet marked, or absent, which gives a blurred preview with a badge.
		if(mFilePathList.get(pos).isDownloaded()) {
			viewHolder.pBar.setVisibility(View.GONE);
			viewHolder.mDownloadImage.setVisibility(View.GONE);
			// Clearing the foreground to transparent lets the file-type icon set as background
			// show through.
			viewHolder.mImage.setImageResource(android.R.color.transparent);
			
			if(pdfPath != null) {
				if(extension.equalsIgnoreCase("pdf")){
					viewHolder.mImage.setBackgroundResource(R.drawable.pdf_icon);
				}else if(extension.equalsIgnoreCase("epub")){
					viewHolder.mImage.setBackgroundResource(R.drawable.epub);
				}else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
					viewHolder.mImage.setBackgroundResource(R.drawable.excel_icon);
				}else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
					viewHolder.mImage.setBackgroundResource(R.drawable.doc_icon);
				}else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					viewHolder.mImage.setBackgroundResource(R.drawable.ppt_icon);
				}else {
					// Any extension not in the list above is treated as an image URL and loaded as
					// the preview.
					Picasso.get().load(pdfPath).into(viewHolder.mImage, new Callback() {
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
			String name = fileName.filename();
			heading = name;
			name = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
			File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Assignments/" + name + "." + extension);
			if(file.exists()) {
				// A file found on disk is marked as downloaded, so later binds take the first
				// branch and skip the file check.
				mFilePathList.get(pos).setDownloaded(true);
				viewHolder.pBar.setVisibility(View.GONE);
				viewHolder.mDownloadImage.setVisibility(View.GONE);
				viewHolder.mImage.setImageResource(android.R.color.transparent);
				
				if(pdfPath != null) {
					if(extension.equalsIgnoreCase("pdf")){
						viewHolder.mImage.setBackgroundResource(R.drawable.pdf_icon);
					}else if(extension.equalsIgnoreCase("epub")){
						viewHolder.mImage.setBackgroundResource(R.drawable.epub);
					}else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
						viewHolder.mImage.setBackgroundResource(R.drawable.excel_icon);
					}else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
						viewHolder.mImage.setBackgroundResource(R.drawable.doc_icon);
					}else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
						viewHolder.mImage.setBackgroundResource(R.drawable.ppt_icon);
					}else {
						Picasso.get().load(pdfPath).into(viewHolder.mImage, new Callback() {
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
				viewHolder.pBar.setVisibility(View.GONE);
				// The badge is hidden first and shown only once a blurred preview is in place; for
				// images that happens only in Picasso's success callback.
				viewHolder.mDownloadImage.setVisibility(View.GONE);
				
				if(pdfPath != null) {
					if(extension.equalsIgnoreCase("pdf")){
						Bitmap bitmapOriginal = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.pdf_icon);
						viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmapOriginal));
						viewHolder.mDownloadImage.setVisibility(View.VISIBLE);
					}else if(extension.equalsIgnoreCase("epub")){
						Bitmap bitmapOriginal = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.epub);
						viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmapOriginal));
						viewHolder.mDownloadImage.setVisibility(View.VISIBLE);
					}else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
						Bitmap bitmapOriginal = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.excel_icon);
						viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmapOriginal));
						viewHolder.mDownloadImage.setVisibility(View.VISIBLE);
					}else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
						Bitmap bitmapOriginal = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.doc_icon);
						viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmapOriginal));
						viewHolder.mDownloadImage.setVisibility(View.VISIBLE);
					}else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
						Bitmap bitmapOriginal = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ppt_icon);
						viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmapOriginal));
						viewHolder.mDownloadImage.setVisibility(View.VISIBLE);
					}else {
						// A final copy of the holder is kept so the callback can reach the badge
						// of the row it was started for.
						final ViewHolder holder = viewHolder;
						Picasso.get().load(pdfPath)
								.transform(new BlurTransformation(mContext, 20))
								.into(viewHolder.mImage, new Callback() {
									@Override
									public void onSuccess() {
										holder.mDownloadImage.setVisibility(View.VISIBLE);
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
	
	/** Gaussian Blur  **/
	public static Bitmap applyGaussianBlur(Bitmap src) {
	    // The weights sum to 32 (four corners of 2, four edges of 4, centre 8), which is the value
	    // Factor is set to below.
	    double[][] GaussianBlurConfig = new double[][] {
	        { 2, 4, 2 },
	        { 4, 8, 4 },
	        { 2, 4, 2 }
	    };
	    ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
	    convMatrix.applyConfig(GaussianBlurConfig);
	    convMatrix.Factor = 32;
	    convMatrix.Offset = 0;
	    return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/** Mean Removal  **/
	public Bitmap doMeanRemoval(Bitmap src) {
		// The weights sum to 1: the centre 9 minus eight neighbours of 1.
		double[][] MeanRemoval = new double[][] {
		         { -1, -1, -1 },
		         { -1,  9, -1 },
		         { -1, -1, -1 }
		};
		 
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(MeanRemoval);
		convMatrix.Factor = 0;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/*** Background Download **/
	 class DownloadFileAsync extends AsyncTask<String, String, String> {  
	        // Captured when the task is created, so later taps and binds do not change them.
	        private final int selectedIndex = DetailAssignmentAdapter.this.selectedIndex;
	        /**
	         * Copied at creation; doInBackground turns it into the final file name, e.g. "hw.v2"
	         * with extension "pdf" becomes "hw.pdf".
	         */
	        private String heading = DetailAssignmentAdapter.this.heading;
	        private String extension = DetailAssignmentAdapter.this.extension;
	        /**
	         * Set only after every byte is written and both streams are closed; the finally block
	         * and onPostExecute use it to tell success from failure.
	         */
	        private boolean completed;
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
	                // aurl[0] is the path passed to execute. The connection is used for the
	                // content length, and the body is read through a second stream opened from the
	                // same URL.
	                URL url = new URL(aurl[0]);  
	                URLConnection conexion = url.openConnection();  
	                conexion.connect();  
	  
	                // Used as the denominator of the progress percentage.
	                int lenghtOfFile = conexion.getContentLength();  
	  
	                // creating folder if not exists
	                File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Assignments/");
	                if(!folder.exists()) {
	                	// Creates any missing parent directories as well as the assignments
	                	// folder.
	                	folder.mkdirs();
				}
	  
	                if(heading.contains(".")) {
                		heading = heading.substring(0, heading.indexOf("."));
					}
	                heading = heading+"."+extension; 
	                
	                input = new BufferedInputStream(url.openStream());  
	                outFile = new File(folder+"/"+heading);
	                output = new FileOutputStream(outFile); 
	                
	                // The file is copied in 1 KB chunks.
	                byte data[] = new byte[1024];  
	  
	                long total = 0;  
	                
	                // This is the progress bar that getView last stored on the model at the index
	                // captured when the task was created.
	                ProgressBar p = mFilePathList.get(selectedIndex).getpBar(); 
	                
	                while ((count = input.read(data)) != -1) {  
	                    total += count;  
	                    // updating the progress bar
	                    int pStatus = (int) ((total * 100) / lenghtOfFile);
	                    Log.e(TAG, "pStatus@@@@@@@@@@:: "+pStatus);
	                    p.setProgress(pStatus);
	                    // The secondary bar runs 5 points ahead of the primary value, so 75 also
	                    // shows 80.
	                    p.setSecondaryProgress(pStatus + 5);
	                    output.write(data, 0, count);  
	                }  
	                
	                output.flush();  
	                output.close();  
	                input.close();
	                
	                mExceptionString = "Download has completed";
	                completed = true;
	            }catch (FileNotFoundException f) {
	            	f.printStackTrace();
	                mExceptionString = "File not found";
	        	} catch (Exception e) {  
	            	e.printStackTrace();
	            } finally {
	            	// Also runs after a successful download, after the explicit closes.
	            	Utility.closeQuietly(output);
	            	Utility.closeQuietly(input);
	            	// A partial file is deleted so the exists() checks in getView and the click
	            	// handlers do not treat it as downloaded.
	            	if (!completed && outFile != null) {
	            		outFile.delete();
	            	}
	            }  
	            return null;  
	        }  
	  
	        @Override
	        protected void onProgressUpdate(String... progress) {
	           
	        }  
	  
	        @Override  
	        protected void onPostExecute(String result) {  
	            
	        	// Runs on the UI thread once doInBackground returns.
	        	FilePathModelClass model = mFilePathList.get(selectedIndex);
				// The row's views may have been rebound to another item since the task started.
				boolean sameRow = Integer.valueOf(selectedIndex).equals(model.getImage().getTag());
				// On failure the model stays not downloaded, so a later tap retries; the badge
				// comes back only if the row still shows this item.
				if (!completed) {
					if (sameRow) {
						model.getpBar().setVisibility(View.GONE);
						model.getDownloadImage().setVisibility(View.VISIBLE);
					}
					return;
				}
				// The model is marked even when the row was recycled, so the next bind of this
				// position shows the downloaded state.
				model.setDownloaded(true);
				if (!sameRow) {
					return;
				}
				model.getpBar().setVisibility(View.GONE);
				
				
				String pdfPath = model.getFilePath();
				Filename fileName = new Filename(pdfPath, '/', '.');
				// This updates only the task's own extension field; the adapter field read by
				// showPdf keeps its value.
				extension = fileName.extension();
				
				Log.e(TAG, "onPostExecute pdfPath:: "+pdfPath);
				Log.e(TAG, "onPostExecute extension:: "+extension);
				if(pdfPath != null) {
					model.getImage().setImageResource(android.R.color.transparent);
					if(extension.equalsIgnoreCase("pdf")){
						model.getImage().setBackgroundResource(R.drawable.pdf_icon);
					}else if(extension.equalsIgnoreCase("epub")){
						model.getImage().setBackgroundResource(R.drawable.epub);
					}else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
						model.getImage().setBackgroundResource(R.drawable.excel_icon);
					}else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
						model.getImage().setBackgroundResource(R.drawable.doc_icon);
					}else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
						model.getImage().setBackgroundResource(R.drawable.ppt_icon);
					}else {
						// Image files are reloaded without the blur, replacing the blurred
						// preview.
						Picasso.get().load(pdfPath).into(model.getImage());
					}
				}
	        }  
	    }  
	  
	 /*** ViewHolder **/
	 public static class ViewHolder {
		/**
		 * Views of one row, looked up once when the row is inflated.
		 */
		ProgressBar pBar; ImageView mDownloadImage; ImageView mImage;
	}
	
	/*** ADD Dialog **/
	 protected Dialog onCreateDialog(int id) {  
	    // For id 0 this builds, shows and returns a non-cancelable horizontal progress dialog; any
	    // other id gives null.
	    switch (id) {  
	    case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0  
	    	mProgressDialog = new ProgressDialog(mContext);  
			mProgressDialog.setMessage("Downloading file..");  
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
			mProgressDialog.setCancelable(false);  
			mProgressDialog.show();  
	        return mProgressDialog;  
	    default:  
	        return null;  
	    }  
	}

	 /*** showPdf() **/
	public void showPdf() {
		// Builds the same path as the click handlers from the heading and extension fields, so it
		// must run right after a click has set them.
		try {
			String name = heading;
			name = heading.contains(".") ? heading.substring(0, heading.indexOf(".")) : name;
			File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Assignments/" + name + "." + extension);
			MimeTypeMap myMime = MimeTypeMap.getSingleton();

			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			// Returns null when the extension has no known MIME type; the intent is then sent with
			// a null type.
			String mimeType = myMime.getMimeTypeFromExtension(extension);
			// The authority, package name plus ".fileprovider", must match a provider declared by
			// the app. Otherwise getUriForFile throws, and the outer catch shows a toast.
			Uri apkURI = FileProvider.getUriForFile( mContext, mContext.getPackageName() + ".fileprovider", file);
			mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider",  apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// NEW_TASK is needed when mContext is not an Activity; the read grant lets the viewing
			// app open the content URI.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_GRANT_READ_URI_PERMISSION);
			newIntent.setDataAndType( apkURI,  mimeType);
			
			try {
				// If no installed app handles the intent, startActivity throws, and the inner
				// catch shows two toasts in turn.
				mContext.startActivity(newIntent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
				Toast.makeText(mContext, "Please download the file supported  App from Play store to view the file", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "Please download the file supported  App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
		}
	}

	 /*** fileExt**/
	private String fileExt(String url) {
		// Drops the query, keeps everything from the last dot, cuts at a percent sign or slash,
		// and lowercases the result. The value keeps its leading dot: "a/b.PDF?x=1" gives ".pdf",
		// and a path with no dot gives null.
		if (url.indexOf("?") > -1) {
		url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
		return null;
		} else {
		String ext = url.substring(url.lastIndexOf(".") );
		if (ext.indexOf("%") > -1) {
		ext = ext.substring(0, ext.indexOf("%"));
		}
		if (ext.indexOf("/") > -1) {
		ext = ext.substring(0, ext.indexOf("/"));
		}
		return ext.toLowerCase();
		
		}
	}
}
