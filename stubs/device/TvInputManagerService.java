// Stand-in for the device's TV input service (the platform's TvInputManagerService behind TvInputManager): lists the device's TV inputs.
package device;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's TV inputs: its tuner, an input of the tuner app com.example.tuner ("Example Tuner"), to which
 * a recording tuner can be added. The service answers the input list and each input's info from them; what
 * else it is asked is answered empty.
 */
public final class TvInputManagerService {

    public static final String TUNER_PACKAGE = "com.example.tuner";
    public static final String TUNER = TUNER_PACKAGE + "/.TunerInputService/HW1";
    /** The setup activity that the tuner's TV input metadata names (the tuner app's channel setup). */
    public static final String TUNER_SETUP = TUNER_PACKAGE + ".TunerSetupActivity";

    private static final List<TvInputInfo> INPUTS = new CopyOnWriteArrayList<>();

    private TvInputManagerService() {
    }

    /** A new device's service: the tuner input only. */
    public static ITvInputManager create() {
        INPUTS.clear();
        INPUTS.add(tunerInput(TUNER, false));
        return (ITvInputManager) Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(),
                new Class<?>[] {ITvInputManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getTvInputList")) {
                        return new ArrayList<>(INPUTS);
                    }
                    if (method.getName().equals("getTvInputInfo")) {
                        for (TvInputInfo input : INPUTS) {
                            if (input.getId().equals(args[0])) {
                                return input;
                            }
                        }
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (List.class.isAssignableFrom(type)) {
                        return new ArrayList<>();
                    }
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == long.class ? (Object) 0L : null;
                });
    }

    /**
     * Adds a tuner input of the tuner app that can record (in place of the input of that id), as a device with a
     * recording tuner lists it.
     */
    public static void addRecordingInput(String id) {
        INPUTS.removeIf(input -> input.getId().equals(id));
        INPUTS.add(tunerInput(id, true));
    }

    /** A tuner input (TvInputInfo.TYPE_TUNER) of the tuner app's service, with its application info and setup activity. */
    private static TvInputInfo tunerInput(String id, boolean canRecord) {
        try {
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
            service.serviceInfo.packageName = TUNER_PACKAGE;
            service.serviceInfo.name = TUNER_PACKAGE + ".TunerInputService";
            service.serviceInfo.nonLocalizedLabel = "Example Tuner";
            service.serviceInfo.applicationInfo = new ApplicationInfo();
            service.serviceInfo.applicationInfo.packageName = TUNER_PACKAGE;
            service.serviceInfo.applicationInfo.nonLocalizedLabel = "Example Tuner";
            service.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            args[0] = service;
            args[1] = id;
            args[9] = TUNER_SETUP; // setupActivity
            constructor.setAccessible(true);
            TvInputInfo info = (TvInputInfo) constructor.newInstance(args);
            Field record = TvInputInfo.class.getDeclaredField("mCanRecord");
            record.setAccessible(true);
            record.setBoolean(info, canRecord);
            return info;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
