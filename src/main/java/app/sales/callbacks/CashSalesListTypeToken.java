/*
 * Subclassing TypeToken captures the generic type List<CashSalesListDTO>, which Gson needs to
 * parse a JSON array into that typed list.
 */
package app.sales.callbacks;

import com.google.gson.reflect.TypeToken;

import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.util.List;

public class CashSalesListTypeToken extends TypeToken<List<CashSalesListDTO>> {
  public CashSalesListTypeToken(SalesItemListActivity activity) { }
}
