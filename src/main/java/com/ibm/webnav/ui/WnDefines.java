package com.ibm.webnav.ui;

/**
 * The interface the web front end's classes implement. None of its
 * constants is used by the preview, so it holds none.
 */
public interface WnDefines
{
}
