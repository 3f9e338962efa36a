/*
 * Stand-in for the outside UI toolkit's action event: a renderer event with the action type (NEXT, PREVIOUS, ...).
 */
package com.ibm.aui;

import com.ibm.aui.shared.CmElement;

public class RendererActionEvent extends RendererEvent
{
    private final String actionType;

    public RendererActionEvent(Renderer renderer, CmElement dataElement, CmElement currentDataElement,
                               String actionType)
    {
        super(renderer, dataElement, currentDataElement);
        this.actionType = actionType;
    }

    public String getActionType()
    {
        return actionType;
    }
}
