/*
 * Runs the student home screen. Saved login details, profile data and social links are read from
 * shared preferences. On every resume the fragment binds its views and starts background requests
 * for badge counts, favourite menus and the full module menu. Each response is a SOAP property
 * holding JSON text, which Gson or org.json parses into a ViewPager of favourites and a
 * non-scrolling list of modules. A menu tap comes back through moveToMenu, which picks the
 * destination. One progress dialog is shared by every request, and the menu, favourite, learning
 * and course pack handlers check isAdded before touching views.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.DesignMateContentActivity;
import com.dalbenia.dis.activity.FeeActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SchoolStoreHomeActivity;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.activity.WebViewActivity;
import com.dalbenia.dis.adapter.FavouriteViewPagerAdapter;
import com.dalbenia.dis.adapter.ModuleAdapter;
import com.dalbenia.dis.interfaces.MoveToMenu;
import com.dalbenia.dis.model.ApiResponse;
import com.dalbenia.dis.model.DesignMateCoursePacksModel;
import com.dalbenia.dis.model.MenuModelClass;
import com.dalbenia.dis.model.ModuleModelClass;
import com.dalbenia.dis.network.ApiClient;
import com.dalbenia.dis.network.ApiInterface;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.NonScrollListView;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as its own MoveToMenu listener, which the module adapter receives, and as the click
 * listener for the social media icons.
 */
public class MenuHomeFragment extends Fragment implements MoveToMenu, View.OnClickListener {

    private TransparentProgressDialog mProgressbar;
    private Activity myActivity;
    private Context context;
    private ScrollView mScrl;
    private ViewPager pager;
    private CirclePageIndicator mIndicator;
    private NonScrollListView mMenus;
    private RelativeLayout mFavouritesRL;
    private MoveToMenu moveToMenu;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<ModuleModelClass> modules = new ArrayList<>();
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<>();
    private String organizationName;
    /**
     * These ids stay strings until Integer.parseInt runs just before each request. A missing
     * preference key leaves the "0" default, because every read in onActivityCreated passes the
     * field's current value as the fallback.
     */
    private String userID = "0", studentEnrollmentID = "0", orgId = "0",
            userTypeId = "0", branchId = "0", academicYearId = "0";

    /**
     * Both fields are filled by GetStudentDetailsLearning and are read only afterwards, by
     * getCoursePacks.
     */
    private String dbName = "";
    private int masterClassId;

    private MenuItem gatePassMenuItem;
    /**
     * A value of 1 shows the gate pass menu item and any other value hides it. It comes from the
     * first module in the menu response and starts at 0 until that response arrives.
     */
    private int isVisitorManagementEnabled;

    /**
     * Being static, this value belongs to the class and is shared by every instance of this
     * fragment. onActivityCreated overwrites it from preferences.
     */
    private static String facebookUrl = "";
    private String tumblerUrl = "", twitterUrl = "", blogUrl = "", linkedinUrl = "", instagramUrl = "", youtubeUrl = "";


    ImageView imgIcon, facebook;
    ImageView blog;

    ImageView youtube, twitter, instagramIv, pinterestIv, googlePlusIv;


    TextView txtName, txtClassText, txtBranch;
    private ConnectivityManager conMgr;
    String path = "", name = "", className = "", enrolmentCode = "", branchStr = "";

    public static final String TAG = MenuHomeFragment.class.getName();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates the layout. View lookups happen later in initializations, which needs
        // getView() to return this layout.
        return inflater.inflate(R.layout.fragment_menu_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and the home item could not be
        // hidden or the gate pass item toggled.
        setHasOptionsMenu(true);
        myActivity = getActivity();
        // The application context outlives the activity. It is used for preferences, toasts,
        // intents and network checks.
        context = myActivity.getApplicationContext();
        // The fragment reference is kept in a field so the inner AsyncTask can hand it to
        // ModuleAdapter. Inside the task, this would refer to the task instead.
        moveToMenu = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // organizationName starts as null, so it stays null when the key is missing. The id fields
        // fall back to "0" and the URL fields to "".
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        //Social media
        facebookUrl = mSharedPref.getString("FacebookURL", facebookUrl);
        tumblerUrl = mSharedPref.getString("TumblerURL", tumblerUrl);
        instagramUrl = mSharedPref.getString("InstagramURL", instagramUrl);
        linkedinUrl = mSharedPref.getString("LinkedInURL", linkedinUrl);
        twitterUrl = mSharedPref.getString("TwitterURL", twitterUrl);
        youtubeUrl = mSharedPref.getString("YouTubeURL", youtubeUrl);


    }

