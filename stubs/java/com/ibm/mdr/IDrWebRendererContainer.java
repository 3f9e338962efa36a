/*
 * Stand-in for the outside toolkit's web renderer container interface: the preview calls none of its members.
 */
package com.ibm.mdr;

public interface IDrWebRendererContainer
{
}
