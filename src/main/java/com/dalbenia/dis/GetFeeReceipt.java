package com.dalbenia.dis;

import com.dalbenia.dis.model.FeeTransactionDetailsModelClass;

/**
 * Opens the fee receipt of a transaction the user picked in the fee transactions list.
 */
public interface GetFeeReceipt {

    void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass);
}
