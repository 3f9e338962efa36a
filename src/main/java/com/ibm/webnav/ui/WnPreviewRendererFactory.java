/*
 * Builds the renderer factory used for preview. The constructor creates a preview user, a renderer
 * manager with its default container, and an interactive preview consumer bound to that same user,
 * then registers the consumer. createRenderer sends each request down the superclass's preview
 * path.
 */
package com.ibm.webnav.ui;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.ui.util.UtTrace;

import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

public class WnPreviewRendererFactory extends WnWebRendererFactory implements WnDefines
{
    static private String getCopyright()
    {
      return "(C)Copyright Example Corp. 2000, 2001";
    }

    public WnPreviewRendererFactory()
    {      
        super();      

        try
        {
            // The consumer shares this user object, so the data-group name and file path it stores
            // become visible through getUser.
            WnPreviewUser user = new WnPreviewUser();
            setUser(user);
            
            rendererManager     = new WnRendererManager();
            defaultContainer    = new WnWebRendererContainer(rendererManager);

            // Create a consumer for interactive preview
            m_InteractivePreviewConsumer = new WnInteractivePreviewConsumer(user);
            setConsumer(m_InteractivePreviewConsumer);
        }
        catch (Exception e)
        {
            if (UtTrace.isErrorTraceEnabled())
            {
                // Failures are only logged and printed, so the factory may be left partly set up.
                WnDebug.wnLog(8, getUser(), "", e);
            }
            e.printStackTrace();
        }
    }

    public Renderer createRenderer(Reader auiReader, Reader msgReader, String dataGroupName,
                                   Locale locale, RendererContainer rcont, Properties dgProps) throws RendererException
    {
        // Callers such as PreviewAppDriver.init use the standard signature but get a preview
        // renderer.
        return super.createRendererPreview(auiReader, msgReader, dataGroupName, locale, rcont, dgProps);
    }
}
