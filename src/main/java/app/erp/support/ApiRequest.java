/*
 * Wraps Volley's JsonObjectRequest for the API: one constructor passes the method, URL, body and
 * listeners through, and the other makes a GET.
 */
package app.erp.support;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request to the ERP API.
 */
public class ApiRequest extends JsonObjectRequest {

    public ApiRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    public ApiRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // A null body means the GET sends no request body.
        super(Method.GET, url, null, listener, errorListener);
    }
}
