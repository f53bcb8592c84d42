/*
 * Lists downloadable event attachments in a ListView, one row per FilePathModelClass, and lets the
 * user open or fetch each file. getView picks each row's look from the item's downloaded flag and
 * whether a local copy exists in the external storage "Events" folder. A file that is present gets
 * a plain type icon; a missing one gets a blurred icon and a download button. Tapping either image
 * works out the local file name, then opens an existing file in FolioReader (epub) or through
 * showPdf, or starts a DownloadFileAsync. The click handlers, showPdf and the task share the
 * fields selectedIndex, heading and extension, so a click must set them before those readers run.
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

//Constructor of the adapter

public class DetailsEventAdapter extends BaseAdapter {
	public static final String TAG = DetailsEventAdapter.class.getName();
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	/**
	 * Position of the row bound by the latest getView call; the click handlers read their own
	 * position from the view tag instead.
	 */
	int pos;
	private String heading;
	/**
	 * The most recently started download; each click that needs a fetch replaces it with a new
	 * task.
	 */
	DownloadFileAsync downlaodAsynck;

	private String mExceptionString;
	/**
	 * Items behind the rows. Each item also keeps references to the views of the row it was last
	 * bound to, which the download task uses to reach its row.
	 */
	ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
	private ProgressDialog mProgressDialog;
	/**
	 * Extension of the most recently resolved file, overwritten by getView for every bound row and
	 * by each click; showPdf and new download tasks read it.
	 */
	private String extension;
	private ConnectivityManager conMgr;
	/**
	 * Item index of the last clicked row, copied into each new download task.
	 */
	int selectedIndex;

	public DetailsEventAdapter(Context contexts, ArrayList<FilePathModelClass> filePath) {
		mContext = contexts;
		// The list is kept by reference, not copied, so changes made by the caller show after
		// notifyDataSetChanged.
		mFilePathList=filePath;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
					"myriadpro.ttf");

		} else {
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
					"myriadpro.ttf");
		}
	}

	@Override
	public int getCount() {
		// The row count follows the list size; getItem and getItemId do not look items up.
		return mFilePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declare Variables
		pos= position;
		ViewHolder holder;
		// A new row view gets its holder and both click listeners once, and recycled views reuse
		// them. This works because the listeners read the row position from the view tag, which is
		// reset on every bind below.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_download_option,
					null);
			// Locate the ImageView in listview_item.xml

			holder.mDownloadImage=(ImageView) convertView.findViewById(R.id.download_image);

			holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
			holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

			holder.mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String pdfPath, baseName, fileName;
					Filename fn;
					FilePathModelClass fpmc;

					// The tag holds the Integer position set while binding; toString and parseInt
					// turn it back into an index.
					int position = Integer.parseInt(v.getTag().toString()
							.trim());
					selectedIndex = position;
					fpmc = mFilePathList.get(position);
					heading = fpmc.getFileName();
					pdfPath = fpmc.getFilePath();

					// The local name is Filename.filename() cut at its first dot plus the
					// extension, so "notes.v2" with "pdf" gives "notes.pdf". The download task
					// builds the same name, so this lookup finds its output.
					fn = new Filename(pdfPath, '/', '.');
					extension = fn.extension();
					heading = fn.filename();
					baseName = heading;
					if (baseName.contains(".")) {
						baseName = baseName.substring(0,
								baseName.indexOf("."));
					}
					fileName = baseName + "." + extension;

					File pdfFile = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Myclassboard/Events/" + fileName);

					if (pdfFile.exists()) {

						if (extension.equalsIgnoreCase("epub")) {
							FolioReader.getInstance(mContext).openBook(pdfFile.getAbsolutePath());

						} else {

							showPdf();
						}


					} else {

						// The button is hidden and the bar shown before the connectivity check;
						// the no-network branch reverts both.
						ProgressBar progress = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);

						progress.setVisibility(View.VISIBLE);

						conMgr = (ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// getActiveNetworkInfo returns null when there is no network, so null is
						// checked before the two state calls.
						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {

							// The new task copies selectedIndex, heading and extension when it is
							// constructed, so they must already be set above.
							downlaodAsynck= new DownloadFileAsync();
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							progress.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
						}

					}

				}

			});

			// Follows the same steps as the thumbnail listener, so tapping the download button of
			// a row whose file already exists opens it instead of fetching again.
			holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String pdfPath, baseName, fileName;
					Filename fn;
					FilePathModelClass fpmc;

					int position = Integer.parseInt(v.getTag().toString()
							.trim());
					selectedIndex = position;
					fpmc = mFilePathList.get(position);
					heading = fpmc.getFileName();
					pdfPath = fpmc.getFilePath();

					fn = new Filename(pdfPath, '/', '.');
					extension = fn.extension();
					heading = fn.filename();
					baseName = heading;
					if (baseName.contains(".")) {
						baseName = baseName.substring(0,
								baseName.indexOf("."));
					}
					fileName = baseName + "." + extension;

					File pdfFile = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Myclassboard/Events/" + fileName);

					if (pdfFile.exists()) {

						if(extension.equalsIgnoreCase("epub")) {
							FolioReader.getInstance(mContext).openBook(pdfFile.getAbsolutePath());
						}else {
							showPdf();
						}

					} else {

						ProgressBar progress = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);

						progress.setVisibility(View.VISIBLE);

						conMgr = (ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {

							downlaodAsynck= new DownloadFileAsync();
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							progress.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
						}

					}
				}
			});

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Tags are reset to the current position on every bind, new view or not. The listeners and
		// onPostExecute's row check rely on them.
		holder.mImage.setTag(pos);
		holder.mDownloadImage.setTag(pos);
		holder.pBar.setTag(pos);

		String pdfPath, baseName, fileName;
		Filename fn;
		FilePathModelClass fpmc;

		// Storing the views on the item lets later code reach this item's row. A recycled view
		// ends up referenced by several items, which onPostExecute guards against with its tag
		// check.
		fpmc = mFilePathList.get(pos);
		fpmc.setpBar(holder.pBar);
		fpmc.setDownloadImage(holder.mDownloadImage);
		fpmc.setImage(holder.mImage);
		pdfPath = fpmc.getFilePath();

		fn = new Filename(pdfPath, '/', '.');
		// Overwrites the shared extension field with this row's extension.
		extension = fn.extension();


		Log.e(TAG, "pdfPath:: " + pdfPath);
		Log.e(TAG, "extension:: " + extension);


		// Downloaded rows show the unblurred type icon as a background. The image is cleared to
		// transparent so a bitmap left on a recycled view does not cover it.
		if (mFilePathList.get(pos).isDownloaded()) {

			holder.pBar.setVisibility(View.GONE);
			holder.mDownloadImage.setVisibility(View.GONE);
			holder.mImage.setImageResource(android.R.color.transparent);
			
			if (pdfPath != null) {
				if (extension.equalsIgnoreCase("pdf")) {
					holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
				}
				else if (extension.equalsIgnoreCase("epub")) {
					holder.mImage.setBackgroundResource(R.drawable.epub);
				}
				else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
					holder.mImage.setBackgroundResource(R.drawable.excel_icon);
				}
				else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
					holder.mImage.setBackgroundResource(R.drawable.doc_icon);
				}
				else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
				}
				else {
					// Any other extension is treated as an image and loaded from the remote path
					// itself.
					Picasso.get().load(pdfPath).into(holder.mImage, new Callback() {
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

			heading = fn.filename();
			baseName = heading;
			if (baseName.contains(".")) {
				baseName = baseName.substring(0,
						baseName.indexOf("."));
			}
			fileName = baseName + "." + extension;

			File pdfFile = new File(Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ "Myclassboard/Events/" + fileName);

			// A local copy exists but the flag is not set, for example a file fetched earlier.
			// Setting the flag sends the next bind through the shorter branch above.
			if (pdfFile.exists()) {
				mFilePathList.get(pos).setDownloaded(true);
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);
				holder.mImage.setImageResource(android.R.color.transparent);
				
				if (pdfPath != null) {
					if (extension.equalsIgnoreCase("pdf")) {
						holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
					}
					else if (extension.equalsIgnoreCase("epub")) {
						holder.mImage.setBackgroundResource(R.drawable.epub);
					}
					else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
						holder.mImage.setBackgroundResource(R.drawable.excel_icon);
					}
					else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
						holder.mImage.setBackgroundResource(R.drawable.doc_icon);
					}
					else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
						holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
					}
					else {
						Picasso.get().load(pdfPath).into(holder.mImage, new Callback() {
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

				// The file is not on disk: both views are hidden first, and the download button is
				// shown again only once the blurred icon is in place.
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);
				
				
				if (pdfPath != null) {
					if (extension.equalsIgnoreCase("pdf")) {
						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.pdf_icon);
						// Each bind decodes the resource and blurs it again; nothing is cached.
						Bitmap blurred = applyGaussianBlur(icon);

						holder.mImage.setImageBitmap(blurred);
						holder.mDownloadImage.setVisibility(View.VISIBLE);
					}
					else if (extension.equalsIgnoreCase("epub")) {
						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.epub);
						Bitmap blurred = applyGaussianBlur(icon);

						holder.mImage.setImageBitmap(blurred);
						holder.mDownloadImage.setVisibility(View.VISIBLE);
					}
					else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.excel_icon);
						Bitmap blurred = applyGaussianBlur(icon);

						holder.mImage.setImageBitmap(blurred);
						holder.mDownloadImage.setVisibility(View.VISIBLE);

					}
					else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.doc_icon);
						Bitmap blurred = applyGaussianBlur(icon);

						holder.mImage.setImageBitmap(blurred);
						holder.mDownloadImage.setVisibility(View.VISIBLE);
					}
					else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.ppt_icon);
						Bitmap blurred = applyGaussianBlur(icon);

						holder.mImage.setImageBitmap(blurred);
						holder.mDownloadImage.setVisibility(View.VISIBLE);
					}
					else {
						// The holder is copied into a final local so the anonymous Callback can
						// use it. The download button appears only after Picasso loads the image,
						// so a failed load leaves no button.
						final ViewHolder holderCopy = holder;
						Picasso.get().load(pdfPath)
								.transform(new com.dalbenia.dis.utils.BlurTransformation(mContext, 20))
								.into(holder.mImage, new Callback() {
									@Override
									public void onSuccess() {
										holderCopy.mDownloadImage.setVisibility(View.VISIBLE);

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
	 * The 3x3 kernel weights sum to 32 and Factor is 32, so each pixel becomes a weighted average.
	 * The centre counts 8/32 (a quarter), edge neighbours 4/32 each and corners 2/32 each.
	 */
	public static Bitmap applyGaussianBlur(Bitmap source)
	{
		double[][] GaussianBlurConfig = new double[][] {
				{ 2, 4, 2 },
				{ 4, 8, 4 },
				{ 2, 4, 2 }
		};
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 32;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(source, convMatrix);
	}

	/**
	 * The kernel weights sum to 9 - 8 = 1, giving the centre pixel minus its eight neighbours,
	 * which sharpens the image.
	 */
	public Bitmap doMeanRemoval(Bitmap source)
	{
		double[][] MeanRemovalConfig = new double[][] {
				{ -1, -1, -1 },
				{ -1, 9, -1 },
				{ -1, -1, -1 }
		};
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(MeanRemovalConfig);
		convMatrix.Factor = 0;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(source, convMatrix);
	}

	/**
	 * Showing Dialog
	 * */
	protected Dialog onCreateDialog(int id) {
		// For DIALOG_DOWNLOAD_PROGRESS this builds a horizontal progress dialog that cannot be
		// cancelled and shows it at once; any other id gives null.
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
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

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Downloads one file URL on a background thread into the Events folder, then updates the row
	 * it was started for on the UI thread; the result is always null.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		// Captured on the UI thread when the task is created, right after the click set them.
		private final int index = selectedIndex;
		private final String fileHeading = heading;
		private final String fileExtension = extension;
		/**
		 * Set only after both streams close without error; finally and onPostExecute use it to
		 * tell success from failure.
		 */
		private boolean completed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... pdfPath) {


			int count;
			InputStream input = null;
			OutputStream output = null;
			File outFile = null;

			try {

				// Only the first argument is used.
				URL url = new URL(pdfPath[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				
				// lenghtOfFile is used for calculating download progress
				int lenghtOfFile = connection.getContentLength();

				// this is where the file will be seen after the download
				File file = new File(
						Environment.getExternalStorageDirectory() + File.separator
								+ "Myclassboard/Events/");

				if (!file.exists()) {

					// mkdirs also creates any missing parent folders.
					file.mkdirs();
				}

				// Same naming rule as the click handlers, so the file lands where their existence
				// check looks.
				String heading = fileHeading;
				if (heading.contains(".")) {
					heading = heading.substring(0, heading.indexOf("."));
				}
				heading = heading + "." + fileExtension;

				// input stream to read file - with 8k buffer


				input = new BufferedInputStream(url.openStream());

				// Output stream to write file
				outFile = new File(file + "/" + heading);
				output = new FileOutputStream(outFile);

				byte data[] = new byte[1024];

				long total = 0;
				// The bar is taken from the row this task was started for.
				ProgressBar mProgress = mFilePathList.get(index).getpBar();
				while ((count = input.read(data)) != -1) {
					total += count;
					// The percentage comes from bytes read so far: 512 of 2048 gives 25, and the
					// secondary bar is set to 30.
					int pStatus = (int) ((total * 100) / lenghtOfFile);
					Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
					mProgress.setProgress(pStatus);
					mProgress.setSecondaryProgress(pStatus + 5);
					output.write(data, 0, count);

				}

				// flushing output
				output.flush();
				
				// closing streams
				output.close();
				input.close();
				completed = true;
				mExceptionString = "Download has completed";

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				mExceptionString = "File not found";

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Utility.closeQuietly(output);
				Utility.closeQuietly(input);
				// A partial file is deleted when the copy did not finish, so getView's existence
				// check does not treat it as downloaded.
				if (!completed && outFile != null) {
					outFile.delete();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			
			Log.d("ANDRO_ASYNC", progress[0]);
			
		}

		@Override
		protected void onPostExecute(String unused) {
			FilePathModelClass fpmc;
			
			// This runs after the download ends and updates the row this task was started for.
			fpmc = mFilePathList.get(index);
			// The row's views may have been rebound to another item since the task started.
			boolean sameRow = Integer.valueOf(index).equals(fpmc.getImage().getTag());
			// On failure the item stays not downloaded, and the button is restored only if the row
			// still shows this item.
			if (!completed) {
				if (sameRow) {
					fpmc.getpBar().setVisibility(View.GONE);
					fpmc.getDownloadImage().setVisibility(View.VISIBLE);
				}
				return;
			}
			// The flag is set even when the row was rebound, so the item shows as downloaded the
			// next time it is bound.
			fpmc.setDownloaded(true);
			if (!sameRow) {
				return;
			}
			fpmc.getpBar().setVisibility(View.GONE);

			String pdfPath = fpmc.getFilePath();
			Filename fn = new Filename(pdfPath, '/', '.');
			// Overwrites the shared extension field with this item's extension.
			extension = fn.extension();

			Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
			Log.e(TAG, "onPostExecute extension:: " + extension);
			if (pdfPath != null) {
				ImageView imageView = fpmc.getImage();
				imageView.setImageResource(android.R.color.transparent);
				if (extension.equalsIgnoreCase("pdf")) {
					imageView.setBackgroundResource(R.drawable.pdf_icon);
				}
				else if (extension.equalsIgnoreCase("epub")) {
					imageView.setBackgroundResource(R.drawable.epub);
				}
				else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
					imageView.setBackgroundResource(R.drawable.excel_icon);
				}
				else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
					imageView.setBackgroundResource(R.drawable.doc_icon);
				}
				else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					imageView.setBackgroundResource(R.drawable.ppt_icon);
				}
				else {
					// Other types are loaded as an unblurred image.
					Picasso.get().load(pdfPath).into(fpmc.getImage());
				}
			}
			
		}
	}
	
	/**
	 * Views of one row, stored as the row view's tag.
	 */
	public static class ViewHolder
	{
		ProgressBar pBar;
		ImageView mImage;
		ImageView mDownloadImage;

	}

	/**
	 * Rebuilds the local name from heading and extension, so it must run right after a click
	 * handler has set them. Read access is granted through the FileProvider authority, the package
	 * name plus ".fileprovider".
	 */
	public void showPdf() {

		try {

			String fileName, baseName;

			baseName = heading;
			if (heading.contains(".")) {
				baseName = heading.substring(0, heading.indexOf("."));
			}
			fileName = baseName + "." + extension;

			File pdfFile = new File(Environment.getExternalStorageDirectory() + File.separator
					+ "Myclassboard/Events/"+ fileName);

			MimeTypeMap mime = MimeTypeMap.getSingleton();
			Intent install = new Intent(Intent.ACTION_VIEW);
			String type = mime.getMimeTypeFromExtension(extension);
			Uri uri = FileProvider.getUriForFile(mContext,
					mContext.getPackageName() + ".fileprovider", pdfFile);
			mContext.grantUriPermission(mContext.getPackageName()+".fileprovider", uri, 
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// NEW_TASK lets startActivity work when mContext is not an Activity.
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			install.setDataAndType(uri, type);
			// The inner catch covers the case where no app handles the type. The outer catch
			// covers failures before that point, such as getUriForFile throwing for a file outside
			// the provider's configured paths.
			try {
				mContext.startActivity(install);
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
}
