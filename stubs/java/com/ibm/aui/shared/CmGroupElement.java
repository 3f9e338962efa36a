/*
 * Stand-in for the outside UI toolkit's group element: an AUIML GROUP, a page (type 15) of a wizard or notebook.
 */
package com.ibm.aui.shared;

public class CmGroupElement extends CmAliasableDataElement
{
    private final boolean enabled;
    private final boolean shown;

    public CmGroupElement(String name, CmElement parent, boolean enabled, boolean shown)
    {
        super(name, 15, parent);
        this.enabled = enabled;
        this.shown = shown;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isShown()
    {
        return shown;
    }
}
