/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.emc.documentum.xml.le.renderer.error;

class RenderException$1
{
}
