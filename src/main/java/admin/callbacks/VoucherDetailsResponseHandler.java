package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;
import com.velvilix.erpdemo.dto.VoucherDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherDetailsResponseHandler implements Response.Listener {

    public final VoucherDetailsActivity voucherDetailsActivity;

    public VoucherDetailsResponseHandler(VoucherDetailsActivity voucherDetailsActivity) {
        this.voucherDetailsActivity = voucherDetailsActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        System.out.println("response:: " + json);
        try {
            int status = json.getInt("status");
            if (status == 1) {
                JSONArray voucherJsonArray = json.getJSONArray("voucherList");
                // Any non-empty array is processed. Status 1 with an empty array shows nothing.
                if (voucherJsonArray.length() >= 1) {
                    Gson jsonParser = new Gson();
                    voucherDetailsActivity.voucherList = new ArrayList<>();
                    for (int i = 0; i < voucherJsonArray.length(); i++) {
                        VoucherDTO voucherListDTO;
                        // The last two rows are merged: the second-last row receives the totals
                        // and the last row is skipped. For example, 5 rows give 4 list items, and
                        // item 3 carries the totals from rows 3 and 4. With a single row, length-2
                        // is -1 and never matches; that row is the last one, so the list ends up
                        // empty.
                        if (i == (voucherJsonArray.length() - 2)) {
                            System.out.println("in third last position");
                            String json1 = voucherJsonArray.getJSONObject(voucherJsonArray.length() - 2).toString();
                            String json2 = voucherJsonArray.getJSONObject(voucherJsonArray.length() - 1).toString();
                            voucherListDTO = jsonParser.fromJson(json1, VoucherDTO.class);
                            VoucherDTO voucherList1 = jsonParser.fromJson(json2, VoucherDTO.class);

                            int totalDr, totalCr;
                            // A nonzero credit on the second-last row supplies the credit, with
                            // the debit taken from the last row. Otherwise the debit comes from
                            // the second-last row and the credit from the last row.
                            if (voucherListDTO.getTxnAmountCr() != 0) {
                                totalDr = voucherList1.getTxnAmountDr();
                                totalCr = voucherListDTO.getTxnAmountCr();
                            } else {
                                totalDr = voucherListDTO.getTxnAmountDr();
                                totalCr = voucherList1.getTxnAmountCr();
                            }

                            voucherListDTO.setTotalCr(totalCr);
                            voucherListDTO.setTotalDr(totalDr);
                        } else if (i != (voucherJsonArray.length() - 1)) {
                            String json1 = voucherJsonArray.getJSONObject(i).toString();
                            voucherListDTO = jsonParser.fromJson(json1, VoucherDTO.class);
                        } else {
                            // the last entry was already merged into the second last one
                            continue;
                        }

                        voucherDetailsActivity.voucherList.add(voucherListDTO);
                    }
                    voucherDetailsActivity.showVoucherList(voucherDetailsActivity.voucherList);
                }
            } else {
                AppUtils.showError(voucherDetailsActivity.context, "Error!", json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(voucherDetailsActivity.context);
        }
    }
}
