package app.sales.callbacks;

import b.e.c.d0.a_2;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;

import java.util.List;

/**
 * Carries the generic list type so Gson can parse a JSON array into oil sales entries.
 */
public class OilSalesReportTypeToken extends a_2<List<OilSalesListDTO>> {
  public OilSalesReportTypeToken(OilSalesReportActivity activity) { }
}
