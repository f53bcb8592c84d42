/*
 * Builds the navigation drawer list. Position 0 is a profile header filled from shared preferences
 * and the local MyClassBoardDB tables, and each later position shows the icon and title of a
 * NavDrawerItem. The header can expand into an accounts block that lists the stored sibling
 * profiles in a TableLayout. Tapping a sibling writes its ids and details into preferences,
 * fetches fresh parent data over SOAP, rewrites the local assignment, announcement, gallery and
 * message tables, and restarts NavigationActivity. Most state is static (context, activity,
 * preferences, database, current ids, sibling list, accounts table), so a full constructor or
 * forAccounts must run before the static methods use it.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.AddAccountActivity;
import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.ProfileTabsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.NavDrawerItem;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Adapter whose row count is driven by the shared COUNT rather than by the item list, so the
 * profile header can hide the menu items by shrinking the count to 1.
 */
@SuppressLint("ViewHolder")
public class NavDrawerListAdapter extends BaseAdapter {
	/**
	 * Log tag for the sibling list dump written after getProfileData fills the accounts table.
	 */
	private static final String TAG = NavDrawerListAdapter.class.getName();
	/**
	 * Static, so every instance and the static helpers use the context of the most recently built
	 * full adapter; the no-arg constructor leaves it as it was.
	 */
	private static Context context;
    /**
     * Host activity, also static: the progress spinner and alert dialogs attach to it, and logout
     * and account switching finish it.
     */
    static FragmentActivity mActivityObj;
	/**
	 * Items for positions 1 and up; stays null when the no-arg constructor is used.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;
    ListView mDrawerList;
    DrawerLayout mDrawerLayout;
    /**
     * Shared row count returned by getCount. With 8 drawer items it is 8 while the menu is shown
     * and 1 while the accounts block is open, leaving only the profile header.
     */
    private static int COUNT = 1;
    /**
     * Per-instance toggle for the enrollment row; it starts true to match COUNT being the full
     * item count.
     */
    boolean showMenu = true;
    SiblingsAdapter siblingsAdapter;
	
    /**
     * Manage-accounts dialog, rebuilt on every addLocationsToDialog call and dismissed from its
     * own item click.
     */
    Dialog dialog = null;
	AccountsAdapter adapter = null;
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;
	/**
	 * Reassigned on every getView call; the click listeners capture local views, not this field.
	 */
	ViewHolder holder = null;
    private static ConnectivityManager conMgr;
    /**
     * Spinner shown in onPreExecute and dismissed at the end of onPostExecute of the task started
     * from this instance.
     */
    private TransparentProgressDialog mProgressbar;
    static MyClassBoardDB db;
    /**
     * The account the screens work on: loaded from preferences by the full constructor, replaced
     * when a sibling row is tapped, and parsed to int before the SOAP call.
     */
    static String studentEnrolmentId = "", userId = "";
    /**
     * Copy of the position most recently passed to getView.
     */
    int pos;
    /**
     * Filled by getProfileData in cursor order; index i here matches the tag of row i in
     * tlAccounts and position i in the manage dialog.
     */
    static ArrayList<UserModelClass> siblingsList = new ArrayList<>();

    /**
     * Null until a profile row is inflated or forAccounts supplies a table; getProfileData does
     * nothing while it is null.
     */
    static TableLayout tlAccounts;
    static RelativeLayout rlManageAccount;
	/**
	 * Leaves every static field untouched; loadUserData uses it only to get an enclosing instance
	 * for the inner task, which reads the statics.
	 */
	public NavDrawerListAdapter() {
		
	}

