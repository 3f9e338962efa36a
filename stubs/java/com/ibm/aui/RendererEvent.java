/*
 * Stand-in for the outside UI toolkit's renderer event: the renderer, the data element the event is about and
 * the current data element; its data definition is its renderer's.
 */
package com.ibm.aui;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmElement;

public class RendererEvent
{
    private final Renderer renderer;
    private final CmElement dataElement;
    private final CmElement currentDataElement;

    public RendererEvent(Renderer renderer, CmElement dataElement, CmElement currentDataElement)
    {
        this.renderer = renderer;
        this.dataElement = dataElement;
        this.currentDataElement = currentDataElement;
    }

    public Renderer getRenderer()
    {
        return renderer;
    }

    public CmElement getDataElement()
    {
        return dataElement;
    }

    public CmElement getCurrentDataElement()
    {
        return currentDataElement;
    }

    public CmDataDefinition getDataDefinition()
    {
        return renderer.getDataDefinition();
    }
}
