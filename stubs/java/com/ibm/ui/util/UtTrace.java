/*
 * Stand-in for the outside toolkit's trace switches: each is off unless its system property is "true"
 * (-DUtTrace.diagnostic=true, -DUtTrace.error=true).
 */
package com.ibm.ui.util;

public class UtTrace
{
    public static boolean isDiagnosticTraceEnabled()
    {
        return Boolean.getBoolean("UtTrace.diagnostic");
    }

    public static boolean isErrorTraceEnabled()
    {
        return Boolean.getBoolean("UtTrace.error");
    }
}
