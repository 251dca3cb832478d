package com.amazon.tv.livetv.utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TransactionList provides a way to commit or roll back multiple transactions as a group.
 */
public class TransactionList extends CopyOnWriteArrayList<Transaction> {
    /**
     * This runs every commit in insertion order over a snapshot, then clears the list. An
     * exception stops the loop and leaves the list uncleared.
     */
    public synchronized void commit() {
        Iterator<Transaction> iterator = iterator();
        while (iterator.hasNext()) {
            iterator.next().commit();
        }
        clear();
    }

    /**
     * Rollback also runs in insertion order, not reversed.
     */
    public synchronized void rollback() {
        Iterator<Transaction> iterator = iterator();
        while (iterator.hasNext()) {
            iterator.next().rollback();
        }
        clear();
    }
}
