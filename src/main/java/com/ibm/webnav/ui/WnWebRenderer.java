package com.ibm.webnav.ui;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.mdr.IDrWebConsumer;
import com.ibm.mdr.IDrWebRenderer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Renders a data definition for the web: tells its consumer when the panel
 * is ready to be sent to the browser, and hands the user's actions on the
 * page to its listeners.
 */
public class WnWebRenderer implements Renderer, IDrWebRenderer, WnDefines
{
    private final CmDataDefinition dataDefinition;
    private final RendererContainer rendererContainer;
    private final IDrWebConsumer consumer;
    private final CopyOnWriteArrayList<RendererActionListener> actionListeners
        = new CopyOnWriteArrayList<RendererActionListener>();
    private final ReentrantLock dataDefinitionLock = new ReentrantLock();
    private boolean disposed = false;

    public WnWebRenderer(CmDataDefinition dataDefinition, RendererContainer rendererContainer,
                         IDrWebConsumer consumer)
    {
        this.dataDefinition = dataDefinition;
        this.rendererContainer = rendererContainer;
        this.consumer = consumer;
    }

    public CmDataDefinition getDataDefinition()
    {
        return dataDefinition;
    }

    public RendererContainer getRendererContainer()
    {
        return rendererContainer;
    }

    public void addRendererActionListener(RendererActionListener listener)
    {
        actionListeners.add(listener);
    }

    /**
     * Hands a user's action on the page to every listener.
     */
    public void fireActionPerformed(RendererActionEvent event)
    {
        for (RendererActionListener listener : actionListeners)
        {
            listener.actionPerformed(event);
        }
    }

    /**
     * Shows the panel: tells the consumer that it is ready.
     */
    public void invoke(String title) throws RendererException
    {
        if (disposed)
        {
            throw new RendererException("The renderer of " + title + " is disposed");
        }
        consumer.panelReady(this);
    }

    public void requestDataDefinitionUpdate()
    {
        dataDefinitionLock.lock();
    }

    public void releaseDataDefinitionUpdate()
    {
        dataDefinitionLock.unlock();
    }

    public void dispose()
    {
        disposed = true;
        actionListeners.clear();
        consumer.disposeCalled(this);
    }
}
