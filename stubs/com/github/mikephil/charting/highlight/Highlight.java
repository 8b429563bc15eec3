// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.highlight.Highlight,
// a highlighted value. The project only passes it through.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
