/*
 * Captures the generic type List<OilSalesListDTO> for Gson, so a JSON array can be parsed into
 * that typed list on the report screen.
 */
package app.sales.callbacks;

import com.google.gson.reflect.TypeToken;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;

import java.util.List;

public class OilSalesReportTypeToken extends TypeToken<List<OilSalesListDTO>> {
  public OilSalesReportTypeToken(OilSalesReportActivity activity) { }
}