    private void initializations() {
        // onResume runs this method every time. Views are looked up again, a fresh progress dialog
        // replaces the old one, and the three loading steps below start anew.
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        mFavouritesRL = (RelativeLayout) getView().findViewById(R.id.rl_favourites);
        pager = (ViewPager) getView().findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
        mScrl = (ScrollView) getView().findViewById(R.id.scrl);
        mMenus = (NonScrollListView) getView().findViewById(R.id.lst_menus);
        mMenus.setDividerHeight(0);

        imgIcon = (ImageView) getView().findViewById(R.id.img_profile_pic);
        txtName = (TextView) getView().findViewById(R.id.txv_name);
        txtClassText = (TextView) getView().findViewById(R.id.txv_class);
        txtBranch = (TextView) getView().findViewById(R.id.txv_branch_name);

        facebook = (ImageView) getView().findViewById(R.id.facebook_iv);

        youtube = (ImageView) getView().findViewById(R.id.youtube_iv);
        blog = (ImageView) getView().findViewById(R.id.blog);
        twitter = (ImageView) getView().findViewById(R.id.twitter_iv);
        instagramIv = (ImageView) getView().findViewById(R.id.instagram_iv);

        facebook.setOnClickListener(this);
        blog.setOnClickListener(this);
        youtube.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagramIv.setOnClickListener(this);

        // The profile comes first because it needs only local preferences. The badge and favourite
        // requests then run concurrently, and both of their completions can lead to getMenuData.
        getProfileData();

        loadStudentBadgeData();

        getFavouriteMenuList();

    }

    private void getProfileData() {

        // Every "~" is stripped, so "~/Photos/p.jpg" becomes "/Photos/p.jpg". An empty path or the
        // literal text "null" falls back to the bundled placeholder, and both branches crop to
        // 100x100 with the same rounding.
        path = mSharedPref.getString("ProfilePicPath", "").replace("~", "");
        if (!path.equalsIgnoreCase("null") && path.length() > 0) {
            Picasso.get().load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        } else {
            Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);

        }

        name = mSharedPref.getString("Name", "");
        txtName.setText(name);

        branchStr = mSharedPref.getString("branchnameKey", "");
        txtBranch.setText(branchStr);

