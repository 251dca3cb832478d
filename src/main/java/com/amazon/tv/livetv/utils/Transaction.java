package com.amazon.tv.livetv.utils;

/**
 * The Transaction interface provides interface for an atomic transaction that can unwound.
 */
public interface Transaction {
    /**
     * TransactionList calls each implementation in insertion order and then drops it.
     */
    void commit();
    void rollback();
}
