/*
 * Gathers helpers and static state that screens share: a Volley request queue cached per
 * application context, a Picasso instance built on first use, dialog and toast builders, the text
 * shown for a Volley failure, unsigned amount formatting, a role check against the JSON array kept
 * in default shared preferences, and logo loading. loadLogo and loadBitmap meet only through file
 * naming: loadBitmap looks under an images folder beside the app's files directory for the title
 * that getImageTitle derives from the same URL. The static fields live as long as the process
 * does.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvilix.erpdemo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import app.erp.support.ImageSaveCallback;

/**
 * The app's shared helpers: the request queue, dialogs and notices, amounts, roles and the logo.
 */
public class AppUtils {

    /**
     * Reused by every getRequestQueue call until a different application context arrives.
     */
    public static RequestQueue requestQueue;
    /**
     * The application context the current queue was built from, compared by identity rather than
     * equals.
     */
    public static Context queueContext;
    public static Picasso picasso;

    /**
     * Keys on the application context so the queue never holds an Activity; a new queue is built
     * only on the first call or when that context object changes.
     */
    public static RequestQueue getRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null || queueContext != appContext) {
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        return requestQueue;
    }

    /**
     * The Volley policy arguments are a 30000 ms timeout and zero retries, so a slow request fails
     * once with a TimeoutError and is never sent again; with no retries the backoff multiplier
     * never applies.
     */
    public static void applyRetryPolicy(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Not cancelable and without buttons, so neither back nor an outside tap closes it; the caller
     * must dismiss it.
     */
    public static AlertDialog createProgressDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
    }

    /**
     * Returns the builder rather than a dialog so callers can add their own buttons before showing
     * it.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public static void showError(Context context, String title, String message) {
        // A null listener on OK just closes the dialog.
        createDialogBuilder(context, title, message).setPositiveButton("OK", null).show();
    }

    public static void showGenericError(Context context) {
        showError(context, "Error!", "Something went wrong. Please try again later.");
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The type checks come before the response check, so a timeout or lost connection gets its own
     * text. Any other failure with a response names its status, e.g. 500 gives "Server error 500.
     * Please try again later."; one without a response gets the generic text. The error must not
     * be null.
     */
    public static String getErrorMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "Server is not responding. Please try again later.";
        } else if (error instanceof NoConnectionError) {
            return "Unable to reach the server. Please check your connection.";
        } else if (error.networkResponse != null) {
            return "Server error " + error.networkResponse.statusCode + ". Please try again later.";
        }
        return "Something went wrong. Please try again later.";
    }

    /** Two decimals without a sign; callers add Dr/Cr from the sign. */
    public static String formatAmount(double amount) {
        // US symbols keep the comma grouping and point decimal whatever the device locale;
        // Math.abs drops the sign, so -2155700 formats as "2,155,700.00".
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(amount));
    }

    /** Whether the module code is among the roles saved at login ("spRolesArray"). */
    public static boolean hasModuleAccess(Context context, int moduleCode) {
        // With no roles saved the default "[]" gives an empty array and the check is false; codes
        // are compared as strings, so 6 matches only the entry "6".
        String roles = PreferenceManager.getDefaultSharedPreferences(context).getString("spRolesArray", "[]");
        return Arrays.asList(new Gson().fromJson(roles, String[].class)).contains(String.valueOf(moduleCode));
    }

    /** Loads the office logo into the view; ImageSaveCallback keeps a copy for the printer. */
    public static void loadLogo(Context context, String logoUrl, ImageView imageView) {
        // A null or blank URL shows the launcher icon and skips both the network load and the save
        // callback.
        if (logoUrl == null || logoUrl.trim().isEmpty()) {
            imageView.setImageResource(R.drawable.ic_launcher);
            return;
        }
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        // The context is cast to Activity, so callers must pass one; a failed load falls back to
        // the launcher icon.
        picasso.load(logoUrl).error(R.drawable.ic_launcher).into(imageView, new ImageSaveCallback(imageView, (Activity) context, logoUrl));
    }

    /** The logo copy ImageSaveCallback saved, or null. */
    public static Bitmap loadBitmap(Context context, String logoUrl) {
        File file = new File(context.getFilesDir().getParent() + "/images", getImageTitle(logoUrl) + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The file title of an image name or URL: no folder, no extension. */
    public static String getImageTitle(String imageName) {
        // Text after the last slash, or all of it when there is none; the last dot then cuts the
        // extension, so "img/a.b.png" gives "a.b" and a name without a dot stays whole.
        String name = imageName.substring(imageName.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** Pads the text on the left with the pad string up to the length. */
    public static String padWithZeros(String text, String pad, int length) {
        // Requires a non-empty pad while the text is shorter than length. The whole pad is
        // prepended each pass, so a longer pad can overshoot: "7" with pad "00" to length 4 gives
        // "00007"; text already long enough is returned unchanged.
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < length) {
            padded.insert(0, pad);
        }
        return padded.toString();
    }
}
