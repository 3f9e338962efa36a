/*
 * Stand-in for the outside UI toolkit's renderer exception.
 */
package com.ibm.aui;

public class RendererException extends Exception
{
    public RendererException(String message)
    {
        super(message);
    }
}
