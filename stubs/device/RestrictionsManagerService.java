// Stand-in for the device's restrictions service (the platform's RestrictionsManagerService behind RestrictionsManager): keeps the permission requests that apps send.
package device;

import android.content.IRestrictionsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's restrictions service: a permission request (the parental controls' PIN) goes to the device's
 * restrictions provider, whose PIN screen answers it; here the requests are kept, by their request id, and none is
 * answered. What else it is asked is answered empty.
 */
public final class RestrictionsManagerService {

    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    private RestrictionsManagerService() {
    }

    /** A new device's service: no requests yet. */
    public static IRestrictionsManager create() {
        REQUESTS.clear();
        return (IRestrictionsManager) Proxy.newProxyInstance(IRestrictionsManager.class.getClassLoader(),
                new Class<?>[] {IRestrictionsManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestPermission")) {
                        REQUESTS.add((String) args[2]);
                    }
                    Class<?> type = method.getReturnType();
                    if (List.class.isAssignableFrom(type)) {
                        return new ArrayList<>();
                    }
                    return type == boolean.class ? (Object) false : null;
                });
    }

    /** The ids of the permission requests that reached the device, in their order. */
    public static List<String> getRequests() {
        return new ArrayList<>(REQUESTS);
    }
}
