package com.ibm.webnav.ui;

/**
 * The user a renderer factory serves.
 */
public class WnUser implements WnDefines
{
}
