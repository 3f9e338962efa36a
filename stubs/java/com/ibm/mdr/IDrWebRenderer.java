/*
 * Stand-in for the outside toolkit's web renderer interface: the preview calls none of its members.
 */
package com.ibm.mdr;

public interface IDrWebRenderer
{
}
