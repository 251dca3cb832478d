package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import device.TvInputManagerService;

import java.util.List;

/** The device's recording tuner and the platform's DVR, as the recording tests see them. */
final class RecordingPlatform {

    private RecordingPlatform() {
    }

    /** The next rule request that the platform is handed (the DVR client answers on its own thread). */
    static TvRecordingRuleRequest awaitRequest(int before) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<TvRecordingRuleRequest> requests = TvRecordingRuleClient.getExecutedRequests();
            if (requests.size() > before) {
                return requests.get(before);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no recording rule request reached the platform");
    }

    /** Gives the device's TV input service a tuner input that can record. */
    static void publishRecordingInput(String id) {
        TvInputManagerService.addRecordingInput(id);
    }
}
