package app.sales.callbacks;

import b.e.c.d0.a_2;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.util.List;

/**
 * Carries the generic list type so Gson can parse a JSON array into cash sales entries.
 */
public class CashSalesReportTypeToken extends a_2<List<CashSalesListDTO>> {
  public CashSalesReportTypeToken(OilSalesReportActivity activity) { }
}
