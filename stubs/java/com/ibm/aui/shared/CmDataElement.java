/*
 * Stand-in for the outside UI toolkit's data element: an AUIML element that holds data or other elements.
 */
package com.ibm.aui.shared;

public class CmDataElement extends CmElement
{
    public CmDataElement(String name, int type, CmElement parent)
    {
        super(name, type, parent);
    }
}
