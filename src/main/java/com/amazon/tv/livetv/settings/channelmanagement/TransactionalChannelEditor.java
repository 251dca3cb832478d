/*
 * Abstract ChannelEditor base that keeps pending edits in a TransactionList, which subclasses
 * reach through getTransactions. commit applies the transactions and cancel rolls them back. Both
 * then tell every registered listener that the editor is back in State.DEFAULT.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.tv.livetv.utils.TransactionList;

import java.util.ArrayList;
import java.util.List;

public abstract class TransactionalChannelEditor implements ChannelEditor {

    private final List<ChannelEditor.EditingEventListener> mListeners = new ArrayList<>();
    private final TransactionList mTransactions = new TransactionList();

    @Override
    public void commit() {
        // The transactions finish before listeners hear the DEFAULT state, so they observe the
        // result.
        mTransactions.commit();
        notifyStateChange(State.DEFAULT);
    }

    @Override
    public void cancel() {
        // Cancel also ends in DEFAULT, so listeners cannot tell a rollback from a commit by the
        // state alone.
        mTransactions.rollback();
        notifyStateChange(State.DEFAULT);
    }

    protected void notifyStateChange(ChannelEditor.State state) {
        for (ChannelEditor.EditingEventListener listener : mListeners) {
            listener.onStateChange(state);
        }
    }

    @Override
    public void registerListener(ChannelEditor.EditingEventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void deregisterListener(ChannelEditor.EditingEventListener listener) {
        mListeners.remove(listener);
    }

    protected TransactionList getTransactions() {
        return mTransactions;
    }
}
