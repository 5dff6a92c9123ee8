// Stand-in for the host's Axis: (to be filled).
package com.mojang.math;

public interface Axis {
}
