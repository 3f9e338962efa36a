/*
 * Stand-in for the outside UI toolkit's parse exception: what was wrong with the AUIML.
 */
package com.ibm.aui.shared;

public class CmParseException extends CmException
{
    public CmParseException(String message)
    {
        super(message);
    }

    public void reportErrors()
    {
        System.err.println("AUIML parse error: " + getMessage());
    }
}
