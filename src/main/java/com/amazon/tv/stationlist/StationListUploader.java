/*
 * Serializes station-list data to JSON with Jackson, gzip-compresses it, and queues it through
 * ChunkedOdotUploader for a given user, topic and expiration. The two upload overloads differ only
 * in the object they serialize, and both pass through queueMessage. The topic is kept in a private
 * SharedPreferences file, so a value set through setFtvSvcOdotTopic carries over to later
 * instances, and the constructor reads it back with "FireTvMessageChunk" as the default. Queueing
 * failures are rethrown as IOException, so callers handle one checked exception type.
 */
package com.amazon.tv.stationlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.dcp.messaging.OdotQueueMessageException;
import com.amazon.digpe.stationlist.contentmodel.StationList;
import com.amazon.digpe.stationlist.contentmodel.StationListUploadRequest;
import com.amazon.tv.odotuploader.ChunkedOdotUploader;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import lombok.NonNull;

public class StationListUploader 
{
    private final ChunkedOdotUploader mOdotUploader;
    private final ObjectMapper mObjectMapper;

    private String mFtvSvcOdotTopic;
    private final SharedPreferences mSharedPreferences;

    /**
     * Takes the uploader and mapper as arguments so they can be supplied from outside; a null
     * argument throws NullPointerException naming it.
     */
    StationListUploader(@NonNull final Context context,
                        @NonNull final ChunkedOdotUploader uploader,
                        @NonNull final ObjectMapper mapper)
    {
        if (context == null)
        {
            throw new NullPointerException("context");
        }
        if (uploader == null)
        {
            throw new NullPointerException("uploader");
        }
        if (mapper == null)
        {
            throw new NullPointerException("mapper");
        }
        // Overwritten below; getDefaultTopic reads mSharedPreferences, so that call must come
        // after the preferences are obtained.
        mFtvSvcOdotTopic = "FireTvMessageChunk";

        mOdotUploader = uploader;
        mObjectMapper = mapper;
        mSharedPreferences = context.getSharedPreferences("stationlistsync", Context.MODE_PRIVATE);
        mFtvSvcOdotTopic = getDefaultTopic();
    }

    public StationListUploader(@NonNull final Context context)
    {
        // Creates a fresh uploader and mapper for each instance.
        this(context, new ChunkedOdotUploader(), new ObjectMapper());
        if (context == null)
        {
            throw new NullPointerException("context");
        }
    }

    public void upload(@NonNull final StationListUploadRequest stationListUploadRequest,
                       @NonNull final String targetedUserId,
                       @NonNull final Context context,
                       @NonNull final Date expiration) throws IOException
    {
        if (stationListUploadRequest == null)
        {
            throw new NullPointerException("stationListUploadRequest");
        }
        if (targetedUserId == null)
        {
            throw new NullPointerException("accountId");
        }
        if (context == null)
        {
            throw new NullPointerException("context");
        }
        if (expiration == null)
        {
            throw new NullPointerException("expiration");
        }

        // On Android, getBytes() with no charset encodes as UTF-8.
        queueMessage(mObjectMapper.writeValueAsString(stationListUploadRequest).getBytes(), targetedUserId,
                context, expiration);
    }

    public void upload(@NonNull final StationList stationList,
                       @NonNull final String targetedUserId,
                       @NonNull final Context context,
                       @NonNull final Date expiration) throws IOException
    {
        if (stationList == null)
        {
            throw new NullPointerException("stationList");
        }
        if (targetedUserId == null)
        {
            throw new NullPointerException("accountId");
        }
        if (context == null)
        {
            throw new NullPointerException("context");
        }
        if (expiration == null)
        {
            throw new NullPointerException("expiration");
        }

        queueMessage(mObjectMapper.writeValueAsString(stationList).getBytes(), targetedUserId,
                context, expiration);
    }

    private void queueMessage(@NonNull final byte[] payload,
                              @NonNull final String accountId,
                              @NonNull final Context context,
                              @NonNull final Date expiration) throws IOException
    {
        if (payload == null)
        {
            throw new NullPointerException("payload");
        }
        if (accountId == null)
        {
            throw new NullPointerException("accountId");
        }
        if (context == null)
        {
            throw new NullPointerException("context");
        }
        if (expiration == null)
        {
            throw new NullPointerException("expiration");
        }

        // Compression happens entirely in memory, and close() must come before toByteArray because
        // the gzip trailer and the remaining deflated data are only written on close.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final GZIPOutputStream zos = new GZIPOutputStream(bos);
        zos.write(payload);
        zos.close();

        final byte[] message = bos.toByteArray();
        try
        {
            // The topic is read at call time, so a topic set earlier on this instance applies to
            // the next upload.
            mOdotUploader.queueMessageAsUser(context, accountId, mFtvSvcOdotTopic, "com.amazon.digpe.stationlist", message, expiration);
        }
        catch (final OdotQueueMessageException e)
        {
            // Keeps the queueing exception as the cause.
            throw new IOException(e);
        }
    }

    private String getDefaultTopic()
    {
        return mSharedPreferences.getString("TOPIC", "FireTvMessageChunk");
    }

    private void setDefaultTopic(final String topic)
    {
        // apply() writes to disk asynchronously, but the new value is visible at once to reads
        // through these preferences.
        mSharedPreferences.edit().putString("TOPIC", topic).apply();
    }

    /**
     * Changes both this instance's topic and the stored default that future instances read.
     */
    public void setFtvSvcOdotTopic(@NonNull final String ftvSvcOdotTopic)
    {
        if (ftvSvcOdotTopic == null)
        {
            throw new NullPointerException("ftvSvcOdotTopic");
        }

        mFtvSvcOdotTopic = ftvSvcOdotTopic;
        setDefaultTopic(ftvSvcOdotTopic);
    }
}
