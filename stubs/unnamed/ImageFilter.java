/*
 * Plain stand-in for the GPU renderer's filter base type (the served GPUImage 2.1.0 refuses under
 * Robolectric: no OpenGL ES 2.0). It holds no shader; the kinds in GPUImageFilters hold only the
 * value that GPUImageFilterTools.FilterAdjuster sets.
 */
package unnamed;

public class ImageFilter {
}