        // A class of "5" and a section of "B" display as "5 - B". When both keys are missing the
        // text is just " - ".
        txtClassText.setText(mSharedPref.getString("Class", "") + " - " + mSharedPref.getString("SectionNameKey", ""));
    }

    private void getMenuData() {
        // A request starts only when an active network exists and is both available and connected.
        // Otherwise a toast is shown and nothing is fetched.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GetMenuDetailResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void moveToMenu(MenuModelClass mmc) {

        String redirectURL = mmc.getRedirectURL();
        String webViewURL = mmc.getWebViewURL();
        String menuName = mmc.getMenuName();

        if (menuName != null && menuName.equalsIgnoreCase("designmatecontent")) {
            if (Utility.hasNetworkConnection(context)) {
                // Design content opens only after two network steps. GetStudentDetailsLearning
                // finds the class and database name, then getCoursePacks decides which tab
                // DesignMateContentActivity opens on.
                new GetStudentDetailsLearning().execute();
            } else {
                Toast.makeText(context, "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (menuName != null && menuName.equalsIgnoreCase("feedetails")) {

            startActivity(new Intent(context, FeeActivity.class));
        }

        else if(menuName != null && menuName.equalsIgnoreCase("schoolstore")){
            startActivity(new Intent(context, SchoolStoreHomeActivity.class));
        }

        else if (webViewURL != null && webViewURL.length() > 0 && !webViewURL.equalsIgnoreCase("null")) {

            String formattedURL = Utility.formURL(context, webViewURL);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL", formattedURL);
            intent.putExtra("Title", mmc.getMenuTitle());
            startActivity(intent);

        } else if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {

            String formattedURL = Utility.formURL(context, redirectURL);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(formattedURL));

            // The chooser lets the user pick which installed app handles the ACTION_VIEW link.
            startActivity(Intent.createChooser(intent, "Choose"));

        } else {
            // The menu name travels as ToActivity, so NavigationActivity can open the matching
            // screen. The host activity is finished, so it is not left underneath the new one.
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("ToActivity", menuName);
            intent.putExtra("MenuTitle", mmc.getMenuTitle());
            startActivity(intent);
            myActivity.finish();
        }


    }

    private void loadStudentBadgeData() {
        conMgr = (ConnectivityManager) myActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentBageCountResult().execute();
        } else {
            Toast.makeText(myActivity.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Each icon has its own if block and a tap matches only one view. An unusable URL and an
        // exception from startActivity, such as when no app can open the link, both end in the
        // same "not found" toast.
        if (v == facebook) {

            if (facebookUrl != null && !facebookUrl.equalsIgnoreCase("null") && facebookUrl.length() > 0) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                } catch (Exception ev) {
                    Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();
            }

        }

        // Uses the same check, launch and toast pattern as the Facebook branch, keyed on blogUrl.
        if (v == blog) {
            if (blogUrl != null && blogUrl.length() > 0 && !blogUrl.equalsIgnoreCase("null")) {
                try {

                    Uri uri = Uri.parse(blogUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                } catch (Exception ev) {
                    Toast.makeText(context, "Blog Url not found", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Blog Url not found", Toast.LENGTH_SHORT).show();
            }

        }

        // Uses the same pattern with youtubeUrl, which onActivityCreated loads from the YouTubeURL
        // key.
        if (v == youtube) {

            if (youtubeUrl != null && youtubeUrl.length() > 0 && !youtubeUrl.equalsIgnoreCase("null")) {
                try {

                    Uri uri = Uri.parse(youtubeUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                } catch (Exception ev) {
                    Toast.makeText(context, "Youtube Url not found", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Youtube Url not found", Toast.LENGTH_SHORT).show();
            }
        }

        // Uses the same pattern with twitterUrl, loaded from the TwitterURL key.
        if (v == twitter) {

            if (twitterUrl != null && twitterUrl.length() > 0 && !twitterUrl.equalsIgnoreCase("null")) {
                try {

                    Uri uri = Uri.parse(twitterUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                } catch (Exception ev) {
                    Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();
            }

        }

        // Uses the same pattern with instagramUrl, loaded from the InstagramURL key.
        if (v == instagramIv) {

            if (instagramUrl != null && instagramUrl.length() > 0 && !instagramUrl.equalsIgnoreCase("null")) {
                try {

                    Uri uri = Uri.parse(instagramUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                } catch (Exception ev) {
                    Toast.makeText(context, "Instagram Url not found", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Instagram Url not found", Toast.LENGTH_SHORT).show();
            }

        }


    }

    private void getFavouriteMenuList() {
        // Uses the same three-part connectivity check as getMenuData. With no connection, the
        // favourites request is skipped, and getMenuData is then reached only through the badge
        // task.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GetFavouriteMenuList().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Binding and loading run before super.onResume, so every return to this screen refetches
        // badges, favourites and the menu.
        initializations();
        String user_name = mSharedPref.getString("usernamekey", "");

        Bundle b = new Bundle();
        b.putString("user_name", user_name);
        // The analytics event records the stored user name under user_name, using a fresh
        // FirebaseAnalytics lookup rather than the mFirebaseAnalytics field.
        FirebaseAnalytics.getInstance(myActivity).logEvent("PAGE_MENU_HOME", b);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the spinner from staying over the next screen. A request still in
        // flight then finds the dialog not showing when it completes.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (menu != null) {

            MenuItem item = menu.findItem(R.id.action_home);
            if (item != null) {
                // The home action is hidden because this fragment is itself the home screen.
                item.setVisible(false);
            }

            gatePassMenuItem = menu.findItem(R.id.gate_pass);

            if (gatePassMenuItem != null) {

                // When the options menu is built before the menu response arrives, the flag is
                // still 0 and the item starts hidden. GetMenuDetailResult updates the stored item
                // once the data is in.
                if (isVisitorManagementEnabled == 1) {
                    gatePassMenuItem.setVisible(true);
                } else {
                    gatePassMenuItem.setVisible(false);
                }
            }
        }

    }

    /**
     * Fetches the module menu for the organisation, user type and branch. The soapObject field is
     * written on the background thread and read in onPostExecute.
     */
    public class GetMenuDetailResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric id makes parseInt throw here. The exception is caught and
                // soapObject stays null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetMenuList(context,
                        Integer.parseInt(orgId), Integer.parseInt(userTypeId),
                        Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // The user may have left the screen while the request was out.
            if (!isAdded()) {
                return;
            }

            if (soapObject != null) {

                try {

                    if (soapObject.getProperty("GetMobileAppMenuList_NewResult") != null) {
                        String MenuResult = soapObject.getProperty("GetMobileAppMenuList_NewResult").toString();
                        // A result of "0" means there is nothing to show. The method then skips
                        // silently, with no alert and no scroll.
                        if (!MenuResult.equals("0")) {

                            Gson gson = new Gson();
                            Type listType= new TypeToken<ArrayList<ModuleModelClass>>() {}.getType();
                            // clear empties the previous list object, and fromJson then returns a
                            // new list. The field ends up pointing at the fresh data that the new
                            // adapter is built over.
                            modules.clear();
                            modules = gson.fromJson(MenuResult, listType);

                            ModuleAdapter moduleAdapter = new ModuleAdapter(context, myActivity, modules, moveToMenu);
                            mMenus.setAdapter(moduleAdapter);

                            //Show or hide the gate pass menu item
                            if (modules != null && modules.size() > 0) {

                                // The visitor management flag is read from the first module only.
                                // It is also committed to preferences as
                                // IsVisitorManagementEnabled.
                                ModuleModelClass mmc = modules.get(0);

                                if (mmc != null) {
                                    isVisitorManagementEnabled = mmc.getIsVisitorManagementEnabled();
                                    mEditor.putInt("IsVisitorManagementEnabled", isVisitorManagementEnabled);
                                    mEditor.commit();

                                    if (gatePassMenuItem != null) {
                                        if (isVisitorManagementEnabled == 1) {
                                            gatePassMenuItem.setVisible(true);
                                        } else {
                                            gatePassMenuItem.setVisible(false);
                                        }
                                    }
                                }
                            }


                            // Scrolls back to the top after the module list is replaced, since the
                            // favourites pager sits above it.
                            mScrl.smoothScrollTo(0, 0);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showAlertDialog(myActivity);
                }
            } else {
                Constants.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Fetches the user's favourite menus and then starts the full menu request. Its structure
     * mirrors GetMenuDetailResult: the request runs in the background and the parsing happens on
     * the main thread.
     */
    public class GetFavouriteMenuList extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetFavouriteMenuList(context,
                        Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // The user may have left the screen while the request was out.
            if (!isAdded()) {
                return;
            }

            if (soapObject != null) {
                try {

                    if (soapObject.getProperty("Get_MobileApp_FavouriteMenuListResult") != null) {

                        String mobileAppResult = soapObject.getProperty("Get_MobileApp_FavouriteMenuListResult").toString();
                        if (!mobileAppResult.equals("0")) {

                            Gson gson = new Gson();
                            Type listType= new TypeToken<ArrayList<MenuModelClass>>() {
                            }.getType();
                            favouriteMenus.clear();
                            favouriteMenus = gson.fromJson(mobileAppResult, listType);

                            FavouriteViewPagerAdapter adapter = new FavouriteViewPagerAdapter(context, myActivity, favouriteMenus);
                            pager.setAdapter(adapter);
                            // The indicator is attached to the pager even when it is about to be
                            // hidden, so it tracks the adapter that was just set.
                            mIndicator.setViewPager(pager);

                            // With 6 favourites the section and the indicator both show. With 3
                            // the section shows and the indicator is gone. An empty list hides the
                            // whole section.
                            if (favouriteMenus.size() > 0) {
                                mFavouritesRL.setVisibility(View.VISIBLE);
                                /* If Less than or equal to 4 no need to show the indicator*/
                                if (favouriteMenus.size() > 4) {
                                    mIndicator.setVisibility(View.VISIBLE);
                                } else {
                                    mIndicator.setVisibility(View.GONE);
                                }
                            } else {
                                mFavouritesRL.setVisibility(View.GONE);
                            }

                            // The module menu is requested only after favourites parse
                            // successfully with a result other than "0". A parse failure lands in
                            // the catch block and shows the alert instead.
                            getMenuData();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showAlertDialog(myActivity);
                }
            } else {
                Constants.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Requests the subscribed course packs through Retrofit, using the masterClassId and dbName
     * stored by GetStudentDetailsLearning. The dialog is shown only if no other request already
     * has it up.
     */
    private void getCoursePacks() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> responseCall = apiInterface.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID), dbName);

        // Retrofit delivers these callbacks on the main thread, so they can dismiss the dialog and
        // start an activity directly.
        responseCall.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, retrofit2.Response<ApiResponse<DesignMateCoursePacksModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The user may have left the screen while the request was out.
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null) {

                    int status = response.body().getStatus();

                    Intent intent = new Intent(context, DesignMateContentActivity.class);

                    // Status 1 with at least one pack opens the "Subscribed" view. Status 1 with
                    // no packs, or any other status, opens "All".
                    if (status == 1) {

                        if (response.body().getResult().size() > 0) {
                            intent.putExtra("To", "Subscribed");
                        } else {
                            intent.putExtra("To", "All");
                        }
                    } else {
                        intent.putExtra("To", "All");
                    }

                    startActivity(intent);

                } else {
                    // A response with no body, such as an HTTP error, gets the alert instead of
                    // opening the content screen.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                Utility.showAlertDialog(myActivity);
            }
        });

    }

    /**
     * First step of the design content chain. It looks up the student's class and database name
     * for the current academic year.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The dialog is shown only when it is not already showing, since this task can start
            // while another request still has it up.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Leaving the screen ends the chain here.
            if (!isAdded()) {
                return;
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {

                        String details_learning = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray jsonArray = new JSONArray(details_learning);

                        // Only the first row is used. With an empty array, masterClassId and
                        // dbName keep their earlier values, initially 0 and "", and getCoursePacks
                        // still runs with them.
                        if (jsonArray.length() > 0) {

                            JSONObject jsonOBJ = jsonArray.getJSONObject(0);

                            masterClassId = jsonOBJ.getInt("MasterClassID");
                            dbName = jsonOBJ.getString("DBName");
                        }

                        // The connection is rechecked before the second request, because the
                        // network may have dropped during the first.
                        if (Utility.hasNetworkConnection(context)) {
                            getCoursePacks();
                        } else {
                            Toast.makeText(context, "Check your Network Connection",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Utility.showAlertDialog(myActivity);
                    }

                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }


            } else {
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Fetches unread counts for announcements, messages and assignments and stores them in
     * preferences. It then starts the module menu request.
     */
    public class GetStudentBageCountResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                soapObject = SoapObjectProvider.GetStudentBadgeCounts(context, Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (soapObject != null) {

                // The dialog is dismissed only when a response object came back. Without one, the
                // menu request that follows shows and dismisses it itself.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                try {
                    if (soapObject.getProperty("GET_StudentBadgeCountsResult") != null) {
                        String BadgeCount = soapObject.getProperty("GET_StudentBadgeCountsResult").toString();
                        Log.e(TAG, "GET_StudentBadgeCountsResult:: " + BadgeCount);

                        // Every count is optional. A missing key leaves the previously stored
                        // value under Announcement, Message or Assignments unchanged. The key
                        // names match the server's spelling exactly.
                        JSONObject jsonObject = new JSONObject(BadgeCount);

                        if (jsonObject.has("UnreadAnnouncemntCount")) {
                            int announcementCount = jsonObject.getInt("UnreadAnnouncemntCount");
                            mEditor.putInt("Announcement", announcementCount);
                        }
                        if (jsonObject.has("UnreadMessagesCount")) {
                            int messageCount = jsonObject.getInt("UnreadMessagesCount");
                            mEditor.putInt("Message", messageCount);
                        }
                        if (jsonObject.has("UnreadAssignmentCount")) {
                            int assignmentCount = jsonObject.getInt("UnreadAssignmentCount");
                            mEditor.putInt("Assignments", assignmentCount);
                        }

                        // commit writes the counts synchronously, before getMenuData runs.
                        mEditor.commit();
                    }
                    // The menu request follows whether or not the result property was present. A
                    // JSON parse error jumps to the catch block, which shows a toast and skips the
                    // menu request.
                    getMenuData();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no response at all, the menu is still requested, so a failed badge call
                // does not leave the screen without modules.
                getMenuData();
            }
        }
    }

}
