/*
 * Tracks the open renderer containers in one list: a container counts as open from
 * addRendererContainer until destroyRendererContainer, and isOpen answers by an equals lookup
 * there.
 */
package com.ibm.webnav.ui;

import com.ibm.aui.RendererContainer;

import java.util.Vector;

/**
 * Keeps the open renderer containers of a renderer factory.
 */
public class WnRendererManager implements WnDefines
{
    private final Vector<RendererContainer> rendererContainers = new Vector<RendererContainer>();

    public void addRendererContainer(RendererContainer rc)
    {
        rendererContainers.addElement(rc);
    }

    /**
     * Removes only the first match, so a container added twice stays open after one destroy.
     */
    public void destroyRendererContainer(RendererContainer rc)
    {
        rendererContainers.removeElement(rc);
    }

    public boolean isOpen(RendererContainer rc)
    {
        return rendererContainers.contains(rc);
    }
}
