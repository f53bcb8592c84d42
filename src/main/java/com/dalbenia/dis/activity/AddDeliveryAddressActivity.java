/*
 * Collects a delivery address in a form and saves it through a SOAP call. When editing, the form
 * is filled from the launching intent; for a new address it is filled from parent details in
 * shared preferences. The locality field offers Places autocomplete: picking a suggestion fetches
 * that place's coordinates and then reverse-geocodes them to fill the pincode. The save action
 * runs next(), which validates the fields, copies them into activity fields, checks the network
 * and starts AddAddressResult. That task returns the first saved record to the caller with result
 * code 200. The text watcher, the place callback and the request share the static coordinates.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.adapter.GooglePlacesAutocompleteAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AddressModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class AddDeliveryAddressActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Log tag, the fully qualified class name, used when the geocoder fails.
     */
    public static final String TAG = AddDeliveryAddressActivity.class.getName();

    EditText mFirstName,mLastName,mFlat,mStreet, mMobileNo, mPincode;
    RadioGroup mTitleRGP;
    RadioButton mHomeRBtn,mWorkRBtn,mOtherBtn;
    TextInputLayout mAddressTitleTL;
    EditText mAddressTitle;
    AutoCompleteTextView mLocality;

    /**
     * Holds the application context, used for the font, the autocomplete adapter and the geocoder.
     */
    Context context;
    String firstName,lastName,flat,landmark="",street,city;
    String pincode;
    /**
     * Starts as "Home". It is overwritten from the extras when editing, and from the title field
     * in next().
     */
    String title="Home";
    /**
     * -1 marks a new address. Any other value came from the "addressId" extra and is sent
     * unchanged as the address id in the save request.
     */
    int customerAddressDetailsId=-1;
    /**
     * Set from flat and street in next() just before saving. doInBackground reads these fields,
     * not the text views.
     */
    String address1="",address2="";
    String mobileNo="",locality;

    private TransparentProgressDialog mProgressbar;
    Typeface typeface;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so the coordinates are shared by every instance and survive this one. A new address
     * sends 0.0, 0.0 when no suggestion was picked.
     */
    static double lat, lng;
    static String area = "";
    /**
     * Handed to the autocomplete adapter together with results. The click handler reads both at
     * the clicked position, so the two lists must stay aligned with the dropdown rows.
     */
    static ArrayList<String> placeIds = new ArrayList<String>();
    ArrayList<String> results = new ArrayList<String>();
    /**
     * Assigned at the end of initializations(), after the click listener is set. That order works
     * because the listener only reads this field when a suggestion is tapped.
     */
    protected ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback;
    /**
     * Cleared by every change to the locality text. Set again when a suggestion is picked or a
     * stored locality is restored.
     */
    boolean isValidLocality = false;

    MyClassBoardDB db;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Defaults to "0" and is replaced by the stored "UseridKey" value when one exists.
     */
    String userId="0";

    String studentEnrollmentId="0";
    /**
     * Static handle to the current instance, used as the context for the alert shown when saving
     * fails.
     */
    public static Activity myActivity;

    /**
     * Sent as-is in the save request. This class assigns it nothing, so here it holds the int
     * default 0.
     */
    int isDefault;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);

        myActivity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);

        // The client is connected only in onStart and disconnected in onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(AddDeliveryAddressActivity.this).addOnConnectionFailedListener(AddDeliveryAddressActivity.this).build();

        //For adding header with backarrow
        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Callers must supply an extras bundle. getInt returns 0 when "addressId" is missing, and
        // 0 takes the edit branch in initializations() because that test is > -1.
        customerAddressDetailsId = getIntent().getExtras().getInt("addressId");

        db = new MyClassBoardDB(this);
        mSharedPref = Utility.getSharedPrefs(AddDeliveryAddressActivity.this);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        // Runs after the shared preferences are loaded, because the new-address branch of
        // initializations() reads them.
        initializations();
    }

    /**
     * Binds the views, then fills the form from the intent (edit) or from the stored parent
     * details (new). Finally it wires the title radio group, the locality adapter and the
     * place-details callback.
     */
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(AddDeliveryAddressActivity.this, R.drawable.spinner_loading_imag);

        mTitleRGP = (RadioGroup) findViewById(R.id.rgp_title_address);
        mHomeRBtn = (RadioButton) findViewById(R.id.rbtn_home);
        mWorkRBtn = (RadioButton) findViewById(R.id.rbtn_work);
        mOtherBtn = (RadioButton) findViewById(R.id.rbtn_other);

        mAddressTitleTL = (TextInputLayout) findViewById(R.id.fl_title_address);
        mAddressTitle = (EditText) findViewById(R.id.edt_title_address);

        mFirstName = (EditText) findViewById(R.id.edt_first_name_address);
        mLastName = (EditText) findViewById(R.id.edt_last_name_address);

        mMobileNo = (EditText) findViewById(R.id.edt_mobileno_address);
        mFlat = (EditText) findViewById(R.id.edt_flat_address);
        mStreet = (EditText) findViewById(R.id.edt_street_address);
        mLocality = (AutoCompleteTextView) findViewById(R.id.edt_location_address);
        // Attached before the locality text is filled below, so every setText on this field also
        // runs onTextChanged.
        mLocality.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Typing invalidates any previously picked location
                if(customerAddressDetailsId <= 0){
                    // Coordinates are cleared only when the id is 0 or less. An address being
                    // edited with a positive id keeps its stored lat and lng until a picked
                    // suggestion replaces them.
                    lng = 0.0;
                    lat = 0.0;
                }
                isValidLocality = false;
            }
        });
        mPincode = (EditText) findViewById(R.id.edt_pincode_address);

        mAddressTitle.setTypeface(typeface);
        mFirstName.setTypeface(typeface);
        mLastName.setTypeface(typeface);
        mMobileNo.setTypeface(typeface);
        mFlat.setTypeface(typeface);
        mStreet.setTypeface(typeface);
        mLocality.setTypeface(typeface);
        mPincode.setTypeface(typeface);

        // The title field is hidden by default. Home and Work write their title into it out of
        // view; only Other shows it.
        mAddressTitle.setText("Home");
        mAddressTitleTL.setVisibility(View.GONE);

        // Edit mode: every value comes from the extras. "title" must be present because it is
        // compared below without a null check, and longitude is read from the "lang" key.
        if(customerAddressDetailsId > -1){
            Bundle b = getIntent().getExtras();
            title = b.getString("title");
            firstName = b.getString("firstName");
            lastName = b.getString("lastName");
            mobileNo = b.getString("mobileNo");
            address1 = b.getString("address1");
            address2 = b.getString("address2");
            locality = b.getString("selectedLocation");
            lat = b.getDouble("lat");
            lng = b.getDouble("lang");
            pincode = b.getString("pincode");

            mAddressTitle.setText(title);
            mFlat.setText(address1);
            mStreet.setText(address2);
            mFirstName.setText(firstName);
            mLastName.setText(lastName);
            mMobileNo.setText(mobileNo);

            if(title.equalsIgnoreCase("Home")){
                mHomeRBtn.setChecked(true);
                mAddressTitle.setText("Home");
            }else if(title.equalsIgnoreCase("Work")){
                mWorkRBtn.setChecked(true);
                mAddressTitle.setText("Work");
            }else{
                mOtherBtn.setChecked(true);
                mAddressTitleTL.setVisibility(View.VISIBLE);
            }

            // Null, empty and the literal text "null" are all treated as absent and clear the
            // field. The same test is used for the locality and the stored parent details.
            if(pincode != null && pincode.length() > 0 && !pincode.equalsIgnoreCase("null")){
                mPincode.setText(pincode);
            }else{
                mPincode.setText("");
            }

            if(locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")){
                // This setText runs the watcher. With an id of 0, that resets the lat and lng read
                // above to 0.0; a positive id keeps them.
                mLocality.setText(locality);
                // Set after setText, because the watcher run by setText resets this flag to false.
                isValidLocality = true;
            }else{
                mLocality.setText("");
                isValidLocality = false;
            }

        }else{
            // New address: start with no coordinates and prefill names, phone and flat from the
            // stored parent details.
            lat = 0.0;
            lng = 0.0;
            getAddressOfStudent();
        }

        // Home and Work write a fixed title into the hidden field. Other shows the field empty and
        // focuses it, so next() refuses to save until a title is typed.
        mTitleRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                mAddressTitleTL.setVisibility(View.GONE);
                if(checkedId == R.id.rbtn_home){
                    mAddressTitle.setText("Home");
                }
                else if(checkedId == R.id.rbtn_work){
                    mAddressTitle.setText("Work");
                }
                else if(checkedId == R.id.rbtn_other){
                    mAddressTitleTL.setVisibility(View.VISIBLE);
                    mAddressTitle.setText("");
                    mAddressTitle.requestFocus();
                }
            }
        });

        // The adapter receives placeIds and results, and the click handler below reads them by
        // position.
        mLocality.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.item_textview, mGoogleApiClient, placeIds, results));
        mLocality.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // An empty placeIds means there is no place id to look up, so the tap does
                    // nothing.
                    if(placeIds.size()>0){
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(mLocality.getWindowToken(), 0);
                        area = results.get(position);
                        // setText runs the watcher, which clears isValidLocality and, for a new
                        // address, the coordinates. The flag is restored just below and the
                        // coordinates by the place lookup.
                        mLocality.setText(area);
                        mLocality.setSelection(0);

                        isValidLocality = true;

                        // The lookup completes later through the callback. Until then, lat and lng
                        // keep whatever the watcher left.
                        Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeIds.get(position))
                                .setResultCallback(mUpdatePlaceDetailsCallback);
                    }
                } catch(Exception e){

                }
            }
        });

        mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                // On failure the buffer is released and the coordinates keep their current values,
                // which for a new address are 0.0 after the watcher reset.
                if (!places.getStatus().isSuccess()) {
                    // Request did not complete successfully
                    places.release();
                    return;
                }
                // Only the first place in the buffer is read. The buffer is released before
                // geocoding, so it is not held during that call.
                LatLng coordinates = places.get(0).getLatLng();
                lat = coordinates.latitude;
                lng = coordinates.longitude;
                places.release();

                getAddressFromLocation(lat,lng);
            }
        };
    }

    /**
     * Reverse-geocodes the coordinates to at most one address and writes its postal code into the
     * pincode field. Other address parts are ignored. A missing result or a null postal code
     * leaves the current pincode as it is.
     */
    private void getAddressFromLocation(double lat, double longitude){

        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geoCoder.getFromLocation(lat, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);

                if (address != null) {

                    // Extract the pincode
                    String addressPincode = address.getPostalCode();
                    if(addressPincode != null){
                        mPincode.setText(addressPincode);
                    }
                }
            }
        } catch (IOException e) {
            // A geocoder I/O failure is only logged, and the pincode already in the field stays.
            Log.e(TAG, "Unable connect to Geocoder", e);
        }
    }

    /**
     * Prefills flat, first name and mobile number for a new address from shared preferences. Last
     * name and street are left for the user to enter.
     */
    private void getAddressOfStudent(){

        String address1 = mSharedPref.getString("AddressKey","");
        String mFatherName = mSharedPref.getString("Father_name","");
        String mMotherName = mSharedPref.getString("Mother_name","");
        String mFatherPhone = mSharedPref.getString("Father_phone","");
        String mMotherPhone = mSharedPref.getString("Mother_phone","");

        if(address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")){
            mFlat.setText(address1);
        }else{
            mFlat.setText("");
        }

        // Falls back to the mother's name when the father's is null, empty or "null". For example,
        // Father_name "" and Mother_name "M" fill "M"; if both are empty, the field is cleared.
        if(mFatherName == null || mFatherName.length() == 0 || mFatherName.equalsIgnoreCase("null")){
            mFatherName = mMotherName;
        }
        if(mFatherName != null && mFatherName.length() > 0 && !mFatherName.equalsIgnoreCase("null")){
            mFirstName.setText(mFatherName);
        }else{
            mFirstName.setText("");
        }

        // Same fallback for the phone: the mother's number is used when the father's is missing.
        if(mFatherPhone == null || mFatherPhone.length() == 0 || mFatherPhone.equalsIgnoreCase("null")){
            mFatherPhone = mMotherPhone;
        }
        if(mFatherPhone != null && mFatherPhone.length() > 0 && !mFatherPhone.equalsIgnoreCase("null")){
            mMobileNo.setText(mFatherPhone);
        }else{
            mMobileNo.setText("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the client is connected only while the activity is
        // visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only shows the error code. The form can still be filled and saved, since next() does not
        // require a picked locality.
        Toast.makeText(this,
                "Could not connect to Google API Client: Error "
                        + connectionResult.getErrorCode(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.save_icon_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Save runs validation and, if it passes, the network request.
            case R.id.action_save:
                next();
                return true;
            // The up arrow closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads and trims every field into the activity's fields, then saves only if all fields except
     * the locality are non-empty. Neither the locality text nor isValidLocality is checked here.
     */
    public void next(){

        title = mAddressTitle.getText().toString().trim();

        firstName = mFirstName.getText().toString().trim();
        lastName = mLastName.getText().toString().trim();

        mobileNo = mMobileNo.getText().toString().trim();
        flat = mFlat.getText().toString().trim();
        street = mStreet.getText().toString().trim();
        locality = mLocality.getText().toString().trim();
        pincode = mPincode.getText().toString().trim();

        if(title.length() > 0 && firstName.length() > 0 && lastName.length() > 0 && mobileNo.length() > 0 &&
                flat.length() > 0 && street.length() > 0 && pincode.length() > 0)
        {

            address1 = flat;
            address2 = street;

            addAddress();
        }else{
            // Reports only the first empty field in form order. For example, an empty title and
            // first name shows just "Enter Address Title".
            if(title.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Address Title", Toast.LENGTH_SHORT).show();
            }else if(firstName.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
            }else if(lastName.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
            }else if(mobileNo.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            }else if(flat.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Flat/House/Office No", Toast.LENGTH_SHORT).show();
            }else if(street.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Street/Society/Office Name", Toast.LENGTH_SHORT).show();
            }else if(pincode.length() == 0){
                Toast.makeText(getApplicationContext(), "Enter Pincode", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addAddress(){

        ConnectivityManager connectivityManager =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo is null-checked first, so the later calls on it run only when it
        // exists. An unavailable or disconnected network also stops the request.
        if((connectivityManager.getActiveNetworkInfo()) == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()){
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();

        }else{
            new AddAddressResult().execute();
        }

    }

    /**
     * Runs the save request in the background and handles the reply afterwards. doInBackground
     * stores the SOAP response in soapObject and returns null, so onPostExecute works from that
     * field.
     */
    public class AddAddressResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // Reread from preferences with a default of "0". A value that is not an integer
                // makes parseInt throw; the exception is caught, soapObject stays null, and the
                // alert is shown.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey","0");
                // Sends the values captured by next() plus lat, lng, title and locality. The
                // literal zeros and empty strings are passed as they stand.
                soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId) , address1,address2,0,0,pincode, mobileNo,firstName,lastName,"", isDefault,customerAddressDetailsId,"",lat,lng, title, locality);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressbar.dismiss();

            // A null soapObject means the request threw or returned nothing, and the user sees the
            // generic alert.
            if(soapObject != null){
                try {
                    if (soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                        String addressData = soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult").toString();

                        // "0" ends handling with no message and leaves the form open. "-1" clears
                        // the locality so another can be chosen. Any other text is parsed as a
                        // JSON array of addresses.
                        if (!addressData.equals("0")) {

                            if(addressData.equals("-1")){
                                mLocality.setText("");
                                Toast.makeText(getApplicationContext(), "Sorry, we are not currently serving in this location. Please choose another delivery location.", Toast.LENGTH_SHORT).show();
                            }else{
                                ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();
                                Gson gson = new Gson();
                                addressList = gson.fromJson(addressData, new TypeToken<ArrayList<AddressModel>>() {
                                }.getType());
                                // Only the first address in the array is returned to the caller.
                                if (addressList.size() > 0) {
                                    Toast.makeText(getApplicationContext(), "Address Added Successfully", Toast.LENGTH_SHORT).show();

                                    AddressModel addressModel = addressList.get(0);
                                    int addressId = addressModel.getAddressId();
                                    String title = addressModel.getAddressTitle();
                                    String name = addressModel.getFirstName()+" "+addressModel.getLastName();
                                    String mobileNo = addressModel.getMobileNo();
                                    String address1 = addressModel.getAddress1();
                                    String address2 = addressModel.getAddress2();
                                    String city = addressModel.getCityName();
                                    String state = addressModel.getStateName();
                                    String pincode = addressModel.getPincode();
                                    // Coordinates are turned into strings and back through
                                    // Double.parseDouble, so the extras carry doubles. The key
                                    // names, including "langitude" and "SelectedLocality", are the
                                    // ones the caller receives.
                                    String latitude = ""+addressModel.getLatitude();
                                    String longitude = ""+addressModel.getLangitude();

                                    Intent intent = new Intent();
                                    intent.putExtra("addressId", addressId);
                                    intent.putExtra("title", title);
                                    intent.putExtra("name", name);
                                    intent.putExtra("mobileNo", mobileNo);
                                    intent.putExtra("address1", address1);
                                    intent.putExtra("address2", address2);
                                    intent.putExtra("city", city);
                                    intent.putExtra("state", state);
                                    intent.putExtra("pincode", pincode);
                                    intent.putExtra("latitude", Double.parseDouble(latitude));
                                    intent.putExtra("langitude", Double.parseDouble(longitude));
                                    intent.putExtra("SelectedLocality", addressModel.getSelectedLocality());

                                    // Result code 200 with this intent is returned when the
                                    // activity finishes; the up-arrow path sets no result.
                                    setResult(200, intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Address not saved", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the reply prints the stack trace and
                    // shows the same alert as a missing response.
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }
            }else{
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the progress dialog whenever the screen is paused, even if a save is still
        // running.
        super.onPause();

        //Dismiss once if any open
        if(mProgressbar.isShowing())
            this.mProgressbar.dismiss();

        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
    }
}
