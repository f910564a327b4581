/*
 * Callback that receives the list position of an order item to delete.
 */
package app.erp.support;

public interface OrderItemDeleteListener {
    void onDeleteOrderItem(int position);
}
