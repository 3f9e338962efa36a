/*
 * Stand-in for the outside toolkit's application interface: what an application runtime calls on an application.
 */
package com.ibm.ui.application;

import com.ibm.aui.UserContext;

public interface ApplicationAdapter
{
    void setUserContext(UserContext user);

    UserContext getUserContext();

    void init();

    void destroy();
}
