package com.amazon.kso.log;

/**
 * Creates log messages in nice DP format.
 *
 * DP format = single line like so "method - message; foo: 500, bar: baz"
 */
public class LogFormattedMessage {

    public static String toDPFormat(
            String method,
            String message,
            Object ... arguments) {

        int numberOfArguments = 0;
        if (arguments != null) {
            numberOfArguments = arguments.length;
        }

        if (method == null) {
            method = "<null>";
        }

        if (message == null) {
            message = "<null>";
        }

        // This is only a capacity hint of about 40 chars per argument. Longer output still grows
        // the builder.
        StringBuilder result = new StringBuilder(method.length() + message.length() + numberOfArguments * 40);
        result.append(method);
        result.append(" - ");
        result.append(message);
        result.append(";");

        // Check if last arg is a Throwable. If so,
        // drop the the last argument from output rather
        // than formatting it.
        if (numberOfArguments > 0
                && arguments[numberOfArguments - 1] instanceof Throwable) {

            // The trailing throwable is left out here; Logger passes it to logcat separately.
            numberOfArguments--;
        }

        // Arguments are read as key/value pairs, and the body advances i over the value. For
        // example, ("m", "msg", "a", 1, "b", 2) gives "m - msg; a: 1, b: 2". With an odd count,
        // the last key prints alone.
        for (int i = 0; i < numberOfArguments; ++i) {
            // A null key skips only itself, so its value is read as the next key.
            if (arguments[i] != null) {
                if (i > 0) {
                    result.append(",");
                }

                result.append(" ");
                result.append(arguments[i]);

                i++;
                if (i < numberOfArguments && arguments[i] != null) {
                    result.append(": ");
                    result.append(arguments[i]);
                }
            }
        }

        return result.toString();
    }
}
