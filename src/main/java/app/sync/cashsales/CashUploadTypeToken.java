package app.sync.cashsales;

import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;
import com.velvilix.erpdemo.nocModule.syncmanager.CashUploadWork;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type token describing a list of cash sales, created from within CashUploadWork.
public class CashUploadTypeToken extends TypeToken<List<CashSalesListDTO>> {
    /**
     * The work argument is ignored; the anonymous-subclass shape is what lets Gson read the
     * generic List element type at runtime.
     */
    public CashUploadTypeToken(CashUploadWork work) {
    }
}
