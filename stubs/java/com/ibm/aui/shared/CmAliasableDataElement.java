/*
 * Stand-in for the outside UI toolkit's aliasable data element: the kind that pages and actions are.
 */
package com.ibm.aui.shared;

public class CmAliasableDataElement extends CmDataElement
{
    public CmAliasableDataElement(String name, int type, CmElement parent)
    {
        super(name, type, parent);
    }
}
