/*
 * Maps a level of 0 to 2 to density, size and spacing factors, and returns fixed defaults for any
 * other level.
 */
package com.welritor.extend.scanner.scale;

public class ScaleFactors {

  public static float getDensityScale(int level) {
    switch (level) {
      case 0:
        return 0.25f;
      case 1:
        return 0.35f;
      case 2:
        return 0.5f;
    }
    // Any level outside 0 to 2, including negative ones, gets 1.0.
    return 1.0f;
  }

  public static float getSizeScale(int level) {
    switch (level) {
      case 0:
        return 0.9f;
      case 1:
        return 0.7f;
      case 2:
        return 0.9f;
    }
    return 1.0f;
  }

  public static float getSpacingScale(int level) {
    switch (level) {
      case 0:
        return 0.45f;
      case 1:
        return 0.425f;
      case 2:
        return 0.4f;
    }
    // For example, getSpacingScale(5) gives 0.5.
    return 0.5f;
  }

  public static float getDefaultScale(int level) {
    // The switch has no cases, so the result is 0.5 for every level.
    switch (level) {
    }
    return 0.5f;
  }
}
