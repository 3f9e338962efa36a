/*
 * Stand-in for the outside UI toolkit's user context: the renderer factory and the locale an application runs with.
 */
package com.ibm.aui;

import java.util.Locale;

public class UserContext
{
    private final RendererFactory rendererFactory;
    private final Locale locale;

    public UserContext(RendererFactory rendererFactory, Locale locale)
    {
        this.rendererFactory = rendererFactory;
        this.locale = locale;
    }

    public RendererFactory getRendererFactory()
    {
        return rendererFactory;
    }

    public Locale getLocale()
    {
        return locale;
    }
}
