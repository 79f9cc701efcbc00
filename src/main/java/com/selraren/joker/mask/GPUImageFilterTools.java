package com.selraren.joker.mask;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilters;

import unnamed.ImageFilter;

/**
 * The filter kinds that the filter and adjust screens offer, the filter of each kind, and the
 * adjuster that maps a slider's 0-100 onto the range of the value that the kind sets.
 */
public class GPUImageFilterTools {

    /**
     * Each kind names its filter class and, when it has a value to adjust, that value's range.
     */
    public enum FilterType {
        CONTRAST(GPUImageFilters.Contrast.class, 0f, 4f),
        BRIGHTNESS(GPUImageFilters.Brightness.class, -1f, 1f),
        SATURATION(GPUImageFilters.Saturation.class, 0f, 2f),
        SHARPEN(GPUImageFilters.Sharpen.class, -4f, 4f),
        SEPIA(GPUImageFilters.Sepia.class, 0f, 2f),
        HUE(GPUImageFilters.Hue.class, 0f, 360f),
        PIXELATION(GPUImageFilters.Pixelation.class, 1f, 100f),
        GAMMA(GPUImageFilters.Gamma.class, 0f, 3f),
        POSTERIZE(GPUImageFilters.Posterize.class, 1f, 50f),
        EMBOSS(GPUImageFilters.Emboss.class, 0f, 4f),
        HIGHLIGHT_SHADOW(GPUImageFilters.HighlightShadow.class, 0f, 1f),
        RGB(GPUImageFilters.Rgb.class, 0f, 1f),
        MONOCHROME(GPUImageFilters.Monochrome.class, 0f, 1f),
        WHITE_BALANCE(GPUImageFilters.WhiteBalance.class, 2000f, 8000f),
        VIGNETTE(GPUImageFilters.Vignette.class, 0f, 1f),
        GAUSSIAN_BLUR(GPUImageFilters.GaussianBlur.class, 0f, 1f),
        KUWAHARA(GPUImageFilters.Kuwahara.class, 1f, 25f),
        TOON(GPUImageFilters.Toon.class, 0f, 1f),
        BULGE_DISTORTION(GPUImageFilters.BulgeDistortion.class, -1f, 1f),
        EXPOSURE(GPUImageFilters.Exposure.class, -10f, 10f),
        SWIRL(GPUImageFilters.Swirl.class, 0f, 2f),
        LEVELS_FILTER_MIN(GPUImageFilters.LevelsMin.class, 0f, 1f),
        GRAYSCALE(GPUImageFilters.Grayscale.class),
        TONE_CURVE(GPUImageFilters.ToneCurve.class),
        LOOKUP_AMATORKA(GPUImageFilters.LookupAmatorka.class),
        DILATION(GPUImageFilters.Dilation.class),
        RGB_DILATION(GPUImageFilters.RgbDilation.class),
        FALSE_COLOR(GPUImageFilters.FalseColor.class),
        COLOR_BALANCE(GPUImageFilters.ColorBalance.class);

        final Class<? extends ImageFilter> filterClass;
        /** Null for a kind with nothing to adjust; else the value at 0 and at 100 percent. */
        final float[] range;

        FilterType(Class<? extends ImageFilter> filterClass, float... range) {
            this.filterClass = filterClass;
            this.range = range.length == 0 ? null : range;
        }
    }

    public static ImageFilter createFilterForType(Context context, FilterType type) {
        try {
            return type.filterClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class FilterAdjuster {
        private final ImageFilter filter;
        private float[] range;

        public FilterAdjuster(ImageFilter filter) {
            this.filter = filter;
            for (FilterType type : FilterType.values()) {
                if (type.filterClass == filter.getClass()) {
                    range = type.range;
                }
            }
        }

        public boolean canAdjust() {
            return range != null;
        }

        /** Sets the filter's value to the given percentage of its range; no-op if nothing to adjust. */
        public void adjust(int percentage) {
            if (range != null) {
                ((GPUImageFilters.FloatFilter) filter).value =
                        range[0] + (range[1] - range[0]) * percentage / 100f;
            }
        }
    }
}
