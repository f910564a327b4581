/*
 * Builds the voucher list shown by the activity from a voucher response. Every entry except the
 * last becomes a VoucherDTO. The last entry is not listed on its own; it supplies the
 * opposite-side total, which is stored on the second-last voucher together with that voucher's own
 * amount. Other statuses show the server's message, and parse failures show a generic error.
 */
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
                // An empty array leaves the activity's previous list and display untouched.
                if (voucherJsonArray.length() >= 1) {
                    Gson jsonParser = new Gson();
                    voucherDetailsActivity.voucherList = new ArrayList<>();
                    for (int i = 0; i < voucherJsonArray.length(); i++) {
                        VoucherDTO voucher;
                        // With three entries, i=0 is added as is, i=1 is the second last and is
                        // merged with entry 2, and i=2 is skipped, giving two vouchers. With one
                        // entry, i=0 is the last and is skipped, so an empty list is shown.
                        if (i == (voucherJsonArray.length() - 2)) {
                            System.out.println("in third last position");
                            String rowJson = voucherJsonArray.getJSONObject(voucherJsonArray.length() - 2).toString();
                            String lastJson = voucherJsonArray.getJSONObject(voucherJsonArray.length() - 1).toString();
                            voucher = jsonParser.fromJson(rowJson, VoucherDTO.class);
                            VoucherDTO lastVoucher = jsonParser.fromJson(lastJson, VoucherDTO.class);

                            int totalDr, totalCr;
                            // When the second-last row has a non-zero credit, the totals use its
                            // credit and the last row's debit; otherwise they use its debit and
                            // the last row's credit. For example, Cr 500 on that row and Dr 500 on
                            // the last row give totals of Dr 500 and Cr 500.
                            if (voucher.getTxnAmountCr() != 0) {
                                totalDr = lastVoucher.getTxnAmountDr();
                                totalCr = voucher.getTxnAmountCr();
                            } else {
                                totalDr = voucher.getTxnAmountDr();
                                totalCr = lastVoucher.getTxnAmountCr();
                            }

                            voucher.setTotalCr(totalCr);
                            voucher.setTotalDr(totalDr);
                        } else if (i != (voucherJsonArray.length() - 1)) {
                            String rowJson = voucherJsonArray.getJSONObject(i).toString();
                            voucher = jsonParser.fromJson(rowJson, VoucherDTO.class);
                        } else {
                            // the last entry was already merged into the second last one
                            continue;
                        }

                        voucherDetailsActivity.voucherList.add(voucher);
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
