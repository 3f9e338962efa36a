/*
 * Stand-in for the outside UI toolkit's exception.
 */
package com.ibm.aui.shared;

public class CmException extends RuntimeException
{
    public CmException(String message)
    {
        super(message);
    }

    public CmException(Throwable cause)
    {
        super(cause);
    }
}
