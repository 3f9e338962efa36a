/*
 * Stand-in for the outside toolkit's web consumer interface: what a web renderer tells the one it serves.
 */
package com.ibm.mdr;

public interface IDrWebConsumer
{
    void panelReady(IDrWebRenderer dr);

    void disposeCalled(IDrWebRenderer dr);

    void closeRendererContainerWindow(IDrWebRendererContainer cont);
}
