package app.sales.callbacks;

import b.e.c.d0.a_2;

import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;

import java.util.List;

/**
 * Type token so Gson can read a JSON array into oil sales entries.
 */
public class OilSalesItemTypeToken extends a_2<List<OilSalesListDTO>> {
  public OilSalesItemTypeToken(SalesItemListActivity activity) { }
}
