package com.amazon.livetv.contentservice;

import android.os.IBinder;
import android.os.RemoteException;

import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.livetv.contentservice.station.StationId;
import com.amazon.livetv.contentservice.station.StationIdKt;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

/**
 * additional helpers to content service for specific opertations.
 */
public class Utils {

    /**
     * takes any closeable and closes it.
     * @param closeable the closeable to close
     */
    public static void closeQuietly(final AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (final Exception e) {
            // Intentionally blank
        }
    }

    /**
     * Converts the provided {@code InputStream} to a string.
     *
     * @param is the provided {@code InputStream}
     * @return the string from the provided {@code InputStream}
     * @throws IOException if an IO error occurs
     */
    public static String getStringFromInputStream(
            final InputStream is, final String encodingType) throws IOException {
        char[] chars = new char[4096];
        Reader reader = new InputStreamReader(is, encodingType);
        StringWriter writes = new StringWriter();
        int read;
        while ((read = reader.read(chars)) != -1) {
            writes.write(chars, 0, read);
        }
        return writes.toString();
    }

    /**
     * prepares request metadata based on the new items which are added and new items which are
     * updated.
     * @param addedItems new items to be added.
     * @param updatedItems items which need to be updated.
     * @param requestTrigger request trigger type.
     * @return returns thw request metadata which can be added to the request during execution.
     * @throws IllegalArgumentException throw when both the parameters are equal to zero.
     */
    public static ServiceRequestMetadata prepareRequestMetadata(
            final int addedItems,
            final int updatedItems,
            final SyncTrigger requestTrigger) throws IllegalArgumentException {
        ServiceRequestReason serviceRequestReason;
        if (addedItems > 0 && updatedItems > 0) {
            serviceRequestReason = ServiceRequestReason.TTL_AND_NEW;
        } else if (addedItems > 0) {
            serviceRequestReason = ServiceRequestReason.NEW_ITEM;
        } else if (updatedItems > 0) {
            serviceRequestReason = ServiceRequestReason.TTL_EXPIRED;
        } else {
            throw new IllegalArgumentException("Both the input sizes are zero");
        }
        return ServiceRequestMetadata.builder()
                .trigger(requestTrigger.toString())
                .reason(serviceRequestReason.toString())
                .build();
    }

    /**
     * Default empty implementation for {@link INotificationCallback}.
     */
    public static class BaseInternalNotificationCallback implements INotificationCallback {
        @Override
        public final void onInvalidate(final String cardId) throws RemoteException {
            try {
                onInvalidateInternal(cardId);
            } catch (CardProducerClientException e) {
                e.printStackTrace();
            }
        }

        protected void onInvalidateInternal(final String cardId)
            throws CardProducerClientException {
            // No operation.
        }

        @Override
        public final void onInvalidateAllModelList() throws RemoteException {
            onInvalidateAllModelListInternal();
        }

        protected void onInvalidateAllModelListInternal() {
            // No operation.
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Returns whether or not the provided ID is an ID created for a station card. At the time of
     * writing, station card IDs are of the form:
     * manzano-v1-us@@LiveStationWrapping@@p.prd.lu.dt@@714250120@@keyhole
     *
     * @param cdaCardId the provided CDA card ID
     * @return true if the provided CDA card ID represents a station card. False otherwise.
     */
    public static boolean isStationCdaCardId(final String cdaCardId) {
        return extractStationIdFromCdaCardId(cdaCardId) != null;
    }

    /**
     * Returns the {@code StationId} represented by the provided CDA card ID. CDA card IDs are the
     * IDs that CDA assigns to the cards it produces. Examples of CDA card IDs that represent station
     * cards:
     * manzano-v1-us@@LiveStationWrapping@@p.prd.lu.dt@@714250120@@keyhole
     * p.prd.lu.dt@@714250120
     *
     * Examples of CDA card IDs that do not represent station cards:
     * manzano-v1-us@@LiveStationWrapping@@p.prd.lu.dt@@714250120@orbit
     * p.prd.lu.dt@@TENTPOLE_TENTPOLE:ainr!!1
     *
     * @param cdaCardId the provided CDA card ID
     * @return the {@code StationId} represented by the provided CDA card ID or {@code null} if the
     * provided CDA card ID does not represent a station.
     */
    public static StationId extractStationIdFromCdaCardId(final String cdaCardId) {
        String cardId = removeLastDelimitedIdFromCdaCardId(cdaCardId);
        int lastSpaceIndex = cardId.lastIndexOf(" ");
        if (lastSpaceIndex > 0 && lastSpaceIndex < cardId.length() - 1) {
            cardId = cardId.substring(lastSpaceIndex + 1);
        }
        return StationIdKt.fromCardId(cardId);
    }

    private static String removeLastDelimitedIdFromCdaCardId(final String cdaCardId) {
        StringBuilder stringBuilder = new StringBuilder(cdaCardId);
        String delimiter = "@@";
        int lastDelimiterIndex = cdaCardId.lastIndexOf(delimiter);
        if (lastDelimiterIndex > 1 && lastDelimiterIndex < cdaCardId.length()) {
            int endIndex = lastDelimiterIndex - 1;
            return stringBuilder.substring(0, endIndex);
        } else {
            return cdaCardId;
        }
    }
}
