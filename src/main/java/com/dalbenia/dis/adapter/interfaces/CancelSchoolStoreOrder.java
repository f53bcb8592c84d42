/*
 * Declares a single cancel operation taking an item position and an order id.
 */
package com.dalbenia.dis.adapter.interfaces;

public interface CancelSchoolStoreOrder {
    void cancelSchoolStoreOrder(int position, String orderId);
}
