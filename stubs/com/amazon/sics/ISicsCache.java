// Stand-in for the SICS image cache's ISicsCache.
package com.amazon.sics;

public interface ISicsCache {

    ISicsConfig getConfig();

    boolean isReady();

    boolean isShutdown();

    ISicsImage get(IFileIdentifier identifier) throws SicsNotReadyException;

    Iterable<ISicsImage> query(SicsOperationProgress progress, SicsImageState state) throws SicsNotReadyException;

    void registerObserver(ISicsObserver observer);

    void deregisterObserver(ISicsObserver observer);

    void startTransaction(String name) throws SicsException;

    void commitTransaction() throws SicsException;

    void cancelAllTransactions() throws SicsException;

    void shutdown() throws SicsException;
}
