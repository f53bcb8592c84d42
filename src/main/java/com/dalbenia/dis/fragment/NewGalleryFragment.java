/*
 * Loads the signed-in student's co-curricular activities from a SOAP service and shows each one as
 * a row of preview images. setUpIds reads the saved ids, clears the shared static lists and calls
 * loadGalleryData, which checks connectivity before starting GetGalleryResult. The task fetches in
 * the background. In onPostExecute it parses the JSON into GalleryModelClass objects, merges them
 * with earlier results and sorts them newest first. parseData and prepareGalleryData then turn
 * each activity into an ItemList for ParentAdapter. Tapping a row opens DetailGalleryActivity for
 * the matching mGalleryList entry, and public menu handlers cover profile, accounts, info, rating
 * and logout.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.AddAccountActivity;
import com.dalbenia.dis.activity.DetailGalleryActivity;
import com.dalbenia.dis.activity.InfoActivity;
import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.ProfileTabsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.ParentAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AttachmentModel;
import com.dalbenia.dis.model.GalleryModelClass;
import com.dalbenia.dis.model.ItemImage;
import com.dalbenia.dis.model.ItemList;
import com.dalbenia.dis.utils.RecyclerTouchListener;
import com.dalbenia.dis.utils.RecyclerViewClickListener;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment whose view must come from fragment_new_gallery, because setUpIds looks up the recycler
 * view, no-data text and tapBt by id in that layout.
 */
public class NewGalleryFragment extends Fragment {
    private static final String TAG = "NewGalleryFragment";

    RelativeLayout tapBt;
    Context context;
    Activity activity;
    SharedPreferences.Editor mEditor;
    ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    private RecyclerView recyclerView;
    /**
     * Static, so one copy is shared by every instance of this fragment. mGalleryList is the sorted
     * list that row positions index into. mGalleryListDup holds the previous merged result in
     * arrival order so the next load can append to it.
     */
    public static ArrayList<GalleryModelClass> mGalleryList = new ArrayList<>();
    public static ArrayList<GalleryModelClass> mGalleryListDup = new ArrayList<>();

    /**
     * Running position counter for preview images. prepareGalleryData advances it by the number of
     * images kept per activity and nothing in this class resets it, so it carries over from
     * earlier loads.
     */
    int currentOffset = 0;
    /**
     * Cap on preview images kept per activity row; prepareGalleryData keeps at most this many even
     * when up to nine are built.
     */
    int mMaxDisplay_Size = 3;
    int mTotal_Size = 0;

    /**
     * Scratch list that prepareGalleryData clears and refills for each activity before copying the
     * shown subset into a fresh list.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();


    /**
     * One ItemList per gallery entry, in the same order as the sorted mGalleryList; ParentAdapter
     * receives this list.
     */
    private List<ItemList> mItemList = new ArrayList<>();

