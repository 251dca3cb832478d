// Stand-in for the device's service manager and its NEO service coordinator, as far as the app's BinderUtils and EventUtils ask them for the live device service.
package device;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

/**
 * The service manager (the context object): transaction 1 asks it for a service by name, and it answers a status
 * and the service's binder, here only the coordinator ("neo-service-coordinator"). The coordinator answers
 * transaction 2 with a status and the named service's binder, here only the live device service, which is
 * running from the start; 10 releases a service and 13 takes an event.
 */
public final class LiveDeviceServiceManager extends Binder {

    private static final String TAG = "LiveDeviceServiceManager";

    private final Context context;
    private final Coordinator coordinator;

    public LiveDeviceServiceManager(Context context) {
        this.context = context;
        coordinator = new Coordinator(new LiveDeviceService(context));
    }

    /** The context that the device's services answer for. */
    public Context context() {
        return context;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.readInt();
        data.readInt();
        data.readInt();
        String descriptor = data.readString();
        String name = data.readString();
        reply.writeInt(0);
        reply.writeStrongBinder("android.os.IServiceManager".equals(descriptor) && "neo-service-coordinator".equals(name)
                ? coordinator : null);
        return true;
    }

    private static final class Coordinator extends Binder {
        private final LiveDeviceService service;

        Coordinator(LiveDeviceService service) {
            this.service = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            switch (code) {
                case 2:
                    String name = data.readString();
                    if (!"com.amazon.livedeviceservice".equals(name)) {
                        reply.writeInt(1);
                        return true;
                    }
                    reply.writeInt(0);
                    reply.writeStrongBinder(service);
                    return true;
                case 10:
                    return data.readStrongBinder() == service;
                case 13:
                    Log.i(TAG, "event " + data.readString());
                    return true;
                default:
                    return false;
            }
        }
    }
}
