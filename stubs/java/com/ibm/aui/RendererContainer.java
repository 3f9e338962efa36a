/*
 * Stand-in for the outside UI toolkit's renderer container interface: the preview calls none of its members.
 */
package com.ibm.aui;

public interface RendererContainer
{
}
