// Stand-in for the host's LogUtils: (to be filled).
package com.mojang.logging;

public class LogUtils {
}