    /**
     * Each id keeps its "0" default when the matching preference key is missing; doInBackground
     * parses all of these as integers.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String organisationId = "0";
    String branchId = "0";
    String academicYearId = "0";
    String classId = "0";
    String branchSecId = "0";
    TextView mShowNodataText;

    int mRecordsCount = 20;
    int mCurrentPageNo = 1;
    private boolean isRefresh = false;
    /**
     * True only until the first load that returns data finishes. It decides between the
     * full-screen progress dialog and the tapBt indicator, and whether an empty reply shows the
     * no-data text.
     */
    private boolean isFirstHit = false;
    /**
     * Row to scroll to after a reload; it is set to four rows before the end of the previous
     * results so the user stays near where new items are appended.
     */
    int listItemPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_gallery, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpIds();
    }

    /**
     * Runs from onActivityCreated, so getView() already returns the layout inflated in
     * onCreateView. The lists are cleared before loadGalleryData so a new view never shows rows
     * left over from another instance.
     */
    private void setUpIds() {
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is kept for preferences, toasts and services. Dialogs use the
        // activity instead, as showAlertDialog does.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Tahoma.ttf");
        String PREFS_NAME = "";
        mSharedPref = context.getSharedPreferences(PREFS_NAME, 0);
        mEditor = mSharedPref.edit();

        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        branchSecId = mSharedPref.getString("BranchSectionIDKey", branchSecId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        recyclerView = (RecyclerView) getView().findViewById(R.id.new_gallery_recycler_view);

        // Marks this as the first load, so onPreExecute shows the blocking progress dialog rather
        // than the smaller tapBt indicator.
        isFirstHit = true;
        mGalleryList.clear();
        mGalleryListDup.clear();
        loadGalleryData();

        tapBt = (RelativeLayout) getView().findViewById(R.id.tapBt);
        tapBt.setVisibility(View.GONE);

        // Row positions from the touch listener index mGalleryList directly. This works because
        // parseData builds mItemList, which backs the adapter, from mGalleryList in the same
        // sorted order.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                GalleryModelClass gmc = mGalleryList.get(position);
                String ids = gmc.getIds();
                String date = gmc.getDate();
                String title = gmc.getTitle();
                String description = gmc.getDescription();
                ArrayList<AttachmentModel> attachments = gmc.getAttachments();

                // Attachments are passed to the detail screen as a JSON string built with an
                // explicit list type, so the receiver can read it back with the same TypeToken.
                Gson gson = new Gson();
                String attachmentList = gson.toJson(attachments, new TypeToken<ArrayList<AttachmentModel>>() {
                }.getType());
                Intent i = new Intent(activity, DetailGalleryActivity.class);
                i.putExtra("id", ids);
                i.putExtra("heading", title);
                i.putExtra("date", date);
                i.putExtra("description", description);
                i.putExtra("AttachmentsStr", attachmentList);
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Starts a fetch only when there is an active, available and connected network. Otherwise it
     * shows a toast and leaves the list and no-data text hidden.
     */
    private void loadGalleryData() {
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetGalleryResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches and renders one batch of activities. onPreExecute and onPostExecute run on the UI
     * thread and touch views; doInBackground only makes the SOAP call and stores its reply in
     * soapObject.
     */
    public class GetGalleryResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // A first load blocks the screen with the progress dialog; later loads only reveal
            // tapBt. onPostExecute hides both when it finishes.
            if (isFirstHit) {
                if (mProgressbar != null && !mProgressbar.isShowing()) {

                    mProgressbar.show();
                }
            } else {
                tapBt.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Each saved id is parsed with Integer.parseInt. A non-numeric value throws here,
                // is caught, and leaves soapObject null, so onPostExecute shows the network-error
                // dialog.
                soapObject = SoapObjectProvider.GetStudentActivities(context, Integer.parseInt(organisationId),
                        Integer.parseInt(branchId), Integer.parseInt(classId),
                        Integer.parseInt(branchSecId), Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null reply or a missing GET_StudentActivitiesResult property both lead to
            // showAlertDialog. That dialog finishes the host activity when confirmed.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_StudentActivitiesResult") != null) {
                        String getList = soapObject.getProperty("GET_StudentActivitiesResult").toString();
                        try {
                            JSONArray mainArray = new JSONArray(getList);
                            // An empty array hides tapBt and leaves the existing list in place.
                            // Only on the first load does it swap the list for the no-data text.
                            if (mainArray != null && mainArray.length() == 0) {
                                tapBt.setVisibility(View.GONE);
                                if (isFirstHit) {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                // Rebuilds mGalleryList from fresh copies of the previous results
                                // before the new batch is appended.
                                mGalleryList.clear();
                                if (mGalleryListDup != null && mGalleryListDup.size() >= 1) {
                                    for (int i = 0; i < mGalleryListDup.size(); i++) {
                                        GalleryModelClass gmc = new GalleryModelClass();
                                        gmc.setIDs(mGalleryListDup.get(i).getIds());
                                        gmc.setTitle(mGalleryListDup.get(i).getTitle());
                                        gmc.setDescription(mGalleryListDup.get(i).getDescription());
                                        gmc.setDate(mGalleryListDup.get(i).getDate());
                                        gmc.setAttachments(mGalleryListDup.get(i).getAttachments());
                                        mGalleryList.add(gmc);
                                    }
                                    // For example, with 10 earlier entries listItemPosition
                                    // becomes 6, so after the reload the view opens four rows
                                    // before where the new items start.
                                    if (mGalleryList.size() >= 4) {
                                        listItemPosition = mGalleryList.size() - 4;
                                    }
                                }
                                if (mainArray.length() > 0) {
                                    for (int i = 0; i < mainArray.length(); i++) {
                                        String Description = "";
                                        String CoCurricularActivityId = "";
                                        String CoCurricularActivityName = "";
                                        String ActivityDate1 = "";
                                        // Description, id, name and date fall back to "" when
                                        // absent. "attachments" and each attachment's fields are
                                        // read without a has() check, so a missing key throws and
                                        // the outer catch abandons the whole batch with a toast.
                                        JSONObject object = mainArray.getJSONObject(i);
                                        if (object.has("Description")) {
                                            Description = object.getString("Description");
                                        }
                                        if (object.has("CoCurricularActivityId")) {
                                            CoCurricularActivityId = object.getString("CoCurricularActivityId");
                                        }
                                        if (object.has("CoCurricularActivityName")) {
                                            CoCurricularActivityName = object.getString("CoCurricularActivityName");
                                        }
                                        if (object.has("ActivityDate1")) {
                                            ActivityDate1 = object.getString("ActivityDate1");
                                        }
                                        JSONArray attachment_array = object.getJSONArray("attachments");
                                        ArrayList<AttachmentModel> list = new ArrayList<>();
                                        for (int j = 0; j < attachment_array.length(); j++) {
                                            JSONObject attachmentobj = attachment_array.getJSONObject(j);
                                            String pathurl = attachmentobj.getString("FilePath");
                                            // Turns a server path into a URL-style path:
                                            // backslashes become slashes and spaces become %20.
                                            // For example, a\b c.jpg becomes a/b%20c.jpg.
                                            pathurl = pathurl.replace("\\", "/");
                                            pathurl = pathurl.replace(" ", "%20");
                                            AttachmentModel am = new AttachmentModel();
                                            am.setAttachmentId(attachmentobj.getInt("CoCurricularActivityUploadedImageID"));
                                            am.setAttachmentType(attachmentobj.getInt("AttachmentType"));
                                            am.setFileName(attachmentobj.getString("FileName"));
                                            am.setFilePath(pathurl);
                                            list.add(am);
                                        }

                                        GalleryModelClass gmc = new GalleryModelClass();
                                        gmc.setIDs(CoCurricularActivityId);
                                        gmc.setTitle(CoCurricularActivityName);
                                        gmc.setDescription(Description);
                                        gmc.setDate(ActivityDate1);
                                        gmc.setAttachments(list);
                                        mGalleryList.add(gmc);

                                    }
                                    mShowNodataText.setVisibility(View.GONE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                }
                                // The unsorted merged list is saved as the base for the next load
                                // before sorting. As a result mGalleryListDup stays in arrival
                                // order while mGalleryList becomes newest first.
                                if (mGalleryList != null && mGalleryList.size() > 0) {
                                    mGalleryListDup.clear();
                                    mGalleryListDup.addAll(mGalleryList);
                                    // Sorts by date, newest first, using the "dd MMM yyyy" pattern
                                    // with US month names. Comparing rhs to lhs gives the
                                    // descending order.
                                    Collections.sort(mGalleryList, new Comparator<GalleryModelClass>() {
                                        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                                        @Override
                                        public int compare(GalleryModelClass lhs, GalleryModelClass rhs) {
                                            try {
                                                // A date that does not match the pattern becomes an
                                                // IllegalArgumentException. The catch around the
                                                // parse step turns it into the "Something went
                                                // wrong" toast, and the adapter is not replaced.
                                                return f.parse(rhs.getDate()).compareTo(f.parse(lhs.getDate()));
                                            } catch (ParseException e) {
                                                throw new IllegalArgumentException(e);
                                            }
                                        }
                                    });
                                    mCurrentPageNo++;
                                    // Must run after the sort so mItemList rows line up with
                                    // mGalleryList positions, which the click handler relies on.
                                    parseData(mGalleryList);
                                    mTotal_Size = 10;
                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                    recyclerView.setLayoutManager(manager);
                                    // Display staggered data to recyclerView
                                    ParentAdapter adapter = new ParentAdapter(getActivity(), mItemList, mMaxDisplay_Size,
                                            mTotal_Size, recyclerView);
                                    // With fewer than four earlier entries listItemPosition keeps
                                    // its previous value. This check keeps the scroll target
                                    // inside the new list.
                                    if (listItemPosition < mGalleryList.size()) {
                                        manager.scrollToPosition(listItemPosition);
                                    }
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mShowNodataText.setVisibility(View.GONE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                isRefresh = false;
                                isFirstHit = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Runs on every path, including errors, so neither the progress dialog nor tapBt stays
            // on screen after a load.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            tapBt.setVisibility(View.GONE);
        }
    }



    /**
     * Builds one ItemList per entry in list order. If any entry throws, the loop stops and
     * mItemList keeps only the rows built before it.
     */
    private void parseData(ArrayList<GalleryModelClass> galleryList) {
        mItemList.clear();
        try {
            for (int i = 0; i < galleryList.size(); i++) {
                prepareGalleryData(galleryList.get(i).getAttachments(), i, galleryList.get(i).getTitle(), galleryList.get(i).getDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }


    /**
     * Opens the profile tabs screen and returns true to mark the menu item handled.
     */
    public boolean showProfile(MenuItem item) {
        Intent profil_intent = new Intent(getActivity(), ProfileTabsActivity.class);
        startActivity(profil_intent);
        return true;
    }

    public boolean showManageAccounts(MenuItem item) {
        // Finishes NavigationActivity through its static reference, which must have been created
        // already.
        NavigationActivity.mActivityObj.finish();
        return true;
    }

    /**
     * The database is closed before the decision so the count query does not hold it open while
     * another screen starts.
     */
    public boolean addAccount(MenuItem item) {
        MyClassBoardDB db = new MyClassBoardDB(context);
        int profileCount = db.getProfileCount();
        db.close();
        // The limit applies to existing profiles: with 3 saved the add screen still opens, and
        // with 4 or more only the limit toast appears.
        if (profileCount > 3) {
            Toast.makeText(context, "" + getResources().getString(R.string.account_limit_txt), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, AddAccountActivity.class);
            intent.putExtra("From", "FromAddAccount");
            startActivity(intent);
        }
        return true;
    }

    public boolean showInfo(MenuItem item) {
        Intent mInfoIntent = new Intent(context, InfoActivity.class);
        startActivity(mInfoIntent);
        return true;
    }

    public boolean rateTheApp(MenuItem item) {
        final String appPackageName = context.getPackageName();
        // Builds the store link by appending this app's package name to the playstore_url string
        // resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.playstore_url) + appPackageName)));
        return true;
    }

    /**
     * Asks for confirmation first; only the YES button changes any state.
     */
    public boolean logout(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MyDialogTheme));
        builder.setMessage("Are you sure you want logout");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // commit() writes the logged-out flag synchronously, so it is stored before the
                // screens close and the login screen starts.
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Intent profil_intent = new Intent(context, LoginActivity.class);
                profil_intent.putExtra("From", "FromSplash");

                // Both screens are closed through their static activity references, which must be
                // set before logout runs, so the back stack does not return to them after login.
                ProfileActivity.mActivityObj.finish();
                NavigationActivity.mActivityObj.finish();
                startActivity(profil_intent);

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
        return true;
    }

    /**
     * Builds preview images for the first nine attachments at most, by indices 0 to 8, each tagged
     * with a position of currentOffset plus its index. It then keeps the first mMaxDisplay_Size of
     * them and adds one ItemList that still reports the full attachment count.
     */
    private void prepareGalleryData(ArrayList<AttachmentModel> images, int mBranchIndexPosition, String title, String date) {
        int size = images.size();
        ArrayList<ItemImage> items = new ArrayList<>();
        Pathitems.clear();
        ItemImage itemImage = null;
        int currentOBject = 1;
        boolean isBigimage = false;
        if (size > 0) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(0).getFilePath(), images.get(0).getFilePath(), images.get(0).getAttachmentType());
            // Each image gets a 2×2 span with probability 0.2, otherwise 1×1. The first image to
            // draw 2 sets isBigimage.
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2) {
                isBigimage = true;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 0);
            Pathitems.add(itemImage);
        }
        if (size > 1) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(1).getFilePath(), images.get(1).getFilePath(), images.get(1).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            // Allows at most one large tile per activity: once isBigimage is set, a later draw of
            // 2 is reduced to 1.
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 1);
            Pathitems.add(itemImage);
        }
        if (size > 2) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(2).getFilePath(), images.get(2).getFilePath(), images.get(2).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 2);
            Pathitems.add(itemImage);
        }
        if (size > 3) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(3).getFilePath(), images.get(3).getFilePath(), images.get(3).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 3);
            Pathitems.add(itemImage);
        }
        if (size > 4) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(4).getFilePath(), images.get(4).getFilePath(), images.get(4).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 4);
            Pathitems.add(itemImage);
        }
        if (size > 5) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(5).getFilePath(), images.get(5).getFilePath(), images.get(5).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 5);
            Pathitems.add(itemImage);
        }
        if (size > 6) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(6).getFilePath(), images.get(6).getFilePath(), images.get(6).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 6);
            Pathitems.add(itemImage);
        }
        if (size > 7) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(7).getFilePath(), images.get(7).getFilePath(), images.get(7).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 7);
            Pathitems.add(itemImage);
        }
        if (size > 8) {
            int span;
            itemImage = new ItemImage(currentOBject++, images.get(8).getFilePath(), images.get(8).getFilePath(), images.get(8).getAttachmentType());
            if (Math.random() < 0.2f) {
                span = 2;
            } else {
                span = 1;
            }
            if (span == 2 && isBigimage == false) {
                isBigimage = true;
            } else if (span == 2 && isBigimage == true) {
                span = 1;
            }
            itemImage.setColumnSpan(span);
            itemImage.setRowSpan(span);
            itemImage.setPosition(currentOffset + 8);
            Pathitems.add(itemImage);
        }

        // For example, 5 attachments give 5 built images but only 3 are kept here; 2 attachments
        // keep both.
        if (mMaxDisplay_Size < Pathitems.size()) {
            for (int i = 0; i < mMaxDisplay_Size; i++) {
                items.add(Pathitems.get(i));
            }
        } else {
            for (int i = 0; i < Pathitems.size(); i++) {
                items.add(Pathitems.get(i));
            }
        }
        // The ItemList records the full attachment count, so the row can tell there are more
        // images than the previews it shows.
        ItemList itemList = new ItemList(mBranchIndexPosition, title, date, items, size);
        itemList.setImgCount(size);
        mItemList.add(itemList);
        // For example, starting from 0, an activity with 5 attachments keeps 3 previews, so the
        // next activity's images are positioned from 3.
        currentOffset += items.size();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button closes it and
     * finishes the host activity, so any error shown here leaves this screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Each time the page comes to the foreground, it logs a PAGE_GALLERY analytics event with the
     * saved user name, or "" when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        String PREFS_NAME = "";
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        String user = settings.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_GALLERY", params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needed so this fragment's onCreateOptionsMenu is called for the host activity's menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is expected to contain an action_search item, which this page hides.
        menu.findItem(R.id.action_search).setVisible(false);
    }
}
