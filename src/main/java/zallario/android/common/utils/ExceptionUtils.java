/*
 * Turns a throwable's printed stack trace into a String and never lets an Exception escape.
 */
package zallario.android.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExceptionUtils {
    /**
     * Returns the stack trace of the given throwable as text, or an empty string if an exception occurs.
     */
    public static String getStackTraceAsString(Throwable e) {
        // The nested blocks close the PrintStream first and then the byte stream, and attach any
        // close failure to the first error as a suppressed exception, as try-with-resources would.
        String result;
        try {
            ByteArrayOutputStream outs = new ByteArrayOutputStream();

            try {
                PrintStream out = new PrintStream(outs);

                try {
                    e.printStackTrace(out);
                    // The text is read before either stream is closed, so it already holds the
                    // full trace.
                    result = outs.toString();
                } catch (Throwable printError) {
                    try {
                        out.close();
                    } catch (Throwable closeError) {
                        printError.addSuppressed(closeError);
                    }

                    throw printError;
                }

                out.close();
            } catch (Throwable streamError) {
                try {
                    outs.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }

                throw streamError;
            }

            outs.close();
        } catch (Exception ex) {
            result = "";
        }

        return result;
    }
}
