/*
 * Decides on launch where the user goes, using flags in the default shared preferences. Sales
 * entry mode opens the sales item list, a stored admin or customer login opens the matching
 * dashboard, and otherwise a splash animation plays and then shows the login form. On sign-in the
 * checked radio button's label picks the admin or customer endpoint, and the typed credentials are
 * posted through the shared Volley queue. The reply goes to response and error handlers that are
 * given this activity. The two save methods copy server fields into the same preferences, so
 * initViews must run before any of them.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.RequestQueue;
import admin.callbacks.LoginResponseHandler;
import admin.callbacks.LoginErrorHandler;
import app.erp.support.SoftKeyboardWatcher;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;
import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;

import app.database.schema.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSplashActivity extends AppCompatActivity{
    
    public EditText usernameInput, passwordInput;
    public Button signInButton;

    /**
     * Filled by validateInputs on each sign-in click and read by signIn to build the request body.
     */
    public String username, password;
    public SharedPreferences preferences;

    public RequestQueue requestQueue;
    /**
     * Kept as a field so the anonymous listeners can use the activity as a Context without
     * qualifying this.
     */
    public Activity activity = this;
    public AlertDialog loadingDialog;

    public RadioGroup loginTypeGroup;
    public RadioButton selectedLoginType;
    /**
     * userType holds the checked radio button's text, set on each sign-in click before signIn
     * runs.
     */
    public String userType, officeId;

    public RelativeLayout backgroundLayout;
    public TextView appNameText;
    public LinearLayout contentLayout, bottomButtonsLayout;
    public CardView loginCard, aboutUsCard, inquiryCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_splash);
        // Must come first, because preferences is assigned in initViews and is read right below.
        initViews();

        Intent intent;
        // Checked before either login flag, so sales entry mode wins even when a login is also
        // stored.
        if (preferences.getBoolean("spSalesEntryMode", false)){
            intent = new Intent(activity, SalesItemListActivity.class);
            startActivity(intent);
            finish();
            // Returns so that nothing after this branch runs on a finishing activity.
            return;
        }else {
            boolean isAdminLogged = preferences.getBoolean("spAdminLogin", false);
            boolean isCustomerLogged = preferences.getBoolean("spCustomerLogin", false);
            // Admin is tested first, so if both login flags are true the admin dashboard opens.
            if (isAdminLogged){
                intent = new Intent(activity, DashboardActivity.class);
                startActivity(intent);
                finish();
            }else if (isCustomerLogged){
                intent = new Intent(activity, CustomerDashboardActivity.class);
                startActivity(intent);
                finish();
            }else {
                // With no stored session the splash plays, and its end listener brings up the
                // login form.
                animateSplash();
            }
        }
        
    }

    /**
     * Empties five local tables, opening a new helper and writable connection for each DELETE and
     * closing it before the next.
     */
    public void  clearLocalData() {
        DatabaseHelper mcustdbhelper = new DatabaseHelper(this);
        SQLiteDatabase db = mcustdbhelper.getWritableDatabase();
        db.execSQL("DELETE FROM tbl_client_customer");
        db.close();

        DatabaseHelper dbhelper = new DatabaseHelper(this);
        SQLiteDatabase dbsclient = dbhelper.getWritableDatabase();
        dbsclient.execSQL("DELETE FROM tbl_client_supplier");
        dbsclient.close();

        DatabaseHelper invenhelper = new DatabaseHelper(this);
        SQLiteDatabase dbtree = invenhelper.getWritableDatabase();
        dbtree.execSQL("DELETE FROM tbl_inventory_tree");
        dbtree.close();

        DatabaseHelper officehelper = new DatabaseHelper(this);
        SQLiteDatabase dbOffice = officehelper.getWritableDatabase();
        dbOffice.execSQL("DELETE FROM tbl_account_office");
        dbOffice.close();

        DatabaseHelper bankhelper = new DatabaseHelper(this);
        SQLiteDatabase dbBank = bankhelper.getWritableDatabase();
        dbBank.execSQL("DELETE FROM tbl_account_bank");
        dbBank.close();


    }

    public void initViews(){
        loginCard = findViewById(R.id.cVLogin);
        backgroundLayout = findViewById(R.id.rLJustBG);

        usernameInput = findViewById(R.id.eTUsername);
        passwordInput = findViewById(R.id.eTPassword);
        contentLayout = findViewById(R.id.lLContainer);
        signInButton = findViewById(R.id.buttonSignIn);
        appNameText = findViewById(R.id.splashAppName);

        aboutUsCard = findViewById(R.id.cVAboutUs);
        inquiryCard = findViewById(R.id.cVInquiry);

        // Created once here and shown from the sign-in click only after the inputs pass
        // validation.
        loadingDialog = AppUtils.createProgressDialog(activity, "signing in, please wait");
        requestQueue = AppUtils.getRequestQueue(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Keeps the soft keyboard hidden when the screen opens, even though the login form has
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loginTypeGroup = findViewById(R.id.LoginRadioGroup);
        bottomButtonsLayout = findViewById(R.id.lLBottomButtonsLogin);
        aboutUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
            }
        });

        inquiryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, InquiryFormActivity.class));
            }
        });

        // Hides the bottom About Us and Inquiry buttons while the keyboard is up and shows them
        // again when it closes.
        SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int softKeyboardHeight) {
                bottomButtonsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardClosed() {
                bottomButtonsLayout.setVisibility(View.VISIBLE);
            }
        };
        // The watcher observes the root layout, and the listener only takes effect once it is
        // added to the watcher's list.
        SoftKeyboardWatcher keyboardWatcher = new SoftKeyboardWatcher(activity, findViewById(R.id.rLParent));
        keyboardWatcher.listeners.add(keyboardListener);

    }

    /**
     * Expects username, password and userType to be set already by the sign-in click handler.
     */
    public void signIn() {

            JSONObject body = new JSONObject();
            try {
                body.put("username", username);
                body.put("password", password);
            } catch (JSONException e) {
                // A failed put is only logged, and the request is still sent with whatever the
                // body holds.
                e.printStackTrace();
            }
            String url;
            // Only a label equal to "Admin" in any letter case, e.g. "admin", uses the admin URL;
            // every other label goes to the customer URL.
            if (userType.equalsIgnoreCase("Admin")){
                url = ApiEndpoints.loginUrl;
            }else {
                url = ApiEndpoints.customerLoginUrl;
            }
            // method 1 = POST
            ApiRequest loginRequest = new ApiRequest(1, url, body,
                        new LoginResponseHandler(LoginSplashActivity.this), new LoginErrorHandler(LoginSplashActivity.this));
                // The retry policy has to be set before the request is queued, since the queue may
                // start it at once.
                AppUtils.applyRetryPolicy(loginRequest);
                // Sending is asynchronous, so this returns at once and the outcome arrives in the
                // handlers.
                requestQueue.add(loginRequest);
                           

    }

    /**
     * saves financial year credentials to shared preference
     * @param jsonObject: response of remote server.
     * @throws JSONException if a required field is missing from the response.
     */
    public void saveFinancialYearPrefs(JSONObject jsonObject) throws JSONException {
        // Each get throws before apply if its field is missing, so a bad response leaves these
        // preferences unchanged. The server key "toDates" is stored as "spToDate".
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("spFYId", jsonObject.getInt("fyId"));
        editor.putString("spToDate", jsonObject.getString("toDates"));
        editor.putString("spFYName", jsonObject.getString("fyName"));
        editor.putString("spOfficeId", jsonObject.getString("officeId"));
        editor.putString("spFromDate", jsonObject.getString("fromDate"));
        editor.putString("spAccountID", jsonObject.getString("accountId"));
        editor.putString("spOfficeLogo", jsonObject.getString("officelogo"));
        editor.putString("spUserFullName", jsonObject.getString("userFullName"));
        editor.apply();
    }

    /**
     * saves user credentials to shared preference
     * @param jsonObject: response of remote server.
     * @throws JSONException if a required field is missing from the response.
     */
    public void saveUserPrefs(JSONObject jsonObject) throws JSONException {

        SharedPreferences.Editor editor = preferences.edit();
        
        // For example "sales,,stock," splits to ["sales","","stock"], because split drops trailing
        // empties, and the loop then leaves ["sales","stock"].
        String roleModules = jsonObject.getString("roleModule");

        List<String> list = new ArrayList<>(Arrays.asList(roleModules.split(",")));
        // A loop is needed because List.remove(Object) deletes only the first matching element.
        while (list.contains("")){
            list.remove("");
        }
        // This apply already commits the roles, so if a later get throws, the roles stay saved
        // while the other fields do not.
        editor.putString("spRolesArray", new Gson().toJson(list)).apply();
        editor.putString("spOfficeId", officeId);
        editor.putInt("spFYId", jsonObject.getInt("fyId"));
        editor.putString("spFYName", jsonObject.getString("fyName"));
        editor.putString("spUserId", jsonObject.getString("userId"));
        editor.putString("spToDate", jsonObject.getString("toDates"));

        editor.putString("spFromDate", jsonObject.getString("fromDate"));
        editor.putString("spUsername", jsonObject.getString("username"));
        editor.putString("spOfficeLogo", jsonObject.getString("officelogo"));
        editor.putString("spOfficeName", jsonObject.getString("officeName"));
        editor.putString("spUserFullName", jsonObject.getString("userFullName"));
        // The head office name is taken from the same "officeName" field as spOfficeName.
        editor.putString("spHeadOfficeName", jsonObject.getString("officeName"));
        editor.putString("spOfficeAddress", jsonObject.getString("officeAddress"));

        editor.apply();
    }

    //shows login form
    public void showLoginForm(){

        // All three animations use fillAfter so each view keeps its final frame instead of
        // snapping back.
        Animation shrinkFadeAnim = AnimationUtils.loadAnimation(this, R.anim.shrink_n_fade_anim);
        shrinkFadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkFadeAnim.setFillAfter(true);

        Animation slideBgUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bg_up);
        slideBgUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        slideBgUpAnim.setFillAfter(true);

        Animation rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        rightToLeftAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightToLeftAnim.setFillAfter(true);

        // The bottom buttons appear only once the login card has finished sliding in.
        rightToLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomButtonsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        appNameText.setAnimation(shrinkFadeAnim);
        backgroundLayout.setAnimation(slideBgUpAnim);
        loginCard.setAnimation(rightToLeftAnim);
        loginCard.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.VISIBLE);
        appNameText.setVisibility(View.GONE);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checked button's label, e.g. "Admin", becomes userType, and signIn uses it
                // to pick the endpoint.
                int radioButtonID = loginTypeGroup.getCheckedRadioButtonId();
                selectedLoginType = findViewById(radioButtonID);
                userType = String.valueOf(selectedLoginType.getText());

                // The dialog and the request happen only when both fields are non-empty.
                if (validateInputs()) {
                    loadingDialog.show();
                    signIn();
                }
            }
        });

    }

    /**
     * animates app name and then shows login form
     */
    public void animateSplash(){
        Animation slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        slideUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        slideUpAnim.setFillAfter(true);

        // This fades the content in over 1200 ms while the loaded slide-up moves it.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(slideUpAnim);
        animSet.addAnimation(fadeIn);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the login form to the end of the splash, so the form never appears before
                // the animation finishes.
                showLoginForm();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(animSet);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks both fields without stopping early, so both errors can show at once. Only an empty
     * string fails, so a field of spaces passes.
     */
    public boolean validateInputs(){
        boolean result = true;

        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();

        if (username.equals("")){
            usernameInput.setError("required!");
            result = false;
        }

        if (password.equals("")){
            passwordInput.setError("required!");
            result = false;
        }

        return result;
    }
}
