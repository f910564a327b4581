package app.sales.callbacks;

import com.google.gson.reflect.TypeToken;

import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.util.List;

/**
 * Type token so Gson can read a JSON array into a list of cash sales entries.
 */
public class CashSalesItemTypeToken extends TypeToken<List<CashSalesListDTO>> {
  public CashSalesItemTypeToken(SalesItemListActivity activity) { }
}
