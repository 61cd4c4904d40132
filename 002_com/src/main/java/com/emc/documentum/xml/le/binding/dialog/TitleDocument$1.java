/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.emc.documentum.xml.le.binding.dialog;

class TitleDocument$1 {}
