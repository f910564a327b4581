package app.erp.support;

public interface IntListener {
    void onValue(int value);
}
