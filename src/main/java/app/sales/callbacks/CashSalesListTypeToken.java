package app.sales.callbacks;

import b.e.c.d0.a_2;

import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.util.List;

/**
 * Type token so Gson can read a JSON array into a typed list of cash sales entries.
 */
public class CashSalesListTypeToken extends a_2<List<CashSalesListDTO>> {
  public CashSalesListTypeToken(SalesItemListActivity activity) { }
}
