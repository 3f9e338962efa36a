/*
 * Stand-in for the outside UI toolkit's renderer interface: only the members that the preview calls.
 */
package com.ibm.aui;

import com.ibm.aui.shared.CmDataDefinition;

public interface Renderer
{
    CmDataDefinition getDataDefinition();

    RendererContainer getRendererContainer();

    void addRendererActionListener(RendererActionListener listener);

    void requestDataDefinitionUpdate();

    void releaseDataDefinitionUpdate();

    void dispose();
}
