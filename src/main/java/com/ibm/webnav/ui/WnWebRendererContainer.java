package com.ibm.webnav.ui;

import com.ibm.aui.RendererContainer;
import com.ibm.mdr.IDrWebRendererContainer;

/**
 * A container of web renderers; it registers with its manager when made.
 */
public class WnWebRendererContainer implements RendererContainer, IDrWebRendererContainer, WnDefines
{
    public WnWebRendererContainer(WnRendererManager manager)
    {
        manager.addRendererContainer(this);
    }
}
