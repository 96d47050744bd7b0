/*
 * Prints objects to standard output, and logMethod first prefixes the calling class and method.
 */
package ca.fa.utility;

public final class Console {
    private Console() {}

    public static void log(Object object) {
        System.out.println(object);
    }

    public static void logMethod(Object object) {
        // Element 0 is logMethod itself, where the Throwable is made, so element 1 is its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        System.out.println(caller.getClassName() + "." + caller.getMethodName() + ": " + object);
    }
}
