/*
 * Base for channel editors whose edits are recorded in a TransactionList. commit applies the
 * transactions and cancel rolls them back, and both then tell every listener the state is DEFAULT.
 * Subclasses add work through getTransactions() and report other states with notifyStateChange.
 */
package com.amazon.tv.livetv.feature_manage_channels.usecase;

import com.amazon.tv.livetv.utils.TransactionList;

import java.util.ArrayList;
import java.util.List;

public abstract class TransactionalChannelEditor implements ChannelEditor {
    private final TransactionList mTransactions;
    private final List<EditingEventListener> mListeners;

    public TransactionalChannelEditor() {
        mTransactions = new TransactionList();
        mListeners = new ArrayList<>();
    }

    public void commit() {
        mTransactions.commit();
        notifyStateChange(State.DEFAULT);
    }

    public void cancel() {
        mTransactions.rollback();
        notifyStateChange(State.DEFAULT);
    }

    protected void notifyStateChange(State newState) {
        // Listeners are called in registration order, and one registered twice is called twice.
        for (EditingEventListener listener : mListeners) {
            listener.onStateChange(newState);
        }
    }

    @Override
    public void registerListener(EditingEventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void deregisterListener(EditingEventListener listener) {
        // ArrayList.remove drops only the first matching registration.
        mListeners.remove(listener);
    }

    protected TransactionList getTransactions() {
        return mTransactions;
    }
}
