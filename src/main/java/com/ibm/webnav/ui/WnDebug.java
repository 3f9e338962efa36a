package com.ibm.webnav.ui;

/**
 * Log of the web front end: writes the level (2 info, 4 warning, 8 error),
 * the user and the message to standard error.
 */
public class WnDebug
{
    public static void wnLog(int level, Object user, String message)
    {
        wnLog(level, user, message, null);
    }

    public static void wnLog(int level, Object user, String message, Throwable t)
    {
        System.err.println("[" + level + "] " + user + ": " + message);
        if (t != null)
        {
            t.printStackTrace();
        }
    }
}
