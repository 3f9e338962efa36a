/*
 * Stand-in for the outside UI toolkit's renderer factory interface: only the members that the preview calls.
 */
package com.ibm.aui;

import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

public interface RendererFactory
{
    RendererContainer createRendererContainer();

    void destroyRendererContainer(RendererContainer rc);

    Renderer createRenderer(Reader auiReader, Reader msgReader, String dataGroupName,
                            Locale locale, RendererContainer rcont, Properties dgProps) throws RendererException;
}
