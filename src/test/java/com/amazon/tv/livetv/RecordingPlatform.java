package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;
import android.os.Looper;

import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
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

    /** Publishes the device's TV input service with one tuner input that can record. */
    static void publishRecordingInput(String id) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : TvInputInfo.class.getDeclaredConstructors()) {
            if (candidate.getParameterCount() > 1) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = types[i] == boolean.class ? false : types[i] == int.class ? 0 : null;
        }
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.example.tuner";
        service.serviceInfo.name = "com.example.tuner.TunerService";
        args[0] = service;
        args[1] = id;
        constructor.setAccessible(true);
        TvInputInfo info = (TvInputInfo) constructor.newInstance(args);
        ReflectionHelpers.setField(info, "mCanRecord", true);

        ITvInputManager manager = (ITvInputManager) Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(),
                new Class<?>[] {ITvInputManager.class},
                (proxy, method, arguments) -> method.getName().equals("getTvInputList") ? new ArrayList<>(Collections.singletonList(info))
                        : method.getName().equals("getTvInputInfo") ? (id.equals(arguments[0]) ? info : null)
                        : List.class.isAssignableFrom(method.getReturnType()) ? new ArrayList<>()
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : null);
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, manager);
    }
}
