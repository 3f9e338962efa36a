/*
 * Stand-in for the outside UI toolkit's action listener interface.
 */
package com.ibm.aui;

public interface RendererActionListener
{
    void actionPerformed(RendererActionEvent event);
}
