/*
 * Captures the generic type List<CashSalesListDTO> for Gson, so a JSON array can be parsed into
 * that typed list on the report screen.
 */
package app.sales.callbacks;

import com.google.gson.reflect.TypeToken;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.util.List;

public class CashSalesReportTypeToken extends TypeToken<List<CashSalesListDTO>> {
  public CashSalesReportTypeToken(OilSalesReportActivity activity) { }
}
