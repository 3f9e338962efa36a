package com.ibm.webnav.ui;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererFactory;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.mdr.IDrWebConsumer;
import com.ibm.mdr.IDrWebRendererContainer;

import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

/**
 * Renderer factory of the web front end: makes the containers on its
 * renderer manager and the web renderers that serve its consumer.
 */
public abstract class WnWebRendererFactory implements RendererFactory, WnDefines
{
    protected WnRendererManager rendererManager = null;
    protected RendererContainer defaultContainer = null;
    protected WnInteractivePreviewConsumer m_InteractivePreviewConsumer = null;

    private WnUser user = null;
    private IDrWebConsumer consumer = null;

    public void setUser(WnUser user)
    {
        this.user = user;
    }

    public WnUser getUser()
    {
        return user;
    }

    public void setConsumer(IDrWebConsumer consumer)
    {
        this.consumer = consumer;
    }

    public RendererContainer createRendererContainer()
    {
        return new WnWebRendererContainer(rendererManager);
    }

    public void destroyRendererContainer(RendererContainer rc)
    {
        rendererManager.destroyRendererContainer(rc);
        consumer.closeRendererContainerWindow((IDrWebRendererContainer) rc);
    }

    /**
     * Parses the AUIML of the data group and makes a web renderer for it in
     * the given container, or in the default container when none is given.
     */
    public Renderer createRendererPreview(Reader auiReader, Reader msgReader, String dataGroupName,
                                          Locale locale, RendererContainer rcont, Properties dgProps)
    {
        CmDataDefinition dataDefinition = new CmDataDefinition(auiReader, dataGroupName);
        return new WnWebRenderer(dataDefinition, rcont != null ? rcont : defaultContainer, consumer);
    }
}
