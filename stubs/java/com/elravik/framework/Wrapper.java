// Stand-in for the plug-in framework's parameter decoder. It decodes nothing and returns what it
// is given, so the plug-in keeps its default ad slots.
package com.elravik.framework;

public class Wrapper {
	public static String pluginDecode(String text) {
		return text;
	}
}
