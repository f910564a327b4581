/*
 * Subclassing TypeToken captures List<OilSalesListDTO>, which Gson needs to parse a JSON array
 * into that typed list; the constructor takes a SalesItemListActivity.
 */
package app.sales.callbacks;

import com.google.gson.reflect.TypeToken;

import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;

import java.util.List;

public class OilSalesItemTypeToken extends TypeToken<List<OilSalesListDTO>> {
  public OilSalesItemTypeToken(SalesItemListActivity activity) { }
}