	/**
	 * Each call overwrites the static context, activity, preferences and database, so the newest
	 * full adapter decides what the static methods see.
	 */
	public NavDrawerListAdapter(Context context,FragmentActivity mActivityObj,
			ArrayList<NavDrawerItem> navDrawerItems,ListView mDrawerList,DrawerLayout mDrawerLayout){
		this.context = context;
		this.mActivityObj = mActivityObj;
		this.navDrawerItems = navDrawerItems;
		this.mDrawerList = mDrawerList;
		this.mDrawerLayout = mDrawerLayout;

        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        db = new MyClassBoardDB(context);

        // Starts with every item visible, consistent with showMenu being true.
        COUNT = navDrawerItems.size();

        // The current static values act as fallbacks, so a missing key keeps the ids already held
        // rather than clearing them.
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrolmentId);
        userId  = mSharedPref.getString("UseridKey",userId);
	}
	
	/**
	 * For NavigationActivity's drawer header, whose accounts block has the same rows as this
	 * adapter's profile row: getProfileData() fills table with the other stored accounts (a tap
	 * switches to one) and addLocationsToDialog() is its manage row.
	 */
	public static NavDrawerListAdapter forAccounts(FragmentActivity activity, TableLayout table, RelativeLayout manageRow) {
		// No drawer list or layout is given, and the empty item list makes the constructor set the
		// shared COUNT to 0.
		NavDrawerListAdapter adapter = new NavDrawerListAdapter(activity, activity, new ArrayList<NavDrawerItem>(), null, null);
		// Assigned after construction so the caller's table and manage row replace any taken from
		// an inflated profile row; getProfileData then fills this table.
		tlAccounts = table;
		rlManageAccount = manageRow;
		return adapter;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Plain index into the item list; position 0 maps to the first NavDrawerItem even though
		// that row is drawn as the profile header.
		return navDrawerItems.get(position);		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep profile and item rows in separate recycle pools, so a recycled view
	 * always has the layout its position needs and its tag cast is valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is type 0 (profile header); every other position is type 1 (menu item).
		return position == 0 ? 0 : 1;
	}

	/**
	 * Inflates the header or an item row and returns it. The header's listeners drive COUNT, the
	 * accounts table and the manage dialog, so the list's shape changes through this one row. The
	 * typeface is loaded from assets on each call.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
		View vi = null;
		Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        // Content, typeface and click listeners are set only when a view is first inflated. A
        // recycled item row has its icon and title set again; a recycled profile row is returned
        // as it was last built.
        if (convertView == null){
            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // For position other than the Profile Item
            if (pos != 0) {

                vi = mInflater.inflate(R.layout.drawer_list_item, null);

                holder.imgIcon = (ImageView) vi.findViewById(com.mukesh.R.id.icon);
                holder.txtTitle = (TextView) vi.findViewById(com.mukesh.R.id.title);

                // The item at the same position supplies the icon and title, so navDrawerItems
                // must have at least COUNT entries.
                holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());
                holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
                holder.txtTitle.setTypeface(myTypeface);

            } else {
                // Profile Details UI
                vi = mInflater.inflate(R.layout.drawer_profile_list_item, null);

                holder.imgIcon = (ImageView) vi.findViewById(com.mukesh.R.id.icon);
                // Final so the enrollment row listener can swap its background between the plus
                // and minus drawables.
                final ImageView imgArrow = (ImageView) vi.findViewById(R.id.downarrow);

                // student info
                holder.txtTitle = (TextView) vi.findViewById(com.mukesh.R.id.title);
                holder.txtEnrolmentId = (TextView) vi.findViewById(R.id.enrollmentid);
                holder.txtClass = (TextView) vi.findViewById(R.id.classname);
                holder.txtDOB = (TextView) vi.findViewById(R.id.profile_date_of_birth);
                holder.txtDOBText = (TextView) vi.findViewById(R.id.profile_date_of_birth_text);
                holder.txtClassGroup = (TextView) vi.findViewById(R.id.profile_class_group);
                holder.txtClassGroupText = (TextView) vi.findViewById(R.id.profile_class_group_text);
                holder.txtTranportInfo = (TextView) vi.findViewById(R.id.profile_transport_info);
                holder.txtTranportInfoText = (TextView) vi.findViewById(R.id.profile_transport_info_text);
                holder.txtBranchName = (TextView) vi.findViewById(R.id.profile_branchname);
                holder.txtBranchNameText = (TextView) vi.findViewById(R.id.profile_branchname_text);
                holder.txtFatherDetails = (TextView) vi.findViewById(R.id.profile_fatherdetails);
                holder.txtFatherNameText = (TextView) vi.findViewById(R.id.profile_fathername_text);
                holder.txtFatherPhoneText = (TextView) vi.findViewById(R.id.profile_father_phone_text);
                holder.txtFatherEmailText = (TextView) vi.findViewById(R.id.profile_father_email_id_text);


                holder.txtMotherDetails = (TextView) vi.findViewById(R.id.profile_motherdetails);
                holder.txtMotherNameText = (TextView) vi.findViewById(R.id.profile_mothername_text);
                holder.txtMotherPhoneText = (TextView) vi.findViewById(R.id.profile_mother_phone_text);
                holder.txtMotherEmailText= (TextView) vi.findViewById(R.id.profile_mother_email_id_text);

                holder.txtAddress = (TextView) vi.findViewById(R.id.profile_address);
                holder.txtAddressText = (TextView) vi.findViewById(R.id.profile_address_text);

                holder.txtLogoutText = (TextView) vi.findViewById(R.id.logout_text);

                // Accounts block, hidden or shown by the enrollment row listener.
                final LinearLayout llAccounts = (LinearLayout)vi.findViewById(R.id.ll_accounts);

                // Overwrites the static table reference, so getProfileData writes into the header
                // built most recently.
                tlAccounts = (TableLayout)vi.findViewById(R.id.tl_accounts);
                // Parent Info

                final RelativeLayout rlAddAccount = (RelativeLayout) vi.findViewById(R.id.rl_addaccount);
                rlManageAccount = (RelativeLayout) vi.findViewById(R.id.rl_manageaccount);
                RelativeLayout rlEnrollment= (RelativeLayout) vi.findViewById(R.id.rl_enrollmentid);

                final RelativeLayout rlLogout = (RelativeLayout)vi.findViewById(R.id.rl_logout);
                final RelativeLayout rlIcon= (RelativeLayout)vi.findViewById(R.id.rl_icon);

                // These keys are rewritten when a sibling is tapped, so a header inflated after a
                // switch shows the newly chosen student.
                String imageString = mSharedPref.getString("ProfilePicPath", "");
                String name = mSharedPref.getString("Name", "");
                String studentClass = mSharedPref.getString("Class", "");
                String enrollmentCode = mSharedPref.getString("EnrollmentCode", "");

                // The picture is requested only for a non-empty path; otherwise the icon keeps
                // whatever the layout defines.
                if (imageString.length() > 0) {
                    Picasso.get().load(imageString).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.imgIcon);
                }

                holder.txtTitle.setTypeface(myTypeface);
                holder.txtEnrolmentId.setTypeface(myTypeface);
                holder.txtClass.setTypeface(myTypeface);
                holder.txtDOB.setTypeface(myTypeface);
                holder.txtDOBText.setTypeface(myTypeface);
                holder.txtClassGroup.setTypeface(myTypeface);
                holder.txtClassGroupText.setTypeface(myTypeface);
                holder.txtTranportInfo.setTypeface(myTypeface);
                holder.txtTranportInfoText.setTypeface(myTypeface);
                holder.txtBranchName.setTypeface(myTypeface);
                holder.txtBranchNameText.setTypeface(myTypeface);
                holder.txtFatherDetails.setTypeface(myTypeface);
                holder.txtFatherNameText.setTypeface(myTypeface);
                holder.txtFatherPhoneText.setTypeface(myTypeface);
                holder.txtFatherEmailText.setTypeface(myTypeface);
                holder.txtMotherDetails.setTypeface(myTypeface);
                holder.txtMotherNameText.setTypeface(myTypeface);
                holder.txtMotherPhoneText.setTypeface(myTypeface);
                holder.txtMotherEmailText.setTypeface(myTypeface);
                holder.txtAddress.setTypeface(myTypeface);
                holder.txtAddressText.setTypeface(myTypeface);
                holder.txtLogoutText.setTypeface(myTypeface);

                holder.txtTitle.setText(name);
                holder.txtEnrolmentId.setText(enrollmentCode);
                holder.txtClass.setText(studentClass);

                // This reads the static db, which the full constructor assigns.
                getProfileDetails( holder.txtDOBText,holder.txtClassGroupText,holder.txtTranportInfoText,holder.txtBranchNameText,
                        holder.txtFatherNameText,holder.txtFatherPhoneText,holder.txtFatherEmailText,
                        holder.txtMotherNameText,holder.txtMotherPhoneText,holder.txtMotherEmailText,
                        holder.txtAddressText);

                // Toggles between menu and accounts. From the start (showMenu true) the first tap
                // sets it false, COUNT becomes 1, the arrow shows minus and the accounts block
                // appears; a second tap restores the full count and plus icon.
                rlEnrollment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu = !showMenu;
                        if (showMenu) {
                            COUNT = navDrawerItems.size();
                            notifyDataSetChanged();
                            imgArrow.setBackgroundResource(R.drawable.plus_bg);
                            llAccounts.setVisibility(View.GONE);

                        } else {
                            COUNT = 1;
                            notifyDataSetChanged();
                            imgArrow.setBackgroundResource(R.drawable.minus_bg);
                            llAccounts.setVisibility(View.VISIBLE);

                            // Refilled on every expand so additions and deletions made elsewhere
                            // appear in the table.
                            getProfileData();
                        }
                    }
                });

                rlAddAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // More than 3 stored profiles blocks the add screen: with 4 profiles
                            // the toast shows, with 3 AddAccountActivity opens.
                            if (db.getProfileCount() > 3) {
                                Toast.makeText(context,"" + context.getResources().getString(R.string.account_limit_txt),Toast.LENGTH_SHORT).show();
                            } else {
                                Intent registrationIntent = new Intent(context,AddAccountActivity.class);
                                registrationIntent.putExtra("From", "FromAddAccount");
                                // NEW_TASK lets the start work from the stored context, which is
                                // not necessarily an activity.
                                registrationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(registrationIntent);
                            }
                    }
                });


                rlIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent addDayEventIntent = new Intent(context,ProfileTabsActivity.class);
                        addDayEventIntent.putExtra("From","FromProfile");
                        addDayEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(addDayEventIntent);

                    }
                });
                // Opens the delete dialog built from the current siblingsList.
                rlManageAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addLocationsToDialog();
                    }
                });
                rlLogout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The logged-in flag is committed before any activity is finished, so the
                        // change is stored even as the screens close.
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();

                        Intent registrationIntent = new Intent(context,LoginActivity.class);
                        registrationIntent.putExtra("From", "FromSplash");
                        registrationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Both ProfileActivity.mActivityObj and the host activity are finished,
                        // leaving the login screen as the visible task.
                        ProfileActivity.mActivityObj.finish();
                        context.startActivity(registrationIntent);
						mActivityObj.finish();


                    }
                });
            }
            // The holder travels with the view so a recycled row can be rebound without lookups.
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) convertView.getTag();
            // Only item rows are rebound on reuse; a recycled header keeps the text, listeners and
            // accounts state it had.
            if (pos != 0) {
                holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());
                holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
            }
        }
        return vi;
	}

    /**
     * Views looked up once at inflation. Item rows fill only imgIcon and txtTitle; the header
     * fills the profile text fields.
     */
    public static class ViewHolder {
        ImageView imgIcon;
        TextView txtTitle,txtDOBText,txtClassGroupText,txtTranportInfoText,txtBranchNameText,txtFatherNameText,txtFatherPhoneText,txtFatherEmailText,
                txtMotherNameText,txtMotherPhoneText,txtMotherEmailText,txtAddress,txtAddressText,txtLogoutText,txtEnrolmentId,txtClass,txtDOB,txtClassGroup,txtTranportInfo,
                txtBranchName,txtFatherDetails,txtMotherDetails;
        LinearLayout llAccounts;
        RelativeLayout rlAddAccount,rlArrow, rlLogout;
    }


    /**
     * Shows the stored accounts for deletion. It depends on siblingsList having been filled by
     * getProfileData, since it only wraps that list.
     */
    public void addLocationsToDialog() {
        dialog = new Dialog(mActivityObj);

        dialog.setContentView(R.layout.list_view_layout);
        dialog.setTitle("Select Account:");
        ListView lv = (ListView) dialog.findViewById(R.id.lstv_items);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
            {
                // The dialog closes before the delete runs, so its list is not refreshed; the next
                // call builds a new adapter.
                dialog.dismiss();
                String mxParentUsername = mSharedPref.getString("usernamekey", "");
                // An account whose parent user name matches the logged-in "usernamekey" value,
                // ignoring case, is refused; every other one is deleted by user id.
                if (siblingsList.get(index).getParentUserName().equalsIgnoreCase(mxParentUsername)) {
                    Toast.makeText(context,"Can't Delete Main Account!",Toast.LENGTH_SHORT).show();
                } else {
                    if (db.deleteProfileBasedOnId(siblingsList.get(index).getUserId())) {
                        Toast.makeText(context,"Deleted Successfully",Toast.LENGTH_SHORT).show();
                        // Rebuilding the table and list after a delete keeps row tags and list
                        // indices aligned.
                        getProfileData();
                    } else {
                        Toast.makeText(context,"Something went wrong, Try Again!!!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The adapter wraps the same siblingsList instance, so its positions are the click index
        // used above.
        adapter = new AccountsAdapter(context,siblingsList);
        lv.setAdapter(adapter);
        // With no siblings the dialog is built but never shown.
        if (siblingsList.size() > 0) {
            dialog.show();
        }
    }

    /**
     * Fills the header's detail fields for the current userId and studentEnrolmentId. Each cursor
     * row overwrites the same views, so when several rows match, the last one is shown.
     */
    private void getProfileDetails(TextView txtDOBText,TextView txtClassGroupText,TextView txtTranportInfoText,
                                   TextView txtBranchNameText,TextView txtFatherNameText,TextView txtFatherPhoneText,
                                   TextView txtFatherEmailText,TextView txtMotherNameText,TextView txtMotherPhoneText,
                                   TextView txtMotherEmailText,TextView txtAddressText) {

        Cursor cursor = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Two columns are joined with a comma and a line break into the branch text.
                    txtBranchNameText.setText(cursor.getString(3) + "," + "\n" + cursor.getString(4));
                    txtDOBText.setText(cursor.getString(9));
                    // A value that is null, empty or the text "null" in any case shows "NA"; for
                    // example "NULL" becomes "NA".
                    if (cursor.getString(11) != null && cursor.getString(11).length() > 0 && !cursor.getString(11).equalsIgnoreCase("null"))
                        txtTranportInfoText.setText(cursor.getString(11));
                    else
                        txtTranportInfoText.setText("NA");

                    txtFatherNameText.setText(cursor.getString(12));
                    txtMotherNameText.setText(cursor.getString(13));

                    // Parent phone and email fields use the same test but are hidden instead of
                    // showing "NA", so a parent with no phone leaves no blank line.
                    if (cursor.getString(14) != null && cursor.getString(14).length() > 0 && !cursor.getString(14).equalsIgnoreCase("null")) {
                        txtFatherPhoneText.setVisibility(View.VISIBLE);
                        txtFatherPhoneText.setText(cursor.getString(14));
                    } else
                        txtFatherPhoneText.setVisibility(View.GONE);

                    if (cursor.getString(15) != null && cursor.getString(15).length() > 0 && !cursor.getString(15).equalsIgnoreCase("null")) {
                        txtFatherEmailText.setVisibility(View.VISIBLE);
                        txtFatherEmailText.setText(cursor.getString(15));
                    } else
                        txtFatherEmailText.setVisibility(View.GONE);

                    if (cursor.getString(16) != null && cursor.getString(16).length() > 0 && !cursor.getString(16).equalsIgnoreCase("null")) {
                        txtMotherPhoneText.setVisibility(View.VISIBLE);
                        txtMotherPhoneText.setText(cursor.getString(16));
                    } else
                        txtMotherPhoneText.setVisibility(View.GONE);

                    if (cursor.getString(17) != null && cursor.getString(17).length() > 0 && !cursor.getString(17).equalsIgnoreCase("null")) {
                        txtMotherEmailText.setVisibility(View.VISIBLE);
                        txtMotherEmailText.setText(cursor.getString(17));
                    } else
                        txtMotherEmailText.setVisibility(View.GONE);

                    // Class group follows the same "NA" rule as the transport text.
                    if (cursor.getString(19) != null && cursor.getString(19).length() > 0 && !cursor.getString(19).equalsIgnoreCase("") && !cursor.getString(19).equalsIgnoreCase("null"))
                        txtClassGroupText.setText(cursor.getString(19));
                    else
                        txtClassGroupText.setText("NA");

                    if (cursor.getString(20) != null && cursor.getString(20).length() > 0 && !cursor.getString(20).equalsIgnoreCase("null"))
                        txtAddressText.setText(cursor.getString(20));
                    else
                        txtAddressText.setText("NA");

                } while (cursor.moveToNext());
            }
        }
        // Closed whether or not any row matched.
        cursor.close();
    }

    /**
     * Rebuilds the accounts table and siblingsList from the accounts stored for userId. Static so
     * the manage dialog and the forAccounts caller can refresh it. It opens a new MyClassBoardDB
     * from the static context on each call.
     */
    public static void getProfileData() {
        db = new MyClassBoardDB(context);
        if (tlAccounts != null) {
            Cursor cursor = db.getAccounts(userId);         // to get sibling details
            // Both are cleared before the query result is read, so an empty result leaves an empty
            // table and list.
            tlAccounts.removeAllViews();
            siblingsList.clear();
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {                // adding sibling details to sibling list
                    int i = 0;
                    do {
                        String studentName = cursor.getString(0);
                        // Class text joins two columns with " >> ": values "V" and "A" give "V >>
                        // A".
                        String studentClass = cursor.getString(6) + " >> " + cursor.getString(5);
                        String branchName = cursor.getString(3);
                        String academicYear = cursor.getString(7);
                        String profilePicPath = cursor.getString(21);
                        String siblingUserId = cursor.getString(22);
                        String studentEnrollmentId = cursor.getString(23);
                        String classId = cursor.getString(25);
                        String branchSectionId = cursor.getString(26);
                        String academicYearId = cursor.getString(24);
                        String enrollmentCode = cursor.getString(8);
                        String orgId = cursor.getString(29);
                        String locId = cursor.getString(30);
                        String branchId = cursor.getString(31);
                        String sectionName = cursor.getString(5);
                        String orgName = cursor.getString(2);
                        String clsTeacher = cursor.getString(34);
                        String parentUserName = cursor.getString(27);
                        // The parent is the father, or the mother where his value is empty.
                        String parentName = cursor.getString(12).length() > 0 ? cursor.getString(12) : cursor.getString(13);
                        // Mobile and email use the same father-then-mother choice as the name: an
                        // empty father mobile with a mother mobile of "123" gives "123".
                        String parentMobile = cursor.getString(14).length() > 0 ? cursor.getString(14) : cursor.getString(16);
                        String parentEmailId = cursor.getString(15).length() > 0 ? cursor.getString(15) : cursor.getString(17);
                        UserModelClass userModelClass = new UserModelClass();
                        userModelClass.setName(studentName);
                        userModelClass.setClassName(studentClass);
                        userModelClass.setBranchName(branchName);
                        userModelClass.setProfilePicPath(profilePicPath);
                        userModelClass.setAcademicYear(academicYear);
                        userModelClass.setUserId(siblingUserId);
                        userModelClass.setStudentEnrolmentId(studentEnrollmentId);
                        userModelClass.setClassId(classId);
                        userModelClass.setBranchSectionId(branchSectionId);
                        userModelClass.setAcademicYearId(academicYearId);
                        userModelClass.setEnrollmentCode(enrollmentCode);
                        userModelClass.setOrgId(orgId);
                        userModelClass.setLocId(locId);
                        userModelClass.setBranchId(branchId);
                        userModelClass.setSectionName(sectionName);
                        userModelClass.setOrganisationName(orgName);
                        userModelClass.setClsTeacher(clsTeacher);
                        userModelClass.setParentUserName(parentUserName);
                        userModelClass.setParentName(parentName);
                        userModelClass.setParentMobile(parentMobile);
                        userModelClass.setParentEmailId(parentEmailId);

                        // Added before its row so list index and row tag stay equal.
                        siblingsList.add(userModelClass);

                        TableRow row = new TableRow(context);
                        // The tag i is the index of this sibling in siblingsList.
                        row.setTag(i);
                        TextView e = getElementTextView(studentName);
                        ImageView imgView = getElementImageView(profilePicPath);

                        row.addView(imgView);
                        row.addView(e);
                        row.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The tag is read back as an int: the third row has tag 2 and
                                // selects siblingsList.get(2).
                                int selectedPos = Integer.parseInt((v.getTag().toString().trim()));
                                Log.v("Click On Sibling", siblingsList.toString());
                                // The static ids change first because GetUserDetailResult reads
                                // them, not preferences, when it calls the service and writes the
                                // tables.
                                userId = siblingsList.get(selectedPos).getUserId();
                                studentEnrolmentId = siblingsList.get(selectedPos).getStudentEnrolmentId();
                                mEditor.putString("UseridKey", siblingsList.get(selectedPos).getUserId());
                                mEditor.putString("studentEnrollmentIdKey", siblingsList.get(selectedPos).getStudentEnrolmentId());
                                mEditor.putString("ClassidKey", siblingsList.get(selectedPos).getClassId());
                                mEditor.putString("BranchSectionIDKey", siblingsList.get(selectedPos).getBranchSectionId());
                                mEditor.putString("AcademicyearIdKey", siblingsList.get(selectedPos).getAcademicYearId());
                                mEditor.putString("AcademicYearKey", siblingsList.get(selectedPos).getAcademicYear());
                                mEditor.putString("Name", siblingsList.get(selectedPos).getName());
                                mEditor.putString("Class", siblingsList.get(selectedPos).getClassName());
                                mEditor.putString("EnrollmentCode", siblingsList.get(selectedPos).getEnrollmentCode());
                                mEditor.putString("ProfilePicPath", siblingsList.get(selectedPos).getProfilePicPath());
                                mEditor.putString("orgnizationIdKey", siblingsList.get(selectedPos).getOrgId());
                                mEditor.putString("LocationIDKey", siblingsList.get(selectedPos).getLocId());
                                mEditor.putString("BranchIdKey", siblingsList.get(selectedPos).getBranchId());
                                mEditor.putString("ParentEmailIdKey", siblingsList.get(selectedPos).getParentEmailId());
                                mEditor.putString("ParentMobileKey", siblingsList.get(selectedPos).getParentMobile());
                                mEditor.putString("ParentNameKey", siblingsList.get(selectedPos).getParentName());
                                mEditor.putString("ParentUserNameKey", siblingsList.get(selectedPos).getParentUserName());
                                mEditor.putString("SectionNameKey", siblingsList.get(selectedPos).getSectionName());
                                mEditor.putString("organizationname", siblingsList.get(selectedPos).getOrganisationName());
                                mEditor.putString("ClassTeacherNameKey", siblingsList.get(selectedPos).getClsTeacher());

                                // commit writes synchronously, so the switched account is stored
                                // before the fetch starts.
                                mEditor.commit();

                                loadUserData();
                            }
                        });

                        tlAccounts.addView(row);
                        i++;
                    } while (cursor.moveToNext());
                }
                Log.v(TAG, siblingsList.toString());
                // The manage row is shown only when at least one account was found.
                rlManageAccount.setVisibility(View.VISIBLE);
            } else {
                rlManageAccount.setVisibility(View.GONE);
            }
            cursor.close();
        }
    }

    /**
     * Starts the fetch for the current ids when the active network is present, available and
     * connected; otherwise only a toast shows, and the preferences stay switched to the tapped
     * sibling.
     */
    private static void loadUserData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            // The inner task needs an enclosing instance; the bare constructor keeps the shared
            // static state, and the task's spinner is held by this new instance.
            NavDrawerListAdapter adapter = new NavDrawerListAdapter();
            adapter.new GetUserDetailResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable alert on the host activity with a single button that closes it.
     */
    private void showAlertDialog(final String message) {
        ContextThemeWrapper ctw = new ContextThemeWrapper( mActivityObj, R.style.MyDialogTheme);
        new AlertDialog.Builder(ctw)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * This fetches the parent data for the current ids and replaces the stored assignments,
     * announcements, gallery and messages, in that order. It then opens NavigationActivity on
     * "classdiary".
     */
    public class GetUserDetailResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        /**
         * Set in the background and read in onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // Shown on the static host activity, so it appears over whichever screen built the
            // latest full adapter.
            mProgressbar = new TransparentProgressDialog(mActivityObj,R.drawable.spinner_loading_imag);
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {

                // Both ids are parsed as ints; an empty or non-numeric id throws here, is caught,
                // and leads to the network error alert below.
                soapObject = SoapObjectProvider.ParentData(context, Integer.parseInt(userId), Integer.parseInt(studentEnrolmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    String status = "";

                    if (soapObject.getProperty("Parent_getData_NewResult") != null) {
                        status = soapObject.getProperty("Parent_getData_NewResult").toString();
                        String value = status;
                        // A result of "0" skips all parsing: no table changes, no navigation, only
                        // the spinner is dismissed.
                        if (!value.equals("0")) {
                            try {
                                JSONObject jsonObject_Response = new JSONObject(value);
                                // A missing array key throws JSONException. Each table is cleared
                                // just before its array is read, so a missing "Events" key leaves
                                // assignments and announcements already replaced while gallery and
                                // messages stay as they were.
                                JSONArray jsonArray_assignments = jsonObject_Response.getJSONArray("Assignments");

                                // Old rows for this user and enrollment are removed first, so the
                                // table holds exactly the server's list afterwards.
                                db.deleteAssignmentsTable(userId, studentEnrolmentId);
                                for (int i = 0; i < jsonArray_assignments.length(); i++) {
                                    JSONObject jsonObject = jsonArray_assignments.getJSONObject(i);
                                    // Keys absent from the JSON object keep these empty defaults.
                                    String assignmentId = "",title = "",description = "",assignDate = "",subjectName = "",completedDate = "";
                                    String status1 = "",maxMarks = "",categoryName = "", fileStatus="";

                                    if(jsonObject.has("AssignmentID"))
                                        assignmentId =   jsonObject.getString("AssignmentID") != null ? jsonObject.getString("AssignmentID") : " ";
                                    if(jsonObject.has("Title"))
                                        title =   jsonObject.getString("Title") != null ? jsonObject.getString("Title") : " ";
                                    if(jsonObject.has("Description"))
                                        description =  jsonObject.getString("Description") != null ? jsonObject.getString("Description") : " ";
                                    if(jsonObject.has("D"))
                                        assignDate = jsonObject.getString("D") != null ? jsonObject.getString("D") : " ";
                                    if(jsonObject.has("SubjectName"))
                                        subjectName = jsonObject.getString("SubjectName")!= null ? jsonObject.getString("SubjectName") : " ";
                                    if(jsonObject.has("A"))
                                        completedDate = jsonObject.getString("A") != null ? jsonObject.getString("A") : " ";
                                    if(jsonObject.has("Status1"))
                                        status1 = jsonObject.getString("Status1") != null ? jsonObject.getString("Status1") : " ";
                                    if(jsonObject.has("MaxMarks"))
                                        maxMarks = jsonObject.getString("MaxMarks") != null ? jsonObject.getString("MaxMarks") : " ";
                                    if(jsonObject.has("AssignmentCategoryName"))
                                        categoryName = jsonObject.getString("AssignmentCategoryName") != null ? jsonObject.getString("AssignmentCategoryName") : " ";
                                    if(jsonObject.has("FileStatus"))
                                        fileStatus = jsonObject.getString("FileStatus") != null ? jsonObject.getString("FileStatus") : " ";

                                    db.addAssignmentsData(assignmentId, title, description, assignDate, subjectName, completedDate, status1, maxMarks, categoryName,fileStatus,userId, studentEnrolmentId);
                                }

                                JSONArray jsonArray_announcements = jsonObject_Response.getJSONArray("Announcements");
                                db.deleteAnnouncementsTable(userId, studentEnrolmentId);
                                for (int i = 0; i < jsonArray_announcements.length(); i++) {
                                    JSONObject jsonObject = jsonArray_announcements.getJSONObject(i);

                                    // strTo and strCc are not read from JSON and are stored as
                                    // empty strings.
                                    String message = "",announcementId = "",title = "",date = "",strTo = "",strCc = "";
                                    String strFrom = "", fileStatus="";

                                    if(jsonObject.has("AnnouncementMessage"))
                                        message =   jsonObject.getString("AnnouncementMessage") != null ? jsonObject.getString("AnnouncementMessage") : "";
                                    if(jsonObject.has("AnnouncementID"))
                                        announcementId =  jsonObject.getString("AnnouncementID") != null ? jsonObject.getString("AnnouncementID") : "";
                                    if(jsonObject.has("Title"))
                                        title = jsonObject.getString("Title") != null ? jsonObject.getString("Title") : "";
                                    if(jsonObject.has("sdate"))
                                        date = jsonObject.getString("sdate") != null ? jsonObject.getString("sdate") : "";
                                    if(jsonObject.has("From"))
                                        strFrom = jsonObject.getString("From") != null ? jsonObject.getString("From") : "";
                                    if(jsonObject.has("FileStatus"))
                                        fileStatus = jsonObject.getString("FileStatus") != null ? jsonObject.getString("FileStatus") : "";

                                    db.addAnnouncementsData(announcementId, title, message, date, strTo, strCc, strFrom, fileStatus,userId, studentEnrolmentId);
                                }

                                JSONArray jsonArray_events = jsonObject_Response.getJSONArray("Events");
                                db.deleteGalleryTable(userId, studentEnrolmentId);
                                for (int i = 0; i < jsonArray_events.length(); i++) {
                                    String description = "",achievementId = "",title = "",date = "";
                                    String fileStatus="";
                                    JSONObject jsonObject = jsonArray_events.getJSONObject(i);

                                    if(jsonObject.has("Description"))
                                        description =  jsonObject.getString("Description") != null ? jsonObject.getString("Description") : "";
                                    if(jsonObject.has("AchievementsID"))
                                        achievementId = jsonObject.getString("AchievementsID") != null ? jsonObject.getString("AchievementsID") : "";
                                    if(jsonObject.has("CoCurricularActivityName"))
                                        title = jsonObject.getString("CoCurricularActivityName") != null ? jsonObject.getString("CoCurricularActivityName") : "";
                                    if(jsonObject.has("Date"))
                                        date = jsonObject.getString("Date") != null ? jsonObject.getString("Date") : "";
                                    if(jsonObject.has("FileStatus"))
                                        fileStatus = jsonObject.getString("FileStatus")!=null?jsonObject.getString("FileStatus").replace("\\", "/").replace(" ", "%20") : "";

                                    db.addGalleryData(achievementId, title, description, date, "", fileStatus, "", userId,studentEnrolmentId);
                                }

                                JSONArray jsonArray_messages = jsonObject_Response.getJSONArray("Messages");
                                db.deleteMessagesTable(userId, studentEnrolmentId);
                                for (int i = 0; i < jsonArray_messages.length(); i++) {
                                    String messageId = "",subject = "",date = "",message = "";
                                    JSONObject jsonObject = jsonArray_messages.getJSONObject(i);

                                    // Unlike the other fields this one is read without a has()
                                    // check, so an object lacking "Message" throws JSONException
                                    // and ends in the catch below.
                                    message =  jsonObject.getString("Message") != null ? jsonObject.getString("Message") : "";

                                    if(jsonObject.has("MessageID"))
                                        messageId = jsonObject.getString("MessageID");
                                    if(jsonObject.has("Subject"))
                                        subject = jsonObject.getString("Subject");
                                    if(jsonObject.has("CreatedDate"))
                                        date = jsonObject.getString("CreatedDate");

                                    db.addMessagesData(messageId, subject, message, date,0,userId,studentEnrolmentId);
                                }

                                Intent gotoMainActivity = new Intent(context, NavigationActivity.class);
                                gotoMainActivity.putExtra("ToActivity", "classdiary");
                                gotoMainActivity.putExtra("FromActivity", "");
                                gotoMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The current activity is finished before NavigationActivity is
                                // started with NEW_TASK, so the back stack does not return to the
                                // drawer screen.
                                mActivityObj.finish();
                                context.startActivity(gotoMainActivity);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                                mActivityObj.finish();
                            }
                        }
                    } else {
                        // Reached when the result property is null.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                    mActivityObj.finish();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Runs after every branch above, since both catch blocks handle their exceptions
            // without rethrowing.
            mProgressbar.dismiss();
        }
    }
    /**
     * Builds the name cell of an account row: wrap width, full row height, black 16sp text with
     * padding.
     */
    static TextView getElementTextView(String header) {
        TextView e = new TextView(context);
        e.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT));
        e.setText(header);
        e.setTextColor(Color.BLACK);
        e.setTextSize(16);
        e.setGravity(Gravity.LEFT|Gravity.CENTER);
        e.setPadding(15, 10, 5, 10);
        return e;
    }

    /**
     * Builds the picture cell of an account row. With an empty path no image is requested and the
     * empty ImageView still takes its place in the row.
     */
    static ImageView getElementImageView(String profilePicPath){
        ImageView imgView = new ImageView(context);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.LEFT;
        imgView.setLayoutParams(layoutParams);
        imgView.setPadding(0, 10, 0, 10);
        if (profilePicPath.length() > 0) {
            Picasso.get().load(profilePicPath).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgView);
        }
        return imgView;
    }
}
