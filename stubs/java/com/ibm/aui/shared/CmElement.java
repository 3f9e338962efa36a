/*
 * Stand-in for the outside UI toolkit's AUIML element: its name, its type code (14 a wizard or notebook,
 * 15 a page), its parent and its logical children.
 */
package com.ibm.aui.shared;

import java.util.Vector;

public class CmElement
{
    private final String name;
    private final int type;
    private final CmElement parent;
    private final Vector<CmElement> logicalChildren = new Vector<CmElement>();

    public CmElement(String name, int type, CmElement parent)
    {
        this.name = name;
        this.type = type;
        this.parent = parent;
        if (parent != null)
        {
            parent.logicalChildren.addElement(this);
        }
    }

    public String getName()
    {
        return name;
    }

    public boolean isOfType(int type)
    {
        return this.type == type;
    }

    public CmElement getParentElement()
    {
        return parent;
    }

    public Vector<CmElement> getLogicalChildren()
    {
        return logicalChildren;
    }

    public String toString()
    {
        return name;
    }
}
