/*
 * Stand-in for the outside UI toolkit's action element: an AUIML ACTION with its action type.
 */
package com.ibm.aui.shared;

public class CmActionElement extends CmAliasableDataElement
{
    private final int actionType;

    public CmActionElement(String name, CmElement parent, int actionType)
    {
        super(name, 0, parent);
        this.actionType = actionType;
    }

    public int getActionType()
    {
        return actionType;
    }
}
