package com.amazon.kso.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class provides a central logging service that complies with DP guidelines.
 * It's loosely patterned after Android's android.util.Log.
 *
 * These log messages will flow though to logcat.
 */
public class Logger {

    // Name to show in log messages.
    protected final String mName;

    /**
     * Stack frame 1 is whatever invoked this constructor, so the tag is the class that created the
     * logger. For a subclass, that is the subclass constructor.
     */
    public Logger() {
        // The following code line gets the name of the user class.
        // One level up from the current class (current = Logger)
        // is where the logger was instantiated.
        mName = ensureSafeName(removePackageName(new Throwable().getStackTrace()[1].getClassName()));
    }

    // Extracts the class name from the class's fully-qualified name.
    @NonNull
    private static String removePackageName(@NonNull String className) {
        // "a.b.Foo" becomes "Foo". A name with no dot is kept whole, and a name ending in '.'
        // becomes empty.
        int index = className.lastIndexOf('.');
        if (index != -1 && index <= className.length() - 1) {
            className = className.substring(index + 1);
        }

        return className;
    }

    // If the last argument is a throwable, return it; otherwise null.
    @Nullable
    private static Throwable extractThrowable(@NonNull Object ... arguments) {
        // Varargs can still arrive as a null array despite the annotation, so null is checked
        // here.
        return arguments == null || arguments.length == 0 || !(arguments[arguments.length - 1] instanceof Throwable)
                ? null
                : (Throwable) arguments[arguments.length - 1];
    }

    /**
     * Returns true if error messages should be shown. This can be overridden by
     * subclasses.
     */
    public boolean isErrorEnabled() {
        return Log.isLoggable(mName, Log.ERROR);
    }

    /**
     * Logs an error message (LogCat level = ERROR) in DP format. If the last
     * argument is a throwable, that is logged with android.util.Log.e (is
     * displayed in a "nice" way).
     */
    public void error(@NonNull String method, @NonNull String message, @NonNull Object... arguments) {
        if (isErrorEnabled()) {

            String logMessage = LogFormattedMessage.toDPFormat(method, message, arguments);
            Throwable throwable = extractThrowable(arguments);
            if (throwable == null) {
                Log.e(mName, logMessage);
            } else {
                Log.e(mName, logMessage, throwable);
            }
        }
    }

    /**
     * Log exception as an error.
     */
    public void error(@NonNull String method, @NonNull String message, @NonNull Exception exception) {
        // The stack trace becomes a plain string argument, not a Throwable. It prints as a lone DP
        // key, and logcat gets no throwable. Only Exception uses this overload; other Throwables
        // go through the varargs overload.
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));

        error(method, message, stringWriter.toString());
    }

    /**
     * Inspects an incoming name for Android. Specifically, it verifies it is below
     * the max length. If the name is too long, the name is truncated to the max.
     *
     * @param name incoming name
     * @return safe name
     */
    private String ensureSafeName(String name) {
        // The tag is capped at 23 characters because older Android releases make isLoggable throw
        // for longer tags.
        if (name == null) {
            Log.w("kso.Logger", "Got a null Logger name; using an empty string instead");
            name = "";
        } if (name.length() > 23) {
            name = name.substring(0, 23);
        }

        return name;
    }
}
