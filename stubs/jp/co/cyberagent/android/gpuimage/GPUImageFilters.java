/*
 * Plain stand-in for the GPU renderer's filters (the served GPUImage 2.1.0 refuses under
 * Robolectric: no OpenGL ES 2.0): one class per kind that GPUImageFilterTools creates, holding
 * just the value its adjuster sets. Kinds with nothing to adjust hold nothing.
 */
package jp.co.cyberagent.android.gpuimage;

import unnamed.ImageFilter;

public class GPUImageFilters {
    /** A filter with one adjustable value. */
    public static class FloatFilter extends ImageFilter {
        public float value;
    }

    public static class Contrast extends FloatFilter {}
    public static class Brightness extends FloatFilter {}
    public static class Saturation extends FloatFilter {}
    public static class Sharpen extends FloatFilter {}
    public static class Sepia extends FloatFilter {}
    public static class Hue extends FloatFilter {}
    public static class Pixelation extends FloatFilter {}
    public static class Gamma extends FloatFilter {}
    public static class Posterize extends FloatFilter {}
    public static class Emboss extends FloatFilter {}
    public static class HighlightShadow extends FloatFilter {}
    public static class Rgb extends FloatFilter {}
    public static class Monochrome extends FloatFilter {}
    public static class WhiteBalance extends FloatFilter {}
    public static class Vignette extends FloatFilter {}
    public static class GaussianBlur extends FloatFilter {}
    public static class Kuwahara extends FloatFilter {}
    public static class Toon extends FloatFilter {}
    public static class BulgeDistortion extends FloatFilter {}
    public static class Exposure extends FloatFilter {}
    public static class Swirl extends FloatFilter {}
    public static class LevelsMin extends FloatFilter {}

    public static class Grayscale extends ImageFilter {}
    public static class ToneCurve extends ImageFilter {}
    public static class LookupAmatorka extends ImageFilter {}
    public static class Dilation extends ImageFilter {}
    public static class RgbDilation extends ImageFilter {}
    public static class FalseColor extends ImageFilter {}
    public static class ColorBalance extends ImageFilter {}
}
